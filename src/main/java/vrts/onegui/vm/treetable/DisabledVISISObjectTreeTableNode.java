package vrts.onegui.vm.treetable;

import java.util.Vector;

import vrts.salloc.common.ui.treetable.VoDisabledTreeTableNode;
import vrts.util.objects.VISISObject;

/**
 * Row of a VISISObjectTreeTableModel: one value per column (the first is usually the
 * VISISObject), its child rows, and whether it may be chosen.
 */
public class DisabledVISISObjectTreeTableNode implements VoDisabledTreeTableNode {

    private Vector objects;
    private Vector children;
    private DisabledVISISObjectTreeTableNode parent;
    private boolean enabled = true;

    /**
     * @param dataVector the column values
     * @param parentNode the parent row, which gets this row as its last child; or null
     */
    public DisabledVISISObjectTreeTableNode(Vector dataVector,
                                            DisabledVISISObjectTreeTableNode parentNode) {
        objects = dataVector;
        parent = parentNode;
        if (parent != null) {
            parent.appendChild(this);
        }
    }

    /**
     * @param dataVector the column values
     */
    public DisabledVISISObjectTreeTableNode(Vector dataVector) {
        this(dataVector, null);
    }

    public Object getData(int column) {
        if (objects != null && column >= 0 && column < objects.size()) {
            return objects.elementAt(column);
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected Vector getChildren() {
        return children;
    }

    protected DisabledVISISObjectTreeTableNode getChildAt(int index) {
        return (DisabledVISISObjectTreeTableNode)children.elementAt(index);
    }

    protected DisabledVISISObjectTreeTableNode getParent() {
        return parent;
    }

    protected void setParent(DisabledVISISObjectTreeTableNode parent) {
        this.parent = parent;
    }

    /**
     * A row is a leaf until it gets its first child.
     */
    protected boolean isLeaf() {
        return children == null;
    }

    protected void appendChild(DisabledVISISObjectTreeTableNode child) {
        if (children == null) {
            children = new Vector();
        }
        children.addElement(child);
    }

    /**
     * @return the name of the first column's object
     */
    public String toString() {
        Object o = getData(0);
        if (o instanceof VISISObject) {
            return ((VISISObject)o).getName();
        }
        return (o == null) ? "" : o.toString();
    }
}
