/*
 * Binds the rename-pool operation to the inherited string-setting operation flow by reporting its
 * own operation ID.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import vrts.ob.ci.utils.Debug;
import vrts.vxvm.web.schema.wizards.misc.SetStringOperationHandler;

public class RenameStoragePoolOperationHandler
		extends SetStringOperationHandler {
	public static final String OPID = "RenameStoragePoolOperation";

	public String getOperationID() {
		Debug.write(this, "In getOperationId");
		return OPID;
	}
}
