package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Wizard page where the user chooses to add tags to a volume or remove them. Remove is offered
 * only when the volume already has tags. commit returns 1 for add and 2 for remove.
 */
public class VolumeTagOptionPage extends DefaultWizardPage implements
		ActionListener {

	public final static String PAGE_ID = "VolumeTagOptionPage"; // NOI18N
	private HashMap m_sessionData;
	private HashMap m_configData;

	private VmVolume vol;
	private VmDiskGroup dg;
	private HashMap voltags;
	private HashMap vxfstags;
	private String title;

	private VoRadioButton rbAdd;
	private VoRadioButton rbRemove;
	private ButtonGroup bgAction;

	private VoCheckBox cbQoss;

	private boolean isAdd;
	private boolean isQoss;

	/**
	 * Reads the wizard objects from the config data. showing later copies them into the session
	 * data so later pages can read them there.
	 */
	public void init(List pages, List pageIds, HashMap configData,
			CommonEnvironment env) {
		m_configData = configData;
		title = VolumeTagWizardHandler.getWizardTitle(m_configData);
		vol = VolumeTagWizardHandler.getVolume(m_configData);
		dg = VolumeTagWizardHandler.getDiskgroup(m_configData);
		voltags = VolumeTagWizardHandler.getVolumeTags(m_configData);
		vxfstags = VolumeTagWizardHandler.getVxfsTags(m_configData);

	}

	public VPanel buildUI() {
		VPanel container = new VPanel();
		VContentPanel contentPanel = new VContentPanel();

		VLabel tmplb; // temporary label

		GridBagConstraints gc = new GridBagConstraints();

		// m_sessionData is assigned only in showing, so this method must run after showing or
		// these reads get a null map. Reading Is_Add back keeps the user's earlier choice when the
		// page is shown again.
		isQoss = VolumeTagWizardHandler.getQoSS(m_sessionData);
		isAdd = VolumeTagWizardHandler.isAddTag(m_sessionData);
		vol = VolumeTagWizardHandler.getVolume(m_sessionData);
		voltags = VolumeTagWizardHandler.getVolumeTags(m_sessionData);
		vxfstags = VolumeTagWizardHandler.getVxfsTags(m_sessionData);

		// Volume name label
		tmplb = new VLabel(VxVmCommon.resource
				.getText("VolumeTagOptionPage_VOL_NAME")
				+ "  " + vol.getName());
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets(40, 20, 10, 5);
		contentPanel.placeComponent(tmplb, gc);

		// radio buttons
		bgAction = new ButtonGroup();

		rbAdd = new VoRadioButton(VxVmCommon.resource.getText("VolumeTagOptionPage_ADD"));
		rbRemove = new VoRadioButton(VxVmCommon.resource.getText("VolumeTagOptionPage_REMOVE"));

		bgAction.add(rbAdd);
		bgAction.add(rbRemove);

		// A volume whose tag map is null or empty has nothing to remove, so add is forced and
		// remove is disabled.
		if (voltags == null || voltags.size() == 0) {

			rbAdd.setSelected(true);
			rbRemove.setEnabled(false);
		} else {
			if (isAdd) {
				rbAdd.setSelected(true);
				rbRemove.setEnabled(true);
			} else {
				rbRemove.setSelected(true);
				rbRemove.setEnabled(true);
			}
		}

		rbAdd.addActionListener(this);

		gc.gridy = 1;
		gc.insets = new Insets(10, 20, 5, 5);
		contentPanel.placeComponent(rbAdd, gc);

		rbRemove.addActionListener(this);

		gc.gridy = 2;
		gc.insets = new Insets(5, 20, 10, 5);
		contentPanel.placeComponent(rbRemove, gc);

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
				.getMnemonic("VolumeTagOptionPage_ADD"), rbAdd);

		rbAdd.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumeTagOptionPage_ADD_DESCR"));

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VolumeTagOptionPage_REMOVE"), rbRemove);

		rbRemove.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumeTagOptionPage_REMOVE_DESCR"));
		container.setLayout(new BorderLayout());
		container.add(contentPanel, BorderLayout.CENTER);

		return container;
	}

	public void actionPerformed(ActionEvent evnt) {
		// Both buttons are in one group, so either branch stores the same answer: Is_Add is true
		// exactly when add is selected.
		if (evnt.getSource().equals(rbAdd)) {

			isAdd = rbAdd.isSelected();
			m_sessionData.put("Is_Add", new Boolean(isAdd)); // NOI18N

		} else if (evnt.getSource().equals(rbRemove)) {
			isAdd = !rbRemove.isSelected();
			m_sessionData.put("Is_Add", new Boolean(isAdd)); // NOI18N

		}

	}

	public String getPageTitle() {

		return VxVmCommon.resource.getText("VolumeTagOptionPage_TITLE");
	}

	public String getDescription() {
		return VxVmCommon.resource.getText("VolumeTagOptionPage_DESCR");
	}

	/**
	 * Gets the banner title of this page
	 * 
	 * @return The bannerTitle value
	 */
	public String getTitle() {

		return title;
	}

	/**
	 * Gets the UI panel of this page
	 * 
	 * @return The UIPanel value
	 */
	public JPanel getUIPanel() {

		return buildUI();
	}

	public String getPageID() {

		return PAGE_ID;
	}

	public long getButtonStatus(String buttonType) {
		if (buttonType.equals("PreviousButton")) {

			return 4; // Not enabled
		} else if (buttonType.equals("NextButton")) {
			return 1L; // enabled
		} else if (buttonType.equals("CancelButton")) {
			return 1L; // enabled
		} else if (buttonType.equals("HelpButton")) {

			return 1L; // enabled
		} else
			return 4; // Not enabled
	}

	/**
	 * Gets the banner image of this page
	 * 
	 * @return The bannerImage value
	 */
	public Icon getBannerImage() {
		return VxVmImages.VOLUME_SET;
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		// These puts overwrite whatever the session already held under the same keys with the
		// values read in init.
		m_sessionData.put("Volume", vol);
		m_sessionData.put("Diskgroup", dg);
		m_sessionData.put("Volume_Tags", voltags);
		m_sessionData.put("VXFS_Tags", vxfstags);

		super.showing(sessionData);
	}

	public int commit(String buttonName) {

		// Reads the choice from the session rather than the field, so the latest Is_Add written by
		// the listener decides the result.
		isAdd = VolumeTagWizardHandler.isAddTag(m_sessionData);

		if (isAdd)
			return 1;
		else
			return 2;

	}

	public Dimension getPreferredSize() {
		// return the proper size for the wizard
		return new Dimension(650, 500);
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	/**
	 * Method to implement <code>HelpHandler</code> interface
	 * 
	 * @return a String representing the help volume to be used
	 */
	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return null;
	}

	private final void initialize() {
		vol = null;
		dg = null;
		voltags = new HashMap();
		vxfstags = new HashMap();
		// Defaults to add mode with empty tag maps until init supplies the real values.
		isAdd = true;
		isQoss = false;

	}

	public VolumeTagOptionPage() {
		initialize();
	}

}
