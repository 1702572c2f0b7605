/*
 * Moves disks chosen in a list from one disk group to another picked in a combo, optionally with
 * expand. The constructor fills the combo with the imported disk groups that are enabled and named
 * differently from the source, and fills the list with the source's disks minus allocator disks.
 * OK checks that a target and at least one disk are chosen, then runs the action given to the
 * constructor. getDiskGroupMoveOp builds the move operation from whatever the controls hold when
 * it is called.
 */
package vrts.vxvm.ce.gui.dgtasks;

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
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Moves disks (not those of the storage allocator), with the objects on them, from the selected
 * disk group (the source) to another imported disk group picked in a combo. With "expand" the objects spanning other disks are moved
 * too.
 */
public class VmMoveDiskGroupDialog extends VmTaskDialog {
	/**
	 * The disk group the disks leave. Its name becomes the operation's DG name, and it is left out
	 * of the target combo.
	 */
	private VmDiskGroup source;
	private VmIAction action;
	private VoComboBox targetCombo;
	private JList diskList;
	private VoCheckBox chkExpand;

	protected void okAction(ActionEvent evt) {
		// Both checks are needed: the combo is empty when no other enabled imported group exists,
		// and the list may have no selection. Either way the warning keeps the dialog open and
		// nothing is run.
		if (targetCombo.getSelectedItem() == null || diskList.getSelectedIndices().length == 0) {
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getText("VmMoveDiskGroupDialog_NO_SELECTION"),
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return;
		}
		setWaitCursor(true);
		// super.okAction, which closes the dialog, runs only if doOperation returns without
		// XError. On XError the error is logged and the dialog stays open. The wait cursor is
		// reset on both paths.
		try {
			action.doOperation();
			super.okAction(evt);
		} catch (XError err) {
			Bug.log(err);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("MoveDiskGroupDialog");
	}

	/**
	 * The move of the chosen disks from the source to the chosen target disk group.
	 */
	public VmDiskGroupMove getDiskGroupMoveOp() {
		VmDiskGroupMove op = new VmDiskGroupMove(source);
		// If any setter throws XError, the error is logged and the operation is still returned,
		// holding only the fields set before the failure.
		try {
			op.setDGname(source.getName());
			op.setDestdg((VmDiskGroup)targetCombo.getSelectedItem());
			// The selected values are the VmDisk objects from the list, in list order, copied into
			// a Vector for setDaids.
			Object[] sel = diskList.getSelectedValues();
			Vector disks = new Vector();
			for (int i = 0; i < sel.length; i++)
				disks.add(sel[i]);
			op.setDaids(disks);
			op.setExpand(chkExpand.isSelected());
		} catch (XError e) {
			Bug.log(e);
		}
		return op;
	}

	public VmMoveDiskGroupDialog(VBaseFrame frame, VmDiskGroup dg, VmIAction action) {
		super(frame, false, "DISK_GROUP_MOVE_ID", dg);
		this.source = dg;
		this.action = action;

		Vector targets = new Vector();
		Vector all = VmObjectFactory.getImportedDiskGroups(dg.getIData());
		for (int i = 0; i < all.size(); i++) {
			VmDiskGroup d = (VmDiskGroup)all.elementAt(i);
			// Disabled groups and the source itself (matched by name) cannot be targets. For
			// example, groups A (the source), B (disabled) and C give a combo with only C.
			if (!d.getDisabled() && !d.getName().equals(dg.getName()))
				targets.add(d);
		}
		targetCombo = new VoComboBox(targets, 15);
		// allocator disks are not moved (as in the split dialog and the web's move)
		Vector disks = dg.getDisks();
		// Walking from the end means removeElementAt never shifts an element not yet visited. With
		// [d1, a2, d3], where a2 is an allocator disk, i=2 keeps d3, i=1 removes a2 and i=0 keeps
		// d1.
		for (int i = disks.size() - 1; i >= 0; i--)
			if (((VmDisk)disks.elementAt(i)).isAllocatorDisk())
				disks.removeElementAt(i);
		diskList = new JList(disks);
		diskList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.setViewportView(diskList);
		scroller.setPreferredSize(new Dimension(250, 150));
		chkExpand = new VoCheckBox(VxVmCommon.resource.getText("VmMoveDiskGroupDialog_EXPAND"));

		VLabel targetLabel = new VLabel(VxVmCommon.resource.getText("VmMoveDiskGroupDialog_TARGET"));
		VLabel diskLabel = new VLabel(VxVmCommon.resource.getText("VmMoveDiskGroupDialog_DISKS"));
		targetLabel.setLabelFor(targetCombo);
		diskLabel.setLabelFor(diskList);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveDiskGroupDialog_TARGET"), targetLabel);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveDiskGroupDialog_DISKS"), diskLabel);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveDiskGroupDialog_EXPAND"), chkExpand);

		VContentPanel cp = new VContentPanel();
		// Row 0 shows the source name, and rows 1 to 4 hold the target, the disk label, the disk
		// list and the expand box. Only the list in row 3 takes extra space in both directions.
		cp.add(new VLabel(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		cp.add(new VLabel(dg.getName()), new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		cp.add(targetLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 8), 0, 0));
		cp.add(targetCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		cp.add(diskLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		cp.add(scroller, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
		cp.add(chkExpand, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		setVContentPanel(cp);
		showApply(false);
		pack();
	}
}
