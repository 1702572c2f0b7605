// Stand-in for the desktop host framework's VIPViewEvent (a change of one of the host's views): only the
// members this program calls.
package vrts.ob.gui.core.event;

import java.util.EventObject;

import vrts.ob.gui.core.IView;

public class VIPViewEvent extends EventObject {
    private final IView view;

    public VIPViewEvent(Object source, IView view) {
        super(source);
        this.view = view;
    }

    public IView getView() {
        return view;
    }
}
