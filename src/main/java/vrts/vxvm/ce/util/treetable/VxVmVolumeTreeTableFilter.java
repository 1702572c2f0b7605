/*
 * Builds a tree-table model that lists volumes as flat children of one root row, with a name
 * column plus optional type, state, length and disk-group columns chosen by four flags. Each
 * constructor resets the flags in initFields, may override them, then calls create() to build the
 * columns and root row, and then addChildren to append one row per volume. The column set and each
 * row's cells are built from the same flags in the same order, so the flags must not change
 * between create and addChildren. The nested renderers draw leaf rows with the volume's icon and
 * name, gray them when the node is disabled, and show selection only on enabled leaf rows.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public
class VxVmVolumeTreeTableFilter
    implements TreeTableFilter
{
    /**
     * Holds a column name, a visibility flag and a column class as public fields, with no
     * behaviour of its own.
     */
    public
    class Combo
    {
	public String NAME;
	public boolean VIEW;
	public Class CLASS;

	public
	Combo( String name, boolean view, Class cls ) {
	    NAME = name;
	    VIEW = view;
	    CLASS = cls;
	}
    };

    /**
     * Select the optional columns; create() and both row-building addChildren overloads test them
     * in the same order: type, state, length, disk group.
     */
    private boolean bShowType, bShowState, bShowLength, bShowDG;
    /**
     * Maps each enabled column's localized title to its column class; create() uses it only to
     * count the enabled columns and to look up their classes.
     */
    private Hashtable showTable;
    private VISISObjectTreeTableModel treeTableModel;

    public void
    create()
    {
	if ( bShowType == true ) {
	    showTable.put( VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_TYPE"),
			   String.class );
	}

	if ( bShowState == true ) {
	    showTable.put( VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_STATE"),
			   String.class );
	}

	if ( bShowLength == true ) {
	    showTable.put( VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_LENGTH"),
			   String.class );
	}

	if ( bShowDG == true ) {
	    showTable.put( VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_DG"),
			   String.class );
	}

	// One slot per enabled column plus the name column; with the defaults (type, state and length
	// on, disk group off) size is 4. Two titles that localize to the same text share one key,
	// which lowers the count.
	int size = showTable.size() + 1;
	String names[] = new String[ size ];
	Class classes[] = new Class[ size ];
	    
	names[0] = VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_NAME");
        // The name column's class is the model class, while every optional column is String.
        classes[0] = VoTreeTableModel.class;
	int i = 1;
	String key;
	// Walking these ids in a fixed order fixes the column order regardless of Hashtable iteration
	// order, and the i < size guard keeps writes inside the arrays.
	String ids[] = { "VxVmVolumeTreeTableFilter_TYPE", "VxVmVolumeTreeTableFilter_STATE",
			 "VxVmVolumeTreeTableFilter_LENGTH", "VxVmVolumeTreeTableFilter_DG" };
	for ( int j = 0; j < ids.length; j++ ) {
	    key = VxVmCommon.resource.getText(ids[j]);
	    if ( i < size && showTable.containsKey(key) ) {
		names[i] = key;
		classes[i] = (Class)showTable.get(key);
		i++;
	    }
	}

	// The root row holds the title in the name cell and an empty string for every other column, so
	// its cell count matches the column count.
	Vector root = new Vector();
	root.addElement( VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_VOLUMES") );
	for ( i = 1; i < size; i++ ) { // one empty cell per remaining column
	    root.addElement( "" );
	}

	treeTableModel = new VISISObjectTreeTableModel( names, classes, root );
    }
    
    /**
     * Asks the factory for the volumes under the given object and hands them to the Vector
     * overload.
     */
    public void
    addChildren( IData parent )
    {
	addChildren(VmObjectFactory.getVolumes( parent ));
    }

    /**
     * Appends one volume as a direct child of the root; the cells after the volume itself follow
     * create()'s column order, so each row matches the header.
     */
    public void
    addChildren( VmVolume vol )
    {
	Vector values = new Vector();
	values.addElement( vol );
	int blockSize = VxVmCommon.getBlockSize(vol.getIData());

	if ( bShowType == true ) {
	    values.addElement( vol.getTypeString() );
	}
	
	if ( bShowState == true ) {
	    values.addElement( vol.getVxvmstateString() );
	}
	
	if ( bShowLength == true ) {
	    // The size is formatted with automatic unit choice, the short display style, 3 as the
	    // precision argument, and the block size read from the volume's own data.
	    values.addElement( VNumUtil.sizeToGridDisplayUnits(vol.getSize(),
                VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize) );
	}

	if ( bShowDG == true ) {
	    values.addElement( vol.getDiskGroup() );
	}

	treeTableModel.appendChild( values, treeTableModel.getRoot() );
    }

    /**
     * Same row layout as the single-volume overload, applied to each element; every element is
     * cast to VmVolume, so any other type throws ClassCastException.
     */
    public void
    addChildren( Vector vols )
    {
	final int size = vols.size();
	for ( int i = 0; i < size; i++ ) {
	    Vector values = new Vector();
	    values.addElement( (VmVolume)vols.elementAt(i) );
	    int blockSize = VxVmCommon.getBlockSize(((VmVolume)vols.elementAt(i)).getIData());

	    if ( bShowType == true ) {
		values.addElement(((VmVolume)vols.elementAt(i)).getTypeString());
	    }
	    
	    if ( bShowState == true ) {
		values.addElement(((VmVolume)vols.elementAt(i)).getVxvmstateString());
	    }
	    
	    if ( bShowLength == true ) {
		values.addElement(VNumUtil.sizeToGridDisplayUnits(((VmVolume)vols.elementAt(i)).getSize(),
                    VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize));
	    }

	    if ( bShowDG == true ) {
		values.addElement( ((VmVolume)vols.elementAt(i)).getDiskGroup() );
	    }

	    treeTableModel.appendChild( values, treeTableModel.getRoot() );
	}
    }

    /**
     * Tree-column renderer: leaf rows are drawn here, and every other row is passed to a separate
     * renderer that never shows selection.
     */
    public class VISISObjectTreeRenderer 
	extends DefaultTreeCellRenderer
    {
	VISISObjectForNoLeafRenderer fnlr;

	public VISISObjectTreeRenderer() {
	    super();
	    fnlr = new VISISObjectForNoLeafRenderer();
	}

	public Component
	getTreeCellRendererComponent(
	    JTree tree,
	    Object value,
	    boolean sel,
	    boolean expanded,
	    boolean leaf,
	    int row,
	    boolean hasFocus )
	{
	    // Selection reaches the superclass only for enabled nodes, so a disabled row never looks
	    // selected.
	    boolean selected = false;
	    if ( sel
		 && ((VoDisabledTreeTableNode) value).isEnabled()) {
		selected = true;
	    }
	    
	    super.getTreeCellRendererComponent(
	        			       tree,
	        			       value,
	        			       selected,
	        			       expanded,
	        			       leaf,
	        			       row,
	        			       hasFocus
	        			       );
	    
	    if (leaf) {
		// Leaf rows use the tree's own background when unselected.
		setBackgroundNonSelectionColor(tree.getBackground());
		if ( ((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
		    if (!((VoDisabledTreeTableNode) value).isEnabled()) {
			setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)((VoDisabledTreeTableNode) value).getData(0)))));
			setForeground(Color.gray);
		    }
		    else {
			// For a selected enabled leaf, the text takes the tree's background color so it stays
			// readable on the selection highlight.
			if ( sel
			     && ((VoDisabledTreeTableNode) value).isEnabled()) {
			    setForeground(tree.getBackground());
			}
			else {
			    setForeground(tree.getForeground());
			}
			setIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)((VoDisabledTreeTableNode) value).getData(0))));
		    }
		    // The label shows the object's name rather than the node's default string form.
		    setText(((VISISObject)((VoDisabledTreeTableNode) value).getData(0)).getName());
		}
		return this;
	    }
	    else
		{
		    return fnlr.getTreeCellRendererComponent(
	        				     tree,
	        				     value,
	        				     sel,
	        				     expanded,
	        				     leaf,
	        				     row,
	        				     hasFocus
	        				     );
		}
	}

    }

    /**
     * Renders non-leaf rows such as the root: selection is always passed as false, and the text is
     * left as the superclass set it.
     */
    public class VISISObjectForNoLeafRenderer 
	extends DefaultTreeCellRenderer
    {
	public Component
	getTreeCellRendererComponent(
	    JTree tree,
	    Object value,
	    boolean sel,
	    boolean expanded,
	    boolean leaf,
	    int row,
	    boolean hasFocus )
	{
	    super.getTreeCellRendererComponent(
	        			       tree,
	        			       value,
	        			       false,
	        			       expanded,
	        			       leaf,
	        			       row,
	        			       hasFocus
	        			       );
	    
	    // Leaves are handled by VISISObjectTreeRenderer, so in that renderer this class only draws
	    // non-leaf rows.
	    setBackgroundNonSelectionColor(tree.getBackground());
	    if ( ((VoDisabledTreeTableNode) value).getData(0) instanceof VISISObject) {
		if (!((VoDisabledTreeTableNode) value).isEnabled()) {
		    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)((VoDisabledTreeTableNode) value).getData(0)))));
		    setForeground(Color.gray);
		}
		else {
		    setForeground(tree.getForeground());
		    setIcon(VxVmCommon.vxvmIcon.getIcon(((VISISObject)((VoDisabledTreeTableNode) value).getData(0))));
		}
	    }
	    return this;
	}
    }

    public TreeCellRenderer
    getTreeRenderer()
    {
	return new VISISObjectTreeRenderer();
    }

    public VoTreeTableModel
    getTreeTableModel()
    {
	return treeTableModel;
    }

    public String 
    toString() {
	return new String("VolumeTreeTableFilter");
    }

    /**
     * Renderer for the non-tree columns; it casts the table to JTreeTable, so it works only inside
     * that widget.
     */
    public TableCellRenderer
    getTableObjectRenderer() {
	return new DefaultTableCellRenderer() {
		public final Component getTableCellRendererComponent( JTable table, Object value,
							     boolean isSelected, boolean hasFocus, int row, int column ) {
		    TreePath path = ((JTreeTable)table).getTree().getPathForRow( row );
		    // A cell is drawn as selected only when its row is selected, enabled and a leaf,
		    // matching the tree column, so the root row never highlights across the table.
		    if ( isSelected
			 && ((VoDisabledTreeTableNode) path.getLastPathComponent()).isEnabled()
			 && ((JTreeTable)table).getTree().getModel().isLeaf( path.getLastPathComponent() ) ) {
			isSelected = true;
		    }
		    else {
			isSelected = false;
		    }
		    
		    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		    
		    return this;
		}
	    };
    }

  /**
   * Defaults: type, state and length shown, disk group hidden, no model yet, and an empty title
   * table for create() to fill.
   */
  private
  void initFields()
  {
    treeTableModel = null;
    showTable = new Hashtable();
    bShowType = true;
    bShowState = true;
    bShowLength = true;
    bShowDG = false;
  }

  /**
   * Builds the columns and a root row with no volume rows.
   */
  public VxVmVolumeTreeTableFilter() {
    initFields();
    create();
  }

  public
  VxVmVolumeTreeTableFilter(IData parent) {
    initFields();
    create();
    addChildren(parent);
  }

  /**
   * The disk-group column stays off here because bShowDG keeps its default.
   */
  public
  VxVmVolumeTreeTableFilter(IData parent, boolean type, boolean state, boolean length) {
    initFields();
    bShowType = type;
    bShowState = state;
    bShowLength = length;
    create();
    addChildren(parent);
  }

  public
  VxVmVolumeTreeTableFilter(Vector volumes, boolean type, boolean state, boolean length) {
    initFields();
    bShowType = type;
    bShowState = state;
    bShowLength = length;
    create();
    addChildren(volumes);
  }

  public
  VxVmVolumeTreeTableFilter(Vector volumes, boolean type, boolean state, boolean length, boolean dg) {
    initFields();
    bShowType = type;
    bShowState = state;
    bShowLength = length;
    bShowDG = dg;
    create();
    addChildren(volumes);
  }

}
