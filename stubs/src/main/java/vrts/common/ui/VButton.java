// Stand-in for the desktop widget library's VButton: a thin JButton subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class VButton extends JButton {

    public VButton() {
        super();
    }

    public VButton(String text) {
        super(text);
    }

    public VButton(Icon icon) {
        super(icon);
    }

    public VButton(Action action) {
        super(action);
    }
}
