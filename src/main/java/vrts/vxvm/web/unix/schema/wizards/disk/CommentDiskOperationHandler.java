/*
 * Handles the set-comment action for disks by reusing the string-setting operation handler and
 * reporting its own operation ID.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

/**
 * 
 * Operation handler for SetComment action.
 *
 */
public class CommentDiskOperationHandler
     extends SetStringOperationHandler
 {
    public static final String OPID = "VM_CommentDiskOperationHandler";
    
    public String getOperationID() {
        Debug.write(this, "In getOperationId");
        return OPID;
    }
}
