/*
 * Shows a volume's current name read-only next to a field for the new name, and on OK renames the
 * volume with a VmVolumeRename operation. validateNames trims the typed text and stores it in
 * volumeName, and doTask reads that field. doTask therefore gives a meaningful rename only after
 * validateNames has run. The base OK step runs only when validation passes and the operation
 * returns a zero result without throwing XError.
 */
package vrts.vxvm.ce.gui.voltasks;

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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRename;

/**
 * Renames a volume: shows the old name read-only and runs VmVolumeRename with the new one.
 */
public class VmRenameVolumeDialog
	extends VmTaskDialog {

	/**
	 * Holds the old name from the constructor until validateNames overwrites it with the trimmed
	 * new name; doTask sends whatever this field holds at that moment.
	 */
	private String volumeName;
	private VoTextField mnewName, moldName;
	private VmVolume object;

	protected void okAction(ActionEvent evt) {
		if (!validateNames()) {
			return;
		}
		// The wait cursor is turned back off whether doTask succeeds or fails.
		setWaitCursor(true);
		if (doTask()) {
			super.okAction(evt);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("RenameVolumeDialog");
	}

	private final boolean validateNames() {
		// The text is trimmed before validation, so "  vol2 " is checked and sent as "vol2".
		volumeName = mnewName.getText().trim();
		return VxVmCommon.validateObjectName(
			VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
			volumeName,
			object.getIData(),
			true);
	}

	public boolean doTask() {
		try {
			VmVolumeRename op = new VmVolumeRename(object);
			op.setNewname(volumeName);
			// Any non-zero result counts as a failure, so a result of 1L returns false and the
			// base OK step is skipped.
			if (op.doOperation().getResult() != 0L) {
				return false;
			}
		} catch (XError err) {
			Bug.log(err);
			return false;
		}
		return true;
	}

	public VmRenameVolumeDialog(VBaseFrame frame, String volumeName, VmVolume object) {
		super(frame, false, "VmRenameVolumeDialog_TITLE", object);
		this.volumeName = volumeName;
		this.object = object;
		VContentPanel content = new VContentPanel();
		int y = 0;
		VLabel oldLabel = new VLabel(VxVmCommon.resource.getText("VmRenameVolumeDialog_OLDVOLUME"));
		// The returned field is prefilled with the old name and made read-only below, so it only
		// displays the old name.
		moldName = content.placeCaption(oldLabel, 0, y, 1, 0, 25, volumeName, VGuiGlobals.insets_5_0_0_0);
		moldName.setEditable(false);
		++y;
		VLabel newLabel = new VLabel(VxVmCommon.resource.getText("VmRenameVolumeDialog_NEWVOLUME"));
		mnewName = content.placeCaption(newLabel, 0, y, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
		setVContentPanel(content);
		oldLabel.setLabelFor(moldName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameVolumeDialog_OLDVOLUME"), oldLabel);
		newLabel.setLabelFor(mnewName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameVolumeDialog_NEWVOLUME"), newLabel);
		showApply(false);
		pack();
	}
}
