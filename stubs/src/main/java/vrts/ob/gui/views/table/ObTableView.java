// Stand-in for the desktop host framework's ObTableView (the details table "ISIS_TABLE" listing the
// children of the selected object, a panel holding the table): only the members this program calls,
// plus the host's side (select an object, get the customizer, dispose).
package vrts.ob.gui.views.table;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.UpdateHandlerAdapter;

/**
 * refresh() reads the rows (the selected object's children, or the rows the host gave), asks the
 * extension owning the selected object for its view customizer, lets it fill an
 * ObTableViewCustomizer, and shows the result. A server change refreshes the table when one of
 * the update handlers the customizer added says so. Selected rows are the host's selection, and a
 * row's popup is the one the host gives its object (listenToRows).
 */
public class ObTableView extends JPanel implements IView {
    public static final String ID = "ISIS_TABLE";

    /** The root type of the server's objects: children of every type are rows. */
    public static final String ANY_TYPE = "VRTS_Object";

    private final ObTable table = new ObTable();
    private IData selected;
    private Vector givenRows;
    private ObTableViewCustomizer customizer;
    private int sortColumn = -1;
    private boolean ascending = true;
    private DomListener listener;

    public ObTableView() {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
        customizer = new ObTableViewCustomizer(createModel(new Vector()));
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int c = table.columnAtPoint(e.getPoint());
                if (c >= 0) {
                    int m = table.convertColumnIndexToModel(c);
                    ascending = m == sortColumn ? !ascending : true;
                    sortColumn = m;
                    sort();
                }
            }
        });
        listenToRows(table);
    }

    /**
     * Host side: the rows of table are server objects (an ObTableModel's row header, else the
     * IData of the row's first cell). Selecting rows makes them the host's selection; a popup
     * trigger on a row asks the host for that row's popup.
     */
    public static void listenToRows(final JTable table) {
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    Vector rows = new Vector();
                    int[] sel = table.getSelectedRows();
                    for (int i = 0; i < sel.length; i++) {
                        if (rowObject(table, sel[i]) != null) {
                            rows.add(rowObject(table, sel[i]));
                        }
                    }
                    EventHelper.fireCurrentContextChanged(table, rows, 1);
                }
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            private void popup(MouseEvent e) {
                int r = table.rowAtPoint(e.getPoint());
                if (!e.isPopupTrigger() || r < 0 || rowObject(table, r) == null) {
                    return;
                }
                if (!table.isRowSelected(r)) {
                    table.setRowSelectionInterval(r, r);
                }
                EventInfrastructure.getEventInfrastructure().firePopupRequested(table, rowObject(table, r),
                        e.getX(), e.getY());
            }
        });
    }

    private static IData rowObject(JTable table, int row) {
        TableModel m = table.getModel();
        Object o = m instanceof ObTableModel ? ((ObTableModel) m).getRowHeader().elementAt(row)
                : m.getRowCount() > row && m.getColumnCount() > 0 ? m.getValueAt(row, 0) : null;
        return o instanceof IData ? (IData) o : null;
    }

    /** Host side: the table of selected's children. */
    public ObTableView(IData selected) {
        this();
        this.selected = selected;
    }

    /** Host side: the table of the given rows for selected. */
    public ObTableView(IData selected, Vector rows) {
        this(selected);
        this.givenRows = rows;
    }

    public void setSelectedObject(IData selected) {
        this.selected = selected;
        this.givenRows = null;
    }

    public IData getSelectedObject() {
        return selected;
    }

    /** The rows the host gave, or null when the rows are the selected object's children. */
    public Vector getGivenRows() {
        return givenRows;
    }

    /** The model of a new set of rows. */
    protected ObTableModel createModel(Vector rows) {
        return new ObTableModel(rows);
    }

    public ObTable getTable() {
        return table;
    }

    /** The customizer of the rows shown now (a fresh one on every refresh). */
    public ObTableViewCustomizer getCustomizer() {
        return customizer;
    }

    private Vector readRows() {
        if (givenRows != null) {
            return new Vector(givenRows);
        }
        Vector rows = new Vector();
        if (selected == null) {
            return rows;
        }
        try {
            Vector ids = selected.getChildren(ANY_TYPE);
            IContainer c = selected.getParentContainer();
            if (ids != null && !ids.isEmpty() && c != null) {
                Vector objects = c.getObjects(ids);
                if (objects != null) {
                    rows.addAll(objects);
                }
            }
        } catch (XError e) {
            e.printStackTrace();
        }
        return rows;
    }

    /** Re-reads the rows and lets the owning extension's view customizer fill the table. */
    public void refresh() {
        ObTableViewCustomizer c = new ObTableViewCustomizer(createModel(readRows()));
        IClientExtension ext = Integrator.getInstance().getClientExtension(selected);
        ICustomize cz = ext == null ? null : ext.getViewCustomizerHandler(this);
        if (cz != null && selected != null) {
            cz.update(selected, c);
        }
        apply(c);
    }

    /** Shows what customizer holds (columns, renderers, widths, sort order, selection mode). */
    public void apply(ObTableViewCustomizer c) {
        this.customizer = c;
        ObTableModel model = c.getTableModel();
        table.setModel(model);
        table.setSelectionMode(c.isMultiSelect() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                : ListSelectionModel.SINGLE_SELECTION);
        for (int i = 0; i < model.getColumnCount(); i++) {
            ObTableColumn col = model.getColumn(i);
            TableColumn tc = table.getColumnModel().getColumn(i);
            TableCellRenderer r = c.getColumnRenderer(col.getName());
            if (r != null) {
                tc.setCellRenderer(r);
            }
            int w = c.getColumnWidth(col.getName());
            if (w < 0) {
                w = col.getPreferredWidth() >= 0 ? col.getPreferredWidth() : col.getWidth();
            }
            if (w >= 0) {
                tc.setPreferredWidth(w);
            }
        }
        sortColumn = c.getDefaultSortColumn() == null ? -1 : model.getColumnIndex(c.getDefaultSortColumn());
        ascending = true;
        sort();
        listen(!c.getUpdateHandlers().isEmpty());
    }

    private void sort() {
        if (sortColumn >= 0 && sortColumn < customizer.getTableModel().getColumnCount()) {
            ObTableModel model = customizer.getTableModel();
            model.sort(sortColumn, customizer.getComparator(model.getColumn(sortColumn).getName()), ascending);
        }
    }

    private void listen(boolean on) {
        EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
        if (on && listener == null) {
            listener = new DomListener() {
                public long getId() {
                    return System.identityHashCode(ObTableView.this);
                }

                public void onEvent(EventNotification event) {
                }

                public void onEventOnQueue(EventNotification event) {
                }

                public void onChange(ChangeNotification change) {
                }

                public void onChangeOnQueue(ChangeNotification change) {
                    changed(change);
                }

                public void onConnectionBreak(IContainer source) {
                }

                public void onConnectionBreakOnQueue(IContainer source) {
                }
            };
            ei.addNotificationListener(listener);
        } else if (!on && listener != null) {
            ei.removeNotificationListener(listener);
            listener = null;
        }
    }

    /** A server change: refresh when an update handler asks for it. */
    protected void changed(ChangeNotification change) {
        List handlers = customizer.getUpdateHandlers();
        for (int i = 0; i < handlers.size(); i++) {
            if (((UpdateHandlerAdapter) handlers.get(i)).shouldUpdate(change, this,
                    customizer.getViewCustomizerId())) {
                refresh();
                return;
            }
        }
    }

    /** Host side: the view is closed; it stops listening for server changes. */
    public void dispose() {
        listen(false);
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return "Details";
    }

    public Image getIcon() {
        return null;
    }

    public JComponent getViewComponent() {
        return this;
    }

    public boolean isPersistent() {
        return true;
    }

    public int getLocationPreference() {
        return 1;
    }

    public Object getProperty(Object key) {
        return null;
    }

    public Object clone() {
        return new ObTableView(selected, givenRows);
    }
}
