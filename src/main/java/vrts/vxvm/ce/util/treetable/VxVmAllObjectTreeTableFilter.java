/*
 * Builds a tree-table model that lists disk groups, disks and volumes under three heading nodes,
 * and supplies renderers that grey out disabled nodes and hold back selection highlighting from
 * them. The constructor creates the model with a blank root row, and addChildren(Vector, Vector,
 * Vector) then fills it, so that call must come after construction and before the model is shown.
 * The table renderer and the tree renderer both check each node's enabled flag. The tree renderer
 * hands non-leaf rows to a second renderer that never draws them selected.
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
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmAllObjectTreeTableFilter implements TreeTableFilter
{
   private VISISObjectTreeTableModel treeTableModel;
   private IData object;

   /**
    * The root row holds a single empty value, so the root shows no text, and the column titles
    * come from the resource bundle.
    */
   public void create() {

      String[] columnNames = new String[] {
               VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Device"),
               VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_DG")
      };

      Class columnClasses[] = new Class[] {
               VoTreeTableModel.class, String.class, String.class
      };

      Object rootValue = "";
      Vector rootRow = new Vector();
      rootRow.addElement(rootValue);

      treeTableModel = new VISISObjectTreeTableModel( columnNames, columnClasses, rootRow );
   }

   public void addChildren( vrts.ob.ci.dom.IData data) {
   }

   public void addChildren( vrts.vxvm.util.objects2.VmDisk data) {
   }

   /**
    * Appends three headings under the root, in the order disk groups, disks, volumes, with one
    * child row per element. Each child row's first cell is the object itself, which the renderers
    * read as data index 0. Disk and volume rows add the disk group name as a second cell. An empty
    * vector leaves its heading with no children, and a null vector throws.
    */
   public void addChildren( Vector diskGroups, Vector disks, Vector volumes )
   {
      Vector dgsNode = new Vector();
      dgsNode.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_DGs"));
      DisabledVISISObjectTreeTableNode itModule = new DisabledVISISObjectTreeTableNode( dgsNode );

      // The root is cast to DisabledVISISObjectTreeTableNode, so the model's root must be of that
      // type.
      treeTableModel.appendNodeInto( itModule, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );
      for (int i = 0; i < diskGroups.size(); i++)
      {
         Vector row = new Vector();
         // Every element of diskGroups must be a VmObject, or the cast throws.
         VmObject diskGroup = (VmObject)diskGroups.elementAt(i);
         // Disk group rows carry only the object, so their second column stays empty.
         row.addElement( diskGroup );
         treeTableModel.appendChild( row, itModule );
      }

      Vector disksNode = new Vector();
      disksNode.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Disks"));
      DisabledVISISObjectTreeTableNode disksModule = new DisabledVISISObjectTreeTableNode( disksNode );

      treeTableModel.appendNodeInto( disksModule, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );
      for (int i = 0; i < disks.size(); i++) {
         Vector row = new Vector();
         // Every element must be a VmDisk, and the group name is taken from the disk as it is.
         VmDisk disk = (VmDisk)disks.elementAt(i);
         String dgname = disk.getDgname();
	 row.addElement( disk );
         row.addElement( dgname );
         treeTableModel.appendChild( row, disksModule );
      }

      Vector volumesNode = new Vector();
      volumesNode.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Volumes"));
      DisabledVISISObjectTreeTableNode volumesModule = new DisabledVISISObjectTreeTableNode( volumesNode );

      treeTableModel.appendNodeInto( volumesModule, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );
      for (int i = 0; i < volumes.size(); i++) {
         Vector volForTree = new Vector();
         VmVolume volume = (VmVolume)volumes.elementAt(i);
	 VmDiskGroup volDiskGroup = volume.getDiskGroup();
	 // A volume whose getDiskGroup returns null shows "_" in the disk group column.
	 String dgname = "_";
	 if ( volDiskGroup != null ) {
             dgname = volDiskGroup.getName();
	 }

         volume.getName();
         volForTree.addElement( volume );
	 volForTree.addElement( dgname );
         treeTableModel.appendChild( volForTree, volumesModule );
      }

   }

   /**
    * create runs here, so getTreeTableModel returns a built model with only the root as soon as
    * construction ends.
    */
   public VxVmAllObjectTreeTableFilter( IData data )
   {
      treeTableModel = null;
      object = data;
      create();
   }

   /**
    * Each call creates a new renderer, along with its own non-leaf helper.
    */
   public TreeCellRenderer getTreeRenderer() {
      return new VISISObjectTreeRenderer();
   }

   public VoTreeTableModel getTreeTableModel() {
      return treeTableModel;
   }

   public String toString() {
      return new String("AllObjectTreeTableFilter");
   }

   /**
    * A cell is drawn selected only when its row is selected, its node is enabled and the node is a
    * leaf, so heading rows and disabled rows keep the unselected look. The table must be a
    * JTreeTable and each row's last path component a VoDisabledTreeTableNode, or the casts throw.
    */
   public TableCellRenderer getTableObjectRenderer() {
       return new DefaultTableCellRenderer() {
           public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                                boolean hasFocus, int row, int column)
	   {
               TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
               boolean selected = false;
               if ((isSelected) && ((((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled()))) {
                   if ( ((JTreeTable)table).getTree().getModel().isLeaf( path.getLastPathComponent() ) ) {
                       selected = true;
                   }
               }
               super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
               // Setting noFocusBorder means the focused cell shows no outline.
               setBorder(noFocusBorder);
               return this;
           }
        };
    }

   public class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
   {

      /**
       * Selection is passed to the superclass only for enabled nodes.
       */
      public Component getTreeCellRendererComponent( JTree tree, Object value, boolean isSelected,
                   boolean expanded, boolean leaf, int row, boolean cellHasFocus)
      {
         boolean nodeSelected = false;
         if (isSelected && (((VoDisabledTreeTableNode)value).isEnabled())) {
               nodeSelected = true;
	 }
         super.getTreeCellRendererComponent(tree, value, nodeSelected, expanded, leaf, row, cellHasFocus);

         // Non-leaf rows, such as the three headings, are drawn by fnlr, which ignores selection.
         if (!leaf) {
            return fnlr.getTreeCellRendererComponent(tree, value, isSelected,expanded, leaf, row, cellHasFocus);

         }
         else {
            // The unselected background is set to the tree's own colour so leaf rows blend in.
            setBackgroundNonSelectionColor(tree.getBackground());
            // Only leaves whose first data item is a VISISObject get an object icon and name.
            // Other leaves keep what the superclass drew.
            if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
            {
			// A disabled leaf is drawn in gray with a greyed copy of the object's icon.
			if ( ! ((VoDisabledTreeTableNode)value).isEnabled() ) {
				setForeground(Color.gray);
				setIcon(new GraydIcon( VxVmCommon.vxvmIcon.getIcon( (VISISObject)( ((VoDisabledTreeTableNode)value).getData(0)))));
			}
			else {
				if ( isSelected &&(((VoDisabledTreeTableNode)value).isEnabled()) ) {
					// A selected, enabled leaf uses the tree's background colour as its text
					// colour, so the text stands out against the selection fill.
					setForeground(tree.getBackground() );
				} else {
					setForeground(tree.getForeground() );
				}
				setIcon( VxVmCommon.vxvmIcon.getIcon((VISISObject)( ((VoDisabledTreeTableNode)value).getData(0) )));
			}
			// The text shown is the object's name, not what the superclass drew from the node.
			setText(((VISISObject)(((VoDisabledTreeTableNode)value).getData(0))).getName() );
            }

            return this;
         }
      }

      VISISObjectForNoLeafRenderer fnlr;

      public VISISObjectTreeRenderer()
      {
         super();
         // The helper is an inner class of the filter, so it is built through the enclosing filter
         // instance.
         fnlr = VxVmAllObjectTreeTableFilter.this.new VISISObjectForNoLeafRenderer();
      }
   }

   public class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
   {

      public Component getTreeCellRendererComponent( JTree tree, Object value, boolean isSelected,
                   boolean expanded, boolean leaf, int row, boolean cellHasFocus)
      {
         // Selection is passed as false here, so heading rows never show the selection fill.
         boolean nodeSelected = false;
         super.getTreeCellRendererComponent(tree, value, nodeSelected, expanded, leaf, row, cellHasFocus);
         setBackgroundNonSelectionColor(tree.getBackground());
         if (((vrts.salloc.common.ui.treetable.VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
         {
		// Disabled heading nodes get a greyed icon and gray text, as disabled leaves do. Enabled
		// ones use the plain icon and the tree's foreground colour.
		if ( ! ((VoDisabledTreeTableNode)value).isEnabled() ) {
			setIcon(new GraydIcon( VxVmCommon.vxvmIcon.getIcon(
				(VISISObject)(( ( VoDisabledTreeTableNode )value).getData(0) ))));
			setForeground(Color.gray);
		} else {
			setIcon( VxVmCommon.vxvmIcon.getIcon( ( (VISISObject)(
				((VoDisabledTreeTableNode)value).getData(0))) ));
			setForeground(tree.getForeground() );
		}
         }
         return this;
      }

      public VISISObjectForNoLeafRenderer() {
         super();
      }

   }

}
