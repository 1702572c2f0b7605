/*
 * Collapses the disks shown in a disk view. When run, it sets a wait cursor on the component if
 * that is a dialog or a frame. It then tells a VoldiskView component to stop expanding disks and
 * clears the cursor through the same checks. Components of any other type are left unchanged.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

public class VmVoldiskViewCollapseAction extends AbstractAction
                                  implements ActionListener {
  private Component component;
  private VmObject selection;


  public void actionPerformed( ActionEvent evt )  {
	// The VDialog test comes first, so a component that is both a dialog and a frame gets its
	// cursor set through the dialog.
	if (component instanceof VDialog)
		((VDialog)component).setWaitCursor( true );
	else
	if (component instanceof VBaseFrame)
	((VBaseFrame)component).setWaitCursor( true );

 	// Only a VoldiskView component is changed. For other components the action does nothing beyond
 	// the cursor.
 	if(component instanceof VoldiskView) {
		 ((VoldiskView)component).setDiskExpanded(false);
	}

	if (component instanceof VDialog)
		((VDialog)component).setWaitCursor( false );
	else
	if (component instanceof VBaseFrame)
		((VBaseFrame)component).setWaitCursor( false );

  }

  /**
   * The menu text, name and tooltip all come from one resource key.
   */
  public VmVoldiskViewCollapseAction( Component component, VmObject selection) {
	super( VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM") );
	this.selection = selection;
	this.component = component;
	putValue(Action.NAME, VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
	ImageIcon icon = VxVmImages.EXPAND_DISK;
	icon.setDescription("Expand all disks");
	this.putValue(Action.SMALL_ICON,icon);
  }
}
