/*
 * Joins disk groups through a dialog that builds the join operation. actionPerformed creates the
 * dialog over the frame captured at construction and shows it only when its bNoOp flag is false.
 * doOperation reads the operation from dlg, so it must run after the dialog exists. When
 * isEMCRunning reports true, it verifies first, asks the user to override on failure, and runs the
 * join in the calling thread. Otherwise it schedules the join, and DGJoinCallback stores the
 * resulting task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmJoinDiskGroupDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupJoin;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

public class DGJoinAction extends VmDefaultTaskAction {
	private Vector diskgroups;
	/**
	 * The active frame captured at construction, not at invocation; it parents both the join
	 * dialog and the override prompt.
	 */
	VBaseFrame frame = null;
	private VmJoinDiskGroupDialog dlg = null;

	public DGJoinAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_JOIN_ID"));
		this_();
		diskgroups.add(dg);
	}

	public DGJoinAction(Vector dgs) {
		super(VxVmCommon.resource.getText("DISK_GROUP_JOIN_ID"));
		this_();
		diskgroups = dgs;
	}

	private void this_() {
		diskgroups = new Vector();
		frame = VISISCommon.getActiveFrame();
	}

	public void actionPerformed(ActionEvent evt) {
		VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);

		dlg = new VmJoinDiskGroupDialog(frame, dg, this);
		// When the dialog reports bNoOp, it is disposed without ever being shown.
		if (!dlg.bNoOp) {
			dlg.setLocationRelativeTo(null);
			dlg.setVisible(true);
		} else {
			dlg.setVisible(false);
			dlg.dispose();
		}
	}

	public OperationResponse doOperation() throws XError {

		VmDiskGroupJoin op = dlg.getDiskGroupJoinOp();

		configureOperation(op);
		// Made synchronous so the verify call and the final doOperation return their responses
		// directly to this method.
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
					// Verify is turned off and override on, so the final call performs the join
					// despite the failed check.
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

		// Without EMC the join is scheduled asynchronously, so the null response returned says
		// nothing about its outcome; its callback shows the errors.
		if (emcRunning == false) {
			op.setShowErrors(false);
			VmScheduler scheduler = new VmScheduler(op);
			AsynchUtility.scheduleAsynchronousTask(new DGJoinCallback(),
					scheduler);
		} else {
			response = op.doOperation();
		}
		return response;
	}

	class DGJoinCallback extends VmTaskCallback {
		public void taskCompleted(Object source, Exception exception,
				Object object) {
			super.taskCompleted(source, exception, object);

			// The object passed back is the scheduled VmDiskGroupJoin; its task, when present, is
			// handed to the enclosing action via setTask.
			VmProgress vmp = ((VmDiskGroupJoin) object).getTask();
			if (vmp != null) {
				DGJoinAction.this.setTask(vmp);
			}
		}
	}
}
