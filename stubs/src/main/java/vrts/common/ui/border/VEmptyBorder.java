// Stand-in for the desktop widget library's VEmptyBorder: a thin EmptyBorder subclass; only the members this program calls.
package vrts.common.ui.border;

import javax.swing.border.EmptyBorder;

public class VEmptyBorder extends EmptyBorder {

    public VEmptyBorder() {
        super(0, 0, 0, 0);
    }

    public VEmptyBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
}
