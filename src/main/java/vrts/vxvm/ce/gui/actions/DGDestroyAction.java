/*
 * Destroys a disk group after a chain of confirmations, then runs the destroy operation in the
 * background. actionPerformed builds a title and two messages from the group's name. It asks a
 * default-No confirmation, then a second yes/no warning, and goes on only when both are answered
 * yes. It shows a notice if the group is monitored, and exported volumes add one more confirmation
 * whose refusal cancels. destroyDG then wraps the group in a destroy operation and hands it to an
 * asynchronous scheduler.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

public class DGDestroyAction extends VmDefaultTaskAction {

	/**
	 * The disk group to destroy; set once in the constructor and read by both actionPerformed and
	 * destroyDG.
	 */
	private VmDiskGroup dg;

	public DGDestroyAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DESTROY_DISK_GROUP_ID"));
		this.dg = dg;
	} /* End of DGDestroyAction constructor */

	public void actionPerformed(ActionEvent evt) {

		/* Prepare message text */
		String title = VxVmCommon.getLocalizedDialogTitle(
				"DGDESTROY_DG_TITLE", dg.getIData());
		// The group name is the only format argument, at index 0, and is shared by both message
		// patterns built below.
		Object[] args = new Object[1];
		args[0] = dg.getName();
		String confirmMsg = MessageFormat.format(VxVmCommon.resource.getText("DGDESTROY_MSG_ID"), args);
		String infoMsg = MessageFormat.format(VxVmCommon.resource.getText("DGDESTROY_INFO_MSG"), args);

		/* Pop up the dialog */
		VBaseFrame parent = VISISCommon.getActiveFrame();
		if (VOptionPane.showDefaultNoConfirmationDialog(parent, title, confirmMsg, false,
				false,	true) == VOptionPane.YES_ANSWER) {
			// Ask a second time, warning that all volumes and data get deleted
			if (JOptionPane.showConfirmDialog(parent, infoMsg, title,
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {

				// Inform the user if the disk group is being monitored
				if (VxVmCommon.ifDiskGroupMonitoring(dg.getName())) {
					// The monitoring notice only informs: its result is not checked, so the
					// destroy goes ahead once it is closed.
					String statObjRmvErrMsg = "Stat_Object_Removed_INFO";
					String message = MessageFormat.format(
							VxVmCommon.resource.getText(statObjRmvErrMsg),	
							dg.getName());
					VOptionPane.showInfoDialog(parent,
							VxVmCommon.resource.getText("PRODUCT_NAME"), message,
							true);
				}
				if (dg.hasExportedVolumes()) {
					int ans = VOptionPane.showConfirmationDialog(parent,
							VxVmCommon.resource.getText("DESTROY_DISK_GROUP_ID"),
							VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"),
							false, false);
					// Any answer other than YES_ANSWER returns here, so no destroy operation is
					// created.
					if (ans != VOptionPane.YES_ANSWER) {
						// Operation cancelled
						return;
					}
				}
				this.destroyDG();
			}
		}
	} /* End of actionPerformed method */

	public void destroyDG() {

		VmDiskGroupDestroy op = new VmDiskGroupDestroy(dg);
		configureOperation(op);

		// Turns off the operation's own error display before scheduling; the VmTaskCallback passed
		// below is notified when the task completes.
		op.setShowErrors(false);

		VmScheduler scheduler = new VmScheduler(op);
		// destroyDG does not wait for the result; the outcome reaches the callback instead of the
		// caller.
		AsynchUtility.scheduleAsynchronousTask(new VmTaskCallback(),
				scheduler);
	}

} /* End of DGDestroyAction class */
