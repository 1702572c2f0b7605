package vrts.onegui.vm.widgets;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table of the dialogs: rows are selected whole, the grid is light.
 */
public class VTable extends JTable {

    public VTable(TableModel model) {
        super(model);
        setRowSelectionAllowed(true);
        setShowVerticalLines(false);
    }
}
