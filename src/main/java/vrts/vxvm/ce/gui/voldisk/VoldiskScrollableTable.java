/*
 * Builds a disk-by-volume grid in which each cell holds the subdisks tying one disk to one volume.
 * The constructor makes an empty grid; configureMatrix then fills the disks, volumes and cells
 * arrays and refreshes the row header and column structure. startTables hands the current disks
 * and volumes vectors to a VoldiskTables, whose images the renderer draws, so it belongs after
 * configureMatrix. Mouse clicks on cells, row header or column header turn into objects in the
 * shared VmObjectSelection, which then drives the popup menu. cleanup releases the statistics
 * tables and drops the data.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VCleanup;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmMenuUtil;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The volume-to-disk mapping grid: one row per disk, one column per volume; a cell lists the
 * subdisks the volume has on the disk (expanded) or shows that it has some (collapsed). A click
 * on a row header selects the disk, on a column header the volume, on a cell its subdisks; the
 * popup trigger shows the selection's menu.
 */
public class VoldiskScrollableTable extends JScrollPane implements VCleanup
{
	/** Whether statistics are shown (kept in step by VoldiskView). */
	boolean			bStatMonitoring;

	private VmObject		group;
	private Vector			disks;
	private Vector			volumes;
	private VmVoldiskViewActionMenu	menu;
	private VmObjectSelection	selection;
	private boolean			expanded;

	private JTable			table;
	private JList			rowHeader;
	private MappingModel		model;
	/** disk x volume -> Vector of subdisks */
	private Vector			cells[][];
	private VoldiskTables		tables;

	/**
	 * The grid's cells.
	 */
	private class MappingModel extends AbstractTableModel
	{
		public int getRowCount()
		{
			// After cleanup sets disks to null, the grid reports no rows.
			return disks == null ? 0 : disks.size();
		}

		public int getColumnCount()
		{
			return volumes == null ? 0 : volumes.size();
		}

		public String getColumnName(int col)
		{
			return ((VmVolume)volumes.elementAt(col)).getName();
		}

		public Object getValueAt(int row, int col)
		{
			Vector sds = cells[row][col];
			if (sds == null || sds.size() == 0) {
				return "";
			}
			// Collapsed cells show only the count, so three subdisks give "3"; expanded they list
			// names such as "sd1, sd2".
			if (!expanded) {
				return String.valueOf(sds.size());
			}
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sds.size(); i++) {
				if (i > 0) {
					sb.append(", ");
				}
				sb.append(((VmSubdisk)sds.elementAt(i)).getName());
			}
			return sb.toString();
		}
	}

	/**
	 * Shows the statistics image of a used cell while statistics are collected.
	 */
	private class CellRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
							       boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
			setIcon(null);
			// The renderer gets a view column; cells and images are indexed by model column, which
			// differs once columns are moved.
			int mc = t.convertColumnIndexToModel(column);
			if (bStatMonitoring && tables != null && cells[row][mc] != null
			    && cells[row][mc].size() > 0) {
				setIcon(tables.getImage(row, mc));
			}
			return this;
		}
	}

	/**
	 * Collect the disks and volumes and which subdisks tie them.
	 */
	public void configureMatrix()
	{
		// A disk list passed to the constructor is kept; only a missing one is fetched from a disk
		// group, and anything else yields an empty list.
		if (disks == null && group instanceof VmDiskGroup) {
			disks = ((VmDiskGroup)group).getAllDisks();
		}
		if (disks == null) {
			disks = new Vector();
		}
		volumes = new Vector();
		Vector vols = (group instanceof VmDiskGroup) ? ((VmDiskGroup)group).getVolumes() : null;
		if (vols != null) {
			volumes.addAll(vols);
		}
		// volumes that only the shown disks know of
		for (int i = 0; i < disks.size(); i++) {
			Vector dv = ((VmDisk)disks.elementAt(i)).getVolumesOnDisk();
			for (int j = 0; dv != null && j < dv.size(); j++) {
				// indexOf compares ids, so a volume already listed as a different object is not
				// added a second time.
				if (indexOf(volumes, (VmObject)dv.elementAt(j)) < 0) {
					volumes.addElement(dv.elementAt(j));
				}
			}
		}
		cells = new Vector[disks.size()][volumes.size()];
		for (int i = 0; i < disks.size(); i++) {
			Vector sds = ((VmDisk)disks.elementAt(i)).getSubdisks();
			for (int j = 0; sds != null && j < sds.size(); j++) {
				VmSubdisk sd = (VmSubdisk)sds.elementAt(j);
				VmVolume vol = sd.getVolume();
				// Subdisks with no volume, or whose volume is not a column, are left out of the
				// grid.
				if (vol == null) {
					continue;
				}
				int col = indexOf(volumes, vol);
				if (col < 0) {
					continue;
				}
				if (cells[i][col] == null) {
					cells[i][col] = new Vector();
				}
				cells[i][col].addElement(sd);
			}
		}
		Vector names = new Vector();
		for (int i = 0; i < disks.size(); i++) {
			names.addElement(((VmDisk)disks.elementAt(i)).getName());
		}
		rowHeader.setListData(names);
		model.fireTableStructureChanged();
		resetRowHeights();
	}

	private static final int indexOf(Vector objs, VmObject o)
	{
		for (int i = 0; i < objs.size(); i++) {
			// Matching is by id equality, not by object identity.
			if (((VmObject)objs.elementAt(i)).getId().equals(o.getId())) {
				return i;
			}
		}
		return -1;
	}

	private final void resetRowHeights()
	{
		// The row is the font height plus 4 pixels, doubled when expanded: a 16-pixel font gives
		// 20 collapsed and 40 expanded.
		int h = table.getFontMetrics(table.getFont()).getHeight() + 4;
		table.setRowHeight(expanded ? 2 * h : h);
		// The row header has its own list cells, so it must take the table's row height to stay
		// aligned with the rows.
		rowHeader.setFixedCellHeight(table.getRowHeight());
	}

	/**
	 * Start the tables that follow the statistics of the shown objects.
	 */
	public VoldiskTables startTables(VmObject g, Vector vv, boolean bStat)
	{
		bStatMonitoring = bStat;
		tables = new VoldiskTables(this, g, disks, volumes, bStat);
		return tables;
	}

	public void expandAllDisks()
	{
		expanded = true;
		// Only the cell text changes between states, so a data change is enough, without
		// rebuilding the columns.
		model.fireTableDataChanged();
		resetRowHeights();
	}

	public void collapseAllDisks()
	{
		expanded = false;
		model.fireTableDataChanged();
		resetRowHeights();
	}

	public Vector getDisks()
	{
		return disks;
	}

	public Vector getVolumes()
	{
		return volumes;
	}

	/**
	 * Repaint the cells (their images changed).
	 */
	void repaintCells()
	{
		table.repaint();
	}

	/*================================================================
	 * Selection
	 *================================================================
	 */

	private final void select(Vector objs)
	{
		// Each call fires an event, so listeners see one CLEARED event, then one ADDED event per
		// new object.
		selection.clearSelection();
		for (int i = 0; i < objs.size(); i++) {
			selection.addSelection((VmObject)objs.elementAt(i));
		}
	}

	private final void popup(MouseEvent e, Component on)
	{
		// The menu is built from the first selected object's data only.
		if (selection.size() == 0) {
			return;
		}
		IData data = selection.getDataAt(0);
		JPopupMenu pm = VmMenuUtil.getCustomizedPopupMenu(data);
		if (pm != null) {
			pm.show(on, e.getX(), e.getY());
		}
	}

	private class CellMouse extends MouseAdapter
	{
		/**
		 * Every press selects; a release acts only as a popup trigger, because platforms differ on
		 * which event is the trigger.
		 */
		public void mousePressed(MouseEvent e)
		{
			handle(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			if (e.isPopupTrigger()) {
				handle(e);
			}
		}

		private final void handle(MouseEvent e)
		{
			Point p = e.getPoint();
			Vector objs = new Vector();
			Component src = (Component)e.getSource();
			if (src == table) {
				int row = table.rowAtPoint(p);
				int col = table.columnAtPoint(p);
				if (row < 0 || col < 0) {
					return;
				}
				// Highlights the clicked cell before its subdisks are gathered.
				table.changeSelection(row, col, false, false);
				int mc = table.convertColumnIndexToModel(col);
				if (cells[row][mc] != null) {
					objs.addAll(cells[row][mc]);
				}
			} else if (src == rowHeader) {
				int row = rowHeader.locationToIndex(p);
				if (row < 0) {
					return;
				}
				objs.addElement(disks.elementAt(row));
			} else if (src instanceof JTableHeader) {
				// The header shares the table's x coordinates, so the table can find the column
				// from the header's point.
				int col = table.columnAtPoint(p);
				if (col < 0) {
					return;
				}
				objs.addElement(volumes.elementAt(table.convertColumnIndexToModel(col)));
			}
			// Clicking an empty cell, or any source not matched above, clears the selection
			// without showing a menu.
			if (objs.size() == 0) {
				selection.clearSelection();
				return;
			}
			select(objs);
			if (e.isPopupTrigger()) {
				popup(e, src);
			}
		}
	}

	public void cleanup()
	{
		// The statistics tables are cleaned up first, since they hold the same disks and volumes
		// vectors.
		if (tables != null) {
			tables.cleanup();
			tables = null;
		}
		cells = null;
		disks = null;
		volumes = null;
		menu = null;
		selection = null;
	}

	public VoldiskScrollableTable(VmObject g, Vector vv, VmVoldiskViewActionMenu menu, VmObjectSelection sel)
	{
		group = g;
		disks = vv;
		this.menu = menu;
		selection = sel;
		expanded = true;
		bStatMonitoring = false;
		// An empty placeholder until configureMatrix sizes the cells.
		cells = new Vector[0][0];

		model = new MappingModel();
		table = new JTable(model);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setCellSelectionEnabled(true);
		table.setDefaultRenderer(Object.class, new CellRenderer());
		// The grid color comes from the property table and is applied only when set.
		Color grid = (Color)VxVmCommon.vup.get("gridBackground");
		if (grid != null) {
			table.setBackground(grid);
		}
		rowHeader = new JList();
		rowHeader.setBackground(getBackground());

		// One listener serves all three components; handle tells them apart by the event source.
		CellMouse cm = new CellMouse();
		table.addMouseListener(cm);
		table.getTableHeader().addMouseListener(cm);
		rowHeader.addMouseListener(cm);

		setViewportView(table);
		setRowHeaderView(rowHeader);
	}
}
