/*
 * Removes disks through VmRemoveDiskDialog, which is opened for either a disk vector or a disk
 * group. doOperation takes the removal operation built by that dialog and relies on the dialog and
 * frame fields set by actionPerformed. When isEMCRunning holds, doOperation first performs a
 * verify run and may ask whether to override. It then configures the operation, runs it
 * asynchronously and registers the resulting progress task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmRemoveDiskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskRemove;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Handles removing a disk
 */

public class DiskRemoveAction extends VmDefaultTaskAction
{
    private Vector disks;
    /**
     * Each constructor sets exactly one of disks and diskGroup, so the other stays null.
     */
    private VmDiskGroup diskGroup;
    private VmRemoveDiskDialog dlg;
    protected VBaseFrame frame;

    public DiskRemoveAction(Vector disks) {
	super(VxVmCommon.resource.getText("DISK_REMOVE_ID"));
	this.disks = disks;
    }
    
    public DiskRemoveAction(VmDiskGroup dg) {
	super(VxVmCommon.resource.getText("DISK_REMOVE_ID"));
	diskGroup = dg;
    }

    public void actionPerformed(ActionEvent ae) {
	// The disk vector is checked first. When neither field is set, for example after a null
	// argument, nothing opens.
	if (disks != null){
		frame = VISISCommon.getActiveFrame();
	    dlg = new VmRemoveDiskDialog(frame,disks, this);
	    dlg.setVisible(true);
	}
	else if (diskGroup != null){
		frame = VISISCommon.getActiveFrame();
	    dlg = new VmRemoveDiskDialog(frame,diskGroup, this);
	    dlg.setVisible(true);
	}
    }
    
    /**
     * do the remove operation.
     */
    public OperationResponse doOperation() throws XError {
	OperationResponse response = null;
	VmDiskRemove diskRemove = dlg.getDiskRemoveOp();
	
    // A successful verify run clears verify and override. A failure or an XError shows its output
    // with the override text, and only a yes answer goes on, with override set and verify cleared.
    if (VxVmCommon.isEMCRunning(diskRemove.getObject().getIData())) {
        diskRemove.setVerify(true);
        XError doError = null;
        try {
            response = diskRemove.doOperation();
        } catch (XError xe) {
            doError = xe;
        }

        if (response != null && response.isOperationSuccess()) {
            diskRemove.setVerify(false);
            diskRemove.setOverride(false);
        }
        else {
            OperationResponse r = null;
            String msgText;
            if (doError != null) {
                msgText = VxVmLibCommon.getOutput(doError);
            }
            else {
                msgText = VxVmLibCommon.getOutput(response);
            }
            msgText += VxVmCommon.resource.getText("OVERRIDE_ID");
            int answer = VOptionPane.showScrollConfirmationDialog(
            		frame,
                VxVmCommon.resource.getText("ERROR_ID"),
                msgText, false, false);
            if (answer == VOptionPane.YES_ANSWER) {
                diskRemove.setOverride(true);
                diskRemove.setVerify(false);
            }
            else {
                // Declining the override returns null, and the removal is not run.
                return null;
            }
        }
    }
    
    // Base configuration and the asynchronous flag apply only to this final call, not to the
    // verify run above.
    configureOperation(diskRemove);
	diskRemove.setAsynchronous(true);
	response = diskRemove.doOperation();
	VmProgress progress = diskRemove.getTask();
        // With no progress object, no task is registered.
        if (progress != null)
            setTask(progress);
	return(response);
    }
}
