/*
 * Rename-disk operation handler that keeps the set-string operation behaviour and only supplies
 * its own identifier, OPID.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

public class RenameDiskOperationHandler extends SetStringOperationHandler
{
	public static final String OPID = "VM_RenameDiskOperationHandler";

	public String getOperationID()
	{
		Debug.write(this, "In getOperationId");
		return OPID;
	}
}
