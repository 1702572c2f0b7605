/*
 * Reuses the create-disk-group operation handler as is, but reports the add-disk operation ID that
 * AddDiskWizardHandler registers under VM_OPID.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import vrts.ob.ci.utils.Debug;

/**
 * Operation handler for AddDisk wizard.
 *
 */
public class AddDiskOperationHandler extends CreateDiskGroupOperationHandler {
    public static final String OPID = "VM_AddDiskOperation";
    
    public String getOperationID() {
        Debug.write(this, "In getOperationId");
        return OPID;
    }

}
