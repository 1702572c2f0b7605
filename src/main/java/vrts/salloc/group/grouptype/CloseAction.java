/*
 * Swing action, labelled from the group resource bundle's CLOSE entry, that hides and then
 * disposes the window it was built with, releasing that window's native resources.
 */
package vrts.salloc.group.grouptype;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

/**
 * This class is a Action for cancelling Group Type window.
 */
public class CloseAction extends AbstractAction {
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    private Window grpTypeWindow;

    public void actionPerformed(ActionEvent ae) {
        grpTypeWindow.hide();
        grpTypeWindow.dispose();
    }

    public CloseAction(Window grpTypeWindow) {
        super(bundle.getString("CLOSE"));
        this.grpTypeWindow = grpTypeWindow;
    }
}
