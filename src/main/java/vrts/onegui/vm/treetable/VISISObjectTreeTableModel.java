package vrts.onegui.vm.treetable;

import java.util.Vector;

import vrts.salloc.common.ui.treetable.VoAbstractTreeTableModel;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;

/**
 * Tree table model of objects: a tree of DisabledVISISObjectTreeTableNode rows under a root row,
 * with named and typed columns. The column typed VoTreeTableModel.class shows the tree.
 */
public class VISISObjectTreeTableModel extends VoAbstractTreeTableModel {

    protected String[] cNames;
    protected Class[] cTypes;

    /**
     * @param cNames the column names
     * @param cTypes the column classes
     * @param rootData the column values of the root row
     */
    public VISISObjectTreeTableModel(String[] cNames, Class[] cTypes, Vector rootData) {
        super(null);
        this.cNames = cNames;
        this.cTypes = cTypes;
        root = new DisabledVISISObjectTreeTableNode(rootData);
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
            structureChanged(p);
        }
    }

    /**
     * Adds a row built without a parent under a parent row.
     */
    public void appendNodeInto(DisabledVISISObjectTreeTableNode newChild,
                               DisabledVISISObjectTreeTableNode parent) {
        parent.appendChild(newChild);
        newChild.setParent(parent);
        structureChanged(parent);
    }

    private void structureChanged(DisabledVISISObjectTreeTableNode node) {
        Vector path = new Vector();
        for (DisabledVISISObjectTreeTableNode n = node; n != null; n = n.getParent()) {
            path.insertElementAt(n, 0);
        }
        fireTreeStructureChanged(this, path.toArray(), null, null);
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
}
