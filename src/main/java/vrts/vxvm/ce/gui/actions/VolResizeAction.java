/*
 * Backs the volume resize action. actionPerformed opens a VmResizeVolumeDialog bound to this
 * action. doOperation takes the resize operation the dialog prepared, optionally runs a verify
 * pass with an override prompt, then starts the resize asynchronously and registers its progress
 * task. change reacts when that task completes by reading its "result" property and telling the
 * dialog to refresh the size or re-enable its action.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.IVmVolumeResize;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The operation from the dialog is cast to both VmOperation and IVmVolumeResize, so it must
 * implement both.
 */
public class VolResizeAction extends VmDefaultTaskAction {

    protected VmVolume volume;
    protected VmResizeVolumeDialog dlg;

    public void actionPerformed(ActionEvent e) {
        // A null volume makes the action do nothing, and no dialog is created.
        if (volume != null) {

            VBaseFrame frame = VISISCommon.getActiveFrame();
            dlg = new VmResizeVolumeDialog(frame, volume, this,"ResizeVolume_TITLE");
            dlg.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        // Invoke volume resize domain op

        VmOperation vmVolumeResizeOp = (VmOperation) dlg.getVolumeResizeOp();
        IVmVolumeResize opResize = (IVmVolumeResize) vmVolumeResizeOp;
       
        configureOperation(vmVolumeResizeOp);

        OperationResponse response = null;
        XError operror = null;
        VBaseFrame frame = VISISCommon.getActiveFrame();

	// The verify pass is skipped when override is already set, for example by an earlier prompt,
	// so the user is not asked twice.
	if (VxVmCommon.isEMCRunning(vmVolumeResizeOp.getObject().getIData())
	    && !opResize.isOverrideSet()) {
	    // first try perform with verify
	    opResize.setVerify(true);
	    try {
		response = vmVolumeResizeOp.doOperation();
	    } catch (XError xe) {
		operror = xe;
	    }
	    // A null response or a reported failure both lead to the override prompt, with output
	    // taken from the thrown error when there is one.
	    if ((response == null) || (!response.isOperationSuccess())) { 
		String op_verify = null;
		if (operror != null)
		    op_verify = VxVmLibCommon.getOutput(operror);
                else
                    op_verify = VxVmLibCommon.getOutput(response); 	
		String frontMsg = op_verify + VxVmCommon.
		    resource.getText("OVERRIDE_ID"); 
		int ret = VOptionPane.showScrollConfirmationDialog(
				 frame, VxVmCommon.resource.getText("ERROR_ID"),
				 frontMsg, false, false);
		if (ret == VOptionPane.YES_ANSWER) {
		    opResize.setVerify(false);
		    opResize.setOverride(true);
		} else {
		    // Declining the override cancels the resize and returns null without starting it.
		    return null;
		}
	    }
	    else {
		opResize.setVerify (false);
		opResize.setOverride(false);
	    }
        }
        // The final run is asynchronous, so the response returns before the resize finishes and
        // the outcome arrives later through change.
        vmVolumeResizeOp.setAsynchronous(true);
        response = vmVolumeResizeOp.doOperation();

        // track the progress of the resize task
        VmProgress task = vmVolumeResizeOp.getTask();
        if (task != null) {
            setTask(task);
        }
        return response;
    }

    public void change(VISISObject prCurrentBase) {
        super.change(prCurrentBase);

        // Only a completed task is examined. A missing property set or a missing "result" property
        // returns with the dialog unchanged.
        if (taskCompleted) {
            PropertySet set = getTask().getIData().getProperties();
            if (set == null) {
                return;
            }
            
            Property prop = set.getProperty("result"); //$NON-NLS-1$
            if (prop == null) {
                return;
            }
            // The value is read as Int32. Zero means success and refreshes the dialog's current
            // size; any other value re-enables the dialog's action so the user can try again.
            if (((Int32)prop.getValue()).longValue() == 0) {
                // Success
                dlg.resetCurrentVolSize();
            } else {
		dlg.enableDoAction(true);
	    }
        }
    }

    public VolResizeAction(VmVolume v) {
        // Uses the fixed label "Default" rather than a resource text.
        super("Default");
        volume = v;
    }

    public VolResizeAction(VmVolume v, String label) {
        super(label);
        volume = v;
    }
}
