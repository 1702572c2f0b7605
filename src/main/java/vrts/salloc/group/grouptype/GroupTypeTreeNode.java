/*
 * Tree node that always reports itself as a non-leaf, so it is shown as expandable even without
 * children.
 */
package vrts.salloc.group.grouptype;

import javax.swing.tree.DefaultMutableTreeNode;

public class GroupTypeTreeNode extends DefaultMutableTreeNode {

	public boolean isLeaf() { return false; }

	public GroupTypeTreeNode() { this(null); }

	public GroupTypeTreeNode(Object userObject) { this(userObject, true); }

	public GroupTypeTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}
}
