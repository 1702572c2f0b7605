/*
 * Shows a dialog that sets checkpoint quota hard and soft limits on one file system and hands the
 * work to a supplied IAction. buildUI reads the current quota to prefill the two size fields,
 * which start blank when nothing is read. OK and Apply both run verifyOptions and then the action.
 * getEnableOp turns the fields and check boxes into a VxCheckPointSetQuota request. Sizes go into
 * the request in bytes, taken from the fields' KB values.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxCheckPointGetQuota;
import vrts.vxfs.util.objects.VxCheckPointSetQuota;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Allows the user to enable checkpoint quotas on a file system.
 */
public class CheckPointQuotaEnableDialog extends VDialog {
	private VxFileSystem filesystem;

	/**
	 * Size fields for the hard and soft limits, both working in block-sized units with KB as the
	 * display unit.
	 */
	private VDecIntTextCombo cmbHLimit, cmbSLimit;

	private VoCheckBox chkUseRemovable, chkFailOnSLimit;

	private IAction action;

	/**
	 * buildUI needs filesystem to be set first, because it reads the name, quota and block size
	 * from it.
	 */
	public CheckPointQuotaEnableDialog(VBaseFrame pBaseFrame, VxFileSystem pFilesystem, IAction pAction) {
		super(pBaseFrame, FSCommon.getLocalizedDialogTitle("CheckPointQuotaEnableDialog_TITLE", pFilesystem.getIData()), false, false);
		filesystem = pFilesystem;
		action = pAction;
		buildUI();
	}

	private void buildUI() {
		VLabel fsLabel = new VLabel(FSCommon.resource.getText("CheckPointQuotaEnableDialog_FILESYSTEM"));
		VLabel fsLabel2 = new VLabel(filesystem.getName());

		// The limits stay 0 if the quota query fails, so the fields are then left empty and
		// nothing is prefilled.
		long cplimit = 0, clslimit = 0;

		try {
			VxCheckPointGetQuota cpgetquotaop = new VxCheckPointGetQuota(filesystem);
			cpgetquotaop.doOperation();

			cplimit = cpgetquotaop.getChkpt_hlimit();
			clslimit = cpgetquotaop.getChkpt_slimit();

		} catch (XError ex) {
			// A failed query is only logged, so the dialog still opens.
			Bug.log(ex);
		}

		VLabel hLimitLabel = new VLabel(FSCommon.resource.getText("CheckPointQuotaEnableDialog_HLIMIT"));
		cmbHLimit = new VDecIntTextCombo("", 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_KB);

		hLimitLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("CheckPointQuotaEnableDialog_HLIMIT"));
		hLimitLabel.setLabelFor(cmbHLimit.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CheckPointQuotaEnableDialog_HLIMIT"), hLimitLabel);

		chkUseRemovable = new VoCheckBox(FSCommon.resource.getText("CheckPointQuotaEnableDialog_USE_REMOVABLE"));
		chkUseRemovable.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("CheckPointQuotaEnableDialog_USE_REMOVABLE"));
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CheckPointQuotaEnableDialog_USE_REMOVABLE"), chkUseRemovable);
		// Both check boxes start selected whatever the current quota settings are.
		chkUseRemovable.setSelected(true);

		VLabel sLimitLabel = new VLabel(FSCommon.resource.getText("CheckPointQuotaEnableDialog_SLIMIT"));
		cmbSLimit = new VDecIntTextCombo("", 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_KB);

		sLimitLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("CheckPointQuotaEnableDialog_SLIMIT"));
		sLimitLabel.setLabelFor(cmbSLimit.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CheckPointQuotaEnableDialog_SLIMIT"), sLimitLabel);

		chkFailOnSLimit = new VoCheckBox(FSCommon.resource.getText("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT"));
		chkFailOnSLimit.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT"));
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT"), chkFailOnSLimit);
		chkFailOnSLimit.setSelected(true);

		// The block size is both the unit of the size fields and the divisor for the fetched
		// limits.
		int nbs = FSCommonUtility.getBlockSize(filesystem);

		cmbHLimit.setBlockSize(nbs);
		cmbSLimit.setBlockSize(nbs);

		// The fetched limit is divided by nbs to fit the field's block unit. For example, 1048576
		// with nbs 1024 shows as 1024, and a non-multiple is truncated by integer division.
		if (cplimit > 0)
			cmbHLimit.setText(Long.toString(cplimit / nbs), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_KB);

		if (clslimit > 0)
			cmbSLimit.setText(Long.toString(clslimit / nbs), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_KB);

		VContentPanel p = new VContentPanel();

		// i is the grid row. A label goes in column 0 and its field in column 1, and i only
		// advances after the field is placed.
		int i = 0;

		p.add(
				fsLabel,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 8, 0), 0, 0));

		p.add(
				fsLabel2,
				new GridBagConstraints(1, i++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 8, 0), 0, 0));

		p.add(
				hLimitLabel,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 6, 0), 0, 0));

		p.add(
				cmbHLimit,
				new GridBagConstraints(1, i++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 6, 0), 0, 0));

		// Check boxes span four columns on a row of their own, under the field they qualify.
		p.add(
				chkUseRemovable,
				new GridBagConstraints(
						0,
						i++,
						4,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						0,
						new Insets(0, 0, 6, 0),
						0,
						0));

		p.add(
				sLimitLabel,
				new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 6, 0), 0, 0));

		p.add(
				cmbSLimit,
				new GridBagConstraints(1, i++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, 0, new Insets(0, 0, 6, 0), 0, 0));

		p.add(
				chkFailOnSLimit,
				new GridBagConstraints(
						0,
						i++,
						4,
						1,
						0.0,
						0.0,
						GridBagConstraints.NORTHWEST,
						0,
						new Insets(0, 0, 6, 0),
						0,
						0));

		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(p);
	}

	/**
	 * The dialog closes only when validation passes and the action throws nothing. On an exception
	 * it logs a warning and stays open.
	 */
	protected void okAction(ActionEvent evt) {
		try {
			if (verifyOptions()) {
				setWaitCursor(true);
				doOperation();
				setWaitCursor(false);
				super.okAction(evt);
			}
		} catch (Exception e) {
			Bug.warn(e);
		}
		// This second reset covers the exception path, where the reset inside the try is skipped.
		setWaitCursor(false);
	}

	protected void cancelAction(ActionEvent evt) {
		super.cancelAction(evt);
	}

	public IAction getAction() {
		return action;
	}

	/**
	 * Checks run in order and stop at the first failure, each showing a warning. Both limits must
	 * be nonzero, and soft must not exceed hard.
	 */
	public boolean verifyOptions() {

		if (cmbHLimit.getValue() == 0) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage("CheckPointQuotaEnableDialog_INVALID_HLIMIT", 1),
					FSCommon.resource.getText("PRODUCT_NAME"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		if (cmbSLimit.getValue() == 0) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage("CheckPointQuotaEnableDialog_INVALID_SLIMIT", 1),
					FSCommon.resource.getText("PRODUCT_NAME"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Soft equal to hard is allowed, while soft 200 with hard 100 fails. The message is the
		// same one used for a zero soft limit.
		if (cmbSLimit.getValue() > cmbHLimit.getValue()) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage("CheckPointQuotaEnableDialog_INVALID_SLIMIT", 1),
					FSCommon.resource.getText("PRODUCT_NAME"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Same steps as okAction, but the dialog stays open afterwards.
	 */
	protected void applyAction(ActionEvent evt) {
		try {
			if (verifyOptions()) {
				setWaitCursor(true);
				doOperation();
				setWaitCursor(false);
			}
		} catch (Exception e) {
			Bug.warn(e);
		}
		setWaitCursor(false);
	}

	public void helpAction(ActionEvent evt) {
		FSCommon.showDocument("CheckPointQuotaEnableDialog", this);
	}

	/**
	 * Builds the request from the fields' current contents without validating them. Call
	 * verifyOptions first to be sure both limits are set and ordered.
	 */
	public VxCheckPointSetQuota getEnableOp() {
		try {
			VxCheckPointSetQuota enableop = new VxCheckPointSetQuota(filesystem);
			// The cast makes the multiplication run in long arithmetic, so 2048 KB becomes 2097152
			// bytes.
			enableop.setChkpt_slimit((long) cmbSLimit.getKBValue() * 1024);
			enableop.setChkpt_hlimit((long) cmbHLimit.getKBValue() * 1024);
			enableop.setFail_on_slimit(chkFailOnSLimit.isSelected());
			enableop.setUse_removable(chkUseRemovable.isSelected());
			// The request always asks for the quota to be enabled as it is set.
			enableop.setEnable_on_set(true);

			return enableop;
		} catch (XError error) {
			Bug.log(error);
		}
		// Reached only when building the request throws XError, so callers must handle null.
		return null;
	}

	/**
	 * All work is delegated to the IAction given at construction.
	 */
	private void doOperation() throws Exception {
		action.doOperation();
	}
}
