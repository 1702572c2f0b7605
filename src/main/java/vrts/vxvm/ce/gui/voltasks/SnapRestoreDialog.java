/*
 * Shows a dialog for restoring a volume or a volume set from one of its snapshots. Each
 * constructor fills either volume or vset, and every branch uses volume != null to tell the two
 * cases apart. buildUI loads the snapshots into a combo box. Each selection change re-evaluates
 * whether the destroy option is allowed. OK runs the injected action, and getSnapRestoreOp
 * packages the chosen snapshot with the sync and destroy flags.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapRestore;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class SnapRestoreDialog extends VmTaskDialog
	implements ActionListener {

	/**
	 * Only one of volume and vset is non-null, depending on which constructor ran.
	 */
	private VmVolume volume;
	private VmVolumeSet vset;
	private IAction    action;
	private VoCheckBox chkDestroy;
	private VoComboBox cmbSnapshot;
	private VoCheckBox chkSync;

	private final void buildUI() {
		VLabel nameCaption = null;
		VLabel nameValue = null;

		if (volume != null) {
			nameCaption = new VLabel(VxVmCommon.resource.getText("SnapRestoreDialog_VOLUME"));
			nameValue = new VLabel(volume.getName());
		}
		else {
			nameCaption = new VLabel(VxVmCommon.resource.getText("SnapRestoreDialog_VOLUME_SET"));
			nameValue = new VLabel(vset.getName());
		}
		VLabel snapshotLabel = new VLabel(VxVmCommon.resource.getText("SnapRestoreDialog_SNAPSHOT"));

		// The combo items are VmVolume objects for a volume and VmVolumeSet objects for a set,
		// matching the casts in updateDestroy.
		Vector v = null;
		if (volume != null)
			v = VmObjectFactory.createVolumes(volume.getSnapShots());
		else
			v = VmObjectFactory.createVolumeSets(vset.getSnapShots());
		cmbSnapshot = new VoComboBox(v, 10);
		// Selection changes are routed to this dialog's actionPerformed.
		cmbSnapshot.addActionListener(this);
		snapshotLabel.setLabelFor(cmbSnapshot);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRestoreDialog_SNAPSHOT"),snapshotLabel);

		snapshotLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRestoreDialog_SNAPSHOT"));
		
		chkDestroy = new VoCheckBox(VxVmCommon.resource.getText("SnapRestoreDialog_DESTROY"));
		chkDestroy.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRestoreDialog_DESTROY"));
	
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRestoreDialog_DESTROY"),chkDestroy);
		// Must follow the creation of both cmbSnapshot and chkDestroy, because it reads the
		// selected snapshot and sets the check box.
		updateDestroy();

		chkSync = new VoCheckBox(VxVmCommon.resource.getText("SnapRestoreDialog_SYNC"));
		// Synchronisation is selected by default.
		chkSync.setSelected(true);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapRestoreDialog_SYNC"), chkSync);
		chkSync.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SnapRestoreDialog_SYNC"));

		VContentPanel vcp = new VContentPanel();
	
		vcp.add(nameCaption, new GridBagConstraints(0, 0, 1, 1, 
						     0.0, 0.0, 
						     GridBagConstraints.NORTHWEST, 
						     GridBagConstraints.NONE, 
						     new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(nameValue, new GridBagConstraints(1, 0, 1, 1, 
						     0.0, 0.0, 
						     GridBagConstraints.NORTHWEST, 
						     GridBagConstraints.NONE, 
						     new Insets(0, 0, 8, 0), 0, 0));

		vcp.add(snapshotLabel, new GridBagConstraints(0, 1, 1, 1, 
						     0.0, 0.0, 
						     GridBagConstraints.NORTHWEST, 
						     GridBagConstraints.NONE, 
						     new Insets(0, 0, 8, 0), 0, 0));
		vcp.add(cmbSnapshot, new GridBagConstraints(1, 1, 1, 1, 
							    0.0, 0.0, 
							    GridBagConstraints.NORTHWEST, 
							    GridBagConstraints.NONE, 
							    new Insets(0, 0, 8, 0), 0, 0));
			
		// Weights of 1.0 on the two check box rows take up any extra space, so with the NORTHWEST
		// anchor the grid stays at the top left.
		vcp.add(chkSync, new GridBagConstraints(0, 2, 4, 1, 
						  1.0, 1.0, 
						  GridBagConstraints.NORTHWEST, 
						  GridBagConstraints.NONE, 
						  new Insets(0, 0, 0, 0), 0, 0));
		vcp.add(chkDestroy, new GridBagConstraints(0, 3, 4, 1, 
						       1.0, 1.0, 
						       GridBagConstraints.NORTHWEST, 
						       GridBagConstraints.NONE, 
						       new Insets(0, 0, 8, 0), 0, 0));
		setVContentPanel(vcp);	
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(cmbSnapshot))
			updateDestroy();
	}

	/**
	 * A snapshot that has a cache volume, or a set that is space optimized, disables and clears
	 * destroy, so getSnapRestoreOp then reports false. Any other snapshot re-enables the box and
	 * keeps the user's earlier choice.
	 */
	private final void updateDestroy() {
		boolean cache = false;
		if (volume != null)
			cache = ((VmVolume) cmbSnapshot.getSelectedItem()).hasCacheVolume();
		else
			cache = ((VmVolumeSet) cmbSnapshot.getSelectedItem()).isSpaceOptimized();
		if (cache) {
			chkDestroy.setEnabled(false);
			chkDestroy.setSelected(false);
		}
		else
			chkDestroy.setEnabled(true);
	}

	protected void okAction(ActionEvent e) {
		setWaitCursor(true);
		if (doTask())
			super.okAction(e);
		setWaitCursor(false);
	}

	public void helpAction(ActionEvent e) {
		showHelpDocument("SnapRestoreDialog");
	}

	/**
	 * Unlike okAction, this runs the action without any input check.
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

	/**
	 * The source list always holds exactly one item, the current combo selection. Sync and destroy
	 * are read when this method is called, and an XError yields null.
	 */
	public VmSnapRestore getSnapRestoreOp() {
		try {
			VmSnapRestore snapReOp = null;
			if (volume != null) 
				snapReOp = new VmSnapRestore(volume);
			else 
				snapReOp = new VmSnapRestore(vset);
		
			Vector list = new Vector();
			list.add(cmbSnapshot.getSelectedItem());

			snapReOp.setSources(list);
			snapReOp.setSync(chkSync.isSelected());
			snapReOp.setDestroy(chkDestroy.isSelected());

			return snapReOp;
		}
		catch (XError e) {
			Bug.log(e);
			return null;
		}
	}
		
	public SnapRestoreDialog(
		VBaseFrame f, 
		IAction    a,
		VmVolume   vme) {
		super(f, false, 
			"SnapRestoreDialog_Title",
			vme);
		action = a;
		volume = vme;

		setVActionPanel(new VActionPanel(true, 
						 false, 
						 false, 
						 true, 
						 false, 
						 true));

		buildUI();
		// pack sizes the dialog to fit the content panel, so it must follow buildUI.
		pack();
		center();
	}

	/**
	 * Volume-set variant; volume stays null, which routes every check to the vset branches.
	 */
	public SnapRestoreDialog(
		VBaseFrame f, 
		IAction    a,
		VmVolumeSet vme) {
		super(f, false,
			"SnapRestoreDialog_Title",
			vme);
		action = a;
		vset = vme;

		setVActionPanel(new VActionPanel(true, 
						 false, 
						 false, 
						 true, 
						 false, 
						 true));

		buildUI();
		pack();
		center();
	}
}
