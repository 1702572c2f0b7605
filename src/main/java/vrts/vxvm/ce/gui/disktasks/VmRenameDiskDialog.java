/*
 * A dialog for renaming one disk. It shows the current name read-only and an editable field for
 * the new name. OK first validates the trimmed new name through VxVmCommon.validateObjectName,
 * then doTask runs a VmDiskRename and counts a non-zero result or an XError as failure. The Apply
 * button is hidden in the constructor.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRename;

public class VmRenameDiskDialog
	extends VmTaskDialog {

	/**
	 * Holds the name passed to the constructor until validateNames overwrites it with the trimmed
	 * new name that doTask sends.
	 */
	private String diskName;
	private VoTextField mnewName, moldName;
	private VmDisk object;

	/**
	 * An invalid name returns before the wait cursor is set. super.okAction runs only when the
	 * rename succeeds.
	 */
	protected void okAction(ActionEvent evt) {
		if (!validateNames()) // check whether new disk name is valid
		{
			return;
		}

		setWaitCursor(true);

		if (doTask()) {
			super.okAction(evt);
		}
		setWaitCursor(false);

	}

	protected void applyAction(ActionEvent evt) {
		if (!validateNames()) // check whether new disk name is valid
		{
			return;
		}

		setWaitCursor(true);

		if (doTask()) {
			super.applyAction(evt);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("RenameDiskDialog");
	}

	/**
	 * Must run before doTask, because doTask reads the diskName it stores. For example, "  disk01
	 * " becomes "disk01" before validation.
	 */
	private final boolean validateNames() {
		// first trim the leading and the trailing spaces from the disk name
		diskName = mnewName.getText().trim();
		if (
			!VxVmCommon.validateObjectName(
				VxVmCommon.resource.getText("VxGuiUtil_DISK"),
				diskName,
				object.getIData(),
				true)) {
			return false;
		}
		return true;
	}
	public boolean doTask() {
		try {
			VmDiskRename op = new VmDiskRename(object);
			op.setNewname(diskName);
			// Any non-zero result from the operation counts as failure.
			if (op.doOperation().getResult() != 0L) {
				return false;
			}
		} catch (XError err) {
			// The XError is logged and reported as failure, so the dialog does not complete.
			Bug.log(err);
			return false;
		}
		return true;
	}

	public VmRenameDiskDialog(VBaseFrame frame, String diskName, VmDisk object) {
		super(frame, false, "VmRenameDiskDialog_TITLE", object);
		this.diskName = diskName;
		this.object = object;
		VContentPanel content = new VContentPanel();
		int y = 0;
		VLabel oldDiskLabel =
			new VLabel(VxVmCommon.resource.getText("VmRenameDiskDialog_OLDDISK"));
		// The old name field is filled from the constructor argument and made read-only; the new
		// name field starts empty.
		moldName =
			content.placeCaption(
				oldDiskLabel,
				0,
				y,
				1,
				0,
				25,
				diskName,
				VGuiGlobals.insets_5_0_0_0);
		moldName.setEditable(false);
		++y;
		VLabel newDiskLabel =
			new VLabel(VxVmCommon.resource.getText("VmRenameDiskDialog_NEWDISK"));
		mnewName =
			content.placeCaption(
				newDiskLabel,
				0,
				y,
				1,
				0,
				25,
				null,
				VGuiGlobals.insets_5_0_0_0);
		setVContentPanel(content);
                oldDiskLabel.setLabelFor (moldName);
                MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic ("VmRenameDiskDialog_OLDDISK"), oldDiskLabel);
                oldDiskLabel.getAccessibleContext ().setAccessibleDescription (VxVmCommon.resource.getText ("VmRenameDiskDialog_OLDDISK_DESCR"));
                newDiskLabel.setLabelFor (mnewName);
                MnemonicUtil.setMnemonicToControl (VxVmCommon.resource.getMnemonic ("VmRenameDiskDialog_NEWDISK"), newDiskLabel);
                newDiskLabel.getAccessibleContext ().setAccessibleDescription (VxVmCommon.resource.getText ("VmRenameDiskDialog_NEWDISK_DESCR"));
		showApply(false);
		pack();
	}
}
