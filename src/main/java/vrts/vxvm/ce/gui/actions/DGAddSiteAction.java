package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.DGAddSiteDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Opens the add-site dialog for the given disk group, parented to the frame active when the action
 * fires.
 */
public class DGAddSiteAction extends VmDefaultTaskAction
{
    // The dialog which contains the UI and functionality required for this task.
    protected DGAddSiteDialog dlg;

    //Data object of the disk group selected.
    private VmObject obj;

    // Constructor
    public DGAddSiteAction(VmDiskGroup obj)
    {
	// Initialize with a user friendly string for the action to be performed.
	super(VxVmCommon.resource.getText("DG_MENU_ADDSITE"));
	this.obj = obj;
    }

    // Perform the required actions in response to the action taking place.
    public void actionPerformed (ActionEvent e)
    {
	VBaseFrame frame = VISISCommon.getActiveFrame();
	// A new dialog is built each time and replaces dlg.
	dlg = new DGAddSiteDialog(frame, obj);
	dlg.setVisible(true);
    }
 }
