// Stand-in for the desktop host framework's TaskView (the host's list of server tasks): a table of the
// container's task objects whose cells the extensions' task-view customizers may render.
package vrts.ob.gui.isis.task;

import java.awt.Component;
import java.awt.Image;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableView;

public class TaskView implements IView {
    public static final String ID = "ISIS_TASKS";
    public static final String TASK_TYPE = "VRTS_Task";

    /** Column ids (the ones customizers name) and the task property each shows by default. */
    private static final String[] COLUMN_IDS = { "Name_col", "Status_col", "Progress_col", "Object_Id_col" };
    private static final String[] HEADERS = { "Task", "Status", "Progress", "Object" };
    private static final String[] PROPERTY_NAMES = { "DisplayName", "State", "PercentComplete", "ObjectId" };

    private final IContainer container;
    private final TaskViewCustomizer customizer = new TaskViewCustomizer();
    private TreeTableModelAdapter model = new TreeTableModelAdapter(new Vector(), COLUMN_IDS, HEADERS);
    private final JTable table;
    private final JScrollPane scroll;
    private DomListener listener;

    public TaskView(IContainer container) {
        this.container = container;
        final TableCellRenderer text = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean sel, boolean focus,
                    int row, int column) {
                Property p = value instanceof IData
                        ? ((IData) value).getProperty(PROPERTY_NAMES[t.convertColumnIndexToModel(column)]) : null;
                Object v = p == null ? null : p.getValue();
                return super.getTableCellRendererComponent(t, v == null ? "" : v instanceof VxObjID
                        ? objectName((VxObjID) v) : String.valueOf(v), sel, focus, row, column);
            }
        };
        table = new JTable(model) {
            public TableCellRenderer getCellRenderer(int row, int column) {
                Object task = getModel().getValueAt(row, column);
                TableCellRenderer r = task instanceof IData ? customizer.getColumnRenderer((IData) task,
                        COLUMN_IDS[convertColumnIndexToModel(column)]) : null;
                return r != null ? r : text;
            }

            public Component prepareRenderer(TableCellRenderer r, int row, int column) {
                Component c = super.prepareRenderer(r, row, column);
                return c != null ? c : new JLabel();
            }
        };
        scroll = new JScrollPane(table);
        ObTableView.listenToRows(table);
    }

    /** The display name of the task's object, else its id (the object is gone). */
    private String objectName(VxObjID id) {
        try {
            IData o = container == null ? null : container.getObject(id);
            if (o != null) {
                return Integrator.getInstance().getDisplayName(o);
            }
        } catch (XError e) {
            // gone
        }
        return String.valueOf(id);
    }

    public TaskViewCustomizer getCustomizer() {
        return customizer;
    }

    public JTable getTable() {
        return table;
    }

    /** Re-reads the tasks and lets every registered extension customize each one. */
    public void refresh() {
        Vector tasks = new Vector();
        try {
            Vector v = container == null ? null : container.getObjects(TASK_TYPE);
            if (v != null) {
                tasks.addAll(v);
            }
        } catch (XError e) {
            e.printStackTrace();
        }
        customizer.clear();
        Integrator integrator = Integrator.getInstance();
        List names = integrator.getNames();
        for (int n = 0; n < names.size(); n++) {
            IClientExtension ext = integrator.getClientExtension((String) names.get(n));
            ICustomize c = ext == null ? null : ext.getViewCustomizerHandler(this);
            for (int i = 0; c != null && i < tasks.size(); i++) {
                c.update((IData) tasks.elementAt(i), customizer);
            }
        }
        model = new TreeTableModelAdapter(tasks, COLUMN_IDS, HEADERS);
        table.setModel(model);
        listen();
    }

    private void listen() {
        if (listener != null) {
            return;
        }
        listener = new DomListener() {
            public long getId() {
                return System.identityHashCode(TaskView.this);
            }

            public void onEvent(EventNotification event) {
            }

            public void onEventOnQueue(EventNotification event) {
            }

            public void onChange(ChangeNotification change) {
            }

            public void onChangeOnQueue(ChangeNotification change) {
                if (TASK_TYPE.equalsIgnoreCase(change.getObjectType())) {
                    refresh();
                }
            }

            public void onConnectionBreak(IContainer source) {
            }

            public void onConnectionBreakOnQueue(IContainer source) {
            }
        };
        EventInfrastructure.getEventInfrastructure().addNotificationListener(listener);
    }

    /** Host side: the view is closed. */
    public void dispose() {
        if (listener != null) {
            EventInfrastructure.getEventInfrastructure().removeNotificationListener(listener);
            listener = null;
        }
    }

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return "Tasks";
    }

    public Image getIcon() {
        return null;
    }

    public JComponent getViewComponent() {
        return scroll;
    }

    public boolean isPersistent() {
        return true;
    }

    public int getLocationPreference() {
        return 2;
    }

    public Object getProperty(Object key) {
        return null;
    }

    public Object clone() {
        return new TaskView(container);
    }
}
