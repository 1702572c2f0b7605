/*
 * Wizard page where the user chooses between migration and reverse migration for the disk group
 * named at its top. init takes the wizard title from the config map, and showing stores the
 * session map that buildUI reads. buildUI checks the operation already recorded in that map when
 * setting the radio buttons. commit writes the choice under SELECTED_OPERATION as "0" or "1" and
 * returns the same number.
 */
package vrts.salloc.diskgroup.migration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGVolMigrationSelectionPage extends DefaultWizardPage {

	public final static String PAGE_ID = "DGVolMigrationSelectionPage";

	/**
	 * Set by showing; both buildUI and commit read and write it, so showing must run first.
	 */
	private HashMap m_sessionData;

	private HashMap m_configData;

	private VmDiskGroup dg;

	private String title;

	private VoRadioButton rbMigrate; // radio button selection

	private VoRadioButton rbReverseMigrate; // radio button selection

	/**
	 * Makes the two radio buttons mutually exclusive once both have been added.
	 */
	private ButtonGroup bgGroup;

	public void init(List panelPages, List wizInfos, HashMap configData,
			CommonEnvironment cEnv) {
		m_configData = configData;
		title = DGVolMigrationWizHandler.getWizardTitle(configData);

	}// init()

	/**
	 * Rebuilt on each getUIPanel call; it reads m_sessionData, which showing must have stored
	 * beforehand.
	 */
	public VPanel buildUI() {
		dg = DGVolMigrationWizHandler.getDiskgroup(m_configData);
		
		VPanel mainPanel = new VPanel();
		VContentPanel summPanel = new VContentPanel();
		GridBagConstraints gClose = new GridBagConstraints();
		DGVolMigrationWizHandler.getSelectedOperation(m_sessionData);

		VLabel lbDg = new VLabel((new StringBuffer()).append(
				VxVmCommon.resource
						.getText("DiskgroupTagOptionPage_DISKGROUP_NAME"))
				.append("  ").append(dg.getName()).toString());
		gClose.gridx = 0;
		gClose.gridy = 0;
		gClose.anchor = GridBagConstraints.WEST;
		gClose.fill = GridBagConstraints.NONE;
		gClose.insets = new Insets(40, 20, 10, 5);
		summPanel.placeComponent(lbDg, gClose);
		bgGroup = new ButtonGroup();
		rbMigrate = new VoRadioButton(VxVmCommon.resource
				.getText("DG_VOL_MIG_SELECTION_MIG"));
		// Migrate is preselected unless the session holds reverse migration, and the ButtonGroup
		// keeps exactly one choice selected, so commit normally finds a selection.
		rbMigrate.setSelected(true);
		rbReverseMigrate = new VoRadioButton(VxVmCommon.resource
				.getText("DG_VOL_MIG_SELECTION_REVMIG"));
		rbReverseMigrate.setEnabled(true);
		if (DGVolMigrationWizHandler.getSelectedOperation(m_sessionData) != DGVolMigrationWizHandler.MIGRATION) {
			rbReverseMigrate.setSelected(true);
		}

		// Buttons are added to the group only after their selected state has been set, so
		// ButtonGroup settles which one ends up selected.
		bgGroup.add(rbMigrate);
		bgGroup.add(rbReverseMigrate);

		gClose.gridy = 1;
		gClose.insets = new Insets(10, 20, 5, 5);
		summPanel.placeComponent(rbMigrate, gClose);

		gClose.gridy = 2;
		gClose.insets = new Insets(5, 20, 10, 5);
		summPanel.placeComponent(rbReverseMigrate, gClose);

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("DG_VOL_MIG_SELECTION_MIG"), rbMigrate);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("DG_VOL_MIG_SELECTION_REVMIG"), rbReverseMigrate);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(summPanel, BorderLayout.CENTER);

		return mainPanel;
	}// buildUI()

	public String getPageTitle() {
		return VxVmCommon.resource.getText("DG_VOL_MIG_SELECTION_TITLE");
	}

	public String getDescription() {
		return VxVmCommon.resource.getText("DG_VOL_MIG_SELECTION_DESC");
	}

	public String getTitle() {
		return title;
	}

	public JPanel getUIPanel() {
		return this.buildUI();
	}

	public String getPageID() {
		return PAGE_ID;
	}// getPageID

	/**
	 * There is no PreviousButton case, so Previous gets 4 like any unrecognised control; Next,
	 * Cancel and Help get 1.
	 */
	public long getButtonStatus(String control) {

		if (control.equals("NextButton"))
			return 1L;
		if (control.equals("CancelButton"))
			return 1L;
		if (control.equals("HelpButton"))
			return 1L;
		return 4;
	}// getButtonStatus

	public Icon getBannerImage() {
		return VxVmImages.NEW_DG_BANNER;
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;

		super.showing(sessionData);
	}

	/**
	 * A button counts only if it is both enabled and selected; if neither qualifies, commit writes
	 * nothing and returns -1. Both buttons are enabled as built, so a selected group member leads
	 * to a return of 0 or 1.
	 */
	public int commit(String control) {
		if (rbMigrate.isEnabled() && rbMigrate.isSelected()) {
			m_sessionData.put("SELECTED_OPERATION", "0");
			return 0;
		}
		if (rbReverseMigrate.isEnabled() && rbReverseMigrate.isSelected()) {
			m_sessionData.put("SELECTED_OPERATION", "1");
			return 1;
		}

		return -1;
	}

	public Dimension getPreferredSize() {
		return new Dimension(650, 500);
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return null;
	}

	/**
	 * Only dg is reset here; the other fields are filled by init, showing and buildUI.
	 */
	private final void initFields() {
		dg = null;
	}// initFields

	public DGVolMigrationSelectionPage() {
		initFields();
	}// constructor
}//class DGVolMigrationSelectionPage
