/*
 * Drives a wizard that turns site consistency on or off for a volume. init resolves the user's
 * selection against the context list, keeping a volume object or marking that a volume set was
 * chosen, and, when a host context name is set, finds the misc object of the parent container.
 * updateWizardData then builds the page flow: for a volume set it starts on a volume-selection
 * page that leads to the consistency page, otherwise it starts on the consistency page with the
 * volume already in the wizard data. doOperation reads the volume and the consistency flag back
 * from the wizard data, submits one operation and maps its outcome to a success or failure
 * message.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardUtility;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/*
 * The WizardHandler for VolSiteWizard.
 *
 */
public class VolSiteWizardHandler extends WizardHandlerAdapter {
    private CommonEnvironment environment;
    /**
     * Set by init only when a selected item is a base volume; with several such selections the
     * last one wins.
     */
    private VmVolume vol;
    private VmMisc val_misc;
    /**
     * True once any selected item is a volume set; it sends updateWizardData down the
     * volume-selection flow.
     */
    private boolean isVSet;
    /**
     * Empty from initDefaults unless the Map constructor supplies HostContext; when null, init
     * skips the misc object lookup.
     */
    private String hostContextName;
    /**
     * Set when a selection cannot be resolved to data; init stops there and updateWizardData shows
     * the error page.
     */
    private boolean isObjNull;

    public static final String WIZID = "VolSiteWizardHandler";

    public static final String VOLUME = "VOLUME";
    public static final String CONSTISTENCY = "CONSTISTENCY";
    public static final String MISC_ID = "SiteConsistency_MISC";
    public static final String AVAILABLE_VOLUMES = "AvailableVolumes";

    /**
     * Transition code from the volume-selection page to the consistency page.
     */
    public static final int SITE_CONSIST = 1;

    /**
     * Method to Initialize selected vmobject and misc object
     */
    public void init(
	List contextArray, List selArray, CommonEnvironment environment) {
	Debug.write(this, "In init of VolSiteWizardHandler");
	this.environment = environment;
	IData idata = null;

	// The misc object is looked up only when there is context and a host context name; otherwise
	// val_misc stays null, which the volume-set flow checks later.
	if ((contextArray != null) && (contextArray.size() > 0)
							&&(hostContextName!=null)) {
	    IContainer container = VxVmWebCommon.getParentContainer(
						contextArray, hostContextName);
	    if (container != null) {
		val_misc = VxVmWebCommon.getVmMiscObject(container);
	    }
	}
	try {

	    if ((selArray != null) && (selArray.size() != 0)) {
		for (int i = 0; i < selArray.size(); i++) {
		    idata = ContextUtility.getIData(
			    (String)selArray.get(i), contextArray);
		    // An unresolved selection ends init at once, so later selections are not examined.
		    if (idata ==  null){
			isObjNull = true;
			return;
		    }else if (idata.isA(Codes.vrts_vxvm_base_volume)) {
			vol = VmObjectFactory.createVolume(idata);
		    } else if (idata.isA(Codes.vrts_vxvm_volume_set)) {
			Debug.write(this,"**** VOLUME SET");
			isVSet = true;
			
		    }
		}
	    } else {
		Debug.write(this, "No user selection");
		
	    }
	} catch (InvalidTypeException invType) {
	    Debug.write(this,invType);
	}
    }

   public void updateWizardData(WizardController controller) {

       Debug.write(this, "In updateWizardData");
       try {

	   /* check for idata null and show exception page*/
	   HashMap wizardData = new HashMap();
	   // The error page is shown if a selection was unresolved, or if a volume set was chosen
	   // without a misc object, since the available-volume list needs it.
	   if(VxVmLibCommon.isIDataNull(isObjNull || (isVSet && val_misc == null), controller,
		wizardData, environment.getCurrentLocaleID()))
		     return;
	   wizardData.put(MISC_ID,val_misc);
	   if (isVSet) {
	       Debug.write(this,"**** VSET");
	       // Requires val_misc from init. If it is missing, the error page above is shown
	       // instead.
	       wizardData.put(AVAILABLE_VOLUMES, getAvailableVolumes());
	       Debug.write(this,"**** SELECT VOLUME" );
	       controller.setFirstPage(SiteConsistencySelectVolumePage.PAGE_ID);
	       controller.addPage(SiteConsistencySelectVolumePage.PAGE_ID,
			 "vrts.vxvm.web.unix.schema.wizards.campuscluster.SiteConsistencySelectVolumePage");
	       controller.addPageTransition(
		       SiteConsistencySelectVolumePage.PAGE_ID, SITE_CONSIST,
			    VolSiteConsistencyPage.PAGE_ID);
	   } else {
	       Debug.write(this,"**** SELECT ELSE");
	       wizardData.put(VOLUME, vol);
	       controller.setFirstPage(VolSiteConsistencyPage.PAGE_ID);
	   }
       	   // The consistency page is added in both branches because the volume-set flow also moves
       	   // to it.
       	   controller.addConfigData(wizardData);
	   controller.addPage(VolSiteConsistencyPage.PAGE_ID,
		 "vrts.vxvm.web.unix.schema.wizards.campuscluster.VolSiteConsistencyPage");
	} catch (Exception e) {
	    Debug.write(this, "error in  updateWizardData "+e.getMessage());
	}
    }

    /**
     * Method to User selected option and perform the operation.
     */
    public IOperationResult doOperation(HashMap wizardData) {
	Debug.write(this, "In doOperation");
	VmOperation vmo = null;
	OperationResponse visis_resp = null;
	try {

	    boolean setConsistency = isSiteConsistencyOn(wizardData);
	    // single object operation, site consistency operation code
	    vmo = new VmOperation(0, 3042);
	    // The volume comes from the VOLUME key, which updateWizardData fills only when no volume
	    // set was selected.
	    vmo.setObject((VmVolume)wizardData.get(VOLUME));
	    // set boolean value true or false for site consistency
	    vmo.setParameter("site_consistency", setConsistency);
	    vmo.getOperationResult(
		    environment.getCurrentLocaleID());
	    visis_resp = vmo.doOperation();

	}
	catch(XError e){
	    Debug.write(this,"Error while setting site consistency "+e);
	    return new VISISOperationResult(VxVmSchemaHandler.resource.getText(
			"VolSiteCon_FAIL",environment.getCurrentLocaleID()));
	} catch (Exception ex) {
	    return new VISISOperationResult(VxVmSchemaHandler.resource.getText(
			"VolSiteCon_FAIL",environment.getCurrentLocaleID()));
	}

	VISISOperationResult op_resp = null;
	// A null response, or one that does not report success, gets the same failure text used when
	// an exception is caught.
	if ( visis_resp != null && visis_resp.isOperationSuccess()) {
	    op_resp = new VISISOperationResult(
		VxVmSchemaHandler.resource.getText(
		 "VolSiteCon_SUCCESS",environment.getCurrentLocaleID()));
	} else {
	    op_resp = new VISISOperationResult(
		VxVmSchemaHandler.resource.getText(
		  "VolSiteCon_FAIL",environment.getCurrentLocaleID()));
	}

	Debug.write(this, "done with doOperation");
	return op_resp;
    }

    public String getHandlerId() {
        return WIZID;
    }

    /**
     * This method returns a boolean result for site consistency,
     * based upon user selection.
     */
    public static boolean isSiteConsistencyOn(HashMap wizardData) {
	// Reads the CONSTISTENCY key through WizardUtility.getBoolean; it is static because it needs
	// only the wizard data.
	return WizardUtility.getBoolean(wizardData,CONSTISTENCY);
    }

    /**
     * Lists the started volumes known to the misc object; val_misc must be non-null, which
     * updateWizardData checks for volume sets before calling this.
     */
    public Vector getAvailableVolumes() {
	return VmObjectFactory.getStartedVolumes(
			      val_misc.getIData());
    }

    /* Initializes the fields */
    private void initDefaults() {
	isVSet = false;
	hostContextName = "";
	isObjNull = false;
    }

    public VolSiteWizardHandler() {
	super();
	initDefaults();
    }

    public VolSiteWizardHandler(Map extra) {
	super();
        initDefaults();
        // A missing HostContext key leaves the name null, so init skips the parent-container
        // lookup.
        hostContextName = (String)extra.get("HostContext");
    }

}
