package vrts.salloc.group.grouptype;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * This class is TableModel for the data in Group Management Control Panel.
 */
public class GroupManagementTableModel extends DefaultTableModel {
    /**
     * Returns if the cell is editable
     *
     * @param <code>row</code> row of the cell
     * @param <code>col</code> column of the cell
     * @return <code>false</code> since all the cells are non-editable
     *
     */
    public boolean isCellEditable(int row, int col) {
        // Every cell is read-only, so a table using this model never starts a cell editor; values
        // can still change through the DefaultTableModel methods.
        return false;
    }
   /**
    * constructs a <code>GroupManagementTableModel</code>
    * 
    * <p><code><pre>
    * GroupManagementTableModel()
    * </pre></code>
    */
    public GroupManagementTableModel() {
	// Starts with zero rows and zero columns.
	this(0, 0);
    }
   /**
    * constructs a <code>GroupManagementTableModel</code>
    * 
    * <p><code><pre>
    * GroupManagementTableModel(int,int)
    * </pre></code>
    */
    public GroupManagementTableModel(int numRows, int numColumns) {
        super(numRows, numColumns);
    }
   /**
    * constructs a <code>GroupManagementTableModel</code>
    * 
    * <p><code><pre>
    * GroupManagementTableModel(Object[][], Object[])
    * </pre></code>
    */
    public GroupManagementTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }
   /**
    * constructs a <code>GroupManagementTableModel</code>
    * 
    * <p><code><pre>
    * GroupManagementTableModel(Object[], int)
    * </pre></code>
    */
    public GroupManagementTableModel(Object[] columnNames, int numRows) {
        super(columnNames, numRows);
    }
   /**
    * constructs a <code>GroupManagementTableModel</code>
    * 
    * <p><code><pre>
    * GroupManagementTableModel(Vector,int)
    * </pre></code>
    */
    public GroupManagementTableModel(Vector columnNames, int numRows) {
        super(columnNames, numRows);
    }
   /**
    * constructs a <code>GroupManagementTableModel</code>
    * 
    * <p><code><pre>
    * GroupManagementTableModel(Vector,Vector)
    * </pre></code>
    */
    public GroupManagementTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

}
