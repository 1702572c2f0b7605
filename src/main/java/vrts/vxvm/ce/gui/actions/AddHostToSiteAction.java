package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmAddHostToSiteDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Task action that opens the add-host-to-site dialog for the object given at construction.
 */
public class AddHostToSiteAction extends VmDefaultTaskAction
{
    // The dialog which contains the UI and functionality required for this task.
    protected VmAddHostToSiteDialog dlg;

    //Data object of the selected object.
    private VmObject obj;

    // Public constructor
    public AddHostToSiteAction(VmObject obj)
    {
	// Initialize with a user friendly string for the action to be performed.
	super(VxVmCommon.resource.getText("Menu_AddHostSite"));
	this.obj = obj;
    }

    // Perform the required actions in response to the action taking place.
    public void actionPerformed (ActionEvent e)
    {
	VBaseFrame frame = VISISCommon.getActiveFrame();
	// A new dialog replaces dlg on each trigger, so dlg only refers to the most recent one.
	dlg = new VmAddHostToSiteDialog(frame, obj);
	dlg.setVisible(true);
    }
}
