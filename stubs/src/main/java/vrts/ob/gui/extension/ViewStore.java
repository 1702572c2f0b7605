// Stand-in (host side) for the desktop host framework's view store: the IViewStore a host hands to
// updateViews. Not named by the program.
package vrts.ob.gui.extension;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.gui.core.IView;

/** The views in the order added; a view added twice is kept once. */
public class ViewStore implements IViewStore {
    private final Vector views = new Vector();

    public synchronized void add(IView view) {
        if (view != null && !views.contains(view)) {
            views.addElement(view);
        }
    }

    public synchronized void remove(IView view) {
        views.removeElement(view);
    }

    public synchronized Enumeration getViews() {
        return ((Vector) views.clone()).elements();
    }

    /** The first view with this id, or null. */
    public synchronized IView getView(String id) {
        for (int i = 0; i < views.size(); i++) {
            IView v = (IView) views.elementAt(i);
            if (id.equals(v.getID())) {
                return v;
            }
        }
        return null;
    }

    public synchronized int size() {
        return views.size();
    }
}
