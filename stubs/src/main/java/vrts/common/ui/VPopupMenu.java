// Stand-in for the desktop widget library's VPopupMenu: a thin JPopupMenu subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JPopupMenu;

public class VPopupMenu extends JPopupMenu {

    public VPopupMenu() {
        super();
    }
}
