/*
 * Shows a read-only disk name and, on OK or Apply, runs a disk recover operation through doTask,
 * which calls the base class handler only on success. When EMC PowerPath is reported as running,
 * doTask first runs the same VmDiskRecover in verify mode. If that check fails, the user sees its
 * output together with an override question. Answering yes clears verify, sets override and then
 * runs the recovery. Any other answer ends the task without recovering. In every other case the
 * recovery runs once with the object's initial settings.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.util.Bug;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.Debug;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;

public class VmRecoverDiskDialog extends VmTaskDialog  {

    private VoTextField diskName;
    private VmDisk disk;
    /**
     * Name shown in the read-only field; it is passed in separately from the disk object.
     */
    private String dName;
    private VLabel lblDisk;
    /**
     * Parent frame for the override confirmation dialog.
     */
    private VBaseFrame frame;

    public void helpAction(ActionEvent e) {
	showHelpDocument("RecoverDiskGroupDialog");
    }

    protected void okAction(ActionEvent e) {
	setWaitCursor(true);
	if (doTask()) {
	    super.okAction(e);
	}
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
	setWaitCursor(true);
	// super.applyAction runs only when doTask succeeds.
	if (doTask()) {
	    super.applyAction(e);
	}
	setWaitCursor(false);
    }

    /**
     * Returns true only when the final recover call returns result zero; any XError from it ends
     * in false after a logged stack trace.
     */
    public boolean  doTask() {

	try {
	    VmDiskRecover diskRecover = new VmDiskRecover(disk);
	    OperationResponse opResp = null;
            XError receivedError = null;
            
	    // check if VxVM has EMC package installed and EMC
	    // Powerpath is enabled
	    if (VxVmCommon.isEMCRunning
                 (diskRecover.getObject().getIData())) {
                // First pass only checks the disk; the real recovery is the second doOperation
                // call below.
                diskRecover.setVerify(true);
		try {
		    // An XError here is kept instead of being thrown, so the user still gets the override
		    // prompt.
		    opResp= diskRecover.doOperation();
		} catch (XError e) {
                    // keep the error so that its output can be shown below
                    receivedError = e;
		}
		// opResp is null when the verify call threw; on success both flags are cleared so the
		// second call runs a plain recovery.
		if (opResp != null && opResp.isOperationSuccess()) {
		    diskRecover.setVerify(false);
		    diskRecover.setOverride(false);
		}
		else {
                    String errorMessage = null;
                    // The thrown error's output is preferred; the response output is used only
                    // when nothing was thrown.
                    if (receivedError != null) {
                        errorMessage = VxVmLibCommon.getOutput(receivedError);
                    }
                    else {
                        errorMessage = VxVmLibCommon.getOutput(opResp);
                    }
		    // Appends the override question text to the failure output to form the prompt body.
		    String errMsg = errorMessage + VxVmCommon.resource.getText("OVERRIDE_ID");
		    
		    if (VOptionPane.showConfirmationDialog
			(frame, VxVmCommon.resource.getText("ERROR_ID"), 
			 errMsg, false, false) == VOptionPane.YES_ANSWER) {
			// Override replaces verification for the real run.
			diskRecover.setVerify(false);
			diskRecover.setOverride(true);
                    }
		    else {
			// Declining cancels before any recovery is attempted, and the dialog stays open.
			return false;
                    }
		}
	    }
            
	    // perform Recover Disk
	    if (diskRecover.doOperation().getResult() != 0) {
		return false;
	    }
	    else {
		return true;
	    }

	} catch (XError e) {
	    // Logs the stack trace through debug(Exception) instead of showing it to the user.
	    debug(e);
	    return false;
	}
    }

    private final void debug(Exception ex) {
	Debug.log("VmRecoverDiskDialog: \n"+Bug.getStackTrace(ex));
    }

    private final void debug(String msg) {
	Debug.log("VmRecoverDiskDialog: "+msg); 
    }

    /**************************************************************
     * init 
     *
     */  
    private final void init() {
	lblDisk = new VLabel(VxVmCommon.resource.getText("VmRecoverDisk_NAME"));
    }

    public VmRecoverDiskDialog(VBaseFrame guiFrame, String dName, VmDisk disk) {

	super(guiFrame, false, "VmRecoverDisk_TITLE", disk);
	init();
	this.disk = disk;
	this.dName = dName;
	this.frame = guiFrame;

	VContentPanel panel = new VContentPanel();
	// The field is filled with dName and made read-only, since the disk is fixed when the dialog
	// is built.
	diskName = panel.placeCaption(lblDisk, 0,0,1,0,25,
	                   dName, VGuiGlobals.insets_5_0_0_0);
	diskName.setEditable(false);	
	lblDisk.setLabelFor(diskName);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRecoverDisk_NAME"), lblDisk);

	lblDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmRecoverDisk_NAME_DESCR"));
	setVContentPanel(panel);
	// Sizes the dialog to the single-field panel.
	pack();
    }
}
