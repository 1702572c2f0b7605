// Stand-in for the host framework's client-interface listener adapter: only the members this program calls.
package vrts.ob.ci.dom;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 * A listener that ignores everything; subclasses override what they need.
 */
public class DefaultDatabaseListener implements IDatabaseListener {
    public void onChange(ChangeNotification notification) {
    }

    public void onEvent(EventNotification notification) {
    }

    public void onConnectionBreak(IContainer container) {
    }
}
