// Stand-in for the desktop widget library's VRadioButton: a thin JRadioButton subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JRadioButton;

public class VRadioButton extends JRadioButton {

    public VRadioButton() {
        super();
    }

    public VRadioButton(String text) {
        super(text);
    }

    public VRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
