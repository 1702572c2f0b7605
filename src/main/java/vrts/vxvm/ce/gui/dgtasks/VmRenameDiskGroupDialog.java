/*
 * Renames a disk group through a dialog with a read-only old name and an editable new name. OK
 * first validates the trimmed new name, then doTask sends VmDiskGroupRename with it. The dialog
 * closes only on result 0.
 */
package vrts.vxvm.ce.gui.dgtasks;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRename;

/**
 * Renames a disk group: shows the old name read-only and runs VmDiskGroupRename with the new one.
 */
public class VmRenameDiskGroupDialog
	extends VmTaskDialog {

	/**
	 * Starts as the current name and is replaced by the trimmed new name in validateNames. doTask
	 * sends whatever this field holds, so validateNames must run first.
	 */
	private String dgName;
	private VoTextField mnewName, moldName;
	private VmDiskGroup object;

	protected void okAction(ActionEvent evt) {
		if (!validateNames()) {
			return;
		}
		setWaitCursor(true);
		if (doTask()) {
			super.okAction(evt);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("RenameDiskGroupDialog");
	}

	private final boolean validateNames() {
		dgName = mnewName.getText().trim();
		// The checks are made by VxVmCommon.validateObjectName against the disk group's own data.
		// A false result leaves the dialog open and nothing is sent.
		return VxVmCommon.validateObjectName(
			VxVmCommon.resource.getText("VxGuiUtil_DYNAMIC_DISK_GROUP"),
			dgName,
			object.getIData(),
			true);
	}

	public boolean doTask() {
		try {
			VmDiskGroupRename op = new VmDiskGroupRename(object);
			op.setNewname(dgName);
			// A non-zero result, like an XError, leaves the dialog open for another attempt.
			if (op.doOperation().getResult() != 0L) {
				return false;
			}
		} catch (XError err) {
			Bug.log(err);
			return false;
		}
		return true;
	}

	public VmRenameDiskGroupDialog(VBaseFrame frame, String dgName, VmDiskGroup object) {
		super(frame, false, "DISK_GROUP_RENAME_ID", object);
		this.dgName = dgName;
		this.object = object;
		VContentPanel content = new VContentPanel();
		VLabel oldLabel = new VLabel(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_OLDNAME"));
		moldName = content.placeCaption(oldLabel, 0, 0, 1, 0, 25, dgName, VGuiGlobals.insets_5_0_0_0);
		moldName.setEditable(false);
		VLabel newLabel = new VLabel(VxVmCommon.resource.getText("VmRenameDiskGroupDialog_NEWNAME"));
		mnewName = content.placeCaption(newLabel, 0, 1, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
		setVContentPanel(content);
		oldLabel.setLabelFor(moldName);
		newLabel.setLabelFor(mnewName);
		// Only the new-name label gets a mnemonic; the old-name field is read-only.
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameDiskGroupDialog_NEWNAME"), newLabel);
		showApply(false);
		pack();
	}
}
