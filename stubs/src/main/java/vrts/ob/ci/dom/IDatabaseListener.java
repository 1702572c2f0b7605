// Stand-in for the host framework's client-interface listener: only the members this program calls.
package vrts.ob.ci.dom;

import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 * Receives the notifications a container sends for the event ids it was registered for.
 * Calls arrive on the Swing event thread.
 */
public interface IDatabaseListener {
    void onChange(ChangeNotification notification);

    void onEvent(EventNotification notification);

    void onConnectionBreak(IContainer container);
}
