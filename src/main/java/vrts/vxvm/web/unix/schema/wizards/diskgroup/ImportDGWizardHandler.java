package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupImport;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard handler for importing disk groups. init collects the importable disk groups among the
 * selected objects, updateWizardData publishes them to the pages under the IMPDG_ keys, and
 * doOperation runs the import from the values the pages leave in the map.
 */
public class ImportDGWizardHandler extends WizardHandlerAdapter
									  {

	public static final String WIZID = "ImportDGWizard";
	public static final String WIZARD_TITLE = "WizardTitle";
	public static final String DISKGROUPS = "IMPDG_DISKGROUPS";
	public static final String ALLDGS = "IMPDG_ALLDGS";
	public static final String DG = "IMPDG_DG";
	public static final String DG_IDATA = "IMPDG_DG_IDATA";
	public static final String DGS_IDATA = "IMPDG_DGS_IDATA";
	public static final String NEWNAME = "IMPDG_NEWNAME";
	public static final String CLEAR_HOST_ID = "IMPDG_CLEAR_HOST_ID";
	public static final String FORCE = "IMPDG_FORCE";
	public static final String START_ALL = "IMPDG_START_ALL";
	public static final String SHARED = "IMPDG_SHARED";
	public static final String SEL_DG = "IMPDG_SEL_DG";
    public static final String OPTION = "IMPDG_OPTIONS";
    public static final String DEPORT = "IMPDG_DEPORT";
    public static final String CONTAINER_ID = "IMPDG_CONTAINER";

	public static final String SITE_NAME= "SITE_NAME";

	/**
	 * Transition codes. ImportDGWizardPage.commit returns one of these, and updateWizardData maps
	 * each one to the next page.
	 */
	public static final int OPTIONS = 0;
	public static final int SUMMARY = 1;

	private CommonEnvironment environment;

	private Vector diskgroups;
    private Vector dgsIData;
    private VmDiskGroup diskgroup;
    private IData data;
    private String newDGName;
    private boolean clearHostID;
    private boolean force;
    private boolean startAll;
    private boolean shared;
    private boolean option;
    private boolean checkDeport;
    private boolean hasDeport;
    private IContainer container;
    private HashMap configData;
	private String hostContextName;
	private boolean isObjNull;

    /**
     * Initializes a new instance of the <code>ImportDGWizardHandler</code> class.
     */
    public ImportDGWizardHandler() {
        super();
    		initFields();
    }

	/**
	 * Initializes a new instance of the <code>ImportDGWizardHandler</code> class
	 * with the specified HashMap. 
	 *
	 * @param map a Map that can be set to any object.  This information will be
	 *            passed on to the wizard.  
     */
	 public ImportDGWizardHandler(Map map) {
	 	super();
    	initFields();

    		if(map != null) {
    			// A map without "HostContext" leaves hostContextName null, so init skips the
    			// container lookup and collects no disk groups.
    			hostContextName = (String)map.get("HostContext");
    		}
	 }

	/**
     * This  initializes the necessary fields and objects to be used in the wizard
     */
	 private final void initFields() {
	 	diskgroups = new Vector();
        dgsIData = new Vector();
        
        newDGName = "";
        clearHostID = false;
        force = false;
        startAll = true;
        shared = false;
        option = false;
        checkDeport = false;
        hasDeport = false;
        container = null;

        configData = new HashMap();
        
        this.hostContextName = "";

		isObjNull = false;
     }

	/**
    * This  intializes the handler for the Import DG wizard
    * @param contexts  The context list of IData (or) IContainer object
    *                  to be used in the wizard
    * @param names  The name list of IData (or) IContainer object to be used
    *               in the wizard
    * @param environment The installation environment object to be used in
    *                    the wizard
    */
    public void init(List contexts, List names, CommonEnvironment environment) {
        this.environment = environment;

        // Without contexts or a host context name the container stays null, the list stays empty,
        // and diskgroup and data remain null.
        if((contexts != null  && contexts.size() > 0) && hostContextName != null) {
    		container = VxVmWebCommon.getParentContainer(contexts, hostContextName);
    	}
		
		if(container != null) {
			try {
				if(names != null && names.size() != 0) {
				
				Vector tmpDGs = new Vector();
				VmDiskGroup dg = null;
				IData iData;
				for(int i=0;i<names.size();i++) {
					iData = ContextUtility.getIData((String)names.get(i), contexts);
					// The first name that does not resolve to an IData sets isObjNull and stops
					// the scan. Disk groups collected before it are kept.
					if(iData == null || (!(iData instanceof IData))) {
						isObjNull = true;
						break;
					}
					IData tmpIData = iData;
					// Set as soon as any name resolves, even one that is not a disk group, so an
					// empty list afterwards means the selection held nothing importable.
					checkDeport = true;
					if(tmpIData.isA(Codes.vrts_vxvm_diskgroup)) {
						dg = VmObjectFactory.createDiskGroup(tmpIData);
						// The vector is cleared and refilled so that canImport judges each disk
						// group alone. Only accepted ones are kept, with their IData at the same
						// index in dgsIData.
						tmpDGs.removeAllElements();
						tmpDGs.addElement(dg);
						if (DiskGroupOpValidator.canImport(tmpDGs)) {
							hasDeport = true;
							diskgroups.addElement(dg);
							dgsIData.addElement(tmpIData);
						}	
					}
				}
				}
			} catch (InvalidTypeException e) {
				Debug.write(this, e);
			}
		}
		// The first importable disk group is the default selection, shown by the page until the
		// user picks another.
		if(diskgroups.size() > 0) {
			diskgroup = (VmDiskGroup)diskgroups.elementAt(0);
			data = diskgroup.getIData();
		}
    }
    
    /**
     * Updates information from all the pages and keeps
     * them ready to be submitted to the backend be performed
     * 
     * @param controller The wizard controller that is used to save
     * this data in
     */
    public void updateWizardData(WizardController controller) {
    	Debug.write(this, "ImportDGWizardHandler -  updateWizardData");

    	try{
	
		// When isIDataNull returns true, nothing below runs and no config data or pages are added
		// here.
		if(VxVmLibCommon.isIDataNull(isObjNull, controller, configData, environment.getCurrentLocaleID())) return;
		
    	configData.put(DISKGROUPS, diskgroups);
    	configData.put(CONTAINER_ID, container);
    	configData.put(DG, diskgroup);
    	configData.put(DG_IDATA, data);
    	configData.put(DGS_IDATA, dgsIData);
    	configData.put(DEPORT, new Boolean(hasDeport));
		configData.put(WIZARD_TITLE,
						VxVmSchemaHandler.resource.getText("IMPORTDG_TASK",
						environment.getCurrentLocaleID()));

           
   		// Names resolved but none can be imported, so only the info page is shown, with the
   		// no-deported-group message. When no name resolved at all, checkDeport is false and the
   		// normal pages are added with an empty list.
   		if(checkDeport && !hasDeport) {
   			controller.addPage(WizardInfoPage.PAGE_ID,"vrts.vxvm.web.schema.wizards.WizardInfoPage");
   			controller.setFirstPage(WizardInfoPage.PAGE_ID);
   			configData.put("TITLE", VxVmSchemaHandler.resource.getText("IMPORTDG_TASK", environment.getCurrentLocaleID()));
   			configData.put("MESSAGE", VxVmSchemaHandler.resource.getText("IMPORTDG_NO_DEPORT_DG", environment.getCurrentLocaleID()));
   			controller.addConfigData(configData);
   		}		 	 
   		else {
   			controller.addConfigData(configData);
	
	    	controller.setFirstPage(ImportDGWizardPage.PAGE_ID);
        	controller.addPage(ImportDGWizardPage.PAGE_ID,
	        	"vrts.vxvm.web.unix.schema.wizards.diskgroup."+ImportDGWizardPage.class.getSimpleName());
     		controller.addPage(ImportDGOptionsPage.PAGE_ID,
	         	"vrts.vxvm.web.unix.schema.wizards.diskgroup."+ImportDGOptionsPage.class.getSimpleName());
        	controller.addPage(ImportDGSummaryPage.PAGE_ID,
	        	"vrts.vxvm.web.unix.schema.wizards.diskgroup."+ImportDGSummaryPage.class.getSimpleName());
            
        
        	// The first page goes to the options or summary page by its commit code. The options
        	// page can only go on to the summary.
        	controller.addPageTransition(ImportDGWizardPage.PAGE_ID,
				OPTIONS, ImportDGOptionsPage.PAGE_ID);
        	controller.addPageTransition(ImportDGWizardPage.PAGE_ID,
				SUMMARY, ImportDGSummaryPage.PAGE_ID);
        	controller.addPageTransition(ImportDGOptionsPage.PAGE_ID,
          		SUMMARY, ImportDGSummaryPage.PAGE_ID);
    	}
    	}catch(Exception e) {
    		Debug.write(this, "Exception in updateWizardData");
    	}
    	
        Debug.write(this, "Done updateWizardData.");
        return;
    }
    
    /**
     * This  gets the operation results
     * 
     * @param data The data provided by the wizard that might be
     * needed to do the operation
     * 
     * @return The operation result
     */
    public IOperationResult doOperation(HashMap data) {
		VISISOperationResult r = null;
    	IData diskgroupObj = getDGIData(data);
	    // Values come from the map the pages fill. Missing keys give the getters' defaults.
	    newDGName = getNewDGName(data);
		boolean clearHostID = getClearHostID(data);
		boolean force = getForce(data);
		boolean startAll = getStartAll(data);
		boolean shared = getShared(data);
		String siteName = getSiteName(data);

		try{
			diskgroup = new VmDiskGroup(diskgroupObj);
			VmDiskGroupImport dgi = new VmDiskGroupImport(diskgroup);
			// An empty name keeps the disk group's current name.
			if(newDGName != null && newDGName.length() > 0 )
			    dgi.setNewname(newDGName);
        	// Clear host id, force and shared are passed only when true. Start volumes is always
        	// passed and is false when START_ALL is missing from the map.
        	if(clearHostID)
            		dgi.setClearhostid(clearHostID);
            	if(force)
            		dgi.setForce(force);
            	dgi.setStartvols(startAll);
            	if(shared)
            		dgi.setShared(shared);
            	// getSiteName never returns null, so the site name is always set, as "" when none
            	// was chosen.
            	if(siteName != null) 
				dgi.setSiteName(siteName);
	    	dgi.doOperation();
	    	r = dgi.getOperationResult(environment.getCurrentLocaleID());
            	// A null result becomes the submitted message. A non-null one gets the success
            	// text.
            	if(r == null)
            		r = new VISISOperationResult(VxVmSchemaHandler.resource.getText("ImportDGWizardHandler_SUBMIT",environment.getCurrentLocaleID()));
		else 
			r.setResult(VxVmSchemaHandler.resource.getText("ImportDGWizardHandler_SUCCESS", environment.getCurrentLocaleID()));
		} catch (InvalidTypeException e) {
	        Debug.write(this, e);
	        r = new VISISOperationResult(VxVmSchemaHandler.resource.getText("ImportDGWizardHandler_FAIL", environment.getCurrentLocaleID()));
	    } catch (XError xe) {
		Debug.write(this, "Import DG XError =  " + xe);
		// The failure text is followed by the output carried by the error.
		r = new VISISOperationResult((VxVmSchemaHandler.resource.getText("ImportDGWizardHandler_FAIL", environment.getCurrentLocaleID())) + VISISCommon.getOutput(xe));
		return r;
	}
		return r;	
    }
    
    /**
     * Gets the id for this handler
     * 
     * @return   The id for this handler
     */
    public String getHandlerId() {
        return WIZID;
    }

    /**
     * Gets  information from the hashmap for the disk groups
     *
     * @param hash - HashMap object
     *
     * @return Vector of dg's
     *
     */
     public static Vector getDiskgroups(HashMap hash) {
	// Like every getter here, a missing key or a value of another type yields the default, here a
	// new empty Vector. Otherwise the stored Vector itself is returned, so changes to it show in
	// the map.
	Object obj = hash.get( DISKGROUPS );
        Vector v = new Vector();
        try {
            if( obj != null ) {
                v = (Vector)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return v;
     }

    /**
     * Gets  information from the hashmap for the IDatas holding the disk groups
     *
     * @param hash - HashMap object
     *
     * @return Vector holding the iData for dg's
     *
     */
     public static Vector getDgsIData(HashMap hash) {
	Object obj = hash.get( DGS_IDATA );
        Vector v = new Vector();
        try {
            if( obj != null ) {
                v = (Vector)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return v;
     }

    /**
     * Gets  information regarding the Diskgroup from the hashmap
     *
     * @param hash - HashMap object
     *
     * @return selected Diskgroup
     *
     */
     public static VmDiskGroup getDiskgroup(HashMap hash) {
	Object obj = hash.get( DG );
        VmDiskGroup dg = null;
        try {
            if( obj != null ) {
                dg = (VmDiskGroup)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return dg;
     }

    /**
     * Gets  information regarding the IData of the Diskgroup from the hashmap
     *
     * @param hash - HashMap object
     *
     * @return IData for the selected Diskgroup
     *
     */
     public static IData getDGIData(HashMap hash) {
	Object obj = hash.get( DG_IDATA );
        IData w = null;
        try {
            if( obj != null ) {
                w = (IData)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return w;
     }

    /**
     * Gets  information regarding the new name of the imported diskgroup from the hashmap
     *
     * @param hash - HashMap object
     *
     * @return new name of the imported diskgroup
     *
     */
     public static String getNewDGName(HashMap hash) {
	Object obj = hash.get( NEWNAME );
        String s = "";
        try {
            if( obj != null ) {
                s = (String)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return s;
     }

    /**
     * Gets  information regarding the clearhostid of the imported diskgroup from the hashmap
     *
     * @param hash - HashMap object
     *
     * @return true if clearhostid needed, false otherwise
     *
     */
     public static boolean getClearHostID(HashMap hash) {
	Object obj = hash.get( CLEAR_HOST_ID );
        boolean b = false;
        try {
            if( obj != null ) {
                // Unboxes the stored Boolean. A value of another type is caught and leaves false.
                b = (Boolean)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return b;
     }

    /**
     * Gets  information from the hashmap regarding the force flag
     *
     * @param hash - HashMap object
     *
     * @return Boolean indicating the force flag
     *
     */

     public static boolean getForce(HashMap hash) {
	Object obj = hash.get( FORCE );
        boolean b = false;
        try {
            if( obj != null ) {
                b = (Boolean)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return b;
     }

    /**
     * Gets  information from the hashmap regarding the start all flag
     *
     * @param hash - HashMap object
     *
     * @return Boolean indicating the start all flag
     *
     */
     public static boolean getStartAll(HashMap hash) {
	Object obj = hash.get( START_ALL );
        // Unlike the handler's startAll field, the default here is false.
        boolean b = false;
        try {
            if( obj != null ) {
                b = (Boolean)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return b;
    }

    /**
     * Gets  information from the hashmap regarding the join as shared flag
     *
     * @param hash - HashMap object
     *
     * @return Boolean indicating the join as shared flag
     *
     */
     public static boolean getShared(HashMap hash) {
	Object obj = hash.get( SHARED);
        boolean b = false;
        try {
            if( obj != null ) {
                b = (Boolean)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return b;
     }

    /**
     * Gets  information from the hashmap regarding the import options flag
     *
     * @param hash - HashMap object
     *
     * @return Boolean indicating the options flag
     *
     */
     public static boolean getOptions(HashMap hash) {
	Object obj = hash.get( OPTION);
        boolean b = false;
        try {
            if( obj != null ) {
                b = (Boolean)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return b;
     }

    /**
     * Gets  information from the hashmap regarding the VxVm Host Container
     *
     * @param hash - HashMap object
     *
     * @return IContainer of the selected host
     *
     */
     public static IContainer getContainer(HashMap hash) {
	Object obj = hash.get( CONTAINER_ID);
        IContainer c = null;
        try {
            if( obj != null ) {
                c = (IContainer)obj;
            }
        }
        catch( ClassCastException ef ) {}

	return c;
     }

	/**
     * This method gets the name of the site selected by the 
     * user to be used with the import diskgroup as sitename.
     *
     * @param hash - the hashmap that has all the data 
     *
     *
     * @return the site name that has been chosen from the combobox in the gui
     *
     */
    public static String getSiteName(HashMap hash) {
    	Object obj = hash.get(  SITE_NAME);
        // Defaults to "", so callers never see null.
        String sn = "";
        
        try {
        	if( obj != null )
        		sn = (String)obj;
        }
        catch( ClassCastException ef ) {} 
 
        return sn;
        
    }           
}
