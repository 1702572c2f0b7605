package vrts.salloc.common.ui.treetable;

import java.util.Vector;

import vrts.salloc.annotation.LUNObject;

/**
 *	DisabledLUNObjectTreeTableNode is a nested data structure representing every instantiated node in a tree or	
 *	treetable component.  Each node holds its column data, its children and its parent, and can be
 *	marked as enabled or disabled.
 */
public class DisabledLUNObjectTreeTableNode implements VoDisabledTreeTableNode {
	Vector objects;
	private Vector children;
	private DisabledLUNObjectTreeTableNode parent;
	private boolean enabled;
	

	/** Return the column data at the given index, or null if there is none */
	public Object getData(int i) {
		if (objects != null && objects.size() > i)
			return objects.elementAt(i);
		else return null;
	}

	/**
	 * Return children. Package protected for the model.
	 */
	protected Vector getChildren() {
		return children;
	}

	/**
	 * Return child. Package protected for the model.
	 */
	protected DisabledLUNObjectTreeTableNode getChildAt(int index) {
		return (DisabledLUNObjectTreeTableNode)children.elementAt(index);
	}


	/**
	 * Any node can have a parent. Package protected for the model.
	 */
	protected DisabledLUNObjectTreeTableNode getParent() {
		return parent;
	}

	/**
	 * Any node can have a parent. Package protected for the model.
	 */
	protected void setParent(DisabledLUNObjectTreeTableNode parent) {
		this.parent = parent;
	}

	/** Back trace recursively to the root for a path listing */
	protected DisabledLUNObjectTreeTableNode[] getPath() {
		return getPathToRoot(this, 0);
	}

	/** Recursive method to generate path. Package protected for the model. */
	
	protected DisabledLUNObjectTreeTableNode[] getPathToRoot(DisabledLUNObjectTreeTableNode node, int  depth) {
		DisabledLUNObjectTreeTableNode[] retNodes;
		if(node == null) {
			// Only a null start node reaches here with depth 0, and it gets null rather than an
			// empty path.
			if(depth == 0)
				return null;
			else
				retNodes = new DisabledLUNObjectTreeTableNode[depth];
		}
		else {
			depth++;
			retNodes = getPathToRoot(node.getParent(), depth);
			retNodes[retNodes.length - depth] = node;
		}
		return retNodes;
	}

	/** A node is a leaf when it has no children vector */
	protected boolean isLeaf() {
		// A leaf means no children vector at all. A node given an empty vector by setChildren
		// still counts as non-leaf.
		boolean retVal = false;
		if(children == null) retVal = true;
		return retVal;
	}

	/** set new children */
	protected void setChildren(Vector newChildren) {
		children = newChildren;
	}

	/** wire an instantiated  node to its parent instantiated node object 
	 *
	 *	NOTE: creates the children vector if needed
	 *
	 */
	protected void appendChild(DisabledLUNObjectTreeTableNode newChild) {
		// Children are created lazily, so a node stays a leaf until its first child is added.
		if(children == null) {
			children = new Vector();
		}
		children.addElement(newChild);
	}

	/** NOTE:  change toString method here that returns the meaningful name for tree column */
	public String toString() {

		// Needs at least one column value. A LUNObject in the first column is shown by its dm
		// name.
		if (objects.elementAt(0) instanceof LUNObject) 
		   return ((LUNObject)(objects.elementAt(0))).getDmName();
		else
		   return objects.elementAt(0).toString();
	
	}

	/** Initialization.**/
	private final void initFields() {
		objects = null;
		children = null;
		parent = null;
		enabled = true;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean bool) {
		this.enabled=bool;
	}
	
	/** Any attached data is tied to instantiation.
	*		Construct node object, then attach parent if not null
	*/
	public DisabledLUNObjectTreeTableNode(Vector dataVector, 
			   DisabledLUNObjectTreeTableNode parentNode) {
		initFields();
		objects = dataVector;
		// The parent is assigned before appendChild, so a new child is wired both ways in one
		// step.
		if((parent = parentNode) != null)
			parent.appendChild(this);
	}

	/** No parent Constructor **/
	public DisabledLUNObjectTreeTableNode(Vector dataVector) {
		this(dataVector, null);
	}
	
}
