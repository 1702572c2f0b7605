// Stand-in for the desktop widget library's VComboBox: a thin JComboBox subclass; only the members this program calls.
package vrts.common.ui;

import java.util.Vector;
import javax.swing.JComboBox;

public class VComboBox extends JComboBox {

    public VComboBox() {
        super();
    }

    public VComboBox(Object[] items) {
        super(items);
    }

    public VComboBox(Vector items) {
        super(items);
    }
}
