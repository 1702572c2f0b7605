// Stand-in for the desktop widget library's VPanel: a thin JPanel subclass; only the members this program calls.
package vrts.common.ui;

import java.awt.LayoutManager;
import javax.swing.JPanel;

public class VPanel extends JPanel {

    public VPanel() {
        super();
    }

    public VPanel(LayoutManager layout) {
        super(layout);
    }
}
