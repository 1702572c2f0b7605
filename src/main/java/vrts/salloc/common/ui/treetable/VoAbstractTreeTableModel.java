package vrts.salloc.common.ui.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: it keeps the root and the TreeModelListeners and fires their
 * events. A node with no children is a leaf. Only the tree column (typed VoTreeTableModel.class)
 * is editable, and setting a value does nothing; subclasses give the children and the columns.
 */
public abstract class VoAbstractTreeTableModel implements VoTreeTableModel {

	protected Object root;

	protected EventListenerList listenerList = new EventListenerList();

	public VoAbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/**
	 * Linear search using equals; -1 if the child is absent.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) return i;
		}
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices,
			Object[] children) {
		fire(0, source, path, childIndices, children);
	}

	protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices,
			Object[] children) {
		fire(1, source, path, childIndices, children);
	}

	protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices,
			Object[] children) {
		fire(2, source, path, childIndices, children);
	}

	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices,
			Object[] children) {
		fire(3, source, path, childIndices, children);
	}

	private final void fire(int kind, Object source, Object[] path, int[] childIndices,
			Object[] children) {
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		// Pairs of listener class and listener, walked backwards: the last added is told first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TreeModelListener.class) {
				if (e == null) {
					e = new TreeModelEvent(source, path, childIndices, children);
				}
				TreeModelListener l = (TreeModelListener) listeners[i + 1];
				switch (kind) {
				case 0:
					l.treeNodesChanged(e);
					break;
				case 1:
					l.treeNodesInserted(e);
					break;
				case 2:
					l.treeNodesRemoved(e);
					break;
				default:
					l.treeStructureChanged(e);
					break;
				}
			}
		}
	}

	public Class getColumnClass(int column) {
		return Object.class;
	}

	public boolean isCellEditable(Object node, int column) {
		return getColumnClass(column) == VoTreeTableModel.class;
	}

	public void setValueAt(Object aValue, Object node, int column) {
	}
}
