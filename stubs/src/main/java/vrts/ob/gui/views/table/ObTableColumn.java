// Stand-in for the desktop host framework's ObTableColumn (a column of the details table with a value per
// row object): only the members this program calls, plus the reads the table needs.
package vrts.ob.gui.views.table;

import java.util.HashMap;
import java.util.Map;

import vrts.ob.ci.dom.IData;

/**
 * Values are kept per row object (by its id when it has one, so a fresh copy of the same server
 * object finds its value).
 */
public class ObTableColumn implements ITableColumn {
    private final String name;
    private String headerValue;
    private int width = -1;
    private int preferredWidth = -1;
    private final Map values = new HashMap();

    public ObTableColumn(String name) {
        this.name = name;
        this.headerValue = name;
    }

    static Object key(IData row) {
        return row != null && row.getId() != null ? (Object) row.getId() : row;
    }

    public String getName() {
        return name;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public synchronized void setValue(IData row, Object value) {
        values.put(key(row), value);
    }

    public synchronized Object getValue(IData row) {
        return values.get(key(row));
    }

    public synchronized void clearValues() {
        values.clear();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setPreferredWidth(int preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    public String toString() {
        return name;
    }
}
