// Stand-in for the desktop host framework's TreeTableModelAdapter (the model of the host's task table):
// every cell of a row is that row's task object, which the column renderers read.
package vrts.ob.gui.isis.task;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TreeTableModelAdapter extends AbstractTableModel {
    private final Vector rows;
    private final String[] columnIds;
    private final String[] headers;

    public TreeTableModelAdapter(Vector rows, String[] columnIds, String[] headers) {
        this.rows = rows == null ? new Vector() : rows;
        this.columnIds = columnIds;
        this.headers = headers;
    }

    public Vector getRows() {
        return rows;
    }

    public String getColumnId(int column) {
        return columnIds[column];
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnIds.length;
    }

    public String getColumnName(int column) {
        return headers[column];
    }

    /** The row's task object (IData), whatever the column. */
    public Object getValueAt(int row, int column) {
        return rows.elementAt(row);
    }
}
