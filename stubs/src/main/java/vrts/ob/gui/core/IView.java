// Stand-in for the desktop host framework's IView (a view the host shows in a pane): the interface as the
// program implements and calls it.
package vrts.ob.gui.core;

import java.awt.Image;

import javax.swing.JComponent;

public interface IView {

    String getID();

    String getTitle();

    Image getIcon();

    JComponent getViewComponent();

    boolean isPersistent();

    int getLocationPreference();

    Object getProperty(Object key);

    Object clone() throws CloneNotSupportedException;
}
