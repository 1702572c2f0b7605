/*
 * Shows the snapshot's name and a sync checkbox, and runs the given action under a wait cursor
 * when OK is pressed. getSnapRefreshOp builds the refresh operation from the checkbox.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmSnapRefresh;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Refreshes a snapshot volume or volume set with the current data of its source, optionally
 * synchronizing at once. Exactly one of volume and vset is non-null.
 */
public class SnapRefreshDialog extends VmTaskDialog {
	private VmVolume volume;
	private VmVolumeSet vset;
	private IAction action;
	private VoCheckBox chkSync;

	private final void buildUI() {
		VLabel nameCaption;
		VLabel nameValue;
		if (volume != null) {
			nameCaption = new VLabel(VxVmCommon.resource.getText("SnapRefreshDialog_VOLUME"));
			nameValue = new VLabel(volume.getName());
		}
		else {
			nameCaption = new VLabel(VxVmCommon.resource.getText("SnapRefreshDialog_VOLUME_SET"));
			nameValue = new VLabel(vset.getName());
		}

		chkSync = new VoCheckBox(VxVmCommon.resource.getText("SnapRefreshDialog_SYNC"));
		// Sync starts selected, so a refresh synchronizes unless the user clears it.
		chkSync.setSelected(true);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRefreshDialog_SYNC"), chkSync);
		chkSync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRefreshDialog_SYNC"));

		VContentPanel vcp = new VContentPanel();
		vcp.add(nameCaption, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		vcp.add(nameValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		// The checkbox spans both columns below the name row.
		vcp.add(chkSync, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		setVContentPanel(vcp);
	}

	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		// The base OK handling runs only when the action succeeds; the wait cursor is cleared
		// either way.
		if (doTask())
			super.okAction(e);
		setWaitCursor(false);
	}

	public void helpAction(ActionEvent e) {
		showHelpDocument("SnapRefreshDialog");
	}

	/**
	 * An XError from the action is logged and reported as false instead of propagating.
	 */
	public boolean doTask() {
		try {
			action.doOperation();
			return true;
		}
		catch (XError e) {
			Bug.log(e);
			return false;
		}
	}

	public VmSnapRefresh getSnapRefreshOp() {
		// An XError from building the operation is logged and null is returned, so callers must
		// check the result.
		try {
			VmSnapRefresh op = (volume != null) ? new VmSnapRefresh(volume) : new VmSnapRefresh(vset);
			// Passes the checkbox state as it is when this is called, not as it was when the
			// dialog was created.
			op.setSync(chkSync.isSelected());
			return op;
		}
		catch (XError e) {
			Bug.log(e);
			return null;
		}
	}

	public SnapRefreshDialog(VBaseFrame f, IAction a, VmVolume vme) {
		super(f, false, "SnapRefreshDialog_Title", vme);
		action = a;
		volume = vme;
		buildUI();
		// Apply is hidden, leaving OK as the only way to run the task.
		showApply(false);
		pack();
	}

	public SnapRefreshDialog(VBaseFrame f, IAction a, VmVolumeSet vs) {
		super(f, false, "SnapRefreshDialog_Title", vs);
		action = a;
		vset = vs;
		buildUI();
		showApply(false);
		pack();
	}
}
