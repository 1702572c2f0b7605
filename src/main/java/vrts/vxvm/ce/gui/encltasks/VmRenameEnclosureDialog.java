/*
 * Renames an enclosure through a dialog with its current name read-only and an editable new name.
 * OK validates and stores the trimmed new name, then runs the action given to the constructor.
 * getRenameEnclOp builds an EnclosureRename from the stored name whenever it is called.
 */
package vrts.vxvm.ce.gui.encltasks;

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
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.EnclosureRename;

/**
 * Renames an enclosure: shows the old name read-only; OK has the action run the rename operation
 * built from the new name.
 */
public class VmRenameEnclosureDialog extends VmTaskDialog {

	/**
	 * Holds the original name until validateNames stores the trimmed entry. getRenameEnclOp
	 * therefore gives the new name only after OK has validated it.
	 */
	private String enclName;
	private VoTextField mnewName, moldName;
	private Enclosure object;
	private VmIAction action;

	protected void okAction(ActionEvent evt) {
		if (!validateNames())
			return;
		setWaitCursor(true);
		try {
			// The dialog closes only if the action completes without XError. Otherwise the error
			// is logged, the dialog stays open and the wait cursor is still reset.
			action.doOperation();
			super.okAction(evt);
		} catch (XError err) {
			Bug.log(err);
		}
		setWaitCursor(false);
	}

	protected void helpAction(ActionEvent evt) {
		showHelpDocument("RenameEnclosureDialog");
	}

	private final boolean validateNames() {
		enclName = mnewName.getText().trim();
		return VxVmCommon.validateObjectName(
			VxVmCommon.resource.getText("VxGuiUtil_ENCLOSURE"),
			enclName,
			object.getIData(),
			true);
	}

	/**
	 * The rename operation for the name entered.
	 */
	public EnclosureRename getRenameEnclOp() {
		EnclosureRename op = new EnclosureRename(object);
		try {
			// If setName throws XError, the error is logged and the operation is still returned.
			op.setName(enclName);
		} catch (XError e) {
			Bug.log(e);
		}
		return op;
	}

	public VmRenameEnclosureDialog(VBaseFrame frame, String origName, Enclosure object, VmIAction action) {
		super(frame, false, "EnclosureRenameAction_TITLE_ID", object);
		this.enclName = origName;
		this.object = object;
		this.action = action;
		VContentPanel content = new VContentPanel();
		VLabel oldLabel = new VLabel(VxVmCommon.resource.getText("VmRenameEnclosureDialog_OLDNAME"));
		moldName = content.placeCaption(oldLabel, 0, 0, 1, 0, 25, origName, VGuiGlobals.insets_5_0_0_0);
		moldName.setEditable(false);
		VLabel newLabel = new VLabel(VxVmCommon.resource.getText("VmRenameEnclosureDialog_NEWNAME"));
		mnewName = content.placeCaption(newLabel, 0, 1, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
		setVContentPanel(content);
		oldLabel.setLabelFor(moldName);
		newLabel.setLabelFor(mnewName);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameEnclosureDialog_NEWNAME"), newLabel);
		showApply(false);
		pack();
	}
}
