// Stand-in for the desktop widget library's VTitledBorder: a titled etched border; only the members this program calls.
package vrts.common.ui.border;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class VTitledBorder extends TitledBorder {

    public VTitledBorder(String title) {
        super(BorderFactory.createEtchedBorder(), title);
    }
}
