/*
 * Evacuates a disk through VmEvacuateDiskDialog. actionPerformed opens the dialog for the first
 * disk and passes this action to it. doOperation runs the evacuate operation obtained from that
 * dialog and registers its progress task. It depends on the dialog field set by actionPerformed,
 * so it must run after the dialog is opened. change inspects the finished task and re-enables the
 * dialog's action when the result is nonzero.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmEvacuateDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskEvacuate;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Handle the Disk Evacuate action
 */
public class DiskEvacuateAction extends VmDefaultTaskAction
{
    private Vector disks;
    protected VmEvacuateDiskDialog dialog;

    public DiskEvacuateAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("EVACUATE_ID"));
	initFields();
	disks.add(disk);
    }

    public DiskEvacuateAction(Vector disks) {
	super(VxVmCommon.resource.getText("EVACUATE_ID"));
	initFields();
	this.disks = disks;
    }

    public void actionPerformed(ActionEvent ae) {
	// Only the first disk is used, and the vector must not be empty.
	VmDisk disk = (VmDisk) disks.elementAt(0);
	VBaseFrame frame = VISISCommon.getActiveFrame();
	dialog = new VmEvacuateDiskDialog(frame, disk, this);
        dialog.setVisible(true);
    }

    /**
     * Do the task.
     * @return the OperationResponse.
     *
     */
    public OperationResponse doOperation() throws XError {
	OperationResponse response = null;
	VmDiskEvacuate diskEvacuate = dialog.getDiskEvacuateOp();
	response = diskEvacuate.doOperation();
	VmProgress progress = diskEvacuate.getTask();
        // When the operation returns no progress object, no task is registered.
        if (progress != null)
            setTask(progress);
	return(response);
    }



    /**
     * Sent by the system when the task state changes.
     */
    public void change(VISISObject o) {
	super.change(o);
	// A result of 0 leaves the dialog as it is, while any nonzero value, such as 1, re-enables its
	// action so the user can try again. A missing property set or missing result property returns
	// without change, and the value must be an Int32.
	if (taskCompleted) {
	    // check the result property to see if completed ok
	    PropertySet ps = getTask().getIData().getProperties();
            if (ps == null)
                return;
	    Property results = ps.getProperty("result");
            if (results == null)
                return;
	    Int32 result = (Int32)results.getValue();
	    if (result.longValue() != 0)
		dialog.enableDoAction(true);
	}
    }

    private final void initFields() {
	disks = new Vector();
    }
}
