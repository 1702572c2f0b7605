/*
 * Drives a wizard that destroys a disk group. init resolves the given IDs against the context,
 * keeps only imported disk groups, selects the first one and prepares its confirmation and export
 * messages. updateWizardData puts those values into the controller's config data and adds either
 * an info page, when nothing was selected, or a confirm page that leads to a summary page.
 * doOperation destroys the selected group, and createOperationResult judges success by whether a
 * group with the stored name is still in the container. init must run first, because every later
 * call reads the fields it fills.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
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
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

// This class will handle Destroy Diskgroup Wizard related stuff

public class DestroyDGWizardHandler extends WizardHandlerAdapter {

	public static final String WIZID = "DestroyDGWizard";
	/**
	 * Keys under which updateWizardData stores values in the config map; the static getters below
	 * read them back by the same keys.
	 */
	public static final String SEL_DG = "DestroyDG_SEL_DG";
	public static final String EXPORT_MSG = "DestroyDG_EXPORT_MSG";
	public static final String CONFIRM_MSG = "DestroyDG_CONFIRM_MSG";
	/**
	 * Transition code that moves the wizard from the confirm page to the summary page.
	 */
	public static final int SUMMARY = 0;
	private CommonEnvironment environment = null;
	/**
	 * Imported disk groups collected by init; both constructors create it through initFields, so
	 * it is not null after construction.
	 */
	private Vector validDgs = null;
	private VmDiskGroup selDG = null;
	/**
	 * Name of the selected group, kept so createOperationResult can search the container for it
	 * after the destroy.
	 */
	private String dgName = null;
	private VmMisc vmMisc = null;
	private String exportMsg = null;
	private String confirmMsg = null;
	/**
	 * Parent container found through hostContextName; it stays null if the context is empty or no
	 * host context name was given, which skips the vmMisc lookup and the post-destroy search.
	 */
	private IContainer container = null;
	private String hostContextName = null;
	// Set when a requested object could not be found in the context
	private boolean isObjNull= false; 

	/**
	 * Method to set up any initial data. Collects the imported disk groups
	 * found in the passed context.
	 */
	public void init(List dgContext, List dgIDs, 
		CommonEnvironment environment) {
		this.environment = environment;
		// Cleared so that a repeated init call does not keep groups from an earlier context.
		validDgs.clear();
		if (dgContext != null && dgContext.size() > 0 && this.hostContextName != null)
			container = VxVmWebCommon.getParentContainer(dgContext, hostContextName);
		try {
			if (container != null)
				this.vmMisc = VxVmWebCommon.getVmMiscObject(container);
			if (dgIDs != null && dgIDs.size() != 0) {
				for (int i = 0; i < dgIDs.size(); i++) {
					IData oDg = ContextUtility.getIData((String) dgIDs.get(i), dgContext);
					if(oDg == null) {
						isObjNull = true;
						// Stops at the first ID that cannot be resolved, and groups collected
						// before it stay in validDgs; the flag is later passed to
						// VxVmLibCommon.isIDataNull in updateWizardData.
						break;
					}
					// IDs that resolve to other object types are skipped without notice.
					if (oDg.isA(Codes.vrts_vxvm_diskgroup)) {
						VmDiskGroup diskgroup = VmObjectFactory.createDiskGroup(oDg);
						if (checkDiskgroup(diskgroup)) {
							validDgs.add(diskgroup);
						}  
					}
				}
			}
		} catch (InvalidTypeException obe) {
			Debug.write(this, obe);
		}

		// Only the first valid group is selected; for IDs naming one deported and then two
		// imported groups, the first imported group becomes selDG.
		if (validDgs.size() > 0) {
			selDG = (VmDiskGroup)validDgs.elementAt(0);
			this.dgName = selDG.getName();
			setDGStatusMsg(selDG);
		}
	}

	/**
	 * Allows the Wizard handler to add data and/or diff first page to the
	 * wizard.
	 */
	public void updateWizardData(WizardController controller) {
       try {  
		HashMap data = new HashMap();
		// When this check returns true the method returns before adding any page; the check
		// receives the isObjNull flag set by init.
		if(VxVmLibCommon.isIDataNull(isObjNull, controller, data, environment.getCurrentLocaleID())) {				
			return;
		}

		data.put(SEL_DG, selDG);
		data.put(EXPORT_MSG, this.exportMsg);
		data.put(CONFIRM_MSG, this.confirmMsg);
		// selDG is null when init found no imported disk group, so an info page with a
		// no-disk-group message replaces the confirm flow.
		if (selDG == null)
		{
			controller.addPage(WizardInfoPage.PAGE_ID, 
					"vrts.vxvm.web.schema.wizards.WizardInfoPage");
			controller.setFirstPage(WizardInfoPage.PAGE_ID);
			data.put("TITLE", VxVmSchemaHandler.resource.getText("DestroyDGWizard_TITLE",environment.getCurrentLocaleID()));
			data.put("MESSAGE", VxVmSchemaHandler.resource.getText("DestroyDGWizardHandler_NODG",environment.getCurrentLocaleID()));
			controller.addConfigData(data);
			return;
		}


		controller.addConfigData(data);
		controller.setFirstPage(DestroyDGConfirmPage.PAGE_ID);
		controller.addPage(DestroyDGConfirmPage.PAGE_ID, 
				"vrts.vxvm.web.unix.schema.wizards.diskgroup.DestroyDGConfirmPage");
		controller.addPage(DestroyDGSummaryPage.PAGE_ID,
				"vrts.vxvm.web.unix.schema.wizards.diskgroup.DestroyDGSummaryPage");
		controller.addPageTransition(DestroyDGConfirmPage.PAGE_ID, SUMMARY, 
			DestroyDGSummaryPage.PAGE_ID);
       } catch(Exception e) {
		Debug.write(this, "Exception in updateWizardData");
	   }
		
	}

	/**
	 * Here is where the operation is done.
	 */
	public IOperationResult doOperation(HashMap data) {
		VmDiskGroupDestroy dgdestroy = null;
		VISISOperationResult vorr  = null;

		try {
			dgdestroy = new VmDiskGroupDestroy(selDG);
			if(vmMisc != null)
				dgdestroy.setSecondaryObject(vmMisc);
			dgdestroy.doOperation();
		} catch (XError xe) {
			Debug.write(this, xe);
		}
		// The result is read even after doOperation threw XError, because that error is only
		// logged.
		vorr = dgdestroy.getOperationResult(environment.getCurrentLocaleID());
		// A non-null result from the destroy object gets the success text as its result; otherwise
		// a result is built by searching the container.
		if (vorr != null)
			vorr.setResult(VxVmSchemaHandler.resource.getText("DestroyDGWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
		else
			vorr = createOperationResult();

		return vorr;
	}

	/**
	 * Builds the result by checking whether the disk group is still present
	 * in the container.
	 */
	public VISISOperationResult createOperationResult() {
		VmDiskGroup vmDG = null;
		Vector dgs = new Vector();
		// Starts as removed, so with no container, no disk groups or an XError during lookup the
		// result reports success.
		boolean removed = true;

		if (container != null) {
			try {
				dgs = container.getObjects(vrts.vxvm.util.Codes.vrts_vxvm_diskgroup);
				if (dgs != null && dgs.size() > 0) {
					Vector v = VmObjectFactory.createDiskGroups(dgs);
					for (int i = 0; i < v.size(); i++) { 
						vmDG = (VmDiskGroup)v.elementAt(i); 
						// Matching is by name only; if dgName is "dg1" and the container still
						// lists a group named "dg1", the failure text is returned.
						if (dgName.equals(vmDG.getName())) { 
							// Disk group was not removed. 
							removed = false;
							break;
						} 
					} 
				}
			} catch (XError xe) {
				Debug.write(this, xe); 
			}
		}
		if (removed) 
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("DestroyDGWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
		else
			return new VISISOperationResult(VxVmSchemaHandler.resource.getText("DestroyDGWizardHandler_FAIL",environment.getCurrentLocaleID()));
	}
		
	/**
	 * This method is used to return a handler Id. The Id will be used to register
	 * the Wizard and Operation with one another.
	 */
	public String getHandlerId() {
		return WIZID;
	}

	// Static methods to allow Diskgroup object to be return
	public static VmDiskGroup getDiskgroup(HashMap data) {
		// Returns null when the key is absent or its value is not a VmDiskGroup.
		Object obj = data.get(SEL_DG);
		VmDiskGroup vmDG = null;
		try {
			if (obj != null)
				vmDG = (VmDiskGroup)obj;
		} catch (ClassCastException cce) {
		}

		return vmDG;
	}

	public static String getExportMsg(HashMap data) {
		Object obj = data.get(EXPORT_MSG);
		// Defaults to the empty string when the key is absent or its value is not a String.
		String msg = "";
		try {
			if (obj != null)
				msg = (String)obj;
		} catch (ClassCastException cce) {
		}
		return msg;
	}

	public static String getConfirmMsg(HashMap data) {
		Object obj = data.get(CONFIRM_MSG);
		String msg = "";
		try {
			if (obj != null)
				msg = (String)obj;
		} catch (ClassCastException cce) {
		}
		return msg;
	}

	/**
	 * Checks for validity of Diskgroup, valid is true by default.  The
	 * following checks are made: <ul> <li>Is disk group deported. </ul>
	 *
	 * @return  boolean value indicating disk group validity. true
	 *          indicates VmDiskGroup object is valid, false indicates
	 *          object is invalid.
	 */
	public boolean checkDiskgroup(VmDiskGroup vmDG) {
		// Only the imported flag is checked, so a deported group is rejected.
		if (!vmDG.getImported()) {
			return false;
		}
		return true;
	}

	public void setDGStatusMsg(VmDiskGroup vmDG) {
		// The export warning is set only when the group has exported volumes; otherwise exportMsg
		// keeps its earlier value, the empty string after initFields.
		if (vmDG.hasExportedVolumes()) {
			this.exportMsg = VxVmSchemaHandler.resource.getText("DestroyDGConfirmPage_EXPORT_MSG",environment.getCurrentLocaleID());
		}

		// The group name is passed as both format arguments to the confirmation pattern.
		this.confirmMsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("DestroyDGConfirmPage_CONFIRM",environment.getCurrentLocaleID()),
			vmDG.getName(), vmDG.getName());
	}

	/**
	 * Resets each field except environment to its empty default and creates validDgs.
	 */
	private final void initFields() {
		this.validDgs = new Vector();
		this.selDG = null;
		this.dgName = "";
		this.vmMisc = null;
		this.exportMsg = "";
		this.confirmMsg = "";
		this.container = null;
		this.hostContextName = "";
		this.isObjNull = false; 
	}

	public DestroyDGWizardHandler() {
		initFields();
	}

	public DestroyDGWizardHandler(Map args) {
		initFields();
		if(args != null) {
			// Taken from the HostContext entry; init needs it to find the parent container.
			this.hostContextName = (String) args.get("HostContext");
		}
	}

}
