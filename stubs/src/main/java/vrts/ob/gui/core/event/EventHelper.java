// Stand-in for the desktop host framework's EventHelper (lets a view ask the host to refresh or change
// the selection): only the members this program calls. The requests go to the host through
// EventInfrastructure's host listeners, on the Swing event thread.
package vrts.ob.gui.core.event;

import java.awt.Component;
import java.awt.EventQueue;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;

public class EventHelper {

    private static void later(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            EventQueue.invokeLater(r);
        }
    }

    /** The children of parent changed: the host re-reads them (tree node, details table). */
    public static void updateForChildChange(final IData parent) {
        later(new Runnable() {
            public void run() {
                EventInfrastructure.getEventInfrastructure().fireChildrenChanged(parent);
            }
        });
    }

    public static void updateComponents(final Component source, final IData object, final int kind) {
        later(new Runnable() {
            public void run() {
                EventInfrastructure.getEventInfrastructure().fireComponentsUpdate(source, object, kind);
            }
        });
    }

    public static void fireCurrentContextChanged(final Component source, final Vector selection, final int kind) {
        later(new Runnable() {
            public void run() {
                EventInfrastructure.getEventInfrastructure().fireContextChanged(source, selection, kind);
            }
        });
    }

    public static void fireObjectSelection(final Component source, final IData object, final IContainer container) {
        later(new Runnable() {
            public void run() {
                EventInfrastructure.getEventInfrastructure().fireObjectSelected(source, object, container);
            }
        });
    }
}
