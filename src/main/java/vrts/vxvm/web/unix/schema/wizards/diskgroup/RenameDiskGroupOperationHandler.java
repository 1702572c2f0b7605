package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

/**
 * RenameDiskGroupOperationHandler :- A handler class given to VISIS framework
 * that handles the Rename disk group operation for Wizard.
 */

public class RenameDiskGroupOperationHandler extends SetStringOperationHandler
{

    /**
     * Identifier returned by getOperationID so the framework can match this handler to the rename
     * operation.
     */
    public static final String OPID = "VM_RenameDiskGroupOperationHandler";

    public String getOperationID()
    {
	Debug.write(this, "In getOperationId");
	return OPID;
    }

}
