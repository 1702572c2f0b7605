/*
 * Drives a wizard that moves a disk group's volumes between standard and allocator (ISP) form.
 * init finds the host container and takes the disk group from the identified objects.
 * updateWizardData then splits that group's volumes into standard and ISP lists, puts them and the
 * group in the shared config map, registers the pages and picks the first page and default
 * operation. Pages write their choices into the session map under the keys declared here, and
 * doOperation reads SEL_OPERATION and the matching data to run the chosen migration; the static
 * getters give pages typed access to those entries.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.diskgroup.migration.DGVolMigrationExecOperations;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class VolMigrationWizardHandler extends WizardHandlerAdapter {

	//The handler id of this handler
	public static final String WIZID = "VolMigrationWizardHandler";

	//Wizard title
	public static final String WIZARD_TITLE = "WizardTitle";

	//Disk group passed to wizards
	public static final String DISKGROUP  = "DISKGROUP";
	
	//Get Migration Data
	public static final String MIGRATION_DATA = "MIGRATION_DATA";
	
	//Get Reverse Migration Data
	public static final String REVERSE_MIG_DATA = "REVERSE_MIG_DATA";

	//Volumes on a disks to display.
	public static final String VOLUMES = "VOLUMES";

	//ISP volumes to display.
	public static final String ISP_VOLUMES = "ISP_VOLUMES";
	
	//Migrate operation type
	public static final String MIGRATE = "MIGRATE";

	//Reverse Migrate operation type
	public static final String REV_MIGRATE = "REV_MIGRATE";

	//RevMigrate All operation type
	public static final String REV_MIGRATE_ALL = "REV_MIGRATE_ALL";

	//Session key of the operation selected in the wizard
	public static final String SEL_OPERATION = "SEL_OPERATION";
	
	/////////////////////////////////////////////////
	private CommonEnvironment environment = null;
	/**
	 * Set only when init gets a non-empty context list and a non-null host context name; while it
	 * is null, init looks up no objects, so dg stays null too.
	 */
	private IContainer container = null;
	private HashMap configData = null;
	/**
	 * When several identified objects are disk groups, the loop in init keeps the last one.
	 */
	private VmDiskGroup dg;
	private String hostContextName;
	/**
	 * Raised by init as soon as one identified name does not resolve to IData; updateWizardData
	 * checks it before anything else.
	 */
	private boolean isObjNull;
	private AllocatorRequestHandler allocHandler;

	/**
	 * Sets the default field values, shared by the constructors
	 */
	private void initFields() {
		configData = new HashMap();
		hostContextName = "";
		isObjNull = false;
	}//End initFields	

	public VolMigrationWizardHandler() {
		super();
		initFields();
	}

	public VolMigrationWizardHandler(Map parameters) {
		super();
		initFields();
		// A missing "HostContext" entry leaves the name null, which makes init skip the container
		// lookup.
		hostContextName = (String)parameters.get("HostContext");
	}
	
	/**
	 * Initializes the Wizard
	 * 
	 */
	public void init(List contexts, List idObjNames, CommonEnvironment env) {
		environment = env;
		Debug.write(this, "In init of VolMigrationWizardHandler");
		if((contexts != null) && (contexts.size() > 0) && (hostContextName != null)) {
			container = VxVmWebCommon.getParentContainer(contexts, hostContextName);
		}
		try {
		if(container != null) {
			// idObjNames must be non-null here; the loop returns at the first unresolved name,
			// keeping whatever disk group was found before it.
			for (int i = 0; i < idObjNames.size(); i++) {
				Object idObject = ContextUtility.getIData((String)idObjNames.get(i), contexts);
				if(idObject == null || !(idObject instanceof IData)) {
					isObjNull = true;
					return;
				}
					
				IData data = (IData) idObject;
	    		if (data.isA(Codes.vrts_vxvm_diskgroup)) {
	    			dg = VmObjectFactory.createDiskGroup(data);
	    		}
			}	    //end for-loop
		}
		} catch (InvalidTypeException ex) {
			Debug.write(this, "InvalidTypeException " + ex);
		}
	}//End init

	/**
	 * This is a callback method invoked before displaying the wizard page. In
	 * this method the handler object adds the pages and transition object to
	 * the controller dynamically depending on the object for which the wizard
	 * has been invoked.
	 * 
	 * @param wd
	 */
	public void updateWizardData(WizardController wd) {
	    try {
	    	
	    	//throw invalid data error page here ...
	    	if (VxVmLibCommon.isIDataNull(isObjNull, wd, configData, environment.getCurrentLocaleID())) {
	    		// On this path only the title key is stored and no pages or transitions are
	    		// registered by this method.
	    		configData.put("TITLE", "DG_VOL_MIGRATION_TITLE");
	    		return;
	    	}

	    	// Show Warning page if either Allocator Disk Group is not selected
	    	// or has no volumes
	    	if (dg == null || dg.isAllocatorDiskGroup() == false || dg.getVolumes().size() == 0) {
				wd.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				wd.setFirstPage(WizardInfoPage.PAGE_ID);
				configData.put("TITLE", 
							   VxVmSchemaHandler.resource.getText("DG_VOL_MIGRATION_TITLE", environment.getCurrentLocaleID()));
				configData.put("MESSAGE", 
							   VxVmSchemaHandler.resource.getText("DG_VOL_MIG_NO_VALID_DG_WARNING", environment.getCurrentLocaleID()));
				wd.addConfigData(configData);
				return;
	    	}
	    	
		    boolean bStdVol = false;
		    boolean bISPVol = false;
		    
		    //set obtained values in configData	    
		    if (dg != null) {
		    	Vector volumes = dg.getVolumes();
		    	Vector ispVolumes = new Vector();
		    	Vector stdVolumes = new Vector();
		    	// Example: volumes vol1 (standard) and vol2 (allocator) give VOLUMES = [vol1],
		    	// ISP_VOLUMES = [vol2] and both flags true, so the details page comes first below.
		    	for(int i = 0; i < volumes.size(); i++) {
			    	VmVolume volume = (VmVolume)volumes.get(i);
		    		if (volume.isAllocatorVolume()) {
		    			ispVolumes.add(volume);
		    			bISPVol = true;
		    		}
		    		else {
		    			stdVolumes.add(volume);
		    			bStdVol = true;
		    		}			    		
		    	}
		    	configData.put(VOLUMES, stdVolumes);
		    	configData.put(ISP_VOLUMES, ispVolumes);
		    }
		    
		    configData.put(WIZARD_TITLE, 
		    		       VxVmSchemaHandler.resource.getText("DG_VOL_MIGRATION_TITLE"));
		    configData.put(DISKGROUP, dg);
		    // Pages read DISKGROUP, VOLUMES and ISP_VOLUMES back from this map, e.g.
		    // VolRevMigrationPage in init and toString.
		    wd.addConfigData(configData);
	    	     		    		    	
	    	// Adds wizard pages and transitions
		    wd.addPage(VolMigrationDetailsPage.PAGE_ID,
		    		   "vrts.vxvm.web.unix.schema.wizards.diskgroup.VolMigrationDetailsPage");
		    wd.addPage(VolMigrationPage.PAGE_ID, 
		    		   "vrts.vxvm.web.unix.schema.wizards.diskgroup.VolMigrationPage");
		    wd.addPage(VolRevMigrationPage.PAGE_ID,
		    		   "vrts.vxvm.web.unix.schema.wizards.diskgroup.VolRevMigrationPage");
		    wd.addPage(VolMigrationSummaryPage.PAGE_ID,
		    		   "vrts.vxvm.web.unix.schema.wizards.diskgroup.VolMigrationSummaryPage");
		    wd.addPage(VolMigrationAddPage.PAGE_ID, 
		    		   "vrts.vxvm.web.unix.schema.wizards.diskgroup.VolMigrationAddPage");
		    
		    //add page transitions
		    if(bStdVol && bISPVol) {
		    	wd.setFirstPage(VolMigrationDetailsPage.PAGE_ID);
		    	// Only a default; VolRevMigrationPage.setParameters overwrites it with REV_MIGRATE
		    	// or REV_MIGRATE_ALL when that page is posted.
		    	wd.getConfigData().put(SEL_OPERATION, MIGRATE);
		    }
		    else if(bStdVol) {
		    	wd.setFirstPage(VolMigrationPage.PAGE_ID);
		    	wd.getConfigData().put(SEL_OPERATION, MIGRATE);
		    }
		    else if(bISPVol) {
		    	wd.setFirstPage(VolRevMigrationPage.PAGE_ID);
		    	wd.getConfigData().put(SEL_OPERATION, REV_MIGRATE);
		    }		    		    
	    	    
		    // NEXT button action transitions
		    wd.addPageTransition(VolMigrationDetailsPage.PAGE_ID, 0, VolMigrationPage.PAGE_ID); //to migrate obj
		    wd.addPageTransition(VolMigrationDetailsPage.PAGE_ID, 1, VolRevMigrationPage.PAGE_ID); //to reverse migrate obj
		    // The migrate page and the add page lead to each other with option 0, so the user can
		    // add entries repeatedly before option 1 goes on to the summary.
		    wd.addPageTransition(VolMigrationPage.PAGE_ID, 0, VolMigrationAddPage.PAGE_ID);
		    wd.addPageTransition(VolMigrationAddPage.PAGE_ID, 0, VolMigrationPage.PAGE_ID);
		    wd.addPageTransition(VolMigrationPage.PAGE_ID, 1, VolMigrationSummaryPage.PAGE_ID);
		    // Previous button action transitions
		    wd.addPageTransition(VolMigrationPage.PAGE_ID, -1, VolMigrationPage.PAGE_ID);			
		    // Both the reverse and the "all" operation go from the reverse page to the summary
		    // with option 0.
		    wd.addPageTransition(VolRevMigrationPage.PAGE_ID, 0, VolMigrationSummaryPage.PAGE_ID);			    
		} 
        catch (PageExistsException e) {
            // These failures are only logged; pages and transitions registered before the failure
            // stay in the controller.
            Debug.write(this, "updateWizardData PageExistsException = " + e);
        }
        catch (PageTransitionExists e) {
            Debug.write(this, "updateWizardData PageTransitionExists = " + e);
        }
        catch (Exception e) {
            Debug.write(this, "updateWizardData Exception = " + e);
        }
	}
	
	/**
	 * This method is actual invoked by wizard when it reaches at Summary Page to
	 * perform migration/reverse migration operation by calling migrate classes.
	 * 
	 * @param configData session data of the wizard
	 * @return IOperationResult object
	 */
	public IOperationResult doOperation(HashMap configData) {
		// The operation is chosen from SEL_OPERATION: MIGRATE and REV_MIGRATE use their session
		// data, and any other value, including REV_MIGRATE_ALL or a missing key, runs
		// doReverseMigrationAll.
		DGVolMigrationExecOperations migOps = new DGVolMigrationExecOperations();
		migOps.setDiskgroup(dg);		
		long res = 0;
		try {
			if (MIGRATE.equals(configData.get(SEL_OPERATION))) {
			    // getMigrationData yields null when the entry is absent or not a Hashtable, and
			    // that null is passed on unchanged.
			    migOps.setMigrationData(getMigrationData(configData));
			    res =  migOps.doMigration();
			}
			else if (REV_MIGRATE.equals(configData.get(SEL_OPERATION))) {
			    migOps.setRerverseMigrationData(getRerverseMigrationData(configData));
				res =  migOps.doReverseMigration();
			}
			else {
				res = migOps.doReverseMigrationAll();
			}
			
		    // Zero means success; any other return code gives the generic failure text, not a
		    // specific reason.
		    if(res == 0) {
		    		return new VISISOperationResult(VxVmSchemaHandler.resource
                		                            .getText("DG_VOL_MIG_SUCCESS",
        			                                                     environment.getCurrentLocaleID()));
 
			}
			else {
				return new VISISOperationResult(VxVmSchemaHandler.resource
						 			  	   		.getText("DG_VOL_MIG_FAILED",
						 			  	   				 environment.getCurrentLocaleID()));

			}
		} catch (XError e) {
			// For an XError the text comes from AllocatorRequestHandler formatting; if building
			// that handler itself throws XError, the original error's localized description is
			// used instead.
			Debug.write(this, "Exception in migration operations = " + e);
      		try {
      			allocHandler = new AllocatorRequestHandler(container);
				return new VISISOperationResult(AllocatorRequestHandler.getFormattedString(e));
			} catch (XError ex) {
				return new VISISOperationResult(e.getErrorDescription(environment.getCurrentLocaleID()));
			}
		}
	}//End doOperation

	public String getHandlerId() {
		return WIZID;
	}//End getHandlerId
	
	/**
	 * Returns null when the MIGRATION_DATA entry is missing or is not a Hashtable; the
	 * ClassCastException is swallowed.
	 */
	public static Hashtable getMigrationData(HashMap sessionData) {
		Object objMigrData = sessionData.get(MIGRATION_DATA);
		Hashtable retData = null;
		try {
		    if (objMigrData != null) {
		        retData = (Hashtable)objMigrData;
		    }
		} 
		catch (ClassCastException e) {
		}
		return retData;
	}
	
	/**
	 * Same pattern for REVERSE_MIG_DATA, which VolRevMigrationPage.commit stores as a Vector of
	 * volumes.
	 */
	public static Vector getRerverseMigrationData(HashMap sessionData) {
		Object objMigrData = sessionData.get(REVERSE_MIG_DATA);
		Vector retData = null;
		try {
		    if (objMigrData != null) {
		        retData = (Vector)objMigrData;
		    }
		} 
		catch (ClassCastException e) {
		}
		return retData;
	}
	
	/**
	 * Same pattern for the standard-volume list stored by updateWizardData.
	 */
	public static Vector getVolumes(HashMap sessionData) {
		Object objData = sessionData.get(VOLUMES);
		Vector volumes = null;
		try {
		    if (objData != null) {
		        volumes = (Vector)objData;
		    }
		} 
		catch (ClassCastException e) {
		}
		return volumes;		
	}
	
	/**
	 * Same pattern for the ISP-volume list that VolRevMigrationPage.toString renders.
	 */
	public static Vector getISPVolumes(HashMap sessionData) {
		Object objData = sessionData.get(ISP_VOLUMES);
		Vector volumes = null;
		try {
		    if (objData != null) {
		    	volumes = (Vector)objData;
		    }
		} 
		catch (ClassCastException e) {
		}
		return volumes;		
	}
}
