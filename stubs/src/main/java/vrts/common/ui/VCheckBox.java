// Stand-in for the desktop widget library's VCheckBox: a thin JCheckBox subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JCheckBox;

public class VCheckBox extends JCheckBox {

    public VCheckBox() {
        super();
    }

    public VCheckBox(String text) {
        super(text);
    }

    public VCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
