/*
 * Runs a wizard for site operations on one VxVM disk group. init resolves the selected item into
 * that disk group. updateWizardData shares it with the pages and registers the pages and the
 * transitions between them. doOperation reads the chosen operation code and its parameters from
 * the shared data map and runs the matching disk-group operation. Pages and this handler exchange
 * values through the string keys and static accessors below, so they must agree on each key. init
 * must run first, because dg and environment are set only there.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DGAddSite;
import vrts.vxvm.util.objects2.DGRemoveSite;
import vrts.vxvm.util.objects2.DGSiteConsistency;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.WizardUtility;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Holds the target disk group between init and doOperation, so one instance serves one wizard run.
 */
public class DGSiteWizardHandler extends WizardHandlerAdapter {
    /**
     * Returned by getHandlerId.
     */
    public static final String WIZID = "DGSiteWizardHandler";

    /**
     * Keys into the wizard data map that the pages fill and the static accessors read;
     * SELECTED_OP_ID holds one of the integer codes declared further down.
     */
    public static final String SELECTED_OP_ID = "SELECTED_OP_ID";

    public static final String DISKGROUP = "DISKGROUP";

    public static final String SITE_NAME = "SITE_NAME";

    public static final String ADD_MIRROR = "ADD_MIRROR";

    public static final String FORCE = "FORCE";

    public static final String REMOVE_FORCE = "REMOVE_FORCE";

    /**
     * Boolean key read by isSiteConsistencyOn to switch site consistency on or off.
     */
    public static final String CONSTISTENCY = "CONSTISTENCY";

    public static final String SITE1 = "SITE1";

    public static final String SITE2 = "SITE2";

    public static final String PREFIX1 = "PREFIX1";

    public static final String PREFIX2 = "PREFIX2";

    public static final String SELECTED_VOLUMES = "SELECTED_VOLUMES";

    public static final String VOL_SELECTION = "VOL_SELECTION";
	
    public static final String OFFLINE_SITES = "OFFLINE_SITES";
    
    public static final String ACTIVE_SITES = "ACTIVE_SITES";
    
    public static final String OVERRIDE_SSB =  "OVERRIDE_SSB";

    /**
     * Codes 1 to 4, 7 and 8 are both the transition keys out of DGSiteOperationPage and the case
     * labels in doOperation, so a new operation needs a matching value in both places.
     */
    public static final int ADD_SITE = 1;

    public static final int REMOVE_SITE = 2;

    public static final int SITE_CONSISTENCY = 3;

    public static final int SITE_SNAPSHOT = 4;

    public static final int PREFIX_SELECTION = 5;

    public static final int MANUAL_SELECTION = 6;
	
    public static final int DETTACH_SITE = 7;
	
    public static final int REATTACH_SITE = 8;

    /**
     * Assigned in init and used for every locale lookup, so it is null until init has run.
     */
    private CommonEnvironment environment;
	
    /**
     * Disk group that every operation in doOperation acts on; it holds the last selected item that
     * resolved.
     */
    private VmDiskGroup dg;

    /**
     * Comes from the "HostContext" entry of the client data; it stays empty when the no-argument
     * constructor is used.
     */
    private String hostContextName = "";

    /**
     * Set when a selected item cannot be resolved; updateWizardData passes it to isIDataNull to
     * stop the normal setup.
     */
    private boolean isObjNull = false;

    public DGSiteWizardHandler() {
    }

    /**
     * iClientData must be non-null, since it is read without a check.
     */
    public DGSiteWizardHandler(Map iClientData) {
        hostContextName = (String) iClientData.get("HostContext");
    }

    /**
     * Looks up each selected id in contextList through ContextUtility and builds a disk group from
     * the result. An empty or null selection leaves dg null. An InvalidTypeException is only
     * logged and leaves dg as it was.
     */
    public void init(List contextList, List selectedItems,
                     CommonEnvironment iEnvironment) {
        Debug.write(this,"In init of DGSiteWizardHandler");
        
        environment = iEnvironment;
        // The parent container lookup runs only when there is context and a host name.
        if(contextList != null && contextList.size()>0 && hostContextName!=null) {
            VxVmWebCommon.getParentContainer(contextList, hostContextName);         
        }  
        try {
            if (selectedItems == null || selectedItems.size() == 0) {
                Debug.write(this,"No user selection");
            } else {
                for (int i = 0; i < selectedItems.size(); i++) {
                    IData data = ContextUtility.getIData((String)
                                                         selectedItems.get(i), 
                                                         contextList);
                    // Stops at the first id that cannot be resolved, so dg keeps the group built
                    // from earlier items, or stays null.
                    if(data == null) {
                        isObjNull = true;
                        return;
                    }
                    // Each pass overwrites dg, so with items a, b, c the wizard works on the group
                    // built from c.
                    dg = VmObjectFactory.createDiskGroup(data);                    
                }
            }
        } catch (InvalidTypeException e) {
            Debug.write(this,e);
        }
    }

     /**
      * Puts dg into a fresh map under DISKGROUP and returns early when isIDataNull reports a
      * problem. Otherwise it shows either the licence information page or the full set of
      * operation pages.
      */
     public void updateWizardData(WizardController wizard) {
        Debug.write(this,"In updateWizardData");
        try {
            HashMap data = new HashMap();
            data.put(DISKGROUP, dg);
            
            // The same data map is passed in here, so anything this call adds to it reaches the
            // wizard only if setup continues.
            if ( VxVmLibCommon.isIDataNull(isObjNull, wizard, data,  
                                           environment.getCurrentLocaleID() )  ) {
                return ;
            }
			
            // Without a campus cluster licence only an information page is shown
            if(!VmObjectFactory.getMiscObject(dg.getIData()).getLic_CampCluster()) {
                wizard.addPage(WizardInfoPage.PAGE_ID,
                               "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                wizard.setFirstPage(WizardInfoPage.PAGE_ID);        
                // WizardInfoPage reads its heading and text from the TITLE and MESSAGE keys, so
                // these must be in the map before addConfigData.
                data.put("TITLE", VxVmSchemaHandler.resource.getText(
                                "Site_Operations", environment.getCurrentLocaleID()));
                data.put("MESSAGE", VxVmSchemaHandler.resource.getText(
                                "Site_License_Warning", environment.getCurrentLocaleID()));
                wizard.addConfigData(data);
            }
            else {
                               
                // On the licensed path the map carries only DISKGROUP; the pages add the operation
                // choice and its parameters later.
                wizard.addConfigData(data);
                
                wizard.addPage(DGSiteOperationPage.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteOperationPage");
                wizard.addPage(DGAddSitePage.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGAddSitePage");
                wizard.addPage(DGRemoveSitePage.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGRemoveSitePage");
                wizard.addPage(DGSiteConsistencyPage.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteConsistencyPage");
                wizard.addPage(DGDettachSitePage.PAGE_ID,
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGDettachSitePage");
                wizard.addPage(DGReattachSitePage.PAGE_ID,
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGReattachSitePage");
                wizard.addPage(DGSiteSnapshotPage1.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteSnapshotPage1");
                wizard.addPage(DGSiteSnapshotPage2.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteSnapshotPage2");
                wizard.addPage(DGSiteSummaryPage.PAGE_ID, 
                               "vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteSummaryPage");
            
                // The operation selector opens the wizard, and its commit value chooses which
                // transition is followed next.
                wizard.setFirstPage(DGSiteOperationPage.PAGE_ID);
            
                // Each operation page leaves under key 0 for the summary; snapshot is the only
                // path with two pages. For example, a commit of 7 on the selector leads to
                // DGDettachSitePage, and its 0 leads to DGSiteSummaryPage.
                wizard.addPageTransition(DGSiteOperationPage.PAGE_ID,
                                         DGSiteWizardHandler.ADD_SITE, 
                                         DGAddSitePage.PAGE_ID);
                wizard.addPageTransition(DGAddSitePage.PAGE_ID, 
                                         0, 
                                         DGSiteSummaryPage.PAGE_ID);
                wizard.addPageTransition(DGSiteOperationPage.PAGE_ID,
                                         DGSiteWizardHandler.REMOVE_SITE, 
                                         DGRemoveSitePage.PAGE_ID);
                wizard.addPageTransition(DGRemoveSitePage.PAGE_ID, 
                                         0, 
                                         DGSiteSummaryPage.PAGE_ID);
            
                wizard.addPageTransition(DGSiteOperationPage.PAGE_ID,
                                         DGSiteWizardHandler.SITE_CONSISTENCY,
                                         DGSiteConsistencyPage.PAGE_ID);
                wizard.addPageTransition(DGSiteConsistencyPage.PAGE_ID, 
                                         0, 
                                         DGSiteSummaryPage.PAGE_ID);
                
                wizard.addPageTransition(DGSiteOperationPage.PAGE_ID,
                                         DGSiteWizardHandler.DETTACH_SITE,
                                         DGDettachSitePage.PAGE_ID);
                wizard.addPageTransition(DGDettachSitePage.PAGE_ID, 
                                         0, 
                                         DGSiteSummaryPage.PAGE_ID);
                wizard.addPageTransition(DGSiteOperationPage.PAGE_ID,
                                         DGSiteWizardHandler.REATTACH_SITE,
                                         DGReattachSitePage.PAGE_ID);
                wizard.addPageTransition(DGReattachSitePage.PAGE_ID, 
                                         0, 
                                         DGSiteSummaryPage.PAGE_ID);
                wizard.addPageTransition(DGSiteOperationPage.PAGE_ID,
                                         DGSiteWizardHandler.SITE_SNAPSHOT, 
                                         DGSiteSnapshotPage1.PAGE_ID);
                wizard.addPageTransition(DGSiteSnapshotPage1.PAGE_ID, 
                                         0, 
                                         DGSiteSnapshotPage2.PAGE_ID);
                wizard.addPageTransition(DGSiteSnapshotPage2.PAGE_ID, 
                                         0, 
                                         DGSiteSummaryPage.PAGE_ID);                 
                                         
            }            
        } catch (Exception e) {
            Debug.write(this,"error in  updateWizardData "+e.getMessage());
        }
    }

    /**
     * Runs the operation whose code is under SELECTED_OP_ID, using parameters from the same map.
     * An XError becomes a VISISOperationResult carrying its localized description. A code with no
     * case, or any other exception, leaves the result null.
     */
    public IOperationResult doOperation(HashMap data) {
        Debug.write(this,"In doOperation");
        int operationId = -1;
        IOperationResult result = null;
        // This read sits outside the try, so anything it throws reaches the caller instead of the
        // log.
        operationId = getSelectedOperation(data);
        try {
            switch (operationId) {
                case ADD_SITE: {
                        Debug.write(this,"Adding site to DG");
                        // The site name and the force flag must be set before doOperation, which
                        // runs with whatever values they hold.
                        DGAddSite addSite = new DGAddSite(dg);
                        try {
                            addSite.setSiteName(getSiteName(data));
                            addSite.force(isForce(data));
                            addSite.doOperation();
                            result = addSite.getOperationResult(environment.getCurrentLocaleID());
                        } catch (XError xe) {
                            Debug.write(this,"Error while adding site to DG "+xe);
                            result = new VISISOperationResult(xe.getErrorDescription(environment.getCurrentLocaleID()));
                        }
                    }
                    break;
                case REMOVE_SITE: {
                        Debug.write(this,"removing site from dg");
                        DGRemoveSite removeSite = new DGRemoveSite(dg);
                        try {
                            removeSite.setSiteName(getSiteName(data));
                            // Removal reads its own force key, REMOVE_FORCE, and never the FORCE
                            // key used when adding.
                            removeSite.force(isRemoveForce(data));
                            removeSite.doOperation();
                            result = removeSite.getOperationResult(environment.getCurrentLocaleID());
                        } catch (XError xe) {
                            Debug.write(this," Error while removing site "+xe);
                            result = new VISISOperationResult(xe.getErrorDescription(environment.getCurrentLocaleID()));
                        }
                    }
                    break;
                                                                                                                                                                    
                case SITE_CONSISTENCY: {
                        DGSiteConsistency consistency = new DGSiteConsistency(dg);
                        Debug.write(this,"setting site consistency");
                        try {
                            // A true value under CONSTISTENCY turns site consistency on, and false
                            // turns it off.
                            consistency.setSiteConsistency(isSiteConsistencyOn(data));
                            consistency.doOperation();
                            result = consistency.getOperationResult(environment.getCurrentLocaleID());
                        } catch (XError xe) {
                            Debug.write(this," Error while setting site consistency "+xe);
                            result = new VISISOperationResult(xe.getErrorDescription(environment.getCurrentLocaleID()));
                        }
                    }
                    break;
                case SITE_SNAPSHOT: {
                
                    }
                    break;
                case DETTACH_SITE:
					Debug.write(this,"dettaching site ");
                    // Detach goes through a generic VmOperation built from two numeric arguments,
                    // with the disk group as its object and only "sitename" as a parameter.
                    VmOperation dettachSite = new VmOperation(0, 2044);
                    try {
                        String site = getSiteName(data);
                        dettachSite.setObject(dg);
                        dettachSite.setParameter("sitename", site);
                        dettachSite.doOperation();
                        result = dettachSite.getOperationResult(environment.getCurrentLocaleID());
                    } catch ( XError xe ) {
                        Debug.write(this," Error while dettaching site  "+xe);
                        result = new VISISOperationResult(xe.getErrorDescription(environment.getCurrentLocaleID()));
                    }
                    break;
                                        
                case REATTACH_SITE:
                	Debug.write(this,"reattaching site ");
                    // Reattach works like detach, but it also passes the OVERRIDE_SSB flag as
                    // "overridessb".
                    VmOperation reattachSite = new VmOperation(0, 2045);
                    try {
                        String site = getSiteName(data);
                        reattachSite.setObject(dg);
                        reattachSite.setParameter("sitename", site);
                        reattachSite.setParameter("overridessb",isOverrideSSB(data));
                        reattachSite.doOperation();
                        result = reattachSite.getOperationResult(environment.getCurrentLocaleID());
                    } catch ( XError xe ) {
                        Debug.write(this," Error while reattaching site "+xe);
                        result = new VISISOperationResult(xe.getErrorDescription(environment.getCurrentLocaleID()));
                    }
                    break;                    
               
            }
        } catch (Exception e) {
            Debug.write(this,e);
        }
        Debug.write(this,"done with doOperation");        
        return result;
    }

    public String getHandlerId() {
        Debug.write(this,"In getHandlerId");
        return WIZID;
    }

    /**
     * These accessors hand the conversion of each map value to WizardUtility, so pages and handler
     * read each key in the same way.
     */
    public static int getSelectedOperation(HashMap data) {
        return WizardUtility.getInteger(data, SELECTED_OP_ID);
    }
    public static String getSiteName(HashMap data) {
        return WizardUtility.getString(data, SITE_NAME);
    }
    public static boolean isAddMirror(HashMap data) {
        return WizardUtility.getBoolean(data, ADD_MIRROR);
    }
    public static boolean isForce(HashMap data) {
        return WizardUtility.getBoolean(data, FORCE);
    }
    public static boolean isRemoveForce(HashMap data) {
        return WizardUtility.getBoolean(data, REMOVE_FORCE);
    }
	public static boolean isOverrideSSB(HashMap data) {
		return WizardUtility.getBoolean(data, OVERRIDE_SSB);
	}
    public static boolean isSiteConsistencyOn(HashMap data) {
        return WizardUtility.getBoolean(data, CONSTISTENCY);
    }
    public static String getSite1(HashMap data) {
        return WizardUtility.getString(data, SITE1);
    }
    public static String getSite2(HashMap data) {
        return WizardUtility.getString(data, SITE2);
    }
    public static String getPrefix1(HashMap data) {
        return WizardUtility.getString(data, PREFIX1);
    }
    public static String getPrefix2(HashMap data) {
        return WizardUtility.getString(data, PREFIX2);
    }
    public static Vector getSelectedVolumes(HashMap data) {
        return WizardUtility.getVector(data, SELECTED_VOLUMES);
    }
    public static int getVolSelectionMethod(HashMap data) {
        return WizardUtility.getInteger(data, VOL_SELECTION);
    }
	/**
	 * Returns null when ACTIVE_SITES is absent or holds something other than a Vector, because the
	 * cast failure is caught.
	 */
	public static Vector getActiveSites(HashMap data) {
		Object o = data.get(ACTIVE_SITES);
		Vector retVal = null; 
		try {
			if ( o != null )
				retVal = (Vector) o;
		} catch (ClassCastException cce) {
			//nothing needs to be done here
		}
		return retVal;
	}
	
	/**
	 * Works like getActiveSites, but for the OFFLINE_SITES key.
	 */
	public static Vector getOfflineSites(HashMap data) {
		Object o = data.get(OFFLINE_SITES);
		Vector retVal = null; 
		try {
			if ( o != null )
				retVal = (Vector) o;
		} catch (ClassCastException cce) {
			//nothing needs to be done here
		}
		return retVal;
	}

}
