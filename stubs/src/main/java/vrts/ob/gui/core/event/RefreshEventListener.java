// Stand-in for the desktop host framework's RefreshEventListener (the host's "refresh" command): the
// interface as the program implements it.
package vrts.ob.gui.core.event;

import java.util.EventListener;

public interface RefreshEventListener extends EventListener {
    void refresh();
}
