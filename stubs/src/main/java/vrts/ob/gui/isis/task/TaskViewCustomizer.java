// Stand-in for the desktop host framework's TaskViewCustomizer (what an extension may change in the task
// view): only the members this program calls, plus the lookup the task view does.
package vrts.ob.gui.isis.task;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;

/** Cell renderers per task object and column id. */
public class TaskViewCustomizer {
    private final Map renderers = new HashMap();

    private static Object key(IData task, String columnId) {
        Object id = task == null ? null : task.getId() != null ? (Object) task.getId() : task;
        return java.util.Arrays.asList(new Object[] { id, columnId });
    }

    public synchronized void setColumnRenderer(IData task, String columnId, TableCellRenderer renderer) {
        renderers.put(key(task, columnId), renderer);
    }

    /** The renderer set for the task's column, or null. */
    public synchronized TableCellRenderer getColumnRenderer(IData task, String columnId) {
        return (TableCellRenderer) renderers.get(key(task, columnId));
    }

    public synchronized void clear() {
        renderers.clear();
    }
}
