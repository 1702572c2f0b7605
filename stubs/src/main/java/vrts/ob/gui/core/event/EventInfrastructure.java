// Stand-in for the desktop host framework's EventInfrastructure (delivers server notifications and the
// host's view events to the extensions): the members this program calls, plus the host's side
// (attach a server container, fire view/refresh events, listen for EventHelper's requests).
package vrts.ob.gui.core.event;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;

/**
 * One per host. A host attaches each server container it shows; every notification of that
 * container then reaches every DomListener: first its plain method on the arriving thread, then
 * its *OnQueue method on the Swing event thread.
 */
public class EventInfrastructure {

    /** Notification pattern that matches every notification id ("event.*"). */
    public static final String ALL_EVENTS = "event";

    public static final int VIEW_ADDED = 0;
    public static final int VIEW_REMOVED = 1;
    public static final int VIEW_SHOWN = 2;
    public static final int VIEW_HIDDEN = 3;
    public static final int VIEW_MOVED = 4;
    public static final int VIEW_ENABLED = 5;
    public static final int VIEW_DISABLED = 6;
    public static final int VIEW_REFRESHED = 7;
    public static final int VIEW_FOCUS_GAINED = 8;
    public static final int VIEW_FOCUS_LOST = 9;

    /**
     * Host side: what EventHelper asks of the host (refresh tree nodes, change the selection).
     */
    public interface HostListener {
        void childrenChanged(IData parent);

        void componentsUpdate(Component source, IData object, int kind);

        void contextChanged(Component source, Vector selection, int kind);

        void objectSelected(Component source, IData object, IContainer container);

        /** The user asked for object's popup at x, y of source (a row of a view's table). */
        void popupRequested(Component source, IData object, int x, int y);
    }

    private static final EventInfrastructure instance = new EventInfrastructure();

    private final List domListeners = new ArrayList();
    private final List viewListeners = new ArrayList();
    private final List refreshListeners = new ArrayList();
    private final List hostListeners = new ArrayList();
    private final List attached = new ArrayList();

    private final IDatabaseListener serverListener = new IDatabaseListener() {
        public void onChange(ChangeNotification n) {
            fireChange(n);
        }

        public void onEvent(EventNotification n) {
            fireEvent(n);
        }

        public void onConnectionBreak(IContainer c) {
            fireConnectionBreak(c);
        }
    };

    protected EventInfrastructure() {
    }

    public static EventInfrastructure getEventInfrastructure() {
        return instance;
    }

    // ------------------------------------------------------------ listeners (program side)

    public synchronized void addNotificationListener(DomListener l) {
        if (l != null && !domListeners.contains(l)) {
            domListeners.add(l);
        }
    }

    public synchronized void removeNotificationListener(DomListener l) {
        domListeners.remove(l);
    }

    public synchronized void addViewEventListener(VIPViewListener l) {
        if (l != null && !viewListeners.contains(l)) {
            viewListeners.add(l);
        }
    }

    public synchronized void removeViewListener(VIPViewListener l) {
        viewListeners.remove(l);
    }

    public synchronized void addRefreshEventListener(RefreshEventListener l) {
        if (l != null && !refreshListeners.contains(l)) {
            refreshListeners.add(l);
        }
    }

    public synchronized void removeRefreshEventListener(RefreshEventListener l) {
        refreshListeners.remove(l);
    }

    // ------------------------------------------------------------ host side

    /** Host side: delivers every notification of container from now on. */
    public void attach(IContainer container) throws XError {
        synchronized (this) {
            if (container == null || attached.contains(container)) {
                return;
            }
            attached.add(container);
        }
        container.registerForEventForAll(serverListener, ALL_EVENTS);
    }

    public void detach(IContainer container) throws XError {
        synchronized (this) {
            if (!attached.remove(container)) {
                return;
            }
        }
        container.unRegisterForEvent(serverListener, ALL_EVENTS);
    }

    public synchronized void addHostListener(HostListener l) {
        if (l != null && !hostListeners.contains(l)) {
            hostListeners.add(l);
        }
    }

    public synchronized void removeHostListener(HostListener l) {
        hostListeners.remove(l);
    }

    private synchronized DomListener[] domListeners() {
        return (DomListener[]) domListeners.toArray(new DomListener[domListeners.size()]);
    }

    private synchronized HostListener[] hostListeners() {
        return (HostListener[]) hostListeners.toArray(new HostListener[hostListeners.size()]);
    }

    private static void onQueue(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            EventQueue.invokeLater(r);
        }
    }

    /** Passes a change notification to every DomListener. */
    public void fireChange(final ChangeNotification n) {
        final DomListener[] ls = domListeners();
        for (int i = 0; i < ls.length; i++) {
            try {
                ls[i].onChange(n);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        onQueue(new Runnable() {
            public void run() {
                for (int i = 0; i < ls.length; i++) {
                    try {
                        ls[i].onChangeOnQueue(n);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** Passes an event notification to every DomListener. */
    public void fireEvent(final EventNotification n) {
        final DomListener[] ls = domListeners();
        for (int i = 0; i < ls.length; i++) {
            try {
                ls[i].onEvent(n);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        onQueue(new Runnable() {
            public void run() {
                for (int i = 0; i < ls.length; i++) {
                    try {
                        ls[i].onEventOnQueue(n);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** Tells every DomListener that the connection behind container is gone. */
    public void fireConnectionBreak(final IContainer c) {
        final DomListener[] ls = domListeners();
        for (int i = 0; i < ls.length; i++) {
            try {
                ls[i].onConnectionBreak(c);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        onQueue(new Runnable() {
            public void run() {
                for (int i = 0; i < ls.length; i++) {
                    try {
                        ls[i].onConnectionBreakOnQueue(c);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** Host side: tells the view listeners that view was added, shown, ... (VIEW_* constants). */
    public void fireViewEvent(int kind, IView view) {
        VIPViewListener[] ls;
        synchronized (this) {
            ls = (VIPViewListener[]) viewListeners.toArray(new VIPViewListener[viewListeners.size()]);
        }
        VIPViewEvent e = new VIPViewEvent(this, view);
        for (int i = 0; i < ls.length; i++) {
            switch (kind) {
            case VIEW_ADDED: ls[i].viewAdded(e); break;
            case VIEW_REMOVED: ls[i].viewRemoved(e); break;
            case VIEW_SHOWN: ls[i].viewShown(e); break;
            case VIEW_HIDDEN: ls[i].viewHidden(e); break;
            case VIEW_MOVED: ls[i].viewMoved(e); break;
            case VIEW_ENABLED: ls[i].viewEnabled(e); break;
            case VIEW_DISABLED: ls[i].viewDisabled(e); break;
            case VIEW_REFRESHED: ls[i].viewRefreshed(e); break;
            case VIEW_FOCUS_GAINED: ls[i].viewFocusGained(e); break;
            case VIEW_FOCUS_LOST: ls[i].viewFocusLost(e); break;
            default: throw new IllegalArgumentException("view event " + kind);
            }
        }
    }

    /** Host side: the user asked for a refresh. */
    public void fireRefresh() {
        RefreshEventListener[] ls;
        synchronized (this) {
            ls = (RefreshEventListener[]) refreshListeners.toArray(new RefreshEventListener[refreshListeners.size()]);
        }
        for (int i = 0; i < ls.length; i++) {
            ls[i].refresh();
        }
    }

    void fireChildrenChanged(IData parent) {
        HostListener[] ls = hostListeners();
        for (int i = 0; i < ls.length; i++) {
            ls[i].childrenChanged(parent);
        }
    }

    void fireComponentsUpdate(Component source, IData object, int kind) {
        HostListener[] ls = hostListeners();
        for (int i = 0; i < ls.length; i++) {
            ls[i].componentsUpdate(source, object, kind);
        }
    }

    void fireContextChanged(Component source, Vector selection, int kind) {
        HostListener[] ls = hostListeners();
        for (int i = 0; i < ls.length; i++) {
            ls[i].contextChanged(source, selection, kind);
        }
    }

    /** Host side: a view asks the host for object's popup. */
    public void firePopupRequested(Component source, IData object, int x, int y) {
        HostListener[] ls = hostListeners();
        for (int i = 0; i < ls.length; i++) {
            ls[i].popupRequested(source, object, x, y);
        }
    }

    void fireObjectSelected(Component source, IData object, IContainer container) {
        HostListener[] ls = hostListeners();
        for (int i = 0; i < ls.length; i++) {
            ls[i].objectSelected(source, object, container);
        }
    }
}
