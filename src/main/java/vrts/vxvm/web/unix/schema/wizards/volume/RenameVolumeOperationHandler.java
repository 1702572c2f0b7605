/*
 * Rename-volume operation handler that keeps SetStringOperationHandler's behavior and supplies
 * only its own operation ID.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

public class RenameVolumeOperationHandler extends SetStringOperationHandler {
    
    public final static String OPID =
	"VM_RenameVolumeOperationHandler";
    
    public String getOperationID() {
	Debug.write(this, "In getOperationId");
	return OPID;
    }
}
