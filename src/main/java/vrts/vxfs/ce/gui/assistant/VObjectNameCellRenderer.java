/*
 * Draws each list or combo-box entry as the name of the object it holds, using the base renderer's
 * look.
 */
package vrts.vxfs.ce.gui.assistant;

import java.awt.Component;

import javax.swing.JList;

import vrts.onegui.vm.widgets.VComboBoxCellRenderer;
import vrts.util.objects.VISISObject;

public class VObjectNameCellRenderer extends VComboBoxCellRenderer {
    public VObjectNameCellRenderer() {
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Each value must be a VISISObject; only its name goes to the base renderer.
        return super.getListCellRendererComponent(list, ((VISISObject) value).getName(), index, isSelected, cellHasFocus);
    }
}
