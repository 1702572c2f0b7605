// Stand-in for the desktop host framework's UpdateHandlerAdapter (decides whether a server change
// refreshes a table view): the members its subclass overrides.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.gui.core.IView;

public class UpdateHandlerAdapter {
    public UpdateHandlerAdapter() {
    }

    /**
     * True when change should refresh view; customizerId is the id the view customizer set
     * (ObTableViewCustomizer.setViewCustomizerId). This default refreshes on every change.
     */
    public boolean shouldUpdate(ChangeNotification change, IView view, Object customizerId) {
        return true;
    }
}
