/*
 * Adds column access to Swing's TreeModel, so each node gives a typed, possibly editable value for
 * each column alongside the usual tree structure.
 */
package vrts.salloc.common.ui.treetable;

import javax.swing.tree.TreeModel;

public interface VoTreeTableModel extends TreeModel {


    

    public int getColumnCount();

    
    public String getColumnName(int column);


    
    public Class getColumnClass(int column);

    
    public Object getValueAt(Object node, int column);


    
    public boolean isCellEditable(Object node, int column);


    
    public void setValueAt(Object aValue, Object node, int column);
}
