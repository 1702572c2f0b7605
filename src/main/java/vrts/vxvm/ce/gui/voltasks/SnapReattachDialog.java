/*
 * Shows the snapshot's name and a combo of the other volumes, or volume sets, of its disk group to
 * reattach it to. OK refuses to go on without a chosen source, then runs the given action under a
 * wait cursor. getSnapReattachOp builds the reattach operation from the target and the current
 * choice.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmSnapReattach;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Reattaches a snapshot volume or volume set to a volume (or set) of its disk group, chosen in a
 * combo. Exactly one of volume and vset is non-null.
 */
public class SnapReattachDialog extends VmTaskDialog {
	private VmVolume volume;
	private VmVolumeSet vset;
	private IAction action;
	private VoComboBox cmbSource;

	/**
	 * Fills the name row and the source combo; whether volume is set decides both the captions and
	 * whether volumes or volume sets are offered.
	 */
	private final void buildUI() {
		VLabel nameCaption;
		VLabel nameValue;
		Vector candidates = new Vector();
		VmDiskGroup dg;
		if (volume != null) {
			nameCaption = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_VOLUME"));
			nameValue = new VLabel(volume.getName());
			dg = volume.getDiskGroup();
		}
		else {
			nameCaption = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_VOLUME_SET"));
			nameValue = new VLabel(vset.getName());
			dg = vset.getDiskGroup();
		}
		// The candidates are the other volumes (or volume sets) of the same disk group.
		if (dg != null) {
			// Matching is by toString against the own name: with volumes vol1, vol2 and snap1 and
			// own name snap1, the combo offers vol1 and vol2. With no disk group the combo stays
			// empty.
			Vector all = (volume != null) ? dg.getVolumes() : dg.getVolumeSets();
			for (int i = 0; i < all.size(); i++) {
				Object o = all.elementAt(i);
				String name = o.toString();
				String own = (volume != null) ? volume.getName() : vset.getName();
				if (!name.equals(own))
					candidates.add(o);
			}
		}

		VLabel sourceLabel = new VLabel(VxVmCommon.resource.getText("SnapReattachDialog_SOURCE"));
		cmbSource = new VoComboBox(candidates, 10);
		sourceLabel.setLabelFor(cmbSource);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapReattachDialog_SOURCE"), sourceLabel);
		sourceLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapReattachDialog_SOURCE"));

		VContentPanel vcp = new VContentPanel();
		vcp.add(nameCaption, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		vcp.add(nameValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(sourceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		// Only the combo takes spare width and height, so the captions and the name keep their
		// natural size.
		vcp.add(cmbSource, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		setVContentPanel(vcp);
	}

	protected void okAction(ActionEvent e) {
		// An empty combo or no selection stops here with a warning, and the dialog stays open.
		if (cmbSource.getSelectedItem() == null) {
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getText("SnapReattachDialog_NO_SOURCE"),
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return;
		}
		setWaitCursor(true);
		// The base OK handling runs only after the action succeeds; on failure it is skipped, and
		// the wait cursor is still cleared.
		if (doTask())
			super.okAction(e);
		setWaitCursor(false);
	}

	public void helpAction(ActionEvent e) {
		showHelpDocument("SnapReattachDialog");
	}

	/**
	 * Reports success as a boolean: an XError from the action is logged and turned into false
	 * rather than thrown.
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

	public VmSnapReattach getSnapReattachOp() {
		try {
			// Either constructor or setSources may throw XError; it is logged and null is
			// returned, so callers must check the result.
			VmSnapReattach op = (volume != null) ? new VmSnapReattach(volume) : new VmSnapReattach(vset);
			Vector list = new Vector();
			// The current combo choice becomes the one and only source.
			list.add(cmbSource.getSelectedItem());
			op.setSources(list);
			return op;
		}
		catch (XError e) {
			Bug.log(e);
			return null;
		}
	}

	public SnapReattachDialog(VBaseFrame f, IAction a, VmVolume vme) {
		super(f, false, "SnapReattachDialog_Title", vme);
		action = a;
		volume = vme;
		buildUI();
		// Apply is hidden, so the task runs only through OK.
		showApply(false);
		pack();
	}

	public SnapReattachDialog(VBaseFrame f, IAction a, VmVolumeSet vs) {
		super(f, false, "SnapReattachDialog_Title", vs);
		action = a;
		vset = vs;
		buildUI();
		showApply(false);
		pack();
	}
}
