package vrts.vxvm.web.unix.schema.wizards.disk;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.WizardController;
import vrts.util.objects.VISISOperationResult;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGetfields;
import vrts.vxvm.util.objects2.VmDiskSetcomment;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.wizards.WizardInfoPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard handler that edits a disk's comment through the generic string-setting wizard. It
 * configures that wizard entirely through the VM_SetString_* keys in the config data.
 */
public class CommentDiskWizardHandler extends
        vrts.vxvm.web.schema.wizards.misc.SetStringWizardHandler {
    public static final String WIZID = "VM_CommentDiskWizard";

    /**
     * Set to true only when the Map constructor gets a null map. It is passed to isIDataNull so
     * that updateWizardData can stop early.
     */
    private boolean isObjNull;

    /**
     * Update the wizard data based on the input data.
     *  <p>
     * Instantiate a VxVM disk getfields object to obtain the current
     * comment of the disk and pass this value into the wizard for this
     * value to be the default.
     * 
     * @param wizardController
     *            <code>WizardController</code> object
     */

    public void updateWizardData(WizardController wizardController)
    {
        vrts.ob.ci.utils.Debug.write(this, "In updateWizardData");
        vrts.ob.ci.utils.Debug.write(this, wizardController.toString());

        // The base handler's setup runs before this handler adds its own config data.
        super.updateWizardData(wizardController);

        try {
            HashMap parameters = new HashMap();
            // If the helper reports missing input data, the method returns before any comment
            // pages are configured.
            if (vrts.vxvm.util.VxVmLibCommon.isIDataNull(isObjNull,
                    wizardController, parameters, environment
                            .getCurrentLocaleID()))
                return;

           // check the disk's state.
        	if (val_object != null && val_object.getIData().isA(vrts.vxvm.util.Codes.vrts_vxvm_disk) )
        	{
        		VmDisk disk = VmObjectFactory.createDisk(val_object.getIData());
        		
                // If disk is in any state other than 4 or 0 add information page to the wizard and return.
                if (disk.getVxvmstate() != 4 && disk.getVxvmstate() != 0) {
                   String message = MessageFormat.format(VxVmSchemaHandler.resource.getText("DISK_NOT_VALID", environment.getCurrentLocaleID()), new Object[]{disk.getName()});
                   wizardController.addPage(WizardInfoPage.PAGE_ID, "vrts.vxvm.web.schema.wizards.WizardInfoPage");
                   // The info page becomes the start page. TITLE and MESSAGE carry its text, and
                   // the method returns before the host is asked for the current comment.
                   wizardController.setFirstPage(WizardInfoPage.PAGE_ID);
                   parameters.put("TITLE", VxVmSchemaHandler.resource.getText("CommentDiskWizardHandler_DETAILS_TITLE", environment.getCurrentLocaleID()));
                   parameters.put("MESSAGE", message);
                   wizardController.addConfigData(parameters);
     		       return;
                }
        	}
            // Otherwise instantiate a disk getfields object to obtain the
            // disk's current comment, and pass it into the
            // wizard for the current values.
            String data = "";
            VmDiskGetfields disksvc = new VmDiskGetfields(
                    new VmDisk(val_object.getIData()));

            // The fields query must run before getComment is read. The returned comment becomes
            // VM_SetString_OLD_VALUE, the default shown to the user.
            disksvc.doOperation();
            parameters.put("VM_SetString_OLD_VALUE", disksvc.getComment());

            parameters.put("VM_SetString_DETAILS_TITLE", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_DETAILS_TITLE"));
            parameters.put("VM_SetString_DETAILS_DESC", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_DETAILS_DESCR"));
            parameters.put("VM_SetString_DETAILS_LABEL", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_DETAILS_LABEL"));

            // Add summary title to wizard
            parameters.put("VM_SetString_SUMMARY_TITLE", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_SUMMARY_TITLE"));
            parameters.put("VM_SetString_SUMMARY_DESC", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_SUMMARY_DESCR"));
            parameters.put("VM_SetString_SUMMARY_DESC2", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_SUMMARY_DESCR2"));
            parameters.put("VM_SetString_SUMMARY_LABEL", VxVmSchemaHandler.resource
                    .getText("CommentDiskWizardHandler_SUMMARY_LABEL"));

             parameters.put("VM_SetString_ASCII", Boolean.FALSE);
             parameters.put("VM_SetString_EXISTS", Boolean.FALSE);

                // No list of allowed values.

                String[] allowedvalues = null;
                parameters.put("VM_SetString_VALUES", allowedvalues);
                parameters.put("ISComment", new Boolean(true));
                wizardController.addConfigData(parameters);
        } catch (Exception e) {
            vrts.ob.ci.utils.Debug.write(this,
                    "Exception in updateWizardData" + e.toString());
        }
        vrts.ob.ci.utils.Debug.write(this, "Done updateWizardData.");
    }

    /**
     * @param parameters
     *            hash map with values entered by user.
     * 
     * Instantiate a VxVM set comment disk operation object and pass it in
     * the new comment obtained from the user input values.
     * 
     * @return a results object from underlying host
     */
    public IOperationResult doOperation(HashMap parameters)
    {
        vrts.ob.ci.utils.Debug.write(this, "In doOperation");

        Object target = null;
        Object uobject = null;

        String newName = null;

        // The user's entry is taken from VM_SetString_NEW_VALUE and sent unchanged as the new
        // comment.
        newName = getString(parameters, "VM_SetString_NEW_VALUE");

        VmDiskSetcomment disksvc = null;
        boolean failed = false;
        try {
            disksvc = new VmDiskSetcomment(new VmDisk(val_object.getIData()));

            disksvc.setValue(newName);

            disksvc.doOperation();

        } catch (vrts.ob.ci.utils.XError ex) {
            failed = true;
            vrts.ob.ci.utils.Debug.write(this, ex);
        } catch (vrts.util.exceptions.InvalidTypeException ex) {
            failed = true;
            vrts.ob.ci.utils.Debug.write(this, ex);
        }

        // Without an operation object there is no result to return.
        if (disksvc == null)
            return null;
        VISISOperationResult result = disksvc
                .getOperationResult(environment.getCurrentLocaleID());
        
        // The result text is replaced with the success message only when the operation did not
        // fail. The rest of the result comes from the host operation.
        if (!failed)
            result.setResult(VxVmSchemaHandler.resource.getText("CommentDiskWizardHandler_SUCCESS",
                    environment.getCurrentLocaleID()));
        return result;
    }

    /**
     * @return a string representing the wizardid or action associated with
     *         input parameters
     */
    public String getHandlerId()
    {
        vrts.ob.ci.utils.Debug.write(this, "In getHandlerId");
        // This id links the handler to the comment disk wizard.
        return WIZID;
    }


    /**
    * initializes fields when a constructor is called
    */
   private final void initFields()
   {
       isObjNull = false;
   }

    public CommentDiskWizardHandler() {
        super();
        initFields();
    }

    /**
     * HostContext is read from the map. A null map sets isObjNull instead, which later makes
     * updateWizardData return early.
     */
    public CommentDiskWizardHandler(Map vals) {
    	super();
        initFields();
    	if(vals != null)
        	hostContextName = (String) vals.get("HostContext");
    	else
    		isObjNull=true;
    }
}
