/*
 * Create-volume wizard page that lists disk groups in a combo box and hands the chosen one to the
 * parent wizard. The UI is built in the constructor from the disk group passed in, which both
 * supplies the data handle for querying all groups and marks the one to preselect. actOnNext
 * stores the selection, may turn off file system creation, and picks the next page from the
 * parent's allocation state.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.salloc.volume.ui.VMIntCapabilityParameterPage;
import vrts.salloc.volume.ui.VMIntTemplateSelectionPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * WizardPage for selecting the disk group in which the new volume
 * will be created.
 */
public class SelectDiskGroupPage extends DefaultWizardPage {

	public static final String PAGE_ID = "SelectDiskGroupPage";
	private CreateVolumeWizard m_parentHandle;
	/**
	 * Disk group the wizard was opened with; it must be non-null when the constructor builds the
	 * UI.
	 */
	private VmDiskGroup diskgroup;

	VoComboBox diskGroupCombo;

	public VPanel buildUI() {
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		VPanel UIPane = new VPanel(gb);

		diskGroupCombo = new VoComboBox(18);
        Vector disks = VmObjectFactory.getDiskGroups(diskgroup.getIData());
        VmDiskGroup dg;
        for (int j = 0; j<disks.size() ; j++) {
			dg = (VmDiskGroup) disks.elementAt(j);

			// Only imported, enabled groups are offered; if the starting group is not one of them,
			// this loop selects nothing itself.
			if (dg.getImported() && !(dg.getDisabled())) {
				diskGroupCombo.addItem(dg);
				if (dg.equals(diskgroup)) {
					diskGroupCombo.setSelectedItem(dg);
				}
			}
		}

		VContentPanel pane = new VContentPanel();
		VLabel label = new VLabel(VxVmCommon.resource.getText(
												"SelectDiskGroupPage_DISK_GROUP"));
		pane.placeComboBoxCaption(label, diskGroupCombo, 0, 0,
											VGuiGlobals.emptyInsets);
		label.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("SelectDiskGroupPage_DISK_GROUP_DESCR"));
		label.setLabelFor(diskGroupCombo);
		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic( "SelectDiskGroupPage_DISK_GROUP"), label);
    	int index = 0;
		c.gridx = 0;
		c.gridy = index++;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = VGuiGlobals.emptyInsets;

		UIPane.add( pane, c);
		return UIPane;
	}

	public String actOnNext() {
		WaitCursorUtility.showWaitCursor(m_parentHandle);

		VmDiskGroup dg = (VmDiskGroup) diskGroupCombo.getSelectedItem();
		m_parentHandle.setDiskGroup(dg);

		// Only a true flag is changed: choosing a SAN VM group sets it to false, and this page
		// never sets it back to true.
		if(m_parentHandle.includeFS){
			// SAN VM disk groups get no file system creation screen
			m_parentHandle.includeFS = !(dg.isSANVMDiskGroup());
		}

		WaitCursorUtility.hideWaitCursor(m_parentHandle);

		// An allocation disk group goes to the capability parameter page when the user has no
		// templates, and to the template selection page otherwise; any other group goes to the
		// disk selection policy page.
		if (m_parentHandle.isIsAllocDg()) {
			if(m_parentHandle.getUserTemplateCount() == 0){
				return VMIntCapabilityParameterPage.PAGE_ID;
			}
			return VMIntTemplateSelectionPage.PAGE_ID;
		} else {
			return SelectDiskSelectionPolicyPage.PAGE_ID;
		}
	}

    public void actOnHelp() {
        VxVmCommon.showDocument("SelectDiskGroupPage");
    }


	{
		diskgroup=null;
	}

	public SelectDiskGroupPage(CreateVolumeWizard parentHandle,
							   String name, String title,
							   VmDiskGroup diskgroup) {
		super(parentHandle, name, title);
		m_parentHandle = parentHandle;
		this.diskgroup = diskgroup;
		setTitle(VxVmCommon.resource.getText(
			"CreateVolumeWizard_SelectDiskGroupPage_TITLE"));
		// A capability model on the parent selects the allocation wording of the description.
		if (parentHandle.getCapabilityModel() != null) {
			setDescription(VxVmCommon.resource.getText(
				"CreateVolumeWizard_SelectDiskGroupPage_DESCRIPTION_ALLOC"));
		} else {
			setDescription(VxVmCommon.resource.getText(
				"CreateVolumeWizard_SelectDiskGroupPage_DESCRIPTION"));
		}

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
		// Built here rather than on demand, which is why m_parentHandle and diskgroup are assigned
		// first.
		setUIPanel( buildUI());
	}
}
