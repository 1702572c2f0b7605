/*
 * Renders a table cell as the name and icon of the object held in the row header for that row, not
 * of the cell value. The icon is combined with an overlay that is also looked up for the same
 * object, and the superclass call runs first so selection and focus styling are in place before
 * text and icon are set.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;

public class NameCellRenderer extends ObTableCellRenderer {
	public Component getTableCellRendererComponent(
	JTable table,
	Object value,
	boolean isSelected,
	boolean hasFocus,
	int row,
	int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		ObTableModel model = (ObTableModel) table.getModel();
		// The row header entry, not the value argument, decides what is drawn; a null entry
		// returns the component with only the superclass styling applied.
		IData dataObj = (IData) model.getRowHeader().elementAt(row);
		if (dataObj == null) {
			return this;
		}
		else {
			VISISObject visisObject = new VISISObject(dataObj);
			String name = visisObject.getName();
			ImageIcon icon = VxVmCommon.vxvmIcon.getIcon(visisObject);
			int overlay = VxVmCommon.vxvmIcon.getOverlay(visisObject);
			setText(name);
			// Without an icon, no overlay is drawn and setIcon is not called here.
			if (icon != null) {
				Image image = ImageTools.overlayIcon(icon.getImage(), overlay);
				setIcon(new ImageIcon(image));
			}
			return this;
		}
	}
}
