// Stand-in for the desktop host framework's ObTableViewCustomizer (what a view customizer may change in
// the details table): only the members this program calls, plus the reads ObTableView applies.
package vrts.ob.gui.views.table;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import java.util.Comparator;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.UpdateHandlerAdapter;
import vrts.ob.gui.utils.I18NUtility;

/**
 * Holds the table model (rows = the objects shown; the host's default columns, which the customizer
 * may rename, remove or add to) and the per-column settings (renderer, comparator, width, header)
 * by column name.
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
        addDefaultColumns();
    }

    /**
     * The host's default columns: the rows' names (COLUMN.NAME), then a column a property of the
     * rows, named by its key (a time shows as its date and time).
     */
    private void addDefaultColumns() {
        ObTableColumn name = new ObTableColumn(I18NUtility.getLocalString("COLUMN.NAME"));
        model.addColumn(name);
        Vector rows = model.getRowHeader();
        for (int r = 0; r < rows.size(); r++) {
            if (!(rows.elementAt(r) instanceof IData)) {
                continue;
            }
            IData row = (IData) rows.elementAt(r);
            name.setValue(row, Integrator.getInstance().getDisplayName(row));
            PropertySet ps = row.getProperties();
            Vector props = ps == null ? new Vector() : ps.getProperties();
            for (int i = 0; i < props.size(); i++) {
                Property p = (Property) props.elementAt(i);
                int c = model.getColumnIndex(p.getKey());
                if (c < 0) {
                    model.addColumn(new ObTableColumn(p.getKey()));
                    c = model.getColumnCount() - 1;
                }
                if (c > 0) {
                    Object v = p.getValue();
                    model.getColumn(c).setValue(row, v instanceof I18N
                            ? I18NUtility.lookup((I18N) v, row.getParentContainer())
                            : v instanceof TimeTicks ? DateFormat.getDateTimeInstance().format(((TimeTicks) v).getTime()) : v);
                }
            }
        }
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
