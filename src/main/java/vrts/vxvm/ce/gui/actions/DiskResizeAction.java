package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmResizeDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskResize;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskResizeAction extends VmDefaultTaskAction
{


/**
 * Performs the resize disk operation. Operation involves displaying dialogs
 * performing task.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e)
{
    // A null disk makes the action do nothing.
    if (disk != null)
	{

		VBaseFrame frame = VISISCommon.getActiveFrame();

		dlg = new VmResizeDiskDialog(frame,disk,this);
		dlg.setVisible(true);
    }
}


/**
 * Performs disk resize operation. Command constructed based on the data
 * provided in the dialogs.
 */
public OperationResponse doOperation( ) throws XError
{
    // Reads the op from the dialog built in actionPerformed; calling this before the dialog exists
    // fails on the null dlg.
    VmDiskResize doe = dlg.getDiskResizeOp();
    configureOperation(doe);
    // Set after configureOperation, so the operation runs with asynchronous off whatever that call
    // configured.
    doe.setAsynchronous(false);
    OperationResponse response = doe.doOperation();
	VmProgress task = doe.getTask();
	// A task is registered only when the operation produced one.
	if (task != null)
		setTask(task);
	return response;
}


/**
 * Creates a resize action for the given disk.
 * @param disk VmDisk
 */
public DiskResizeAction(VmDisk disk) {
    super(VxVmCommon.resource.getText("RESIZE_DISK_ID"));
    this.disk = disk;
}

protected VmDisk disk;
protected VmResizeDiskDialog dlg;

}
