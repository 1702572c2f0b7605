// Stand-in for the desktop host framework's VIPViewAdapter: VIPViewListener with empty methods.
package vrts.ob.gui.core.event;

public class VIPViewAdapter implements VIPViewListener {
    public void viewAdded(VIPViewEvent event) {
    }

    public void viewRemoved(VIPViewEvent event) {
    }

    public void viewShown(VIPViewEvent event) {
    }

    public void viewHidden(VIPViewEvent event) {
    }

    public void viewMoved(VIPViewEvent event) {
    }

    public void viewEnabled(VIPViewEvent event) {
    }

    public void viewDisabled(VIPViewEvent event) {
    }

    public void viewRefreshed(VIPViewEvent event) {
    }

    public void viewFocusGained(VIPViewEvent event) {
    }

    public void viewFocusLost(VIPViewEvent event) {
    }
}
