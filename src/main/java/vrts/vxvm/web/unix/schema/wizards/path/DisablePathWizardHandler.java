package vrts.vxvm.web.unix.schema.wizards.path;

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
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmDdlDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPathDisable;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * The WizardHandler implementation for Disable Path wizard. 
 *  Requires context info consisting of a path and 
 * other selected information.
 */

public class DisablePathWizardHandler extends WizardHandlerAdapter {

	/**
	 * The wizard identifier.
	 */
	public static final String WIZID = "DisablePathWizard";

	/**
	 * Represents the selected paths that, alone or together, are the last enabled paths of their disk.
	 */
	public static final String SINGLEPATHS = "DISAPATH_SINGLEPATHS";

	/**
	 * Represents the selected paths whose disk has further enabled paths that are not selected.
	 */
	public static final String MULTIPATHS = "DISAPATH_MULTIPATHS";

	/**
	 * Represents those paths, that the user has selected and that are enabled.
	 */
	public static final String VALIDPATHS = "DISAPATH_VALIDPATHS";

	/**
	 * Represents those paths, that the user has selected and that are disabled.
	 */
	public static final String INVALIDPATHS = "DISAPATH_INVALIDPATHS";

	/**
	 * Transition key that leads from the confirm page to the summary page.
	 */
	public static final int SUMMARY                     = 1;

	private CommonEnvironment environment;
	private Vector single_paths; 
	private Vector multi_paths;
	private Vector valid_paths;
	private Vector invalid_paths;
	private String foption ;
	private List selection;
	
	private String hostContextName;
	
	private boolean isObjNull;

	/**
	 * Initialization of the Wizardhandler. This is called from the
	 * WizardController upon inititalization and updating pages in the wizard. 
	 * @param exData The list of the existing Domains in the system.
	 * @param passedIn The identifiers of the selected objects.
	 * @param env The iService CommonEnvironment.
	 */

	public void init(List exData, List passedIn, CommonEnvironment env) {

		environment = env;
		isObjNull = false;
		// Cleared rather than replaced, so repeated init calls don't accumulate paths. Any context
		// that already holds these same Vector objects sees them emptied.
		single_paths.clear();
		multi_paths.clear();
		valid_paths.clear();
		invalid_paths.clear();
		selection = passedIn;
		
		Path ddl_path;
		Object context =null ;
		try {

			if (exData!=null && exData.size() > 0) {
				
				context= VxVmWebCommon.getParentContainer(exData,hostContextName);
				
			}
			
			IData data ;
			
			if (passedIn != null && passedIn.size() != 0) {

				for (int i = 0; i < passedIn.size(); i++) {

				
					data = ContextUtility.getIData((String)passedIn.get(i),exData);
					if (data != null) {
					// Objects of any other type are ignored.
					if (data.isA("vrts_ddl_path")) {
						ddl_path = VmObjectFactory.createDdlPath(data);

							// Enabled paths go into valid_paths and into exactly one of
							// single_paths or multi_paths. Disabled paths go only into
							// invalid_paths.
							if (ddl_path.getEnabled()) { // filter the enabled paths to be processed further
							valid_paths.add(ddl_path);

							if (checkForLastPath(ddl_path)) { // checking for the last path
								
								// among the last enabled paths of its disk
								single_paths.add(ddl_path);

							} else {
								multi_paths.add(ddl_path);
							}
						}else
						{
							invalid_paths.add(ddl_path);
						}
					}
					}
					else{ 
						// A selected identifier that resolves to no object sets isObjNull, which
						// updateWizardData checks. Each init call starts it at false.
						isObjNull =true;						
					}
				}

			}

		} catch (InvalidTypeException e) {
			// The loop stops here; paths sorted before the exception stay in the vectors.
			Debug.write(this, e);
		}
	}

	/**
	 * Check whether the path, with the other selected paths, holds the last enabled ones of the Disk
	 * @param ddl_path is the Path for which we need to check.
	 * @return true if a path is the last enabled one.
	 */
	public boolean checkForLastPath(Path ddl_path) {


		// Counts this path and the enabled paths of the disk that are not selected, and returns true
		// only for a count of exactly 1. Paths enabled, enabled, disabled give a count of 2, so
		// false, unless both enabled ones are selected. A count of 0 also gives false.
		boolean isLastPath = false;
		int count = 0;

		//getting the disk and check for the last path
		VmDdlDisk disk = ddl_path.getDisk();

		if (disk == null) {
			// A path without a disk is treated as not the last path, so it ends up in multi_paths.
			return isLastPath;
		}

		Path tmpPath;
		Vector paths = disk.getPaths();
		for (int i = 0; i < paths.size(); i++) {
			tmpPath = (Path)paths.elementAt(i);
			if (tmpPath.getEnabled() && (tmpPath.equals(ddl_path)
					|| !selection.contains(ContextUtility.getContextInfo(tmpPath.getIData())))) {
				count++;
			}
		}

		if (count == 1) {
			isLastPath = true;
		}

		return isLastPath;
	}

	/**
	 * Updates/populates WizardController with the pages for this wizard. This methods is
	 * called by the WizardController upon initialization and when the pages on the wizard
	 * should be updated. This handler adds the needed pages to the WizardController.
	 * @param controller The WebWizardController
	 */

	public void updateWizardData(WizardController controller) {
		Debug.write(this, "DisablePathWizardHandler - updateWizardData");

		HashMap context = new HashMap();
		boolean check = false;

		try {
			// When this reports true, the method returns before any paths are put into the context
			// or any page is added.
			check = VxVmLibCommon.isIDataNull(isObjNull,controller ,context, environment.getCurrentLocaleID());
			if(check){
				return;
			}			
			
			// The handler's own Vector objects are stored, not copies.
			context.put(SINGLEPATHS, single_paths);
			context.put(MULTIPATHS,  multi_paths);
			context.put(VALIDPATHS,  valid_paths);
			context.put(INVALIDPATHS, invalid_paths);
			
			// With no enabled selected path, only the info page is shown, with a title and
			// message.
			if((multi_paths.size()==0) && (single_paths.size()==0)){

					controller.addPage(WizardInfoPage.PAGE_ID,
							"vrts.vxvm.web.schema.wizards.WizardInfoPage");
					controller.setFirstPage(WizardInfoPage.PAGE_ID);

					context.put("TITLE",VxVmSchemaHandler.resource.getText(
							"DisablePathWizard_TITLE", environment.getCurrentLocaleID()));

					context.put("MESSAGE",VxVmSchemaHandler.resource.getText(
							"DisablePathWizard_INFO", environment.getCurrentLocaleID()));

					controller.addConfigData(context);
					// return, in order to avoid adding the pages specified below.
					return;				
						
			}else{
				// The confirm page comes first, and transition SUMMARY leads from it to the
				// summary page.
				controller.addConfigData(context);
				controller.setFirstPage(DisablePathConfirmPage.PAGE_ID);
	
				// adding pages to wizard.
				controller.addPage(DisablePathConfirmPage.PAGE_ID,
				"vrts.vxvm.web.unix.schema.wizards.path.DisablePathConfirmPage");
				controller.addPage(DisablePathSummaryPage.PAGE_ID,
				"vrts.vxvm.web.unix.schema.wizards.path.DisablePathSummaryPage");
				
				controller.addPageTransition(DisablePathConfirmPage.PAGE_ID, SUMMARY,
						DisablePathSummaryPage.PAGE_ID);
	
			}
	
			
		} catch (Exception e) {
			// Any exception is logged and swallowed, so the controller may be left with only part
			// of the setup above.
			Debug.write(this, "Exception in updateWizardData");
		}

		Debug.write(this, "Done updateWizardData.");
	}


	/**
	 * This methods is called by the WizardController when user clicks "Finish" in the wizard.
	 * It returns an IOperationResult holding information
	 * about the result of the operation.
	 * @param parField The context with selected information from the wizard.
	 * @return An IOperationResult using VISISOperationResult.
	 */

	public IOperationResult doOperation(HashMap parField) {

		VmPathDisable obj=null;
		Path path = null;

		Vector singlePaths = getSinglePaths(parField); 
		Vector multiPaths = getMultiPaths(parField); 
		
		
		try {
				// Paths that are the last enabled path of their disk get foption set; the other
				// paths are disabled without it.
				for(int pcount = 0; pcount < singlePaths.size(); pcount ++){
							
					path = (Path)singlePaths.elementAt(pcount);				
					
					obj = new VmPathDisable(path);
					obj.setOption(foption);
								
					obj.doOperation();
				}	
				
				 for(int x = 0; x < multiPaths.size(); x++){
					 
					 path = (Path)multiPaths.elementAt(x);
					 obj = new VmPathDisable(path);
					 obj.doOperation();
				 }

			} catch (XError e) {
				// The first XError stops both loops, so later paths are not disabled. The returned
				// result holds the failure text plus the error output.
				Debug.write(this, "Disable path XError =  " + e);

				IOperationResult result = new VISISOperationResult(
						VxVmSchemaHandler.resource.getText("DisablePathWizardHandler_FAIL", environment
								.getCurrentLocaleID())
								+ VISISCommon.getOutput(e), e, null);
				return result;
			}

			// Only the result of the last VmPathDisable run is used.
			VISISOperationResult result = obj.getOperationResult(environment.getCurrentLocaleID());

			// A null result is reported with the submit text. Otherwise the success text is set on
			// the returned result.
			if (result == null) {
				result = new VISISOperationResult(VxVmSchemaHandler.resource.getText("DisablePathWizardHandler_SUBMIT", environment.getCurrentLocaleID()));
			} else {
				result.setResult(VxVmSchemaHandler.resource.getText("DisablePathWizardHandler_SUCCESS", environment.getCurrentLocaleID()));

			}
			return result;
	}

	/**
	 * @return The wizard handler identifier.
	 */

	public String getHandlerId() {
		return WIZID;
	}

	/**
	 * return The selected single paths from the context.
	 * @param parField The context from the wizard.
	 * @return The selected paths
	 */
	public static Vector getSinglePaths(HashMap parField) {

		// A missing key or a non-Vector value yields a new empty Vector. Otherwise the Vector
		// stored in the map is returned itself.
		Object obj = parField.get(DisablePathWizardHandler.SINGLEPATHS);
		Vector vs = new Vector();
		try {
			if (obj != null) {vs = (Vector) obj;}
		} catch (ClassCastException e) {}
		return vs;

	}

	/**
	 * return The selected multi paths from the context.
	 * @param parField The context from the wizard.
	 * @return The selected paths
	 */
	public static Vector getMultiPaths(HashMap parField) {

		Object obj = parField.get(DisablePathWizardHandler.MULTIPATHS);
		Vector vs = new Vector();
		try {
			if (obj != null) {vs = (Vector) obj;}
		} catch (ClassCastException e) {}
		return vs;

	}

	/**
	 * return The selected valid paths from the context.
	 * @param parField The context from the wizard.
	 * @return The selected paths
	 */
	public static Vector getValidPaths(HashMap parField) {

		Object obj = parField.get(DisablePathWizardHandler.VALIDPATHS);
		Vector vs = new Vector();
		try {
			if (obj != null) {vs = (Vector) obj;}
		} catch (ClassCastException e) {}
		return vs;

	}
	
	private final void initFields(){		
		single_paths = new Vector();
		multi_paths = new Vector();
		valid_paths = new Vector();
		invalid_paths = new Vector();

		 // Option passed to VmPathDisable for last-path disables in doOperation.
		 foption = "f";

		hostContextName="";
		
		isObjNull =false;


	}
	
	public DisablePathWizardHandler() {
		initFields();
		
		
	}
	
	public DisablePathWizardHandler(Map parms){
		initFields();
		
		// hostContextName is null when parms has no "HostContext" entry.
		hostContextName= (String)parms.get("HostContext");
	}
} // end class DisablePathWizardHandler
