// Stand-in for the desktop host framework's SeparatorAction: an action the menu builder turns into a
// separator.
package vrts.ob.gui.extension;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SeparatorAction extends AbstractAction {
    public SeparatorAction() {
        super("-");
    }

    public void actionPerformed(ActionEvent e) {
    }
}
