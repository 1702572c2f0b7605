package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Editor of a Boolean table cell shown as a radio button; a click selects it and ends the edit.
 */
public class RadioButtonEditor extends DefaultCellEditor implements ItemListener {

    private final JRadioButton button = new JRadioButton();

    /**
     * @param checkBox the check box the default editor is built on
     */
    public RadioButtonEditor(JCheckBox checkBox) {
        super(checkBox);
        button.setHorizontalAlignment(SwingConstants.CENTER);
        button.addItemListener(this);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        button.removeItemListener(this);
        button.setSelected(value instanceof Boolean && ((Boolean)value).booleanValue());
        button.addItemListener(this);
        return button;
    }

    public Object getCellEditorValue() {
        return Boolean.valueOf(button.isSelected());
    }

    public void itemStateChanged(ItemEvent e) {
        fireEditingStopped();
    }
}
