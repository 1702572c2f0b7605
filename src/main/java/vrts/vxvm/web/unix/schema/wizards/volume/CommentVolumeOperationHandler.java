package vrts.vxvm.web.unix.schema.wizards.volume;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

/**
 * The operation handler that sets the comment of a volume in the VM views.
 *
 */

public class CommentVolumeOperationHandler extends  
                                        SetStringOperationHandler {
    /**
     * Returned by getOperationID, so this string decides which operation this handler answers for.
     */
    public static final String OPID = "VM_CommentVolumeOperationHandler";

    /**
     *  @return a String with the operation ID that this handler can
     *          handle.
     **/
    public String getOperationID() {
 	Debug.write(this, "In getOperationId");
    	return OPID;
    }
}
