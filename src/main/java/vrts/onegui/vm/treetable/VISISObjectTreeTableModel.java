package vrts.onegui.vm.treetable;

import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import vrts.salloc.common.ui.treetable.VoTreeTableModel;

/**
 * Tree table model of objects: a tree of DisabledVISISObjectTreeTableNode rows under a root row,
 * with named and typed columns. The column typed VoTreeTableModel.class shows the tree.
 */
public class VISISObjectTreeTableModel implements VoTreeTableModel {

    protected String[] cNames;
    protected Class[] cTypes;
    protected DisabledVISISObjectTreeTableNode root;
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * @param cNames the column names
     * @param cTypes the column classes
     * @param rootData the column values of the root row
     */
    public VISISObjectTreeTableModel(String[] cNames, Class[] cTypes, Vector rootData) {
        this.cNames = cNames;
        this.cTypes = cTypes;
        root = new DisabledVISISObjectTreeTableNode(rootData);
    }

    public Object getRoot() {
        return root;
    }

    /**
     * Adds a row under a parent row.
     * @param o the new row's column values
     * @param parent the parent row
     */
    public void appendChild(Vector o, Object parent) {
        if (parent instanceof DisabledVISISObjectTreeTableNode) {
            DisabledVISISObjectTreeTableNode p = (DisabledVISISObjectTreeTableNode)parent;
            new DisabledVISISObjectTreeTableNode(o, p);
            fireStructureChanged(p);
        }
    }

    /**
     * Adds a row built without a parent under a parent row.
     */
    public void appendNodeInto(DisabledVISISObjectTreeTableNode newChild,
                               DisabledVISISObjectTreeTableNode parent) {
        parent.appendChild(newChild);
        newChild.setParent(parent);
        fireStructureChanged(parent);
    }

    private void fireStructureChanged(DisabledVISISObjectTreeTableNode node) {
        Object[] listeners = listenerList.getListenerList();
        if (listeners.length == 0) {
            return;
        }
        Vector path = new Vector();
        for (DisabledVISISObjectTreeTableNode n = node; n != null; n = n.getParent()) {
            path.insertElementAt(n, 0);
        }
        TreeModelEvent e = new TreeModelEvent(this, path.toArray());
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeModelListener.class) {
                ((TreeModelListener)listeners[i + 1]).treeStructureChanged(e);
            }
        }
    }

    public Object getChild(Object parent, int index) {
        if (parent instanceof DisabledVISISObjectTreeTableNode) {
            return ((DisabledVISISObjectTreeTableNode)parent).getChildAt(index);
        }
        return null;
    }

    public int getChildCount(Object parent) {
        if (parent instanceof DisabledVISISObjectTreeTableNode) {
            Vector c = ((DisabledVISISObjectTreeTableNode)parent).getChildren();
            return (c == null) ? 0 : c.size();
        }
        return 0;
    }

    public boolean isLeaf(Object node) {
        return getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i).equals(child)) {
                return i;
            }
        }
        return -1;
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }

    public int getColumnCount() {
        return cNames.length;
    }

    public String getColumnName(int column) {
        return cNames[column];
    }

    public Class getColumnClass(int column) {
        return cTypes[column];
    }

    public Object getValueAt(Object node, int column) {
        if (node instanceof DisabledVISISObjectTreeTableNode) {
            return ((DisabledVISISObjectTreeTableNode)node).getData(column);
        }
        return null;
    }

    /**
     * Only the tree column is editable: its editor passes clicks on to the tree.
     */
    public boolean isCellEditable(Object node, int column) {
        return getColumnClass(column) == VoTreeTableModel.class;
    }

    public void setValueAt(Object aValue, Object node, int column) {
    }
}
