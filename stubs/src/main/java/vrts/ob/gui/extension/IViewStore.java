// Stand-in for the desktop host framework's IViewStore (the views the host shows for a selection): the
// interface as the program calls it.
package vrts.ob.gui.extension;

import java.util.Enumeration;

import vrts.ob.gui.core.IView;

public interface IViewStore {
    void add(IView view);

    void remove(IView view);

    Enumeration getViews();
}
