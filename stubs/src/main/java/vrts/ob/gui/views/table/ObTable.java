// Stand-in for the desktop host framework's ObTable (the details table): a JTable over an ObTableModel.
package vrts.ob.gui.views.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class ObTable extends JTable {
    public ObTable() {
        this(new ObTableModel());
    }

    public ObTable(ObTableModel model) {
        super(model);
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getTableHeader().setReorderingAllowed(false);
    }
}
