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

/**
 * Builds a tree table with three group rows: disk groups, disks and volumes. Leaf rows show the
 * object and its disk group name.
 */
public class VxVmAllObjectTreeTableFilter implements TreeTableFilter
{
   private VISISObjectTreeTableModel treeTableModel;
   private IData object;

   public void create() {

      String[] columnNames = new String[] {
               VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Device"),
               VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_DG")
      };

      Class aclass[] = new Class[] {
               VoTreeTableModel.class, String.class, String.class
      };

      // The root row holds a single empty-string value.
      Object object = "";
      Vector vector = new Vector();
      vector.addElement(object);

      treeTableModel = new VISISObjectTreeTableModel( columnNames, aclass, vector );
   }

   public void addChildren( vrts.ob.ci.dom.IData data) {
   }

   public void addChildren( vrts.vxvm.util.objects2.VmDisk data) {
   }

   /**
    * Each call appends three new group nodes under the root, so calling it twice duplicates them.
    * Disk group rows carry only the object, with no DG column value.
    */
   public void addChildren( Vector vector, Vector disks, Vector volumes )
   {
      Vector vector1 = new Vector();
      vector1.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_DGs"));
      DisabledVISISObjectTreeTableNode itModule = new DisabledVISISObjectTreeTableNode( vector1 );

      treeTableModel.appendNodeInto( itModule, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );
      for (int i = 0; i < vector.size(); i++)
      {
         Vector vector2 = new Vector();
         // Every element of vector must be a VmObject, or the cast throws.
         VmObject vmdiskgroup = (VmObject)vector.elementAt(i);
         vector2.addElement( vmdiskgroup );
         treeTableModel.appendChild( vector2, itModule );
      }

      Vector disksNode = new Vector();
      disksNode.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Disks"));
      DisabledVISISObjectTreeTableNode disksModule = new DisabledVISISObjectTreeTableNode( disksNode );

      treeTableModel.appendNodeInto( disksModule, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );
      for (int i = 0; i < disks.size(); i++) {
         Vector vector2 = new Vector();
         VmDisk disk = (VmDisk)disks.elementAt(i);
         String dgname = disk.getDgname();
	 vector2.addElement( disk );
         vector2.addElement( dgname );
         treeTableModel.appendChild( vector2, disksModule );
      }

      Vector volumesNode = new Vector();
      volumesNode.addElement(VxVmCommon.resource.getText("VxVmAllObjectTreeTableFilter_Volumes"));
      DisabledVISISObjectTreeTableNode volumesModule = new DisabledVISISObjectTreeTableNode( volumesNode );

      treeTableModel.appendNodeInto( volumesModule, (DisabledVISISObjectTreeTableNode)treeTableModel.getRoot() );
      for (int i = 0; i < volumes.size(); i++) {
         Vector volForTree = new Vector();
         VmVolume volume = (VmVolume)volumes.elementAt(i);
	 VmDiskGroup volDiskGroup = volume.getDiskGroup();
	 // The placeholder "_" fills the DG column for a volume with no disk group.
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
    * The model is built immediately so that addChildren can append to its root.
    */
   public VxVmAllObjectTreeTableFilter( IData data )
   {
      treeTableModel = null;
      object = data;
      create();
   }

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
    * A row is drawn selected only when it is enabled and a leaf. Group rows and disabled rows
    * always draw unselected. The table must be a JTreeTable whose nodes are
    * VoDisabledTreeTableNode.
    */
   public TableCellRenderer getTableObjectRenderer() {
       return new DefaultTableCellRenderer() {
           public final Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag,
                                                                boolean flag1, int i, int j)
	   {
               TreePath treepath = ((JTreeTable)jtable).getTree().getPathForRow(i);
               boolean flag2 = false;
               if ((flag) && ((((VoDisabledTreeTableNode)treepath.getLastPathComponent()).isEnabled()))) {
                   if ( ((JTreeTable)jtable).getTree().getModel().isLeaf( treepath.getLastPathComponent() ) ) {
                       flag2 = true;
                   }
               }
               super.getTableCellRendererComponent(jtable, obj, flag2, flag1, i, j);
               setBorder(noFocusBorder);
               return this;
           }
        };
    }

   public class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
   {

      /**
       * flag is selection and flag2 is leaf. Selection is passed to the superclass only for
       * enabled nodes.
       */
      public Component getTreeCellRendererComponent( JTree jtree, Object obj, boolean flag,
                   boolean flag1, boolean flag2, int i, boolean flag3)
      {
         boolean flag4 = false;
         if (flag && (((VoDisabledTreeTableNode)obj).isEnabled())) {
               flag4 = true;
	 }
         super.getTreeCellRendererComponent(jtree, obj, flag4, flag1, flag2, i, flag3);

         if (!flag2) {
            // Non-leaf group rows go to the no-leaf renderer, which never paints selection.
            return fnlr.getTreeCellRendererComponent(jtree, obj, flag,flag1, flag2, i, flag3);

         }
         else {
            setBackgroundNonSelectionColor(jtree.getBackground());
            // Rows whose first value is not a VISISObject keep the label set by the superclass
            // call.
            if (((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject)
            {
			// A disabled leaf gets gray text and a grayed copy of its icon.
			if ( ! ((VoDisabledTreeTableNode)obj).isEnabled() ) {
				setForeground(Color.gray);
				setIcon(new GraydIcon( VxVmCommon.vxvmIcon.getIcon( (VISISObject)( ((VoDisabledTreeTableNode)obj).getData(0)))));
			}
			else {
				if ( flag &&(((VoDisabledTreeTableNode)obj).isEnabled()) ) {
					// A selected enabled leaf draws its text in the tree's background colour, to
					// contrast with the selection highlight.
					setForeground(jtree.getBackground() );
				} else {
					setForeground(jtree.getForeground() );
				}
				setIcon( VxVmCommon.vxvmIcon.getIcon((VISISObject)( ((VoDisabledTreeTableNode)obj).getData(0) )));
			}
			setText(((VISISObject)(((VoDisabledTreeTableNode)obj).getData(0))).getName() );
            }

            return this;
         }
      }

      VISISObjectForNoLeafRenderer fnlr;

      public VISISObjectTreeRenderer()
      {
         super();
         // VISISObjectForNoLeafRenderer is an inner class, so it must be created from the
         // enclosing filter instance.
         fnlr = VxVmAllObjectTreeTableFilter.this.new VISISObjectForNoLeafRenderer();
      }
   }

   /**
    * Renders group rows as never selected, with gray text and a grayed icon when the node is
    * disabled.
    */
   public class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
   {

      public Component getTreeCellRendererComponent( JTree jtree, Object obj, boolean flag,
                   boolean flag1, boolean flag2, int i, boolean flag3)
      {
         boolean flag4 = false;
         super.getTreeCellRendererComponent(jtree, obj, flag4, flag1, flag2, i, flag3);
         setBackgroundNonSelectionColor(jtree.getBackground());
         if (((vrts.salloc.common.ui.treetable.VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject)
         {
		if ( ! ((VoDisabledTreeTableNode)obj).isEnabled() ) {
			setIcon(new GraydIcon( VxVmCommon.vxvmIcon.getIcon(
				(VISISObject)(( ( VoDisabledTreeTableNode )obj).getData(0) ))));
			setForeground(Color.gray);
		} else {
			setIcon( VxVmCommon.vxvmIcon.getIcon( ( (VISISObject)(
				((VoDisabledTreeTableNode)obj).getData(0))) ));
			setForeground(jtree.getForeground() );
		}
         }
         return this;
      }

      public VISISObjectForNoLeafRenderer() {
         super();
      }

   }

}
