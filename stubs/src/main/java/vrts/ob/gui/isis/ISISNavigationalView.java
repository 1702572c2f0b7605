// Stand-in for the desktop host framework's ISISNavigationalView (the host's object tree view).
package vrts.ob.gui.isis;

import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;

import vrts.ob.gui.core.IView;

/** Wraps the host's tree component; extensions get asked for a tree customizer with it. */
public class ISISNavigationalView implements IView {
    public static final String ID = "ISIS_NAVIGATION";

    private final JComponent component;

    public ISISNavigationalView() {
        this(new JScrollPane(new JTree()));
    }

    public ISISNavigationalView(JComponent component) {
        this.component = component;
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return "Objects";
    }

    public Image getIcon() {
        return null;
    }

    public JComponent getViewComponent() {
        return component;
    }

    public boolean isPersistent() {
        return true;
    }

    public int getLocationPreference() {
        return 0;
    }

    public Object getProperty(Object key) {
        return null;
    }

    public Object clone() {
        return new ISISNavigationalView(component);
    }
}
