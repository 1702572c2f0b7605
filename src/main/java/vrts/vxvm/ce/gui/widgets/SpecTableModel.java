/*
 * Table model with one read-only column whose title comes from the resource bundle, backed by a
 * fixed array sized at construction. setValueAt stores a cell and notifies listeners.
 */
package vrts.vxvm.ce.gui.widgets;

import javax.swing.table.AbstractTableModel;

import vrts.vxvm.ce.VxVmCommon;

public class SpecTableModel extends AbstractTableModel {

	Object [][] data;
	String[] columnNames;
	
	public int getColumnCount() {
		return columnNames.length;
	}
	
	public int getRowCount() {
		return data.length;
	}
	public String getColumnName(int col) {
		return columnNames[col];
	}
	
	public Object getValueAt(int row, int col) {
		return data[row][col];
    }

    public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            return false;
    }

    public void setValueAt(Object value, int row, int col) {
		
        data[row][col] = value;
        fireTableCellUpdated(row, col);

	}

	private void initFields() {
		columnNames = new String[] {VxVmCommon.resource.getText("SPECIFICATION_TBL_TITLE")};
	}
	
	public SpecTableModel(int row) {
		super();		
		initFields();		
		// The row count is fixed here. Cells stay null until setValueAt fills them.
		data = new Object[row][1];
	}
	
}
