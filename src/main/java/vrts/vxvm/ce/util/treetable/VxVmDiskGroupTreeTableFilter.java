/*
 * Builds a one-column tree-table model that lists disk groups as rows directly under the model
 * root, and supplies the renderers a JTreeTable uses to draw it. Rows arrive through the
 * addChildren overloads: the IData form asks VmObjectFactory for the groups and passes them to the
 * Vector form, which wraps each group in a single-element row. The tree renderer draws leaves
 * itself with the object's icon and name, grays out disabled nodes, and hands non-leaf nodes to
 * VISISObjectForNoLeafRenderer. The table renderer shows a row as selected only when its tree node
 * is an enabled leaf. Both renderers cast every node they draw to VoDisabledTreeTableNode.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.salloc.common.ui.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.salloc.common.ui.treetable.VoDisabledTreeTableNode;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskGroupTreeTableFilter implements TreeTableFilter {

    /**
     * Both constructors build this model, addChildren fills it, and getTreeTableModel returns this
     * same instance.
     */
    private VISISObjectTreeTableModel treeTableModel;
 
    /**
     * Constructor when given the root IData object
     * @param root object whose disk groups are added as rows
     */
    public VxVmDiskGroupTreeTableFilter( IData root ) {
        // The header text for the tree column comes from the resource bundle. The class list and
        // the width-text list each carry a second entry after it.
        String [] columnNames = { VxVmCommon.resource.getText( "VxVmDiskGroupTreeTableFilter_NAME") };
        Class [] columnClasses = {VoTreeTableModel.class, String.class};
        Vector colMaxWidthText = new Vector();
        colMaxWidthText.addElement(
            VxVmCommon.resource.getText( "VxVmDiskGroupTreeTableFilter_DISKGROUPS") );
        colMaxWidthText.addElement("");
        treeTableModel = new VISISObjectTreeTableModel(columnNames,
                               columnClasses, colMaxWidthText);
        // This constructor fills the model at once. The no-argument constructor leaves it empty so
        // the caller can add rows later.
        addChildren( root );
    }

    /**
     * Builds the same empty model as the constructor above but adds no rows; rows must come
     * through addChildren.
     */
    public VxVmDiskGroupTreeTableFilter( ) {
        String [] columnNames = { VxVmCommon.resource.getText( "VxVmDiskGroupTreeTableFilter_NAME") };
        Class [] columnClasses = {VoTreeTableModel.class, String.class};
        Vector colMaxWidthText = new Vector();
        colMaxWidthText.addElement(
            VxVmCommon.resource.getText( "VxVmDiskGroupTreeTableFilter_DISKGROUPS") );
        colMaxWidthText.addElement("");
        treeTableModel = new VISISObjectTreeTableModel(columnNames,
                               columnClasses, colMaxWidthText);
    }

    /**
     * Add the disk groups of the given object as children of the root
     * @param root object whose disk groups are added
     */
    public void addChildren( IData root ) {

        // Delegates to the Vector overload, so every element that VmObjectFactory returns must be
        // a VmDiskGroup.
        addChildren(VmObjectFactory.getDiskGroups( root ));
    }

    /**
     * The row holds only the group object, which the tree column draws. Appending it to the root
     * keeps the list one level deep.
     */
    public void addChildren( VmDiskGroup dg ) {
        Vector row = new Vector();
        row.addElement( dg );
        treeTableModel.appendChild( row, treeTableModel.getRoot() );
    }

    /**
     * A null Vector throws at size(), and an empty one adds nothing. Nothing here checks for
     * duplicates, so passing the same group twice appends two rows.
     */
    public void addChildren( Vector dgs ) {
        for( int iLoop = 0; iLoop < dgs.size(); iLoop++ ) {
            Vector row = new Vector();
            // The cast throws ClassCastException for any element that is not a VmDiskGroup.
            row.addElement( (VmDiskGroup)dgs.elementAt( iLoop ) );
            treeTableModel.appendChild( row, treeTableModel.getRoot() );
        }
    }

    /**
     * Get the tree renderer to draw the tree part of the tree table
     * @return TreeCellRenderer the renderer for the tree
     */
    public TreeCellRenderer getTreeRenderer() {
        // Each call returns a new renderer, which in turn holds its own non-leaf renderer.
        return new VISISObjectTreeRenderer();
    }

    /**
     * Renders the tree with icons
     */
    public class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {

        /**
         * The renderer that draws every node that is not a leaf.
         */
        VISISObjectForNoLeafRenderer fnlr = new VISISObjectForNoLeafRenderer();

        /**
         * Renders the tree with icons
         */
        public VISISObjectTreeRenderer() {
            super();
        }

        public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                      boolean selected, boolean expanded,
                                                      boolean leaf, int row,
                                                      boolean hasFocus) {

            // A disabled node is drawn as unselected even when the tree reports it selected, so it
            // never gets the selection highlight.
            boolean nodeSelected = false;
           
            if( selected && ((VoDisabledTreeTableNode)value).isEnabled()) {
                nodeSelected = true;
            }

            // The superclass call sets the default text, icon and colours first; the lines below
            // then override them for leaves.
            super.getTreeCellRendererComponent(tree, value, nodeSelected, expanded,
                                               leaf, row, hasFocus);

            if( leaf == true ) {
            
                // A leaf's unselected background follows the tree's background.
                setBackgroundNonSelectionColor( tree.getBackground() );
                
                if(((VoDisabledTreeTableNode)value).getData(0)
                    instanceof VISISObject) {

                    // A disabled leaf gets gray text and a grayed copy of the object's usual icon.
                    if(((VoDisabledTreeTableNode)value).isEnabled() == false) {
                        setForeground(Color.gray);
                        setIcon(new GraydIcon(
                            VxVmCommon.vxvmIcon.getIcon((VISISObject)
                            ((VoDisabledTreeTableNode)value).getData(0))));

                    } else {
                        // A selected enabled leaf has its text drawn in the tree's background
                        // colour, against the selection highlight. Otherwise the text uses the
                        // tree's foreground colour.
                        if( selected && ((VoDisabledTreeTableNode)value).isEnabled()) {
                            setForeground( tree.getBackground() );
                        } else {
                            setForeground( tree.getForeground() );
                        }
                        setIcon(
                            VxVmCommon.vxvmIcon.getIcon( (VISISObject) 
                            ((VoDisabledTreeTableNode)value).getData(0)));

                    }
                    // The label becomes the object's getName(), replacing the text set by the
                    // superclass. A leaf whose first datum is not a VISISObject keeps the default
                    // text and icon.
                    setText( ((VISISObject)
                          ((VoDisabledTreeTableNode)value).getData(0)).getName() );
                }
                return this;
            }
            // The selected flag is passed through here, but VISISObjectForNoLeafRenderer always
            // calls its superclass with false, so non-leaf nodes never draw as selected.
            return fnlr.getTreeCellRendererComponent( tree, value, selected, expanded,
                                                      leaf, row, hasFocus );
        }
    }

    /**
     * Get the table renderer to draw the table columns
     * of the table tree
     * @return TableCellRenderer the renderer for cells in the rows
     */
    public TableCellRenderer getTableObjectRenderer() {
        return new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                   Object value, boolean isSelected, boolean hasFocus,
                   int row, int column) {

                // The table row is mapped to the tree node drawn in the same row. This relies on
                // the table being a JTreeTable.
                TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
                boolean selected = false;
                // Selection is shown only for an enabled leaf. For example, a selected row whose
                // node is disabled, or a selected non-leaf row, is drawn as unselected.
                if( isSelected && ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() &&
                    ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent())) {
                    selected = true;
                }

                super.getTableCellRendererComponent(table, value,
                       selected, hasFocus, row, column);
                return this;
            }
        };
    }

/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
public String toString() {
    // A fixed label, the same for every instance.
    return new String("DiskGroupTreeTableFilter");
}

/* (non-Javadoc)
 * @see vrts.onegui.vm.treetable.TreeTableFilter#getTreeTableModel()
 */
public VoTreeTableModel getTreeTableModel() {
    return treeTableModel;
}


/**
 * Draws non-leaf nodes: it sets the icon and colours but leaves the text chosen by the superclass.
 */
public class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

  
    /**
     * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {

        // Passing false means a non-leaf node is never drawn with the selection highlight,
        // whatever the tree's selection state.
        super.getTreeCellRendererComponent(tree, value, false, expanded,
                                           leaf, row, hasFocus);

        setBackgroundNonSelectionColor( tree.getBackground() );

        // Only nodes whose first datum is a VISISObject get an icon from VxVmCommon. Other nodes
        // keep the superclass defaults apart from the background.
        if(((VoDisabledTreeTableNode)value).getData(0)
            instanceof VISISObject) {

            if(((VoDisabledTreeTableNode)value).isEnabled() == false) {
                setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon( (VISISObject)
              ((VoDisabledTreeTableNode)value).getData(0))));
                setForeground(Color.gray);

            } else {
                setForeground( tree.getForeground() );
                setIcon( VxVmCommon.vxvmIcon.getIcon( (VISISObject)
                ((VoDisabledTreeTableNode)value).getData(0)));
            }
        }
        return this;
    }
}

}
