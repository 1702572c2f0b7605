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

/**
 * Renders the name cell of the subdisk table: the subdisk name with its icon and status overlay,
 * taken from the object in the row header.
 */
public class SubdiskCellRenderer extends ObTableCellRenderer {
	public Component getTableCellRendererComponent(
	JTable table,
	Object value,
	boolean isSelected,
	boolean hasFocus,
	int row,
	int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		ObTableModel model = (ObTableModel) table.getModel();
		IData dataObj = (IData) model.getRowHeader().elementAt(row);
		if (dataObj == null) {
			return this;
		}
		VISISObject visisObject = new VISISObject(dataObj);
		setText(visisObject.getName());
		ImageIcon icon = VxVmCommon.vxvmIcon.getIcon(visisObject);
		if (icon != null) {
			int overlay = VxVmCommon.vxvmIcon.getOverlay(visisObject);
			Image image = ImageTools.overlayIcon(icon.getImage(), overlay);
			setIcon(new ImageIcon(image));
		}
		return this;
	}
}
