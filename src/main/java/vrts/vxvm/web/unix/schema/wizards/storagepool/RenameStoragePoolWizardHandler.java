/*
 * Configures the inherited set-string wizard for renaming a storage pool. updateWizardData runs
 * the superclass setup, reads the pool and disk group names from the selected object, and then
 * either adds an info page with an error or fills the VM_SetString_* config entries with localized
 * texts, the old name and the names of every pool in the disk group. It also looks up the pool
 * object and keeps it, with the allocator handler, for doOperation. doOperation renames that pool
 * to the value the user entered and turns any error into the result message.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.WizardController;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RenameStoragePoolWizardHandler extends SetStringWizardHandler {

	public static final String WIZID = "RenameStoragePoolWizard";	
	private AllocatorRequestHandler allocHandler;
	private StoragePoolObject spObject;

	public void updateWizardData(WizardController controller) {
		Debug.write(this, "In updateWizardData");
		Debug.write(this, controller.toString());
		super.updateWizardData(controller);
		try {
			HashMap wdata = new HashMap();
			// val_object and environment are inherited fields and are read after the superclass
			// setup above.
			IData data = this.val_object.getIData();
			allocHandler = new AllocatorRequestHandler(data.getParentContainer());
			String spName = null;
			Property prop = data.getProperty("Name");
			if(prop != null){
				Object name = prop.getValue();
				if(name != null)
					spName = name.toString();
			}
			String dgName = AllocatorHelper.getDiskGroupName(data);
			// A missing pool name is reported ahead of a missing disk group name; only one message
			// is shown.
			if ( (spName == null) || (dgName==null) ) {
				//Add an intro page with an error message
				controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				wdata.put("TITLE", VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_TITLE",environment.getCurrentLocaleID()));
				String msg = "";
				if (spName == null)
					msg = VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_NO_VALID_SP",environment.getCurrentLocaleID());
				else if (dgName==null)
					msg = VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_NO_VALID_DG",environment.getCurrentLocaleID());
				wdata.put("MESSAGE", msg);
				controller.addConfigData(wdata);
				return;
			}
			else {
				// Add the page data to the controller
				wdata.put("VM_SetString_OLD_VALUE", this.val_object.getName());
				wdata.put("VM_SetString_DETAILS_TITLE",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_DETAILS_TITLE"));
				wdata.put("VM_SetString_DETAILS_DESC",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_DETAILS_DESCR"));
				wdata.put("VM_SetString_DETAILS_LABEL",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_DETAILS_LABEL"));
				wdata.put("VM_SetString_SUMMARY_TITLE",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_SUMMARY_TITLE"));
				wdata.put("VM_SetString_SUMMARY_DESC",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_SUMMARY_DESCR"));
					
				wdata.put("VM_SetString_SUMMARY_DESC2",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_SUMMARY_DESCR2"));
				wdata.put("VM_SetString_SUMMARY_LABEL",
						VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_SUMMARY_LABEL"));
					
					// Kept for doOperation; if this lookup throws, the catch below shows the error
					// page instead of the rename pages.
					this.spObject = allocHandler.getStoragePool(dgName, spName);
				
				ArrayList allSPObjects = null;
			
				try {
					allSPObjects = allocHandler.getStoragePools(dgName);
				}
				catch (XError xx) {
					// A failed pool listing is logged and replaced by an empty list, so the wizard
					// still opens with no existing names passed on.
					Debug.write(this, xx);
					allSPObjects = new ArrayList();
				}
				Vector allSPNames = new Vector();
				for (Iterator it = allSPObjects.iterator(); it.hasNext(); ) {
					allSPNames.add((((StoragePoolObject) it.next()).getSpName()));
				}
				wdata.put("VM_SetString_ASCII", Boolean.TRUE);
				wdata.put("VM_SetString_EXISTS", Boolean.TRUE);
				// Names of every pool in the disk group, the current one included, go to the
				// set-string pages with both flags set to true.
				wdata.put("VM_SetString_VALUES", allSPNames);
		        controller.addConfigData(wdata);
		}
		} catch (Exception ev) {
			Debug.write(this, "Exception in updateWizardData");
			HashMap edata = new HashMap();
			try {
				controller.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
				controller.setFirstPage(WizardInfoPage.PAGE_ID);
				edata.put("TITLE", VxVmSchemaHandler.resource.getText("RenameStoragePoolWizardHandler_TITLE",environment.getCurrentLocaleID()));
				// An XError gets allocator formatting; any other exception falls back to its
				// toString text.
				edata.put("MESSAGE", (ev instanceof XError) ? AllocatorRequestHandler.getFormattedString((XError) ev) : ev.toString());
				controller.addConfigData(edata);
			} catch (PageExistsException pe) {
				// the info page shown already carries its own message (e.g. no object selected)
				Debug.write(this, pe);
			}
		}
		Debug.write(this, "Done updateWizardData.");
			return;
	}

	public IOperationResult doOperation(HashMap sessionData) {
		Debug.write(this, "In doOperation");
		String returnMsg = "";
		// The new name is read through the inherited getString from the key the set-string flow
		// uses for the entered value.
		String newName = getString(
				sessionData,
				"VM_SetString_NEW_VALUE");
		try {
			// spObject comes from updateWizardData, so this depends on that step having found the
			// pool.
			allocHandler.renameStoragePool(spObject, newName);
		}
		catch (XError err) {
			returnMsg = AllocatorRequestHandler.getFormattedString(err);
		}
		return createOperationResult(returnMsg);
				
				
	}
	/** Creates an operation result basing on given message. */
	public VISISOperationResult createOperationResult(String result) {
		VISISOperationResult operResult = null;
		// Failure puts the error first, then the FAIL text; unlike the disassociate handler, the
		// success result holds only the SUCCESS text.
		if (result.length()>0)
			operResult = new VISISOperationResult(result+'\n'+VxVmSchemaHandler.resource.getText(
		       "RenameStoragePoolWizardHandler_FAIL",environment.getCurrentLocaleID()));
		else
			operResult = new VISISOperationResult(VxVmSchemaHandler.resource.getText(
		       "RenameStoragePoolWizardHandler_SUCCESS",environment.getCurrentLocaleID()));
		return operResult;
	}
		
	/**
	 *	Returns a unique name for this wizard
	 */
	public String getHandlerId() {
		Debug.write(this, "In getHandlerId");
		return WIZID;
	}
	
	public RenameStoragePoolWizardHandler() {
	}
	
	public RenameStoragePoolWizardHandler(Map args) {
		// hostContextName is inherited; a missing HostContext entry leaves it null.
		hostContextName = (String) args.get("HostContext");
	}
}
