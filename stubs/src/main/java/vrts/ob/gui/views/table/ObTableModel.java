// Stand-in for the desktop host framework's ObTableModel (the model of the details table: a row per
// object, a column per ObTableColumn): only the members this program calls, plus what the table needs.
package vrts.ob.gui.views.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;

/**
 * Row i is getRowHeader().elementAt(i) (the row's server object); cell (i, c) is column c's value
 * for it. Sorting reorders the rows themselves, so the row header stays aligned with the rows the
 * table shows.
 */
public class ObTableModel extends AbstractTableModel {
    private final Vector rows;
    private final List columns = new ArrayList();

    public ObTableModel() {
        this(new Vector());
    }

    public ObTableModel(Vector rows) {
        this.rows = rows == null ? new Vector() : rows;
    }

    public Vector getRowHeader() {
        return rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return getColumn(column).getHeaderValue();
    }

    public ObTableColumn getColumn(int column) {
        return (ObTableColumn) columns.get(column);
    }

    public int getColumnIndex(String name) {
        for (int i = 0; i < columns.size(); i++) {
            if (getColumn(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public Object getValueAt(int row, int column) {
        Object r = rows.elementAt(row);
        return r instanceof IData ? getColumn(column).getValue((IData) r) : null;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public void addColumn(ObTableColumn column) {
        if (!columns.contains(column)) {
            columns.add(column);
            fireTableStructureChanged();
        }
    }

    public void removeColumn(ITableColumn column) {
        if (columns.remove(column)) {
            fireTableStructureChanged();
        }
    }

    /** Orders the rows by column's values with comparator (null: text order), nulls last. */
    public void sort(int column, final Comparator comparator, final boolean ascending) {
        if (column < 0 || column >= columns.size()) {
            return;
        }
        final ObTableColumn col = getColumn(column);
        List sorted = new ArrayList(rows);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                Object va = a instanceof IData ? col.getValue((IData) a) : null;
                Object vb = b instanceof IData ? col.getValue((IData) b) : null;
                if (va == null || vb == null) {
                    return va == vb ? 0 : va == null ? 1 : -1;
                }
                int c = comparator != null ? comparator.compare(va, vb)
                        : String.valueOf(va).compareToIgnoreCase(String.valueOf(vb));
                return ascending ? c : -c;
            }
        });
        rows.clear();
        rows.addAll(sorted);
        fireTableDataChanged();
    }
}
