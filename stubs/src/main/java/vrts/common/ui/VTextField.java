// Stand-in for the desktop widget library's VTextField: a thin JTextField subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JTextField;

public class VTextField extends JTextField {

    public VTextField() {
        super();
    }

    public VTextField(int columns) {
        super(columns);
    }

    public VTextField(String text) {
        super(text);
    }
}
