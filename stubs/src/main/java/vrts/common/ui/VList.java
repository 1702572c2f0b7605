// Stand-in for the desktop widget library's VList: a thin JList subclass; only the members this program calls.
package vrts.common.ui;

import java.util.Vector;
import javax.swing.JList;
import javax.swing.ListModel;

public class VList extends JList {

    public VList() {
        super();
    }

    public VList(Object[] data) {
        super(data);
    }

    public VList(Vector data) {
        super(data);
    }

    public VList(ListModel model) {
        super(model);
    }
}
