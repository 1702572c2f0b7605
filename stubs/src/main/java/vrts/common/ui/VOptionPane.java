// Stand-in for the desktop widget library's VOptionPane: a thin JOptionPane subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JOptionPane;

public class VOptionPane extends JOptionPane {

    public VOptionPane() {
        super();
    }
}
