/*
 * Paints Boolean table cells as a centred radio button; the table calls
 * getTableCellRendererComponent for each cell, which resets this one shared button and returns it
 * to be painted.
 */
package vrts.onegui.vm.renderers;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean table cell as a radio button.
 */
public class VoRadioButtonRenderer extends JRadioButton implements TableCellRenderer {

    public VoRadioButtonRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // A value that is not a Boolean, null included, shows unselected.
        setSelected(value instanceof Boolean && ((Boolean)value).booleanValue());
        setEnabled(table.isCellEditable(row, column) && table.isEnabled());
        // Colours are set on every call because the shared button still holds those of the
        // previous cell.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        return this;
    }
}
