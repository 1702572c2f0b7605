// Stand-in for the desktop widget library's VMenu: a thin JMenu subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JMenu;

public class VMenu extends JMenu {

    public VMenu(String text) {
        super(text);
    }
}
