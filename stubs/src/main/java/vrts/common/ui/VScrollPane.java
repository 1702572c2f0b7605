// Stand-in for the desktop widget library's VScrollPane: a thin JScrollPane subclass; only the members this program calls.
package vrts.common.ui;

import java.awt.Component;
import javax.swing.JScrollPane;

public class VScrollPane extends JScrollPane {

    public VScrollPane() {
        super();
    }

    public VScrollPane(Component view) {
        super(view);
    }

    public VScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
    }

    public VScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }
}
