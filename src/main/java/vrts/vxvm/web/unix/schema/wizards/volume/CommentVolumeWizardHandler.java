/*
 * Lets a generic set-string wizard edit the comment of a volume or a volume set, then applies the
 * new comment. updateWizardData reads the current comment with a getfields operation and puts it,
 * with localized panel texts, into a config map for the controller. doOperation reads the entered
 * text from the state data and runs the matching setcomment operation. Both methods pick their
 * branch with the same isA test, so a given object always takes the same path. The Map constructor
 * only records the host context name.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.HashMap;
import java.util.Map;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetSetcomment;
import vrts.vxvm.util.objects2.VmVolumeSetcomment;
import vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CommentVolumeWizardHandler extends SetStringWizardHandler {

    /**
     * Handler id that getHandlerId returns to the wizard framework.
     */
    static final public String WIZID =  "VM_CommentVolumeWizard";

    /**
     * Creates the contributed wizard data.
     * @param cntrlr - the wizard controller
     */

    public void updateWizardData(WizardController cntrlr) {
	Debug.write(this, "In updateWizardData");
	Debug.write(this, cntrlr.toString());
	// The superclass contributes its data first; the map built below is added after it.
	super.updateWizardData(cntrlr);
	HashMap configData = new HashMap();
	// Stays empty when the read below fails, so the wizard still opens and shows an empty old
	// value.
	String oldComment  =  "";
	try {
	    // Any object that is not a base volume is handled as a volume set, in both this method and
	    // doOperation.
	    if (val_object.getIData().isA(Codes.vrts_vxvm_base_volume)) {
		VmVolumeGetfields get = new VmVolumeGetfields(
		    new VmVolume(val_object.getIData()));
		get.doOperation();
		oldComment = get.getComment();
		
	    } else { //volSet
		VmVolumeSetGetfields get = new VmVolumeSetGetfields(
		    new VmVolumeSet(val_object.getIData()));
		get.doOperation();
		oldComment = get.getComment();
	    }	    
	} catch (Exception e) {
	    Debug.write(this, "Exception in updateWizardData");
	}
	// Keys with the VM_SetString_ prefix configure the shared set-string panels; all titles,
	// descriptions and labels come from the schema resource bundle.
	try {
	    configData.put( "VM_SetString_OLD_VALUE", oldComment);
	    configData.put("VM_SetString_DETAILS_TITLE", 
		    VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_DETAILS_TITLE"));
	    configData.put("VM_SetString_DETAILS_DESC", 
			   VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_DETAILS_DESCR"));
	    configData.put("VM_SetString_DETAILS_LABEL", 
			   VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_DETAILS_LABEL"));
	    configData.put("VM_SetString_SUMMARY_TITLE", 
			   VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_SUMMARY_TITLE"));
	    configData.put("VM_SetString_SUMMARY_DESC", 
			   VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_SUMMARY_DESCR"));
	    configData.put("VM_SetString_SUMMARY_DESC2", 
			   VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_SUMMARY_DESCR2"));
	    configData.put("VM_SetString_SUMMARY_LABEL", 
			   VxVmSchemaHandler.resource.getText("CommentVolumeWizardHandler_SUMMARY_LABEL"));
	    configData.put("VM_SetString_ASCII", Boolean.FALSE);
	    configData.put("VM_SetString_EXISTS", Boolean.FALSE);
	    configData.put("VM_SetString_VALUES", null);
	    configData.put("ISComment", new Boolean(true));
	    cntrlr.addConfigData(configData);
	} catch (Exception e) {
	    Debug.write(this, "Exception in updateWizardData");
	}
	
	Debug.write(this, "Done updateWizardData.");
    }

    /**
     * Sets the new comment on the volume or volume set.
     * @param iStateData the wizard state data
     * @return IOperationResult
     */
    public IOperationResult doOperation(HashMap iStateData){
        Debug.write(this, "In doOperation");
	VmVolumeSetcomment oper = null;
	VmVolumeSetSetcomment operset = null;
	VISISOperationResult operRes = null;
	boolean done = false;
	// The user's entry is read from the new-value key, which pairs with the old-value key set in
	// updateWizardData.
	String comment =  getString(iStateData, "VM_SetString_NEW_VALUE");

	if (val_object.getIData().isA(Codes.vrts_vxvm_base_volume)) {
	    try {
		oper = new VmVolumeSetcomment( 
		    new VmVolume(val_object.getIData()));
		oper.setValue(comment);
		oper.doOperation();
		// Reached only when doOperation returns without throwing XError or InvalidTypeException.
		done = true;
	    } catch(XError xe) {
		Debug.write(this, xe);
	    } catch(InvalidTypeException ite) {
		Debug.write(this, ite);
	    }

	    // The result is read from the operation object, because the catch blocks only log. Its
	    // text is set to the success message only when the operation completed.
	    operRes = 
		oper.getOperationResult(environment.getCurrentLocaleID());
	    if (done) operRes.setResult(VxVmSchemaHandler.resource.getText(
		"CommentVolumeWizardHandler_SUCCESS", 
		environment.getCurrentLocaleID()));  
	} else { //volSet

	    try {
		operset = new VmVolumeSetSetcomment(
		    new VmVolumeSet(val_object.getIData()));
		operset.setValue(comment);
		operset.doOperation();
		done = true;
	    } catch(XError xe) {
		Debug.write(this, xe);
	    } catch(InvalidTypeException ite) {
		Debug.write(this, ite);
	    }
	    // Same result handling as the volume branch: the success text is set only when done is
	    // true.
	    operRes = 
		operset.getOperationResult(environment.getCurrentLocaleID());
	    if (done) operRes.setResult(VxVmSchemaHandler.resource.getText(
		"CommentVolumeWizardHandler_SUCCESS", 
		environment.getCurrentLocaleID()));  
	}
	return operRes;

    }

    /**
     * Get the handler id
     * @return  the handler id
     */
    public String getHandlerId() {
        Debug.write(this, "In getHandlerId" ); 
        return WIZID;
    }

    /**
     * Constructor ... 
     */
    public CommentVolumeWizardHandler() {
        super();
    }

    /**
     * Constructor ... 
     */
    public CommentVolumeWizardHandler(Map map){
        // With a null map the host context stays unset; only the HostContext key is read.
        if(map!=null){
            hostContextName= (String) map.get("HostContext");
        }
    }
}
