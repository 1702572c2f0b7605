/*
 * Builds a tree-table model of disks and supplies the renderers a JTreeTable uses to draw it.
 * create(showSize, showType) sets up a name column with optional state and size columns, while
 * create() sets up a storage layout of name, device and free-space columns. Each constructor calls
 * one of these and then adds rows through addChildren. The Vector form of addChildren switches to
 * the storage layout whenever its first element is non-null: it rebuilds the model through
 * create() and hangs each disk under a "Disks" label node beneath the root. The renderers behave
 * like those in VxVmDiskGroupTreeTableFilter: leaves get an icon and name, disabled nodes are
 * grayed, and only enabled leaf rows show as selected.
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
import vrts.onegui.vm.treetable.DisabledVISISObjectTreeTableNode;
import vrts.salloc.common.ui.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.salloc.common.ui.treetable.VoDisabledTreeTableNode;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskTreeTableFilter implements TreeTableFilter {

    /**
     * Each call to either create method replaces this model, so a reference obtained earlier from
     * getTreeTableModel can point at a model that is no longer filled.
     */
    private VISISObjectTreeTableModel treeTableModel;

    //whether or not to maintain this information in the table or not
    private boolean bShowSize = true;
    /**
     * These two flags decide the column layout in create(showSize, showType) and the cells that
     * the size/type row builders append. The cells appended to each row must line up with the
     * columns chosen there.
     */
    private boolean bShowType = true;
    //booleans for storage
    private boolean bShowDmname;


    /**
     * Constructor when given the root IData object
     * @param root
     * @param showSize show disk size in table
     * @param showType show disk type's type in table
     */
    public VxVmDiskTreeTableFilter( IData root, boolean showSize, boolean showType ) {
        // With both flags false, none of the branches in create assigns treeTableModel, so the
        // field stays null.
        create( showSize, showType );
        // A null root builds the columns but adds no rows. A non-null root goes through the Vector
        // overload, which can rebuild the model in the storage layout.
        if( root != null )
            addChildren( root );
    }


    public VxVmDiskTreeTableFilter( boolean showSize, boolean showType ) {
        // Builds the size/type columns with no rows; the caller adds disks later.
        this( null, showSize, showType );
    }
    /**
     * Sets up the storage layout and then adds the disks. For a non-empty list with a non-null
     * first element, addChildren calls create() again and builds a fresh model.
     */
    public VxVmDiskTreeTableFilter( Vector disks ) {
        create( );
        addChildren( disks );
    }

    /**
     * Create a TreeTableModel for this treeTable
     * @param showSize show disk size in table
     * @param showType show disk type/state in table
     */
    public void create( boolean showSize, boolean showType ) {
        // The flags are stored before the model is built because the addChildren row builders read
        // them later to decide which cells to append.
        bShowSize = showSize;
        bShowType = showType;
        String [] columnNamesAll = {
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_NAME" ),
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_TYPE" ),
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_SIZE" ) };
        String [] columnNamesName = {
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_NAME" ),
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_SIZE" ) };
        String [] columnNamesType = {
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_NAME" ),
            VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_TYPE" ) };

        Class [] columnClasses = {VoTreeTableModel.class, String.class, String.class};
        Class [] columnClasses2 = {VoTreeTableModel.class, String.class};
        Vector colMaxWidthText = new Vector();
        colMaxWidthText.addElement( VxVmCommon.resource.getText( "VxVmDiskTreeTableFilter_DISKS" ));

        // The branches pick among three layouts. With both flags set, the layout is name, type,
        // size; with only showSize, it is name and size; with only showType, it is name and type.
        if( bShowSize && bShowType ) {
            colMaxWidthText.addElement("");
            colMaxWidthText.addElement("");
            treeTableModel = new VISISObjectTreeTableModel( columnNamesAll,
                                             columnClasses, colMaxWidthText   );
        } else if( bShowSize ) {
            colMaxWidthText.addElement("");
            treeTableModel = new VISISObjectTreeTableModel( columnNamesName,
                                             columnClasses2, colMaxWidthText   );
        } else if( bShowType ) {
            colMaxWidthText.addElement("");
            treeTableModel = new VISISObjectTreeTableModel( columnNamesType,
                                             columnClasses2, colMaxWidthText   );
        }
    }


    public void create( ) {
        // Marks the filter as being in storage layout; the Vector form of addChildren reads this
        // flag.
        bShowDmname = true;
        String [] columnNamesStorage = {
            VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),
            VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Device"),
            VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Free_Space")};

        Class [] columnClasses = {VoTreeTableModel.class, String.class, String.class, String.class};
        Vector colMaxWidthText = new Vector();
        colMaxWidthText.addElement("");
        // The model's root is fresh and empty; rows added to the previous model do not carry over.
        treeTableModel = new VISISObjectTreeTableModel(columnNamesStorage,
                               columnClasses, colMaxWidthText);
    }
    /**
     * Add the disks of the given object as children of the root
     * @param root object whose disks are added
     */
    public void addChildren( IData root ) {
        addChildren( VmObjectFactory.getDisks( root ));
    }

    /**
     * Builds a row from the fields the current flags ask for and appends it directly under the
     * root, not under a "Disks" node.
     */
    public void addChildren( VmDisk disk ) {
        Vector row = new Vector();
        row.addElement( disk );

        // The size column shows the disk's public length, formatted with the block size that
        // VxVmCommon gives for the disk's IData.
        String alenStr = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(),
                VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3,
                VxVmCommon.getBlockSize( disk.getIData()) );

        // Concatenating with an empty string turns a null state string into the text "null" rather
        // than leaving the cell null.
        String typeStr = ""+disk.getVxvmstateString();

        // The cell order matches the column order chosen in create: type before size when both are
        // shown.
        if( bShowSize && bShowType ) {
            row.addElement( typeStr );
            row.addElement( alenStr );
        } else if( bShowSize ) {
            row.addElement( alenStr );
        } else if( bShowType ) {
            row.addElement( typeStr );
        }

        treeTableModel.appendChild( row, treeTableModel.getRoot() );
    }

    public void addChildren( Vector disks ) {
        // A null or empty Vector returns before any rebuild, so the existing model and its rows
        // stay unchanged.
        if( disks == null || disks.size() == 0 )
            return;
        Object sampleElement = disks.elementAt( 0 );
        if( sampleElement != null ) {
            // The cast throws ClassCastException if the first element is not a VmDisk.
            VmDisk sampleDisk = (VmDisk)sampleElement;
            // Nothing in this class sets bShowDmname back to false, so once it is true the storage
            // branch below is taken.
            bShowDmname = true;
        }
		// This branch appends rows straight under the root, formatted like addChildren(VmDisk).
		if( bShowDmname == false ) {

	        for( int iLoop = 0; iLoop < disks.size(); iLoop++ ) {
	            Vector row = new Vector();
	            long size = ((VmDisk)disks.elementAt( iLoop )).getPublen();

	            int sectorsPerBlock = VxVmCommon.getBlockSize(
	                    ((VmDisk)disks.elementAt( iLoop )).getIData());

				String alenStr = VNumUtil.sizeToGridDisplayUnits( size, VNumUtil.UNIT_AUTO,
					VNumUtil.SHORT_DISPLAY, 3, sectorsPerBlock );


	            String typeStr = ""+
                    ((VmDisk)disks.elementAt(iLoop)).getVxvmstateString();

	            row.addElement( (VmDisk)disks.elementAt( iLoop ) );

	            if( bShowSize && bShowType ) {
	                row.addElement( typeStr );
	                row.addElement( alenStr );
	            } else if( bShowType ) {
	                row.addElement( typeStr );
	            } else if( bShowSize ) {
	                row.addElement( alenStr );
	            }

	            treeTableModel.appendChild( row, treeTableModel.getRoot() );

	        }
		} else {



		    // Rebuilds the model in the storage layout, dropping earlier rows and any model built
		    // by create(showSize, showType).
		    create( );
            // The label row holds a String rather than a VISISObject, so the renderers keep the
            // default text and icon for it.
            Vector vdRow = new Vector();
            vdRow.addElement( VxVmCommon.resource.getText( "VxVmStorageTreeTableFilter_Disks" ) );
            DisabledVISISObjectTreeTableNode vDisks =
                    new DisabledVISISObjectTreeTableNode( vdRow );
            // The tree becomes root, then the "Disks" node, then the disks, so each disk is a leaf
            // one level below the label.
            treeTableModel.appendNodeInto( vDisks,
                    (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );

	        for( int iLoop = 0; iLoop < disks.size(); iLoop++ ) {
                // An InvalidTypeException anywhere in this block drops only that disk; the loop
                // goes on with the next one.
                try {
    	            Vector rowDisk = new Vector();
                    // A new VmDisk is built from the same IData, so setDmNameAsDefaultName affects
                    // this row's object rather than the caller's disk.
                    VmDisk rDisk = new VmDisk(((VmDisk)disks.elementAt(iLoop)).getIData());
                    rDisk.setDmNameAsDefaultName( true );

                    // This column shows unallocated space, not the public length used in the
                    // size/type layout.
                    long unallocated = rDisk.getUnallocated();

                    int sectorsPerBlock = VxVmCommon.getBlockSize(
                            rDisk.getIData());

    				String slenStr = VNumUtil.sizeToGridDisplayUnits( unallocated, VNumUtil.UNIT_AUTO,
    					VNumUtil.SHORT_DISPLAY, 3, sectorsPerBlock );

                    String daname = rDisk.getDaname();

                    //put these in the table
                    rowDisk.addElement( rDisk ); //the object is the disk
                    // The device column holds the disk's getDaname() value, in the same order as
                    // the storage column names.
                    rowDisk.addElement( daname );
                    rowDisk.addElement( slenStr );
    

        	        treeTableModel.appendChild( rowDisk, vDisks );
                } catch( InvalidTypeException e ) {
                }
	        }
        }
    }

    /**
     * Get the tree renderer to draw the tree part of the tree table
     * @return TreeCellRenderer the renderer for the tree
     */
    public TreeCellRenderer getTreeRenderer() {
        // Each call returns a new renderer, which holds its own non-leaf renderer.
        return new VISISObjectTreeRenderer();
    }

    /**
     * Renders the tree with icons
     */
    public class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {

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

            boolean nodeSelected = false;

            // A disabled node never gets the selection highlight, even when the tree reports it
            // selected.
            if( selected && ((VoDisabledTreeTableNode)value).isEnabled()) {
                nodeSelected = true;
            }

            super.getTreeCellRendererComponent(tree, value, nodeSelected, expanded,
                                               leaf, row, hasFocus);

            if( leaf == true ) {

                setBackgroundNonSelectionColor( tree.getBackground() );

                if(((VoDisabledTreeTableNode)value).getData(0)
                    instanceof VISISObject) {

                    if(((VoDisabledTreeTableNode)value).isEnabled() == false) {
                        setForeground(Color.gray);
                        setIcon(new GraydIcon(
                            VxVmCommon.vxvmIcon.getIcon((VISISObject)
                            ((VoDisabledTreeTableNode)value).getData(0))));

                    } else {
                        // A selected enabled leaf draws its text in the tree's background colour;
                        // any other enabled leaf uses the tree's foreground colour.
                        if( selected && ((VoDisabledTreeTableNode)value).isEnabled()) {
                            setForeground( tree.getBackground() );
                        } else {
                            setForeground( tree.getForeground() );
                        }
                        setIcon(
                            VxVmCommon.vxvmIcon.getIcon( (VISISObject)
                            ((VoDisabledTreeTableNode)value).getData(0)));
                    }
                    // The leaf label becomes the object's getName(), replacing the superclass
                    // text.
                    setText( ((VISISObject)
                          ((VoDisabledTreeTableNode)value).getData(0)).getName() );
                }

                return this;
            }
            // Non-leaf nodes, including the "Disks" label node, go to
            // VISISObjectForNoLeafRenderer, which never draws them as selected.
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

                // The row index is mapped to its tree node through the JTreeTable's tree.
                TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
                boolean selected = false;
                // A row shows as selected only when its node is an enabled leaf. A selected
                // "Disks" label row, for example, draws as unselected.
                if( isSelected && ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() &&
                    ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent())) {
                    selected = true;
                }

                super.getTableCellRendererComponent(table, value,
                       selected, hasFocus, row, column);
                // Every cell is drawn with no focus border, even when hasFocus is true.
                setBorder(noFocusBorder);
                return this;
            }
        };
    }

/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
public String toString() {
    return new String("DiskTreeTableFilter");
}

/* (non-Javadoc)
 * @see vrts.onegui.vm.treetable.TreeTableFilter#getTreeTableModel()
 */
public VoTreeTableModel getTreeTableModel() {
    return treeTableModel;
}

public class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

/**
     * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {

        // Passing false means non-leaf nodes never get the selection highlight.
        super.getTreeCellRendererComponent(tree, value, false, expanded,
                                           leaf, row, hasFocus);

        setBackgroundNonSelectionColor( tree.getBackground() );

        // Only nodes carrying a VISISObject get an icon from VxVmCommon. The String-labelled
        // "Disks" node keeps the superclass defaults apart from the background.
        if(((VoDisabledTreeTableNode)value).getData(0)
            instanceof VISISObject) {

            if(((VoDisabledTreeTableNode)value).isEnabled() == false) {
                setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon( (VISISObject)
                ((VoDisabledTreeTableNode)value).getData(0))));
                setForeground(Color.gray);

            } else {
                setIcon( VxVmCommon.vxvmIcon.getIcon( (VISISObject)
                ((VoDisabledTreeTableNode)value).getData(0)));
                setForeground( tree.getForeground() );
            }
        }
        return this;
    }
}

}
