/*
 * Mirrors a disk through VmMirrorDiskDialog. actionPerformed opens the dialog for the first disk
 * and passes this action to it. doOperation takes the mirror operation from that dialog, lets the
 * base task action configure it, runs it and registers its progress task. It needs the dialog
 * field set by actionPerformed. change re-enables the dialog's action when the finished task
 * reports a nonzero result.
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
import vrts.vxvm.ce.gui.disktasks.VmMirrorDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskMirror;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Handles mirroring a disk
 */
public class DiskMirrorAction extends VmDefaultTaskAction
{
    private Vector disks;
    private VmMirrorDiskDialog dlg;

    public DiskMirrorAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("MIRROR_DISK_ID"));
	initFields();
	disks.add(disk);
    }

    public DiskMirrorAction(Vector disks) {
	super(VxVmCommon.resource.getText("MIRROR_DISK_ID"));
	initFields();
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent ae) {
	// Only the first disk is mirrored, and the vector must not be empty.
	VmDisk disk = (VmDisk) disks.elementAt(0);
	VBaseFrame frame = VISISCommon.getActiveFrame();
	dlg = new VmMirrorDiskDialog(frame, disk , this);
	dlg.setVisible(true);
    }

    /**
     * do the mirror operation.
     */
    public OperationResponse doOperation() throws XError {
	OperationResponse response = null;
	VmDiskMirror diskMirror = dlg.getDiskMirrorOp();
	// Configuration has to happen before doOperation so that the run uses it.
	configureOperation(diskMirror);
	response = diskMirror.doOperation();
	VmProgress progress = diskMirror.getTask();
        // With no progress object, no task is registered.
        if (progress != null)
            setTask(progress);
	return(response);
    }



    /**
     * Sent by the system when the task state changes.
     */
    public void change(VISISObject o) {
	super.change(o);
	// A result of 0 leaves the dialog unchanged, while a nonzero value re-enables its action for
	// another attempt. A missing property set or result property returns early, and the value must
	// be an Int32.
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
		dlg.enableDoAction(true);
	}
    }

    private final void initFields() {
	disks = new Vector();
    }
}
