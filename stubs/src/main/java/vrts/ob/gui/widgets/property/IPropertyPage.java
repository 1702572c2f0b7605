// Stand-in for the desktop host framework's IPropertyPage (a tab of the properties dialog): the interface
// as the program implements it.
package vrts.ob.gui.widgets.property;

import javax.swing.JComponent;

public interface IPropertyPage {
    String getTitle();

    JComponent getComponent();

    /** OK was pressed: the page applies its changes. */
    void onConfirm();
}
