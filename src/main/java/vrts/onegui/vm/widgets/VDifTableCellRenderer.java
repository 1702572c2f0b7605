/*
 * Renders table cells as the default renderer does, then disables the returned component so it
 * paints greyed unless the table is enabled and the cell is editable.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that greys the cells of rows that cannot be edited.
 */
public class VDifTableCellRenderer extends DefaultTableCellRenderer {

    public VDifTableCellRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                          column);
        // A row below 0 skips isCellEditable, leaving only table.isEnabled() to decide.
        c.setEnabled(table.isEnabled() && (row < 0 || table.isCellEditable(row, column)));
        return c;
    }
}
