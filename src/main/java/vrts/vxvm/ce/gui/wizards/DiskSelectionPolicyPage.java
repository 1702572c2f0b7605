/*
 * Wizard page that lets the user choose between automatic and manual storage selection for a new
 * volume. init reads the starting choice, the volume specification map and the wizard title from
 * the configuration map. buildUI lays out two radio buttons in one button group with that initial
 * selection, and showing keeps the session map. commit writes the choice back. Both init and
 * showing must run before commit, which uses the configuration, volume specification and session
 * maps.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmWizardHandler;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Page for the create volume wizard - asks for either manual
 * or automatic storage.
 */
public class DiskSelectionPolicyPage extends DefaultWizardPage {
	/**
	 * a static final field containing the id for this Page
	 */
	public static final String PAGE_ID = "DiskSelectionPolicyPage";
	/**
	 * Both buttons are created in buildUI, so they are null until it runs and are replaced each
	 * time getUIPanel builds a new panel.
	 */
	VoRadioButton rbAutoStorage, rbManualStorage;
	private HashMap m_sessionData;
	private HashMap m_configData;
	private String title;
	private String desc;
	private String page_title;
	private boolean autoSelect;
	private ButtonGroup bgStorageSelection;
	private HashMap volSpecs;

	public DiskSelectionPolicyPage() {
	}

	public void init(List params1, List params2, HashMap configData, CommonEnvironment env) {
		m_configData = configData;
		// AutoSelect must be present in the configuration map as a Boolean, or this cast and
		// unboxing fail.
		autoSelect = ((Boolean)m_configData.get("AutoSelect")).booleanValue();
		volSpecs = (HashMap)m_configData.get("VolumeSpecifications");
		title = (String)m_configData.get("WizardTitle");
		page_title = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_TITLE");
		desc = VxVmCommon.resource.getText("CreateVolumeWizard_SelectDiskSelectionPolicyPage_DESCRIPTION");
	}

	public Dimension getPreferredSize() {
		Dimension dim = new Dimension(600,450);
		return dim;
	}

	public VPanel buildUI() {
		VContentPanel UIpanel = new VContentPanel();
		bgStorageSelection = new ButtonGroup();
		VContentPanel panel = new VContentPanel();

		bgStorageSelection.add(rbAutoStorage);
		panel.setConstraints(0,0, 1,1, 0,0,
				 GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, 
				 VGuiGlobals.emptyInsets,0,0);
		rbAutoStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC"));
		bgStorageSelection.add(rbAutoStorage);
		// Exactly one of the two buttons starts selected, taken from the AutoSelect value read in
		// init.
		rbAutoStorage.setSelected(autoSelect);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectDiskSelectionPolicyPage_AUTOMATIC"),
											rbAutoStorage);
		rbAutoStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_AUTOMATIC_DESCR"));
		panel.add(rbAutoStorage);

		panel.setConstraints(0,1, 1,1, 0,0,
				 GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, 
				 VGuiGlobals.emptyInsets,0,0);
		rbManualStorage = new VoRadioButton(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL"));
		bgStorageSelection.add(rbManualStorage);
		rbManualStorage.setSelected(!autoSelect);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SelectDiskSelectionPolicyPage_MANUAL"),
										rbManualStorage);
		rbManualStorage.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("SelectDiskSelectionPolicyPage_MANUAL_DESCR"));
		panel.add(rbManualStorage);

		UIpanel.setConstraints(0,0,1,1,0,0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				VGuiGlobals.emptyInsets,
				0,0);

		UIpanel.add(panel);
		return UIpanel;
	}

	public String getPageTitle() {
		return page_title;
	}

	/**
	 * Previous returns 2 rather than 1 when the wizard handler's gotoPage names this page. Next
	 * and Cancel return 1, and any other button name returns 4.
	 */
	public long getButtonStatus(String whichButton) {
		if(whichButton.equals("PreviousButton")) {
			if(VxVmWizardHandler.gotoPage.equals(getPageID())) {
				return 2;
			}
			return 1L;
		} else if(whichButton.equals("NextButton")) {
			return 1L;
		} else if(whichButton.equals("CancelButton")) {
			return 1L;
		}
		return 4;
	}

	public Icon getBannerImage() {
		return VxVmImages.CREATE_VOLUME_BANNER;
	}

	public String getDescription() {
		return desc;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Each call builds a fresh panel with new buttons rather than reusing the previous one.
	 */
	public JPanel getUIPanel() {
		JPanel uiPane =  buildUI();
		return  uiPane;
	}

	public String getPageID() {
		return PAGE_ID;
	}

	public void showing(HashMap values) {
		m_sessionData = values;
		super.showing(values);
	}	

	/**
	 * When automatic is chosen, returns 1 and stores the localized automatic policy text under
	 * DiskSelectionPolicy. For manual it returns 0 and leaves the volume specifications untouched.
	 * In both cases the disk group is copied from the configuration map to the session map and
	 * AutoSelect is updated, so revisiting the page restores the last choice.
	 */
	public int commit(String whichPage) {
		int action_to_perform = 0;
		boolean storageSelection = false;

		if (rbAutoStorage.isSelected()) {
			action_to_perform = 1;
			storageSelection = true;
			String diskSelectionPolicy = VxVmCommon.resource.getText("VM_DISK_SELECT");
			volSpecs.put("DiskSelectionPolicy",diskSelectionPolicy);
		}

		m_sessionData.put("DiskGroup",(VmDiskGroup)m_configData.get("DiskGroup"));
		m_configData.put("AutoSelect", new Boolean(storageSelection));

		return action_to_perform;
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	public String onHelp() {
		VxVmCommon.showDocument("SelectDiskSelectionPolicyPage");
		return null;
	}
}
