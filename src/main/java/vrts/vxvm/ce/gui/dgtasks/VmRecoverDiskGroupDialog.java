/*
 * Shows a confirmation naming the disk group and, on OK, sends a recover operation whose only
 * object is that disk group. doTask returns true only when the operation answers with result 0,
 * and only then does okAction close the dialog.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRecover;

/**
 * Asks for confirmation and recovers a disk group: all its volumes are started and resynchronized.
 */
public class VmRecoverDiskGroupDialog extends VmTaskDialog {
	private VmDiskGroup diskgroup;
	private IAction action;

	protected void okAction(ActionEvent evt) {
		setWaitCursor(true);
		if (doTask())
			super.okAction(evt);
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("RecoverDiskGroupDialog");
	}

	public boolean doTask() {
		try {
			VmDiskGroupRecover op = new VmDiskGroupRecover(diskgroup);
			Vector ids = new Vector();
			ids.add(diskgroup);
			op.setObjects(ids);
			// The operation is handed to the action for further setup only when the action is a
			// VmIAction. Any other IAction leaves it as built here.
			if (action instanceof vrts.vxvm.ce.gui.actions.VmIAction)
				((vrts.vxvm.ce.gui.actions.VmIAction)action).configureOperation(op);
			// A non-zero result, like an XError, keeps the dialog open.
			if (op.doOperation().getResult() != 0L)
				return false;
		} catch (XError err) {
			Bug.log(err);
			return false;
		}
		return true;
	}

	public VmRecoverDiskGroupDialog(VBaseFrame frame, String dgName, VmDiskGroup dg, IAction action) {
		super(frame, false, "DISK_GROUP_RECOVER_ID", dg);
		this.diskgroup = dg;
		this.action = action;
		VContentPanel cp = new VContentPanel();
		// dgName fills placeholder {0} of the confirmation text. It is shown as given and is not
		// read from dg.
		String msg = MessageFormat.format(VxVmCommon.resource.getText("VmRecoverDiskGroupDialog_CONFIRM"), new Object[] { dgName });
		cp.add(new VLabel(msg), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(cp);
		showApply(false);
		pack();
	}
}
