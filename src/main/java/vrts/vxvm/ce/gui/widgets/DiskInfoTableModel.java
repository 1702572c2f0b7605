package vrts.vxvm.ce.gui.widgets;

import javax.swing.table.AbstractTableModel;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class DiskInfoTableModel extends AbstractTableModel {

	int rowCount;
	Object [][] data;
	String[] columnNames;
	
	public int getColumnCount() {
		return columnNames.length;
	}
	
	public int getRowCount() {
		return rowCount;
	}
	public String getColumnName(int col) {
		return columnNames[col];
	}
	
	public Object getValueAt(int row, int col) {
		return data[row][col];
    }

    /*
     * JTable uses this method to determine the default renderer/
     * editor for each cell; the class of the first row's value is used.
     */
    public Class getColumnClass(int c) {
        // The class comes from row 0. This throws if there are no rows or that cell is null.
        return getValueAt(0, c).getClass();
    }

    /*
     * No cell of this table is editable.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /*
     * Stores the value and notifies the listeners.
     */
    public void setValueAt(Object value, int row, int col) {
		
        data[row][col] = value;
        fireTableCellUpdated(row, col);

	}
	/**
	 * Allocates a fresh 3-column array and discards earlier values. rowCount is not reset.
	 */
	public void sendDataSize(int dgSize){
		data = new Object[dgSize][3];
	}

	/**
	 * rowCount must stay within the array length, or getValueAt throws. The event covers
	 * only the newly added rows.
	 */
	public void addRows(int row){
		int start = rowCount;
		rowCount += row;
		fireTableRowsInserted(start, rowCount - 1);
	}

	private void initFields() {
        rowCount = 0;
		columnNames = new String[] {VxVmCommon.resource.getText("DISK_ID"),
								VxVmCommon.resource.getText("DISK_CONTAIN_ID"),
								VxVmCommon.resource.getText("WILL_UPDATED_ID")
        };
	}
	
	public DiskInfoTableModel() {
		super();		
		initFields();
		Bug.log(this, "DiskInfoTableModel()");
	}
	
}
