// Stand-in for the desktop host framework's VIPViewListener (listener for the host's view changes): the
// interface as the program implements it.
package vrts.ob.gui.core.event;

import java.util.EventListener;

public interface VIPViewListener extends EventListener {
    void viewAdded(VIPViewEvent event);

    void viewRemoved(VIPViewEvent event);

    void viewShown(VIPViewEvent event);

    void viewHidden(VIPViewEvent event);

    void viewMoved(VIPViewEvent event);

    void viewEnabled(VIPViewEvent event);

    void viewDisabled(VIPViewEvent event);

    void viewRefreshed(VIPViewEvent event);

    void viewFocusGained(VIPViewEvent event);

    void viewFocusLost(VIPViewEvent event);
}
