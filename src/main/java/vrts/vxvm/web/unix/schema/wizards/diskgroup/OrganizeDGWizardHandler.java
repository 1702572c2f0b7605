package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.salloc.common.AllocatorConstants;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard handler for the Organize existing Disk Group wizard
 */
public class OrganizeDGWizardHandler extends WizardHandlerAdapter {
    
    /**
     * Id of the wizard handled by this handler
     */
    public static final String WIZID =
			    "OrganizeDGWizard";
    
    /**
     * configData parameter names made public
     */
    public static final String NEWPOOLNAMES = "NEW_POOLNAMES";
    
    public static final String SELPOOLSET = "SEL_POOLSET";
    
    public static final String DGNAME = "ORGANIZEDG_DGNAME";
    
    public static final String ORGVAL = "ORGANIZE_VAL";
    
    public static final String DGNAMES = "ORGANIZEDG_DGNAMES";
    
    public static final String POOLSETS = "POOL_SETS";
    
    public static final String DISKGROUP = "ORGANIZE_DISKGROUP";

    public static final int SETSPNAME = 0;
    public static final int SUMMARY = 1;

    /**
     * environment data
     */
    private CommonEnvironment environment;
    
    /**
     * Shared configuration data
     */
    private HashMap configData;
    
    /**
     * Parent container
     */
    private IContainer container;
    
    private Vector allDGs;
    
    private VmDiskGroup diskgroup;
    
    private String dgName;
    
    /**
     * Names of the diskgroups that can be organized, each mapped to a list
     */
    private HashMap dgSPMap;
    
    /**
     * List of DiskGroups
     */
    private ArrayList DGNames;
    
    /**
     * Details of the available storage pool sets
     */
    private ArrayList poolSets;
    
    /**
     * Does this dialog have a context or not
     */
    private boolean hasContext;
    
    /**
     * error message to be displayed
     */
    private String  err_msg;
    
    private AllocatorRequestHandler allocHandler;
    
    /**
     * Context name of the host selected
     */
    private String hostContextName;
    
    /**
     * Whether the object is null or not
     */
    private boolean isObjNull;
    
    /**
     * method that's called before the wizard is started
     *
     * @param contextList of selected objects.
     * @param contextInfo of parent objects
     * @param environment to use
     */
    public void init(List contextList, List contextInfo, 
			    CommonEnvironment	environment) {
        // init resolves the selected disk group and, only when it finds an IData, runs initData.
        // If no IData is found, err_msg stays empty and allocHandler stays null.
        Debug.write(this, "In init of OrganizeDGWizardHandler");
	    Debug.write(this, " init contextInfo = " 
				+contextInfo.toString());
        Debug.write(this, "" + contextList.toString());
	    this.environment = environment;
	    if(environment != null){
		    VxVmLibCommon.setWebLocale(environment.getCurrentLocaleID());
	    }
	    IData aData = null;
	    //identify parent label
	    if(contextList != null && contextList.size() > 0 &&
						hostContextName != null) {
	        container = VxVmWebCommon.getParentContainer(contextList,
							hostContextName);
	    }
	    try {
	        //container != null shows that one of the objects it contains is 
	        //selected
	        if(container != null) {
			Vector vec = container.getObjects(
						Codes.vrts_vxvm_diskgroup);
			if(vec != null && vec.size() > 0) {
	                    allDGs = VmObjectFactory.createDiskGroups(vec);
	                    // The first disk group of the container is the fallback IData. A disk
	                    // group found in contextInfo below replaces it.
	                    aData = (IData) vec.elementAt(0);
	            } else
	                isObjNull = true;
	        }
	        if(contextInfo != null && contextInfo.size() != 0) {
	            int count = contextInfo.size();
	            for(int i = 0; i < count; i++) {
	                String context = (String) contextInfo.get(i);
		        aData = ContextUtility.getIData(context, contextList);
	                // A context that resolves to IData of another type does not stop the loop.
	                // aData keeps that value and the next context is tried.
	                if(aData != null) {
		    	    if(aData.isA(Codes.vrts_vxvm_diskgroup)) {
				diskgroup = VmObjectFactory.createDiskGroup(aData);
	        		dgName = diskgroup.getName();
				hasContext = true;
				break;
		    	    }
		        } else {
	        	    // If a context resolves to no IData, aData becomes null, so initData is
	        	    // skipped. updateWizardData then sees isObjNull.
	        	    isObjNull = true;
		            break;
		        }
		    }
		} else
			Debug.write(this, "No user selection");
	    } catch(InvalidTypeException x) {
		    Debug.write(this, x);
	    } catch(XError xe) {
		    Debug.write(this, xe);
	    }
	    if(aData != null)
	    	initData(aData);
    }
    
    /**
     * updateWizardData method
     *
     * @param wiz : WizardController
     */
    public void updateWizardData(WizardController wiz) {
       Debug.write(this, "in: -  updateWizardData");
       try {
	   HashMap hashMap = new HashMap();
           // The shared null-object check may finish the wizard set-up by itself, so nothing else
           // is added.
           if(VxVmLibCommon.isIDataNull(isObjNull, wiz, hashMap,
					environment.getCurrentLocaleID()))
			return;
	   // A non-empty err_msg shows a single info page instead of the organize pages. Empty means
	   // initData found something to organize.
	   if(err_msg.length() > 0) {
	       wiz.addPage(WizardInfoPage.PAGE_ID,
		   "vrts.vxvm.web.schema.wizards.WizardInfoPage");
	       wiz.setFirstPage(WizardInfoPage.PAGE_ID);
	       hashMap.put("TITLE", VxVmSchemaHandler.resource.getText(
				"OrganizeDGWizard_TITLE",
				environment.getCurrentLocaleID()));
	       hashMap.put("MESSAGE", err_msg);
	       wiz.addConfigData(hashMap);
	   } else {
	       hashMap.put(POOLSETS, poolSets);
	       hashMap.put(DGNAME, dgName);
	       hashMap.put(DGNAMES, DGNames);
	       hashMap.put(DISKGROUP, diskgroup);
	       
               wiz.addConfigData(hashMap);
	       wiz.addPage(OrganizeDGOrganizationPage.PAGE_ID,
    	"vrts.vxvm.web.unix.schema.wizards.diskgroup.OrganizeDGOrganizationPage");
	       wiz.setFirstPage(OrganizeDGOrganizationPage.PAGE_ID);
	       wiz.addPage(OrganizeDGSetSPNamePage.PAGE_ID,
     "vrts.vxvm.web.unix.schema.wizards.diskgroup.OrganizeDGSetSPNamePage");
	       wiz.addPage(OrganizeDGSummaryPage.PAGE_ID,
     "vrts.vxvm.web.unix.schema.wizards.diskgroup.OrganizeDGSummaryPage");
	       // Page transitions are keyed by SETSPNAME (0) and SUMMARY (1). The pages must use these
	       // same values.
	       wiz.addPageTransition(
               			OrganizeDGOrganizationPage.PAGE_ID, SETSPNAME,
               			OrganizeDGSetSPNamePage.PAGE_ID);
	       wiz.addPageTransition(OrganizeDGSetSPNamePage.PAGE_ID,
			SUMMARY, OrganizeDGSummaryPage.PAGE_ID);
	   }
       } catch(Exception x) {
	   Debug.write(this, "Exception in updateWizardData");
	   Debug.write(this, x);
       }
       Debug.write(this, "Done updateWizardData.");
    }
    
    /**
     * The doOperation method is invoked when Finish
     * button of the Wizard is pressed
     * @param configData HashMap form values gathered from the wizard
     */
    public IOperationResult doOperation(HashMap configData) {
	Object noOp = null;
	String diagMessage = "";
	String spName = getSelPoolSet(configData).getStoragePoolSetName();
	String dgName = getDGName(configData);
	ArrayList newPoolNames = getNewPoolNames(configData);		
	try {
	    // allocHandler was set in initData, so this relies on initData having run during init.
	    allocHandler.createUsingPoolSet(dgName, spName, newPoolNames);
	} catch(XError xe) {
	    // An empty diagMessage means success to createOperationResult, so only an XError produces
	    // a failure result.
	    diagMessage = AllocatorRequestHandler.getFormattedString(xe);
	}
	return createOperationResult(diagMessage);
    }
    
    /**
     * This method returns the Operation result  
     * @param diagMessage 
     */
    public VISISOperationResult createOperationResult(String diagMessage) {
        Object noOp = null;
 	VISISOperationResult vOP_r;
 	// The failure text follows the allocator's own message on a new line.
 	if( diagMessage.length() > 0 )
	  vOP_r = new VISISOperationResult(diagMessage + '\n' +
		VxVmSchemaHandler.resource.getText(
			"OrganizeDGWizardHandler_FAIL",
			environment.getCurrentLocaleID()));
 	else
	  vOP_r = new VISISOperationResult(
                VxVmSchemaHandler.resource.getText("OrganizeDGWizardHandler_SUCCESS",
			environment.getCurrentLocaleID()));
        return vOP_r;
    }

    /**
     *
     * @return A string denoting the ID of the wizard
     * handled by this class.
     */
    public String getHandlerId() {
        return WIZID;
    }
    
    /**
     * Each getter below returns a default when the key is missing or holds another type. The
     * defaults are 0, null, "" or a new empty list. Lists that are found are returned as stored,
     * not copied.
     */
    public static int getOrganizationValue(HashMap configData) {
	Object obj = configData.get(ORGVAL);
	int value = 0;
	try {
	    if(obj != null)
	        value = ((Integer) obj).intValue();
	} catch(ClassCastException e) {}
	return value;    
    }
    
    public static VmDiskGroup getDiskGroup(HashMap configData) {
	Object obj = configData.get(DISKGROUP);
	VmDiskGroup dg = null;
	try {
	    if(obj != null)
	        dg = (VmDiskGroup) obj;
	} catch(ClassCastException e) {}
	return dg;     
    }
    
    public static String getDGName(HashMap configData) {
	Object obj = configData.get(DGNAME);
	String dgname = "";
	try {
	    if(obj != null)
	        dgname = (String) obj;
	} catch(ClassCastException e) {}
	return dgname;    
    }
    
    public static ArrayList getPoolSets(HashMap configData) {
	Object obj = configData.get(POOLSETS);
	ArrayList poolSets = new ArrayList();
	try {
	    if(obj != null)
	        poolSets = (ArrayList) obj;
	} catch(ClassCastException e) {}
	return poolSets;    
    }
    
    public static StoragePoolSetObject getSelPoolSet(HashMap configData) {
	Object obj = configData.get(SELPOOLSET);
	StoragePoolSetObject spool = null;
	try {
	    if(obj != null)
	        spool = (StoragePoolSetObject) obj;
	} catch(ClassCastException e) {}
	return spool;    
    }
    
    public static ArrayList getNewPoolNames(HashMap configData) {
	Object obj = configData.get(NEWPOOLNAMES);
	ArrayList poolnames = new ArrayList();
	try {
	    if(obj != null)
	        poolnames = (ArrayList) obj;
	} catch(ClassCastException e) {}
	return poolnames;    
    }
    
    public static ArrayList getDGNames(HashMap configData) {
	Object obj = configData.get(DGNAMES);
	ArrayList dgNames = new ArrayList();
	try {
	    if(obj != null)
	        dgNames = (ArrayList) obj;
	} catch(ClassCastException e) {}
	return dgNames;    
    }
    
    /**
     * This method initializes the wizard handler attributes
     */
    public void initData(IData aData) {
        Object noOp = null;

	try {
	    // The allocator handler is created before any check. Even on the error paths below it is
	    // set whenever initData runs.
	    allocHandler = new AllocatorRequestHandler(
						aData.getParentContainer());
	    if(allDGs == null || allDGs.size() == 0) {
		// Checks run in this order: no disk groups, then no pool sets, then allocator errors. Only
		// the first failure is reported.
		err_msg = VxVmSchemaHandler.resource.getUMIMessage(
					"NO_DG_EXIST", 1, true);
		return;
	    }
	    ArrayList spNames = allocHandler.getPoolSetNames();

	    if(spNames == null || spNames.size() == 0) {
		err_msg = VxVmSchemaHandler.resource.getUMIMessage(
					"NO_POOLSET_EXIST", 1, true);
		return;
	    }
	    // get the dg/spoolset info
	    poolSets = allocHandler.getStoragePoolSetDetails();
	    
	} catch(XError e) {
	    String desc = e.getErrorDescription();
	    // Falls back to the allocator's default locale when the message in the current locale is
	    // empty.
	    if(desc == null || desc.trim().equals(""))
		desc = e.getErrorDescription(
					AllocatorConstants.defaultLocale);
	    err_msg = desc;
	    return;
	}
		
	// Collect the non-allocator diskgroups and the allocator
	// diskgroups that have no storage pools yet
	// Kept disk groups are those that are not allocator disk groups, plus allocator disk
	// groups with no storage pools. Each maps to an empty list.
	for(int i = 0; i < allDGs.size(); i++) {
	    try {
		VmDiskGroup dg = (VmDiskGroup) allDGs.elementAt(i);
		String dgname = dg.getName();
		if(dg.isAllocatorDiskGroup()) {
		    ArrayList spoolNames =
			allocHandler.getStoragePoolNames(dgname);
		    if(spoolNames == null || spoolNames.size() == 0) {
			// add this dg to the map
			dgSPMap.put(dgname, new ArrayList());
		    }
		}
		else // add this dg to the map
		    dgSPMap.put(dgname, new ArrayList());
	    } catch(XError e) {Debug.write(this, e);}
	}
	
	// prepare a list of DiskGroups to choose from
	// and check that the selected one is among them
	Set allDGset = dgSPMap.keySet();
	if(allDGset != null) {
		// HashMap key order is unspecified, so the offered list is in no particular order.
		DGNames.addAll(allDGset);
		if(DGNames.size() == 0) {
		    err_msg = VxVmSchemaHandler.resource.getUMIMessage(
				"NO_VALID_DG_EXIST", 1, true);
		    return;
		} else {
		    boolean isValid = false;
		    for(int j = 0; j < DGNames.size(); j++) {
			String dgname = (String) DGNames.get(j);
			// When no disk group came from the context, dgName is "" and matches no name, so
			// the check below is skipped and the user picks from the list.
			if(dgName.equals(dgname))
			    isValid = true;
		    }
		    if(hasContext && !isValid) {
			String fmtMsg = VxVmSchemaHandler.resource.getText(
				"DG_NOT_VALID",
				environment.getCurrentLocaleID());
			err_msg = MessageFormat.format(fmtMsg, dgName);
		    }
		    return;
		}
	}
    } 
    
    /**
     * This method initializes the fields to their defaults
     */
    private final void initFields(){
        configData	= new HashMap();
        container 	= null;
	allDGs		= new Vector();
	diskgroup	= null;
	// Empty err_msg is the "no error" state tested in updateWizardData, so it must not start as
	// null.
	dgName		= "";
	dgSPMap		= new HashMap();
	DGNames		= new ArrayList();
	poolSets	= new ArrayList();
        hasContext	= false;
        err_msg		= "";
        allocHandler	= null;
        hostContextName	= "";
	isObjNull	= false;
    }
    
    public OrganizeDGWizardHandler() {
        super();
        initFields();
    }
    
    public OrganizeDGWizardHandler(Map anArgumentMap) {
        super();
        initFields();
        if(anArgumentMap != null)  {
            // Leaves hostContextName null when the map has no "HostContext" entry, which makes
            // init skip the container lookup.
            hostContextName = (String) anArgumentMap.get("HostContext");
        }
    }
}
