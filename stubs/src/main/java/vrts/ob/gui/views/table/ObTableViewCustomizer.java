// Stand-in for the desktop host framework's ObTableViewCustomizer (what a view customizer may change in
// the details table): only the members this program calls, plus the reads ObTableView applies.
package vrts.ob.gui.views.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.gui.extension.UpdateHandlerAdapter;

/**
 * Holds the table model (rows = the objects shown, columns added by the customizer) and the
 * per-column settings (renderer, comparator, width, header) by column name.
 */
public class ObTableViewCustomizer {
    private final ObTableModel model;
    private final Map renderers = new HashMap();
    private final Map comparators = new HashMap();
    private final Map widths = new HashMap();
    private final List updateHandlers = new ArrayList();
    private String defaultSortColumn;
    private boolean multiSelect;
    private String viewCustomizerId;

    public ObTableViewCustomizer(Vector rows) {
        this(new ObTableModel(rows));
    }

    public ObTableViewCustomizer(ObTableModel model) {
        this.model = model;
    }

    public ObTableModel getTableModel() {
        return model;
    }

    /** The row objects (IData), in row order. */
    public Vector getRowHeader() {
        return model.getRowHeader();
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public void addColumn(ObTableColumn column) {
        model.addColumn(column);
    }

    public void removeColumn(ITableColumn column) {
        model.removeColumn(column);
    }

    public ITableColumn getTableColumn(int index) {
        return model.getColumn(index);
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    /** The index of the column named name, or -1. */
    public int getColumnIndex(String name) {
        return model.getColumnIndex(name);
    }

    public synchronized void setColumnRenderer(String column, TableCellRenderer renderer) {
        renderers.put(column, renderer);
    }

    public synchronized TableCellRenderer getColumnRenderer(String column) {
        return (TableCellRenderer) renderers.get(column);
    }

    public synchronized void setComparator(String column, Comparator comparator) {
        comparators.put(column, comparator);
    }

    public synchronized Comparator getComparator(String column) {
        return (Comparator) comparators.get(column);
    }

    public synchronized void setColumnWidth(String column, int width) {
        widths.put(column, Integer.valueOf(width));
    }

    /** The width set for column, or -1. */
    public synchronized int getColumnWidth(String column) {
        Integer w = (Integer) widths.get(column);
        return w == null ? -1 : w.intValue();
    }

    public void setDefaultSortColumn(String column) {
        this.defaultSortColumn = column;
    }

    public String getDefaultSortColumn() {
        return defaultSortColumn;
    }

    public void setHeaderValue(String column, String header) {
        int i = getColumnIndex(column);
        if (i >= 0) {
            model.getColumn(i).setHeaderValue(header);
            model.fireTableStructureChanged();
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setViewCustomizerId(String id) {
        this.viewCustomizerId = id;
    }

    public String getViewCustomizerId() {
        return viewCustomizerId;
    }

    public synchronized void addUpdateHandler(UpdateHandlerAdapter handler) {
        if (handler != null && !updateHandlers.contains(handler)) {
            updateHandlers.add(handler);
        }
    }

    public synchronized List getUpdateHandlers() {
        return new ArrayList(updateHandlers);
    }
}
