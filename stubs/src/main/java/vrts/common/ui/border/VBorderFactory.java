// Stand-in for the desktop widget library's VBorderFactory: only the members this program calls.
package vrts.common.ui.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class VBorderFactory {

    public static Border createEmptyBorder() {
        return new VEmptyBorder();
    }

    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        return new VEmptyBorder(top, left, bottom, right);
    }

    public static Border createEtchedBorder() {
        return BorderFactory.createEtchedBorder();
    }

    public static Border createTitledEtchedBorder(String title) {
        return new VTitledBorder(title);
    }
}
