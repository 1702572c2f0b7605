// Stand-in for the desktop widget library's VLabel: a thin JLabel subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

public class VLabel extends JLabel {

    public VLabel() {
        super();
    }

    public VLabel(String text) {
        super(text);
    }

    public VLabel(Icon icon) {
        super(icon);
    }

    public VLabel(String text, int horizontalAlignment) {
        super(text, horizontalAlignment);
    }

    public VLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
    }
}
