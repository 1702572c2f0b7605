// Stand-in for the desktop host framework's MultiSelectView (a view over several selected objects): only
// the members this program calls.
package vrts.ob.gui.core;

import java.awt.Image;

import javax.swing.JComponent;

/**
 * Wraps the view the selection was made in; asks for a view customizer of this type tell the
 * extension that several objects are selected.
 */
public class MultiSelectView implements IView {
    private final IView view;

    public MultiSelectView(IView view) {
        this.view = view;
    }

    public IView getView() {
        return view;
    }

    public String getID() {
        return view == null ? "MULTI_SELECT" : view.getID();
    }

    public String getTitle() {
        return view == null ? "" : view.getTitle();
    }

    public Image getIcon() {
        return view == null ? null : view.getIcon();
    }

    public JComponent getViewComponent() {
        return view == null ? null : view.getViewComponent();
    }

    public boolean isPersistent() {
        return false;
    }

    public int getLocationPreference() {
        return view == null ? 1 : view.getLocationPreference();
    }

    public Object getProperty(Object key) {
        return view == null ? null : view.getProperty(key);
    }

    public Object clone() {
        return new MultiSelectView(view);
    }
}
