/*
 * Create-volume wizard page with two radio buttons that choose automatic or manual disk selection.
 * The buttons start from the parent wizard's auto-select flag. actOnNext writes the choice back,
 * rebuilds the UI of the page it leads to and returns that page's ID. The UI is built once, in the
 * constructor.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * WizardPage for choosing between automatic and manual disk
 * selection for the new volume.
 */
public class SelectDiskSelectionPolicyPage extends DefaultWizardPage {

	public static final String PAGE_ID = "SelectDiskSelectionPolicyPage";
	private CreateVolumeWizard m_parentHandle;
	private VmDiskGroup diskgroup;

	VoRadioButton rbAutoStorage;
	VoRadioButton rbManualStorage;

	public VPanel buildUI() {

        VContentPanel UIPane = new VContentPanel();
		// Grouping the buttons makes them mutually exclusive, so selecting one clears the other.
		final ButtonGroup group = new ButtonGroup();
		VContentPanel rbtnPan = new VContentPanel();

		group.add(rbAutoStorage);
    	// Sets the constraints for the next component added to rbtnPan, placing the automatic
    	// button in row 0.
    	rbtnPan.setConstraints(0, 0, 1, 1, 0.0, 0.0,
							  GridBagConstraints.NORTHWEST,
							  GridBagConstraints.NONE,
							  VGuiGlobals.emptyInsets,
							  0,0);

		rbAutoStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC"));
	    group.add(rbAutoStorage);
		// The two setSelected calls use opposite values of the same flag, so exactly one button
		// starts selected.
		rbAutoStorage.setSelected(m_parentHandle.getAutoSelect());
		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic( "SelectDiskSelectionPolicyPage_AUTOMATIC"), rbAutoStorage);
		rbAutoStorage.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC_DESCR"));
		rbtnPan.add(rbAutoStorage);
    	// Places the manual button in row 1, below the automatic one.
    	rbtnPan.setConstraints(0, 1, 1, 1, 0.0, 0.0,
							  GridBagConstraints.NORTHWEST,
							  GridBagConstraints.NONE,
							  VGuiGlobals.emptyInsets,
							  0,0);

		rbManualStorage =
			new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL"));
		group.add(rbManualStorage);
		rbManualStorage.setSelected(!m_parentHandle.getAutoSelect());
		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic( "SelectDiskSelectionPolicyPage_MANUAL"), rbManualStorage);
		rbManualStorage.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL_DESCR"));
		rbtnPan.add(rbManualStorage);
    	UIPane.setConstraints(0, 0, 1, 1, 0.0, 0.0,
						  GridBagConstraints.NORTHWEST,
						  GridBagConstraints.NONE,
						  VGuiGlobals.emptyInsets, 0, 0);
		UIPane.add(rbtnPan);
		return UIPane;
	}

	public String actOnNext() {

		WaitCursorUtility.showWaitCursor( m_parentHandle);

		String ret_val;
		// Automatic selection clears the parent's storage choices, then rebuilds sp so it is laid
		// out from the reset state before the wizard moves to CreateVolumePage2.
		if (rbAutoStorage.isSelected()) {
			m_parentHandle.setAutoSelect(true);
			m_parentHandle.resetStorageSelection();
			// rebuild the page that depends on the disk selection
			m_parentHandle.sp.setUIPanel(m_parentHandle.sp.buildUI());
			ret_val = "CreateVolumePage2";
		} else {
			// Manual selection leads to AssignStoragePage, whose UI is rebuilt here before the
			// wizard moves to it.
			m_parentHandle.setAutoSelect(false);
			m_parentHandle.assignStoragePage.setUIPanel( m_parentHandle.assignStoragePage.buildUI());
			ret_val = "AssignStoragePage";
		}
		// Both branches fall through to here, so the wait cursor is hidden whichever path was
		// taken.
		WaitCursorUtility.hideWaitCursor( m_parentHandle);
		return ret_val;
	}

    public void actOnHelp() {
        VxVmCommon.showDocument("SelectDiskSelectionPolicyPage");
    }


	{
		diskgroup=null;
	}

	public SelectDiskSelectionPolicyPage(CreateVolumeWizard parentHandle,
							   String name, String title,
							   VmDiskGroup diskgroup) {
		super(parentHandle, name, title);
		m_parentHandle = parentHandle;
		this.diskgroup = diskgroup;
		setTitle(VxVmCommon.resource.getText(
			"CreateVolumeWizard_SelectDiskSelectionPolicyPage_TITLE"));
		setDescription(VxVmCommon.resource.getText(
			"CreateVolumeWizard_SelectDiskSelectionPolicyPage_DESCRIPTION"));

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
		// buildUI reads the parent's auto-select flag, so m_parentHandle has to be assigned before
		// this call.
		setUIPanel( buildUI());
	}
}
