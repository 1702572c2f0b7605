/*
 * Adapts a tree of DisabledLUNObjectTreeTableNode objects to the tree table model API. Column
 * names and classes are fixed at construction, and the root node is built from the given data
 * vector. Values come from each node's data vector by column index. Any parent that is not a
 * DisabledLUNObjectTreeTableNode is treated as having no children and is ignored.
 */
package vrts.salloc.common.ui.treetable;

import java.util.Vector;

import javax.swing.tree.TreePath;

public class LUNObjectTreeTableModel extends VoAbstractTreeTableModel {

	protected String[] cNames;
	protected Class[] cTypes;	
	
	/**
	 * Turns column-major data into rows. Example: columns [[a,b],[1,2]] appends the rows [a,1] and
	 * [b,2]. The row count comes from the first column, so columns must not be empty, and every
	 * inner vector must be at least that long.
	 */
	public void setChildren(Vector columns, Object parent) {

		if(parent instanceof DisabledLUNObjectTreeTableNode) {

			if(columns != null) {
				
				Object obj = null;

				if(columns.elementAt(0) instanceof Vector) {
					Vector vtorow = (Vector)columns.elementAt(0);

					for(int i=0; i<vtorow.size(); i++) {  // goes outer vector clm=row
						Vector nv = new Vector();
						for(int j=0; j<columns.size(); j++) {  // goes to inner clm

							nv.addElement(((Vector)columns.elementAt(j)).elementAt(i));
						}
						
						appendChild(nv, parent);
					}
				}
			}
		}
		return;
	}

	public void appendChild(Vector o, Object parent) {
		if(parent instanceof DisabledLUNObjectTreeTableNode) {
			DisabledLUNObjectTreeTableNode node = new DisabledLUNObjectTreeTableNode(o, (DisabledLUNObjectTreeTableNode)parent);
		}
	}
	
	public void valueForPathChanged(TreePath path, Object value) {
		
	} 

	
	/**
	 * A linear scan using equals. Returns -1 when child is not found, including for a leaf parent.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		for (int i=0; i < getChildCount(parent); i++) {
			if(getChild(parent,i).equals(child)) return i; 
		}
		return -1;
	}

	/** return the class of the given column */
	public Class getColumnClass(int column) {

		return cTypes[column]; 
	}

	public boolean isCellEditable(Object node, int column) {

		boolean retVal=false;

		Class cType = getColumnClass(column);
	
		// Only the tree column, typed VoTreeTableModel.class, reports itself editable. In every
		// layout the filter builds, that is column 0.
		if(cType == VoTreeTableModel.class) retVal = true; 

		return retVal;	
	}

	/**
	 * Pass only a node built without a parent. A node given a parent in its constructor has
	 * already appended itself, and would be added a second time.
	 */
	public void appendNodeInto(DisabledLUNObjectTreeTableNode newChild, DisabledLUNObjectTreeTableNode parent) {
		parent.appendChild(newChild);
		newChild.setParent(parent);
	}

	/** now return an instantiated object as a child member */
	public Object getChild(Object parent, int index) {

		Object child=null;

		if(parent instanceof DisabledLUNObjectTreeTableNode) {
			// index must be within getChildCount. A leaf has no children vector, so calling this
			// on a leaf fails.
			child = ((DisabledLUNObjectTreeTableNode)parent).getChildAt(index);
		}
		return child;
	}

	/** get count of instantiated children from parent tree node */
	public int getChildCount(Object parent) {

		int retVal=0;

		if(parent instanceof DisabledLUNObjectTreeTableNode)  {
			if(((DisabledLUNObjectTreeTableNode)parent).getChildren() != null)
				retVal = ((DisabledLUNObjectTreeTableNode)parent).getChildren().size();
		}
		return retVal;
	}

	public int getColumnCount() {
		return cNames.length;
	}

	public String getColumnName(int column) {
		return cNames[column];
	}

	public Object getValueAt(Object node, int column) {
		Object retVal = null;
		if(node instanceof DisabledLUNObjectTreeTableNode) {
			retVal = ((DisabledLUNObjectTreeTableNode)node).getData(column);
		}
		return retVal;
	}

	/** initialization */
	private final void initFields() {
		cNames = null;
		cTypes = null;
	}

	public LUNObjectTreeTableModel(String[] cNames, Class[] cTypes, Vector datavector) {
		super(null);
		initFields();
		this.cNames = cNames;
		this.cTypes = cTypes;
		// root is not declared in this class. The super(null) call leaves it to be set here, from
		// datavector.
		root = new DisabledLUNObjectTreeTableNode(datavector);
	}

	
}
