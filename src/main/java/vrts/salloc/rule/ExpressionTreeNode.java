package vrts.salloc.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * A node holds an operator name or a leaf's text, plus its children. A leaf is a node with an
 * empty child list.
 */
public class ExpressionTreeNode implements Serializable {
    /**
     * Get the value of userData.
     * @return Value of userData.
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Set the value of userData.
     * @param v  Value to assign to userData.
     */
    public void setUserData(Object v) {
        this.userData = v;
    }

    /**
     * Get the value of childNodeList.
     * @return Value of childNodeList.
     */
    public ArrayList getChildNodeList() {
        return childNodeList;
    }

    /**
     * Set the value of childNodeList.
     * @param v  Value to assign to childNodeList.
     */
    public void setChildNodeList(ArrayList v) {
        // Every element must be an ExpressionTreeNode, and a null list throws NullPointerException
        // here. The list itself is stored, so the caller's later changes to it show in this node.
        for (Iterator iter = v.iterator(); iter.hasNext(); ) {
            if ((iter.next() instanceof ExpressionTreeNode) == false) {
                throw new IllegalArgumentException(bundle.getString("NODES_NOT_OF_TYPE") +
                    bundle.getString("EXPRESSION_TREE_NODE"));
            }
        }
        this.childNodeList = v;
    }

    public void addChildNode(ExpressionTreeNode child) {
        if (child == null) {
            return;
        }
        // contains uses equals, which this class does not override, so only the same node object
        // counts as a duplicate.
        if (!childNodeList.contains(child)) {
            childNodeList.add(child);
        }
    }

    public void removeChildNode(ExpressionTreeNode child) {
        if (child == null) {
            return;
        }
        int index = childNodeList.indexOf(child);
        if (index != -1) {
            childNodeList.remove(index);
        }
    }

    /**
     * Example: eachof with leaves "A" and "B" prints eachof["A", "B"]. A leaf prints only its own
     * data.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(userData);
        if (childNodeList != null && childNodeList.size() > 0) {
            buffer.append(childNodeList);
        }
        return buffer.toString();
    }

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public ExpressionTreeNode(Object  userData) {
        this(userData, new ArrayList());
    }
    public ExpressionTreeNode(Object userData, ArrayList childNodeList) {
        initBundle();
        this.userData = userData;
        setChildNodeList(childNodeList); // call accessor so that the data can be verified.
    }
    private Object userData;
    private ArrayList childNodeList;
    private transient AllocatorResource bundle;
}
