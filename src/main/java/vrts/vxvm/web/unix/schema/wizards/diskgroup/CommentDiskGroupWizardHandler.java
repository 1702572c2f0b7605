/*
 * Drives the comment-editing wizard for a disk group through the generic set-string wizard.
 * updateWizardData runs the superclass setup first and then checks the selected object. A disk
 * group that is not imported gets an info page instead of the edit pages. An empty selection is
 * passed to a shared helper. Otherwise the current comment is read with a getfields operation and
 * put into config data, together with the texts the set-string pages use. doOperation later takes
 * the entered value from config data and runs a set-comment operation on the same object.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetcomment;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CommentDiskGroupWizardHandler extends SetStringWizardHandler {

	public static final String WIZID = "VM_CommentDiskGroupWizard";
	/**
	 * True once updateWizardData sees the selection with no IData; only initFields, called from
	 * both constructors, resets it.
	 */
	private boolean isObjNull;

	public void updateWizardData(WizardController controller) {
		Debug.write(this, "In updateWizardData");
		Debug.write(this, controller.toString());
		// The superclass runs first, and val_object, the inherited selection, is read only after
		// it returns.
		super.updateWizardData(controller);
		try {
			HashMap configData = new HashMap();
			// The block runs when an object is present and it either has no IData or is a disk
			// group. An object of any other type skips the block, so isObjNull keeps its earlier
			// value.
			if (val_object != null 
				&& (val_object.getIData() == null
					|| val_object.getIData().isA(Codes.vrts_vxvm_diskgroup))) { 
				IData idata = val_object.getIData();
				if (idata != null) {
					VmDiskGroup dgobj = 
						VmObjectFactory.createDiskGroup(idata);
					// A deported group cannot take a comment. The wizard starts on the info page
					// with DG_NOT_VALID, whose {0} is filled with the group name, and the method
					// returns before any set-string keys are added.
					if (!dgobj.getImported()) {
						Object[] args = new Object[1];
						args[0]=dgobj.getName();
						String msg = 
							MessageFormat.format(
								VxVmSchemaHandler.resource.getText(
									"DG_NOT_VALID",
									environment.getCurrentLocaleID()),
								args);
						controller.addPage(
							WizardInfoPage.PAGE_ID,
							"vrts.vxvm.web.schema.wizards.WizardInfoPage");
						controller.setFirstPage(WizardInfoPage.PAGE_ID);
						configData.put(
								"TITLE", 
								VxVmSchemaHandler.resource.getText(
									"CommentDiskGroupWizardHandler_DETAILS_TITLE",
									environment.getCurrentLocaleID()));
						configData.put("MESSAGE", msg);
						controller.addConfigData(configData);
						return;
					}
				}
				else
					isObjNull = true;
			}
			// When the helper reports true for a null selection, the method stops here and no
			// set-string data is added.
			if ( VxVmLibCommon.isIDataNull(isObjNull, 
				controller, configData, this.environment.getCurrentLocaleID()))
				return;
			VmDiskGroup vmdg = new VmDiskGroup(val_object.getIData());
			VmDiskGroupGetfields getfields =
				new VmDiskGroupGetfields(vmdg);
			getfields.doOperation();
			// The empty default is always overwritten, so the old value is exactly what getComment
			// returns.
			String cmnt = "";
			cmnt = getfields.getComment();
			configData.put("VM_SetString_OLD_VALUE", cmnt);
			// These details and summary texts are fetched without a locale ID, unlike the
			// info-page texts above, which pass the current locale.
			configData.put("VM_SetString_DETAILS_TITLE",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_DETAILS_TITLE"));
			configData.put("VM_SetString_DETAILS_DESC",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_DETAILS_DESCR"));
			configData.put("VM_SetString_DETAILS_LABEL",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_DETAILS_LABEL"));
			configData.put("VM_SetString_SUMMARY_TITLE",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_SUMMARY_TITLE"));
			configData.put("VM_SetString_SUMMARY_DESC",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_SUMMARY_DESCR"));
			configData.put("VM_SetString_SUMMARY_DESC2",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_SUMMARY_DESCR2"));
			configData.put("VM_SetString_SUMMARY_LABEL",
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_SUMMARY_LABEL"));
			// Fixed settings are sent along with the texts: both flags false, no value list, and
			// ISComment true. All keys go to the controller in the single addConfigData call
			// below.
			configData.put("VM_SetString_ASCII", Boolean.FALSE);
			configData.put("VM_SetString_EXISTS", Boolean.FALSE);
			configData.put("VM_SetString_VALUES", null);
			configData.put("ISComment", new Boolean(true));
			controller.addConfigData(configData);
		}
		catch (Exception e) {
			// Any exception is only logged. The method still logs completion and returns normally,
			// possibly having sent no config data.
			Debug.write(this,"Exception in updateWizardData");
		}
		Debug.write(this, "Done updateWizardData.");
	}

	/**
	 * Reads the new value from VM_SetString_NEW_VALUE and runs a set-comment operation on a disk
	 * group built around the selection's IData. The operation's own result is returned.
	 */
	public IOperationResult doOperation(HashMap configData) {
		Debug.write(this, "In doOperation");
		String newString =
			getString(configData, "VM_SetString_NEW_VALUE");
		VmDiskGroupSetcomment setcomment = null;
		boolean commentSet = false;
		try { 
			setcomment = new VmDiskGroupSetcomment(
				new VmDiskGroup(
					this.val_object.getIData()
				)
			);
			setcomment.setValue(newString);
			setcomment.doOperation();
			// Reached only when doOperation returns normally. An XError or InvalidTypeException
			// leaves this false, so the returned result keeps the operation's own text.
			commentSet = true;
		} 
		catch (XError e) {Debug.write(this, e);} 
		catch (InvalidTypeException e) {Debug.write(this, e);}

		// Without an operation object there is no result to return.
		if (setcomment == null)
			return null;
		VISISOperationResult result =
			setcomment.getOperationResult(this.environment.getCurrentLocaleID());
		// On success the returned result carries the localized success text in place of its own result text.
		if (commentSet)
			result.setResult(
				VxVmSchemaHandler.resource.getText(
					"CommentDiskGroupWizardHandler_SUCCESS",
					environment.getCurrentLocaleID()));
		return result;
	}

	public String getHandlerId() {
		Debug.write(this, "In getHandlerId");
		return WIZID;
	}

	/**
	 * Shared by both constructors so every instance starts with isObjNull false.
	 */
	private final void initFields() {
		isObjNull = false;
	}

	public CommentDiskGroupWizardHandler() {
		super();
		initFields();		
	}

	/**
	 * Copies the HostContext entry into the inherited hostContextName; a null map leaves that
	 * field unset.
	 */
	public CommentDiskGroupWizardHandler(Map map) {
		super();
		initFields();		
		if (map != null) {
			this.hostContextName = (String)map.get("HostContext");
		}
	}

}
