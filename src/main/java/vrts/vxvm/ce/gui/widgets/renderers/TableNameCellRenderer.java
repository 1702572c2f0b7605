package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

/**
 * Renders a table cell whose value is an object with that object's name and icon; other values
 * keep the text set by DefaultTableCellRenderer.
 */
public class TableNameCellRenderer extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column)
	{
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof VISISObject) {
			setText(((VISISObject)value).getName());
			setIcon(VISISCommon.getCustomizedIcon(((VISISObject)value).getIData()));
		}
		else {
			setIcon(null);
		}
		return this;
	}
}
