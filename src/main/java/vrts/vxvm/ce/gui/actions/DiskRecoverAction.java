/*
 * Recovers one disk after a yes/no confirmation. actionPerformed stores the first disk and the
 * active frame in fields that recoverDisk reads, so recoverDisk depends on actionPerformed having
 * run first. When isEMCRunning holds for the disk's data, a verify run comes first. If the verify
 * run fails, the user decides whether to override before the final run.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;

/**
 * Handles recovering a disk
 */
public class DiskRecoverAction extends VmDefaultTaskAction
{
    private Vector disks;
    private VmDisk disk;
    private VBaseFrame frame;

    public DiskRecoverAction(VmDisk disk) {
	super(VxVmCommon.resource.getText("DISK_RECOVER_ID"));
	initFields();
	disks.add(disk);
    }

    public DiskRecoverAction(Vector disks) {
	super(VxVmCommon.resource.getText("DISK_RECOVER_ID"));
	initFields();
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent ae) {
	// Only the first disk is recovered, and its dm name fills the confirmation message.
	disk = (VmDisk) disks.elementAt(0);
	String title = VxVmCommon.getLocalizedDialogTitle("VmRecoverDisk_TITLE", disk.getIData());
	String msg = MessageFormat.format(VxVmCommon.resource.getText("VmRecoverDisk_CONFIRM"),
					  new Object[] { disk.getDmname() } );
	frame = VISISCommon.getActiveFrame();
        int answer = VOptionPane.showConfirmationDialog(frame, title, msg, false, false);
	if (answer == VOptionPane.YES_ANSWER)
	    recoverDisk();
    }

    /**
     * do the recovery.
     */
    public void recoverDisk() {
	try {
	    VmDiskRecover recover = new VmDiskRecover(disk);
	    configureOperation(recover);
	    OperationResponse response = null;
	    XError doError = null;

	    // A successful verify run clears verify and override, so the final call is a plain
	    // recovery. A failed run or an XError shows the output followed by the override text. Only
	    // a yes answer continues, with verify off and override on; any other answer returns
	    // without running.
	    if (VxVmCommon.isEMCRunning(disk.getIData())) {
		recover.setVerify(true);
		try {
		    response = recover.doOperation();
		} catch (XError xe) {
		    doError = xe;
		}
		if (response != null && response.isOperationSuccess()) {
		    recover.setVerify(false);
		    recover.setOverride(false);
		} else {
		    OperationResponse  vr = null;
		    String resultText;
		    if (doError != null)
			resultText = VxVmLibCommon.getOutput(doError);
		    else  
			resultText = VxVmLibCommon.getOutput(response);
		    resultText += VxVmCommon.resource.getText("OVERRIDE_ID");
		    int result = VOptionPane.showScrollConfirmationDialog(
			    frame,
			    VxVmCommon.resource.getText("ERROR_ID"),
			    resultText,
			    false,
			    false);
		    if (result != VOptionPane.YES_ANSWER)
			return;
		    recover.setVerify( false );
		    recover.setOverride( true );
		} 
	    } 
	    // Every path that reaches this point runs the recovery once. Its response is not examined,
	    // and an XError from it is passed to Bug.warn.
	    doError = null;
	    response = recover.doOperation();
	} catch (XError xe) {
	    Bug.warn(xe);
	}
    }

    private final void initFields() {
	disks = new Vector();
    }
}
