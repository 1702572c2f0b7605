package vrts.salloc.storagepool.ui;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The class <code>TemplateSetTableModel</code> extends <code>DefaultTableModel</code> 
 *
 */
public class TemplateSetTableModel extends DefaultTableModel
{
	/**
	 * One Boolean check state per row added through addRow(Vector, boolean), in the order added.
	 */
	private	ArrayList		selValues;

	/**
	 * Constructs the <code>TemplateSetTableModel</code> instance
	 *
	 */
	public TemplateSetTableModel()
	{
		super();
		selValues = new ArrayList();
	}

	/**
	 * Returns boolean value indicating cell editable or not
	 * @return boolean
	 */ 
	public boolean isCellEditable(int row, int column)
	{
		// Cells are never edited. The check state is toggled by the panel's mouse and space-key
		// listeners through setSelected.
		return false;
	}				

	/**
	 * Adds the a new row to the table
	 * @param vector Vector for the row to be added
	 * @param selected to indicate selected or not
	 */ 
	public void addRow(Vector rowData, boolean selected)
	{
		super.addRow(rowData);
		selValues.add(new Boolean(selected));
	}

	/**
	 * Removes the row together with its check state
	 * @param row  row number
	 */ 
	public void removeRow(int row)
	{
		selValues.remove(row);
		super.removeRow(row);
	}

	/**
	 * Set the selection value for the row
	 * @param selected boolean true=selected , false=not selected
	 * @param row  row number
	 */ 
	public void setSelected(boolean selected, int row)
	{
		// Rows outside the stored states are ignored. Removing and reinserting at the same index
		// replaces the value in place.
		if ( row < selValues.size() ) {
			selValues.remove(row);
			selValues.add(row, new Boolean(selected));
		}
	}

	/**
	 * Checks if the row is selected 
	 * @param row  row number
	 * @return boolean
	 */ 
	public boolean isSelected(int row)
	{
		boolean ret = false;
		// A row with no stored state counts as unchecked.
		if ( row < selValues.size() ) {
			ret = ((Boolean)selValues.get(row)).booleanValue();
		}
		return ret;
	}
}
