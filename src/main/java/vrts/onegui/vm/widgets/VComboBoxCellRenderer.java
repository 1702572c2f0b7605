/*
 * Renders combo box items with the standard list renderer; the single override hands every
 * argument to DefaultListCellRenderer unchanged.
 */
package vrts.onegui.vm.widgets;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer of combo box items; subclasses pass the text to show.
 */
public class VComboBoxCellRenderer extends DefaultListCellRenderer {

    public VComboBoxCellRenderer() {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // Selection and focus colouring come entirely from the superclass.
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
