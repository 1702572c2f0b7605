/*
 * Contract through which a tree table view gets its model, its tree and cell renderers, and a way
 * to add data.
 */
package vrts.salloc.common.ui.treetable;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import vrts.ob.ci.dom.IData;

public interface TreeTableFilter {
	public abstract TreeCellRenderer getTreeRenderer();
	public abstract VoTreeTableModel getTreeTableModel();
	public abstract TableCellRenderer getTableObjectRenderer();
	public abstract String toString();
	public abstract void addChildren(IData object);
	
}
