/*
 * Moves a disk group through a dialog that builds the move operation, then runs the operation
 * synchronously. actionPerformed opens the dialog for the first group when it is non-null and
 * passes this action to it. doOperation reads the operation from that dialog, so actionPerformed
 * must have created it first. When isEMCRunning reports true, the move is verified first, and a
 * failed check asks the user whether to override. The move then runs, and any progress task it
 * reports is stored with setTask.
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
import vrts.vxvm.ce.gui.dgtasks.VmMoveDiskGroupDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;
import vrts.vxvm.util.objects2.VmProgress;

public class DGMoveAction extends VmDefaultTaskAction {
	private Vector diskgroups;

	/**
	 * The active frame captured at construction; it parents the move dialog and the override
	 * prompt.
	 */
	VBaseFrame frame = null;
	private VmMoveDiskGroupDialog dialog;

	public DGMoveAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_MOVE_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGMoveAction(Vector dgs) {
		super(VxVmCommon.resource.getText("DISK_GROUP_MOVE_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_() {
		diskgroups = new Vector();
		frame = VISISCommon.getActiveFrame();
	}

	public void actionPerformed(ActionEvent evt) {
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);

		if (dg != null) {
			dialog = new VmMoveDiskGroupDialog(frame, dg, this);
			dialog.setVisible(true);
		}

	}

	public OperationResponse doOperation() throws XError {
		VmDiskGroupMove op = dialog.getDiskGroupMoveOp();
		configureOperation(op);
		// Synchronous, so each doOperation call returns its response and the verify result can
		// decide the next step.
		op.setAsynchronous(false);
		OperationResponse response = null;
		XError exception = null;
		String message = null;

		boolean emcRunning = VxVmCommon.isEMCRunning(op.getObject().getIData());

		/*
		 * if emcRunning is true => verify the operation first and, if the
		 * verification fails, let the user confirm an override
		 */
		if (emcRunning == true) {
			op.setVerify(true);
			try {
				response = op.doOperation();
			} catch (XError error) {
				exception = error;
			}
			// open a conf dlg and update the op accordingly
			if ((response == null) || (response.isOperationSuccess() == false)) {

				if (exception != null) {
					message = VxVmLibCommon.getOutput(exception);
				} else {
					message = VxVmLibCommon.getOutput(response);
				}
				message += VxVmCommon.resource.getText("OVERRIDE_ID");
				int ans = VOptionPane.showScrollConfirmationDialog(
						this.frame,
						VxVmCommon.resource.getText("ERROR_ID"),
						message,
						false,
						false);
				if (ans == VOptionPane.YES_ANSWER) {
					op.setVerify(false);
					op.setOverride(true);
				} else {
					// Operation canceled
					return null;
				}
			} else { // verification succeeded
				op.setVerify(false);
				op.setOverride(false);
			}
		} // end if (emcRunning==true)

		// Runs with the verify and override flags set above; when EMC is not running, neither flag
		// is changed here.
		OperationResponse rsp = op.doOperation();

		VmProgress vmp = op.getTask();
		if (vmp != null) {
			setTask(vmp);
		}
		return rsp;
	}

}
