/*
 * Builds the tree table model that lists LUN objects under a disks node, and supplies the tree and
 * table cell renderers that draw it. A constructor calls initFields and then create, which builds
 * a LUNObjectTreeTableModel whose root row holds only placeholder column values.
 * addChildren(ArrayList) then replaces that model and fills it. The renderers read each node's
 * enabled flag, so disabled rows are greyed out and only enabled rows show as selected. Callers
 * take the results through getTreeTableModel, getTreeRenderer and getTableObjectRenderer.
 */
package vrts.salloc.common.ui.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
	 Tree table filter that shows LUN objects under a disks node.
*/
public class LUNObjectTreeTableFilter implements TreeTableFilter {
	
	/**
	 * Shared by every instance and by both inner renderer classes, which look up column names,
	 * labels and the icon path through it.
	 */
	private static AllocatorResource bundle;
	static {
	    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");	
	}
	
	private LUNObjectTreeTableModel treeTableModel;

	/**
	 * The size and type flags choose the column layout in create(boolean, boolean). bShowDmname is
	 * only ever set to true.
	 */
	private boolean bShowSize, bShowType, bShowDmname;
	
	/**
	 * Renders the tree column. Leaf rows are drawn here, and non-leaf rows are handed to
	 * noLeafRenderer.
	 */
	public class LUNObjectTreeRenderer extends DefaultTreeCellRenderer {
		LUNObjectForNoLeafRenderer noLeafRenderer;
		ImageIcon licon;

		/**
		 * Changes the icon on both this renderer and its non-leaf delegate, so leaf and branch
		 * rows stay alike.
		 */
		public void setLUNIcon(ImageIcon ii) {
			this.licon=ii;
			noLeafRenderer.setLUNIcon(ii);
		}
		/** decide on the look of the columns */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
              boolean sel,
              boolean expanded,
              boolean leaf, int row,
              boolean hasFocus) {
		
			// Selection is shown only for enabled nodes. A selected disabled node is drawn as
			// unselected.
			boolean changesel=false;
			
                       	if(sel && ((VoDisabledTreeTableNode)value).isEnabled())
				changesel=true;

		 	super.getTreeCellRendererComponent(tree, value, changesel,
				expanded, leaf, row, hasFocus);
			
			// get the instantiated object and set a label to its getname
			if(leaf) {

				// Leaves always paint their unselected background in the tree's own colour.
				setBackgroundNonSelectionColor(tree.getBackground());
				if (((VoDisabledTreeTableNode)value).getData(0) instanceof LUNObject) { 

				   if(!((VoDisabledTreeTableNode)value).isEnabled()) {
					setForeground(Color.gray);
					setIcon(licon); 
				   } else  {		
					   if(sel && ((VoDisabledTreeTableNode)value).isEnabled()) {
					   	// An enabled, selected leaf takes the tree background as its text colour,
					   	// so the text stands out on the selection highlight.
					   	setForeground(tree.getBackground()); 
					   } else {
				
						 setForeground(tree.getForeground());
					   } 
					   setIcon(licon);
				   }
				   // The label is the LUN's getDmName, not the node's toString. Both give the same
				   // text for LUN rows.
				   setText(((LUNObject)((VoDisabledTreeTableNode)value).getData(0)).getDmName());
				}
			}
			else {
				// Branch rows such as the root and the disks node go to the delegate, which never
				// draws them as selected.
				return noLeafRenderer.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			}
			
			return this;
		}
		public LUNObjectTreeRenderer() {
			super();
			noLeafRenderer = new LUNObjectForNoLeafRenderer();
			licon = new ImageIcon(this.getClass().getResource(bundle.getString("ALLOCATOR_LUN_GIF")));
			setIcon(licon);  // default
		}
	}
		
	/** set the appropriate icon if it is a lun object instantiated object */		
	public class LUNObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

		ImageIcon licon = new ImageIcon(this.getClass().getResource(bundle.getString("ALLOCATOR_LUN_GIF")));
		
		public void setLUNIcon(ImageIcon ii) {
				licon=ii;
		}
		/** decide on the look of the columns */
		public Component getTreeCellRendererComponent(JTree tree, Object value,
              boolean sel,
              boolean expanded,
              boolean leaf, int row,
              boolean hasFocus) {
		
		 	// Passes false for selection, so branch rows never show a highlight.
		 	super.getTreeCellRendererComponent(tree, value, false,
				expanded, leaf, row, hasFocus);

			// get the instantiated object and set a label to its getname

			setBackgroundNonSelectionColor(tree.getBackground());
			// Only nodes whose first column holds a LUNObject get the LUN icon and the
			// enabled/disabled colouring. Other branches keep the defaults from super.
			if (((VoDisabledTreeTableNode)value).getData(0) instanceof LUNObject) { 
				if (!((VoDisabledTreeTableNode)value).isEnabled()) {
				setIcon(licon);
				setForeground(Color.gray);
				} else {
					setIcon(licon);
					setForeground(tree.getForeground());
				}
			}
		
			return this;
		}
		public LUNObjectForNoLeafRenderer() {
			super();
			setIcon(licon);  // default
		}
	}
		
	/**
	 * Builds a model with a name column plus size and/or type columns. Example: bSize=true,
	 * bType=false gives the columns NAME and SIZE, and a root row holding the disks label and one
	 * empty string. If both flags are false, no branch runs and treeTableModel keeps its earlier
	 * value, which is null when called from a constructor.
	 */
	public void create(boolean bSize, boolean bType) {

		bShowSize = bSize;
		bShowType = bType;

		String[] cNames = { bundle.getString("LUNObjectTreeTableFilter_NAME"),
				bundle.getString("LUNObjectTreeTableFilter_TYPE"),
				bundle.getString("LUNObjectTreeTableFilter_SIZE") };

		String[] sizeCName = { bundle.getString("LUNObjectTreeTableFilter_NAME"),
				bundle.getString("LUNObjectTreeTableFilter_SIZE") };
		
		String[] typeCName = { bundle.getString("LUNObjectTreeTableFilter_NAME"),
				bundle.getString("LUNObjectTreeTableFilter_TYPE") };
                                                           
	
		Class[] cTypes;
		Class[] cTypestwo;
	
		cTypes = new Class[] {
					VoTreeTableModel.class,
					String.class,
					String.class
		};

		cTypestwo = new Class[] {
					VoTreeTableModel.class,
					String.class
		};
		// create a root object as a place holder
		Vector objects = new Vector();
		// The root row needs one value per column. The empty strings fill the size/type cells so
		// getData does not return null for them.
		objects.addElement(bundle.getString("LUNObjectTreeTableFilter_DISKS"));
		if (bShowSize && bShowType) {
			objects.addElement("");
			objects.addElement("");
			treeTableModel = new LUNObjectTreeTableModel(cNames, cTypes, objects);
		}
		else if(bShowSize) {
			objects.addElement("");
			treeTableModel = new LUNObjectTreeTableModel(sizeCName, cTypestwo, objects);
		}
		else if(bShowType){
			objects.addElement("");
			treeTableModel = new LUNObjectTreeTableModel(typeCName, cTypestwo, objects);
		}	
	}

	/**
	 * Builds the three-column layout (name, device, free space) that addChildren(ArrayList) fills.
	 * The column count comes from the three names. The root holds a single empty string, so its
	 * other cells read as null.
	 */
	public void create() {

		bShowDmname = true;

		String[] cNames = { bundle.getString("LUNObjectTreeTableFilter_NAME"), 
				    bundle.getString("LUNObjectTreeTableFilter_DEVICE"), 
				    bundle.getString("LUNObjectTreeTableFilter_FREESPACE") };
	
		Class[] cTypes = new Class[] {
					VoTreeTableModel.class,
					String.class,
					String.class ,
					String.class
		};


		// create a root object as a place holder
		Vector objects = new Vector();
		objects.addElement("");
		treeTableModel = new LUNObjectTreeTableModel(cNames, cTypes, objects);
	}
	
	public void addChildren(IData object) {
	}

	// rebuilds the model with a disks node holding one row per LUN object
	public void addChildren(ArrayList object) {
		
		// A null or empty list leaves the current model as it is. It is not replaced.
		if (object == null || object.size() == 0)
			return;

		if (object.get(0) != null)
			bShowDmname = true;

		// Discards any earlier model. Each call therefore rebuilds the tree from scratch instead
		// of adding to it.
		create();

		Vector objects =  new Vector();
		objects.addElement(bundle.getString("Disks"));
		// The node is made without a parent. appendNodeInto then sets both the child and parent
		// links.
		DisabledLUNObjectTreeTableNode node = new DisabledLUNObjectTreeTableNode(objects);	

		treeTableModel.appendNodeInto(node, (DisabledLUNObjectTreeTableNode)treeTableModel.getRoot());

		// Each element must be a LUNObject, or the cast fails. Each one becomes one row, [luno,
		// getDaName, formatted free space], under the disks node. The tree column shows luno
		// through the renderer.
		for(int i=0; i<object.size(); i++) {

		   objects = new Vector();

		   LUNObject luno = (LUNObject) object.get(i);

	  	   String free =  AllocatorHelper.getSizeString(luno.getFreeSpace());	
		
		   String name = luno.getDaName();

		   objects.addElement(luno);
		   objects.addElement(name);
		   objects.addElement(free);
		   // The node constructor attaches the new row to node, so no further linking is needed.
		   treeTableModel.appendChild(objects, node);
		}
	}

	public TreeCellRenderer getTreeRenderer() {
		return (TreeCellRenderer) new LUNObjectTreeRenderer();
	}
	
	public VoTreeTableModel getTreeTableModel() {
		return (VoTreeTableModel)treeTableModel;
	}
	
	public String toString() {
		return new String("LUNObjectTreeTableFilter");
	}

	/** Cell renderer that only shows selection on enabled leaf rows */
	public TableCellRenderer getTableObjectRenderer() {
		// Selected rows are drawn selected only when their node is enabled and is a leaf in the
		// tree model. Disabled rows and the root/disks rows stay plain. The table must be a
		// JTreeTable, because the row is mapped back to its tree path.
		return new DefaultTableCellRenderer() {

			public final Component getTableCellRendererComponent(JTable table,

			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			boolean changesel = false;
			
			JTreeTable treeTable = (JTreeTable)table;  

			TreePath path = treeTable.getTree().getPathForRow(row);

			if(isSelected) {
				if(((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled()) {
                  		 	if(treeTable.getTree().getModel().isLeaf(path.getLastPathComponent()))
					changesel = true;	
				}
			}
    	
			super.getTableCellRendererComponent(table,value,changesel,
								hasFocus,row,column);

			// Every cell gets the no-focus border, so no focus outline is ever drawn.
			setBorder(noFocusBorder);	

				return this; 
			}
		};
	}	

	/** private init method */
	private final void initFields() {
		treeTableModel = null;
		// These defaults hold only until create runs. Each constructor calls it next.
		bShowSize = true;
		bShowType = true;
		bShowDmname = true;

	}

	/** default constructor */
	public LUNObjectTreeTableFilter() { 
		initFields();
		create(true, true);
	}

	public LUNObjectTreeTableFilter(boolean bsize, boolean btype) { 
		initFields(); 
		create(bsize, btype);
	}

	public LUNObjectTreeTableFilter(IData object, boolean bsize, boolean btype) {
		initFields(); 
		create(bsize, btype);
		addChildren(object);
	}

	
	
}
