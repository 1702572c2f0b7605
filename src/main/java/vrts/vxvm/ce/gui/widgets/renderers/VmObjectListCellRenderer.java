/*
 * Renders list entries that are storage objects as their name with an icon taken from their
 * underlying data. Other values keep the superclass text, and the border reflects focus.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

public class VmObjectListCellRenderer extends DefaultListCellRenderer {
	public Component getListCellRendererComponent(
		JList list,
		Object value,
		int index,
		boolean isSelected,
		boolean cellHasFocus)
	{
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof VISISObject) {
			setText(((VISISObject)value).getName());
			// The icon comes from the object's data, not from the shared icon lookup that the plex
			// renderer uses.
			setIcon(VISISCommon.getCustomizedIcon(((VISISObject)value).getIData()));
		}

		setBorder(
			(cellHasFocus)
				? UIManager.getBorder("List.focusCellHighlightBorder")
				: noFocusBorder);

		return this;
	}
}
