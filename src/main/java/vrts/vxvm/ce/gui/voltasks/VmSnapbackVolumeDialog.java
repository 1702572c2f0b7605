/*
 * Shows the name of the first volume passed in, two exclusive radio buttons that choose the resync
 * source, and a force check box. On OK it runs the supplied action. getSnapBackOp builds a
 * VmVolumeSnapback from the widget state at call time: resync from replica is true only when the
 * replica button is selected, and the force flag mirrors the check box. An XError from the action
 * is logged and the base OK step is skipped.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapback;

/**
 * Snaps a snapshot volume back to its original: the data is resynchronized from the original
 * volume (default) or from the snapshot, optionally forced.
 */
public class VmSnapbackVolumeDialog extends VmTaskDialog {
	private VmVolume volume;
	private VmIAction action;
	private VoRadioButton fromOriginalRB;
	private VoRadioButton fromReplicaRB;
	private VoCheckBox chkForce;

	private final void buildUI() {
		fromOriginalRB = new VoRadioButton(VxVmCommon.resource.getText("VmSnapbackVolumeDialog_FROM_ORIGINAL"));
		fromReplicaRB = new VoRadioButton(VxVmCommon.resource.getText("VmSnapbackVolumeDialog_FROM_REPLICA"));
		// The ButtonGroup keeps exactly one button selected; since original starts selected, the
		// operation resyncs from the original unless the user picks the replica.
		ButtonGroup bg = new ButtonGroup();
		bg.add(fromOriginalRB);
		bg.add(fromReplicaRB);
		fromOriginalRB.setSelected(true);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSnapbackVolumeDialog_FROM_ORIGINAL"), fromOriginalRB);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSnapbackVolumeDialog_FROM_REPLICA"), fromReplicaRB);
		chkForce = new VoCheckBox(VxVmCommon.resource.getText("VmSnapbackVolumeDialog_FORCE"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmSnapbackVolumeDialog_FORCE"), chkForce);

		VContentPanel vcp = new VContentPanel();
		vcp.add(new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		vcp.add(new VLabel(volume.getName()), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(fromOriginalRB, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		vcp.add(fromReplicaRB, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		// Only the check box row takes weight 1.0, so spare space goes to the last row and the
		// rows above stay packed at the top.
		vcp.add(chkForce, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(vcp);
	}

	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		try {
			// An XError skips super.okAction and is only logged; the wait cursor is reset after
			// the try either way.
			action.doOperation();
			super.okAction(e);
		} catch (XError xe) {
			Bug.log(xe);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent e) {
		showHelpDocument("SnapBackDialog");
	}

	public VmVolumeSnapback getSnapBackOp() {
		try {
			VmVolumeSnapback op = new VmVolumeSnapback(volume);
			// Only the replica button is read: with the group holding one selection, false here
			// means the original was chosen.
			op.setResyncfromreplica(fromReplicaRB.isSelected());
			op.setForceFlag(chkForce.isSelected());
			return op;
		} catch (XError e) {
			Bug.log(e);
			// On XError the failure is logged and null is returned, so callers must check for
			// null.
			return null;
		}
	}

	public VmSnapbackVolumeDialog(VBaseFrame frame, Vector volumes, VmIAction action) {
		// Only element 0 is used, so volumes must hold at least one VmVolume or elementAt throws.
		super(frame, false, "VOLUME_Snapback_ID", (VmVolume)volumes.elementAt(0));
		this.volume = (VmVolume)volumes.elementAt(0);
		this.action = action;
		buildUI();
		showApply(false);
		pack();
	}
}
