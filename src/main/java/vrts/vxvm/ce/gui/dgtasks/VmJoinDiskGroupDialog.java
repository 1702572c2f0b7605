/*
 * Builds the list of candidate source disk groups for a join into the target and stops early when
 * that list is empty; otherwise it shows the candidates in a combo. getDiskGroupJoinOp turns the
 * current combo choice into a join operation. OK runs the operation only through the VmIAction
 * passed in, not by calling getDiskGroupJoinOp.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupJoin;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Joins another disk group into the selected one (the target). The source is picked from the
 * other imported, enabled disk groups. When there is none, a message is shown and bNoOp is set,
 * so the action does not show the dialog (the menu offers the action only with the split/join
 * licence).
 */
public class VmJoinDiskGroupDialog extends VmTaskDialog {
	public boolean bNoOp;

	private VmDiskGroup target;
	private VmIAction action;
	private VoComboBox sourceCombo;

	/**
	 * Candidates are the imported disk groups found from the target's data, minus disabled ones
	 * and any with the target's name. For example, imported A, B (disabled) and C with target A
	 * give [C].
	 */
	private final Vector getSources() {
		Vector sources = new Vector();
		Vector all = VmObjectFactory.getImportedDiskGroups(target.getIData());
		for (int i = 0; i < all.size(); i++) {
			VmDiskGroup dg = (VmDiskGroup)all.elementAt(i);
			if (!dg.getDisabled() && !dg.getName().equals(target.getName()))
				sources.add(dg);
		}
		return sources;
	}

	protected void okAction(ActionEvent evt) {
		setWaitCursor(true);
		try {
			// On XError the error is only logged and super.okAction is skipped; the wait cursor is
			// cleared in both cases.
			action.doOperation();
			super.okAction(evt);
		} catch (XError err) {
			Bug.log(err);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("JoinDiskGroupDialog");
	}

	/**
	 * The join of the chosen source disk group into the target.
	 */
	public VmDiskGroupJoin getDiskGroupJoinOp() {
		VmDiskGroupJoin op = new VmDiskGroupJoin(target);
		try {
			// The selected combo item is used as the source disk group. If a setter fails, the
			// error is logged and the op is still returned, possibly without the target name set.
			op.setDgid((VmDiskGroup)sourceCombo.getSelectedItem());
			op.setDGname(target.getName());
		} catch (XError e) {
			Bug.log(e);
		}
		return op;
	}

	public VmJoinDiskGroupDialog(VBaseFrame frame, VmDiskGroup dg, VmIAction action) {
		super(frame, false, "DISK_GROUP_JOIN_ID", dg);
		this.target = dg;
		this.action = action;
		this.bNoOp = false;

		Vector sources = getSources();
		if (sources.size() == 0) {
			VOptionPane.showMessageDialog(frame,
				VxVmCommon.resource.getText("VmJoinDiskGroupDialog_NO_SOURCE"),
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.INFORMATION_MESSAGE);
			// Returning here leaves sourceCombo null and no content panel set, so the dialog has
			// nothing to run.
			bNoOp = true;
			return;
		}

		sourceCombo = new VoComboBox(sources, 15);
		VLabel targetLabel = new VLabel(VxVmCommon.resource.getText("VmJoinDiskGroupDialog_TARGET"));
		VLabel sourceLabel = new VLabel(VxVmCommon.resource.getText("VmJoinDiskGroupDialog_SOURCE"));
		// setLabelFor ties the source label to the combo, and the mnemonic is placed on that
		// label.
		sourceLabel.setLabelFor(sourceCombo);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmJoinDiskGroupDialog_SOURCE"), sourceLabel);

		VContentPanel cp = new VContentPanel();
		// The grid has two columns: labels in column 0 and values in column 1, which takes the
		// spare width through its 1.0 weight.
		cp.add(targetLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		cp.add(new VLabel(dg.getName()), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		cp.add(sourceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		cp.add(sourceCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(cp);
		showApply(false);
		pack();
	}
}
