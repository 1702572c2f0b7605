// Stand-in for the desktop host framework's NonEditableTable: a JTable whose cells cannot be edited.
package vrts.ob.gui.widgets;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class NonEditableTable extends JTable {

    public NonEditableTable(DefaultTableModel model) {
        super(model);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
