// Stand-in for the desktop widget library's VTextArea: a thin JTextArea subclass; only the members this program calls.
package vrts.common.ui;

import javax.swing.JTextArea;

public class VTextArea extends JTextArea {

    public VTextArea() {
        super();
    }

    public VTextArea(String text) {
        super(text);
    }

    public VTextArea(int rows, int columns) {
        super(rows, columns);
    }

    public VTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
