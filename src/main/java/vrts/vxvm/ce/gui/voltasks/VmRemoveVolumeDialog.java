/*
 * Shows a dialog for taking volumes out of a volume set. Each constructor fills a multi-select
 * list and a force check box. One constructor lists every volume of a given set with nothing
 * selected; the other lists the volumes passed in, all preselected, and finds their set from the
 * first one. okAction insists on at least one selection before running the supplied action.
 * getRemoveVolumeOp packs the selected volumes and the force flag into one set operation.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRemovevolume;

/**
 * Removes volumes from a volume set. Opened on a volume set, it lists the set's component volumes
 * to choose from; opened on component volumes, it removes those from their set.
 */
public class VmRemoveVolumeDialog extends VmTaskDialog {
	private VmVolumeSet vset;
	private Vector volumes;
	private VmIAction action;
	private JList volumeList;
	private VoCheckBox chkForce;

	private final void buildUI(Vector choices, boolean selectAll) {
		VContentPanel vcp = new VContentPanel();
		VLabel nameCaption = new VLabel(VxVmCommon.resource.getText("VmRemoveVolumeDialog_VOLUME_SET"));
		// Shows an empty name when the set is unknown, which the volume-list constructor allows if
		// the first volume reports no set.
		VLabel nameValue = new VLabel(vset != null ? vset.getName() : "");
		VLabel volumesLabel = new VLabel(VxVmCommon.resource.getText("VmRemoveVolumeDialog_VOLUMES"));
		volumeList = new JList(choices);
		volumeList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Preselection covers every row, from index 0 to size − 1; an empty list is left alone.
		if (selectAll && choices.size() > 0)
			volumeList.setSelectionInterval(0, choices.size() - 1);
		volumesLabel.setLabelFor(volumeList);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRemoveVolumeDialog_VOLUMES"), volumesLabel);
		VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setViewportView(volumeList);
		scroller.setPreferredSize(new Dimension(250, 150));
		chkForce = new VoCheckBox(VxVmCommon.resource.getText("VmRemoveVolumeDialog_FORCE"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRemoveVolumeDialog_FORCE"), chkForce);

		vcp.add(nameCaption, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		vcp.add(nameValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(volumesLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		vcp.add(scroller, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(chkForce, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(vcp);
	}

	protected void okAction(ActionEvent e) {
		// Both entry points need at least one chosen volume; otherwise a warning shows and the
		// dialog stays open.
		if (volumeList.getSelectedIndices().length == 0) {
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getText("VmRemoveVolumeDialog_NO_VOLUME"),
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return;
		}
		setWaitCursor(true);
		try {
			// super.okAction closes the dialog only on success. An XError is only logged and
			// leaves the dialog open, and the cursor is reset either way.
			action.doOperation();
			super.okAction(e);
		} catch (XError xe) {
			Bug.log(xe);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent e) {
		showHelpDocument("RemoveVolumeDialog");
	}

	/**
	 * The remove operation for the chosen volumes, or null when no set is known.
	 */
	public VmVolumeSetRemovevolume getRemoveVolumeOp() {
		// Without a set there is nothing to remove volumes from, so no operation is built.
		if (vset == null)
			return null;
		try {
			VmVolumeSetRemovevolume op = new VmVolumeSetRemovevolume(vset);
			Object[] sel = volumeList.getSelectedValues();
			Vector v = new Vector();
			// Copies the selection into a new Vector in list index order for the operation.
			for (int i = 0; i < sel.length; i++)
				v.add(sel[i]);
			op.setVolume(v);
			// The force flag is read at the moment the operation is built.
			op.setForce(chkForce.isSelected());
			return op;
		} catch (XError e) {
			Bug.log(e);
			return null;
		}
	}

	public VmRemoveVolumeDialog(VBaseFrame frame, VmVolumeSet vset, VmIAction action) {
		super(frame, false, "VmRemoveVolumeDialog_TITLE", vset);
		this.vset = vset;
		this.action = action;
		// The set's volumes start unselected, so the user picks which ones to remove.
		buildUI(vset.getVolumes(), false);
		showApply(false);
		pack();
	}

	public VmRemoveVolumeDialog(VBaseFrame frame, Vector volumes, VmIAction action) {
		// The first element becomes the dialog's object and the source of the set, so the vector
		// must hold at least one VmVolume; an empty vector fails here, before any control is
		// built.
		super(frame, false, "VmRemoveVolumeDialog_TITLE", (VmObject)volumes.elementAt(0));
		this.volumes = volumes;
		this.action = action;
		this.vset = ((VmVolume)volumes.elementAt(0)).getVolumeSet();
		buildUI(volumes, true);
		showApply(false);
		pack();
	}
}
