package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmAddForeignDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Opens the add-foreign dialog for the object given at construction. A new dialog is built on
 * every trigger.
 */
public class AddForeignAction extends VmDefaultTaskAction
{
	protected VmAddForeignDialog dlg;

  private VmObject obj;

  // Consructor
  public AddForeignAction(VmObject obj)
 {
  	// Initialize with a user friendly string for the action to be performed.
  super(
  	VxVmCommon.resource.getText("ADD_FOREIGN"));
    this.obj = obj;
  }

	// Perform the required actions in response to the action taking place.
  public void actionPerformed (ActionEvent e)
  {
  	VBaseFrame frame = VISISCommon.getActiveFrame();
   	// The dialog is parented to the frame that is active when the action fires, not when it was
   	// built.
   	dlg = new VmAddForeignDialog(frame, obj);
    dlg.setVisible(true);
  }

   }
