package vrts.salloc.usertemplate.ui;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of the user template view: one row per user template, showing its name.
 */
public class UserTemplateTableModel extends AbstractTableModel {
    /** Indicates the name column */
    public static final int UT_NAME = 0;

    private ArrayList utNames;
    private Vector columnNames;

    /**
     * No cell is editable; the names change only through setUtNames.
     */
    public boolean isCellEditable(int row, int col) {
	return false;
    }

    public ArrayList getUtNames() {
	return utNames;
    }

    /**
     * Replaces the names shown. A null list shows no rows.
     */
    public void setUtNames(ArrayList names) {
	utNames = (names != null) ? names : new ArrayList();
	fireTableDataChanged();
    }

    public int getRowCount() {
	return utNames.size();
    }

    public int getColumnCount() {
	return columnNames.size() > 0 ? columnNames.size() : 1;
    }

    /**
     * A row past the end yields null.
     */
    public Object getValueAt(int row, int col) {
	if (row >= utNames.size()) {
	    return null;
	}
	return utNames.get(row).toString();
    }

    public String getColumnName(int col) {
	if (col >= columnNames.size() || columnNames.elementAt(col) == null)
	    return super.getColumnName(col);
	return columnNames.elementAt(col).toString();
    }

    /**
     * @param names  the template names
     * @param cNames the column names
     */
    public UserTemplateTableModel(ArrayList names, Vector cNames) {
	columnNames = (cNames != null) ? cNames : new Vector();
	utNames = (names != null) ? names : new ArrayList();
    }
}
