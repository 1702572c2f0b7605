// Stand-in for the desktop host framework's DomListener (a listener for server notifications): the
// interface as the program implements it.
package vrts.ob.gui.core.event;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 * The plain methods are called on the thread the notification arrives on; the *OnQueue methods get
 * the same notification afterwards on the Swing event thread.
 */
public interface DomListener {
    long getId();

    void onEvent(EventNotification event);

    void onEventOnQueue(EventNotification event);

    void onChange(ChangeNotification change);

    void onChangeOnQueue(ChangeNotification change);

    void onConnectionBreak(IContainer source);

    void onConnectionBreakOnQueue(IContainer source);
}
