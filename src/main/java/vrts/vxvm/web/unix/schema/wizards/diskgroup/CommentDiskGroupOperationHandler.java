/*
 * Identifies the disk group comment operation by a fixed ID and logs each lookup; everything else
 * comes from the set-string operation handler it extends.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

public class CommentDiskGroupOperationHandler extends SetStringOperationHandler {

	public static final String OPID = "VM_CommentDiskGroupOperationHandler";
	
	public String getOperationID() {
		Debug.write(this, "In getOperationId");
		return OPID;
	}
	
}
