// Stand-in for the desktop host framework's ObTableCellRenderer (the details table's cell renderer; the
// program's renderers extend it).
package vrts.ob.gui.views.table;

import javax.swing.table.DefaultTableCellRenderer;

public class ObTableCellRenderer extends DefaultTableCellRenderer {
    public ObTableCellRenderer() {
        super();
    }
}
