/*
 * Shows a dialog that enables the intent log on one file system at a chosen size and hands the
 * work to a supplied IAction. buildUI prefills the size from the current intent log size. When the
 * file system has a volume set, it also offers a check box and a list of sub file systems to place
 * the log on. OK and Apply validate the size and then run the action. getEnableOp converts the
 * fields into a VxILogEnable request with the size in bytes and an optional volume name.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxILogEnable;
import vrts.vxfs.util.objects.VxILogGetSize;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class ILogEnableDialog extends VDialog implements ActionListener {
	private VxFileSystem filesystem;

	/**
	 * Created only when the file system has a volume set. It stays null otherwise, so code that
	 * uses it must check first.
	 */
	private VoCheckBox chkVolume;

	private VoComboBox cmbVolumes;

	private VDecIntTextCombo cmbSize;

	private IAction action;

	public ILogEnableDialog(VBaseFrame pBaseFrame, VxFileSystem pFilesystem, IAction pAction) {
		super(pBaseFrame, FSCommon.getLocalizedDialogTitle("ILogEnableDialog_TITLE", pFilesystem.getIData()), false, false);
		filesystem = pFilesystem;
		action = pAction;
		buildUI();
	}

	private void buildUI() {
		VLabel fsLabel = new VLabel(FSCommon.resource.getText("ILogEnableDialog_FILESYSTEM"));
		VLabel fsLabel2 = new VLabel(filesystem.getName());

		if (filesystem.getVolumeSetAcPt() != null) {
			chkVolume = new VoCheckBox(FSCommon.resource.getText("ILogEnableDialog_VOLUMES"));
			chkVolume.addActionListener(this);
			chkVolume.setSelected(true);
			// The list holds the file system's sub file systems, and getEnableOp casts the
			// selected item back to VxSubFileSystem.
			cmbVolumes = new VoComboBox(filesystem.getSubFileSystems(), 20);

			chkVolume.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ILogEnableDialog_VOLUMES"));
			chkVolume.setMnemonic(FSCommon.resource.getMnemonic("ILogEnableDialog_VOLUMES"));
		}

		int nbs = FSCommonUtility.getBlockSize(filesystem);

		// Stays 0 if the size query fails, leaving the field empty.
		long size = 0;

		try {
			VxILogGetSize ilogsizeop = new VxILogGetSize(filesystem);
			ilogsizeop.doOperation();
			size = ilogsizeop.getIntent_log_size();
		} catch (XError ex) {
			Bug.log(ex);
		}

		VLabel sizeLabel = new VLabel(FSCommon.resource.getText("ILogEnableDialog_SIZE"));

		// The byte size is divided by the block size for the block-unit field. For example,
		// 2097152 with nbs 1024 gives 2048.
		if (size > 0)
			cmbSize = new VDecIntTextCombo(Long.valueOf(size / nbs).toString(), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_KB);
		else
			cmbSize = new VDecIntTextCombo("", 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_KB);

		cmbSize.setBlockSize(nbs);
		cmbSize.addActionListener(this);

		sizeLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("ILogEnableDialog_SIZE"));
		sizeLabel.setLabelFor(cmbSize.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ILogEnableDialog_SIZE"), sizeLabel);

		cmbSize.setBlockSize(nbs);

		// The same value is set again with UNIT_AUTO, so the field can choose its display unit
		// instead of fixed KB.
		if (size > 0)
			cmbSize.setText(Long.valueOf(size / nbs).toString(), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);

		VContentPanel p = new VContentPanel();
		int i = 0;

		p.add(
				fsLabel,
				new GridBagConstraints(
						0,
						i,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 8, 0),
						0,
						0));

		p.add(
				fsLabel2,
				new GridBagConstraints(
						1,
						i++,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 8, 0),
						0,
						0));

		p.add(
				sizeLabel,
				new GridBagConstraints(
						0,
						i,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 6, 0),
						0,
						0));

		p.add(
				cmbSize,
				new GridBagConstraints(
						1,
						i++,
						1,
						1,
						1.0,
						1.0,
						GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(0, 0, 6, 0),
						0,
						0));

		// Adds the volume row only when a volume set exists, and i advances only here, so the
		// layout has three rows or two.
		if (chkVolume != null) {
			p.add(
					chkVolume,
					new GridBagConstraints(
							0,
							i,
							1,
							1,
							1.0,
							1.0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0),
							0,
							0));

			p.add(
					cmbVolumes,
					new GridBagConstraints(
							1,
							i++,
							1,
							1,
							1.0,
							1.0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.NONE,
							new Insets(0, 0, 0, 0),
							0,
							0));
		}

		setVActionPanel(new VActionPanel(true, true, false, true, false, true));
		setVContentPanel(p);
	}

	/**
	 * Keeps the volume list enabled only while the box is ticked. Events from cmbSize also arrive
	 * here and do nothing.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource().equals(chkVolume))
			cmbVolumes.setEnabled(chkVolume.isSelected());
	}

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
		setWaitCursor(false);
	}

	protected void cancelAction(ActionEvent evt) {
		super.cancelAction(evt);
	}

	public IAction getAction() {
		return action;
	}

	/**
	 * The size must be above 128 KB. Exactly 128 KB, an empty field, or a zero value is rejected
	 * with a warning.
	 */
	public boolean verifyOptions() {

		if (cmbSize.getKBValue() <= 128) {
			VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage("ILogEnableDialog_INVALID_SIZE", 1),
					FSCommon.resource.getText("PRODUCT_NAME"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Same steps as okAction, but the dialog stays open.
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
		FSCommon.showDocument("ILogEnableDialog", this);
	}

	public VxILogEnable getEnableOp() {
		try {
			VxILogEnable enableop = new VxILogEnable(filesystem);
			// The cast keeps the KB-to-byte multiplication in long arithmetic.
			enableop.setIntent_log_size((long) cmbSize.getKBValue() * 1024);
			// A volume name is set only when the volume row exists and its box is ticked.
			// Otherwise the request carries only the size.
			if (cmbVolumes != null && chkVolume.isSelected())
				enableop.setVolume_name(((VxSubFileSystem) cmbVolumes.getSelectedItem()).getName());

			return enableop;
		} catch (XError error) {
			Bug.log(error);
		}
		// Reached only when building the request throws XError.
		return null;
	}

	private void doOperation() throws Exception {
		action.doOperation();
	}
}
