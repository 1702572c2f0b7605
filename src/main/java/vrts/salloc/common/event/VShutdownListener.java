/*
 * Callback that VDialogRegistry invokes when a shutdown event is broadcast.
 */
package vrts.salloc.common.event;

import java.util.EventListener;

public interface VShutdownListener extends EventListener {
	void shutdown(VShutdownEvent evt);

}
