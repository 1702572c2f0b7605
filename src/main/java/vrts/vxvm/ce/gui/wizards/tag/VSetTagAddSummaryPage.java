/*
 * Final wizard page that shows the volume set's name and the tags about to be added, as read-only
 * text. init takes the title and volume set from the config data. showing replaces addtags with
 * the map stored in the session. buildUI renders the text from vset and addtags through
 * setSpecifications, so the list reflects the session only if showing ran first. commit defers to
 * the superclass and always returns 0.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VSetTagAddSummaryPage extends DefaultSFWizardPage {

	public static final String PAGE_ID = "VSetTagAddSummaryPage";
	private VoTextArea descrText;
	private VTextArea specText;
	private HashMap m_sessionData;
	private HashMap m_configData;
	private String desc;
	private String title;
	private VmVolumeSet vset;
	private HashMap addtags;
	private VPanel containerPanel;

	public void init(List wizardpages, List wizardHandlers,
			HashMap configData, CommonEnvironment environment) {
		m_configData = configData;
		title = vrts.vxvm.ce.gui.wizards.tag.VSetTagWizardHandler
				.getWizardTitle(configData);
		vset = vrts.vxvm.ce.gui.wizards.tag.VSetTagWizardHandler
				.getVSet(configData);
	}

	/**
	 * Get the page title
	 */
	public String getPageTitle() {
		return vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagSummaryPage_FINISH");
	}

	/**
	 * Get the page description
	 */
	public String getDescription() {
		return "";
	}

	/**
	 * Places a caption above a wrapping, read-only text area inside a scroll pane. The text is
	 * filled by setSpecifications during this call.
	 */
	public VPanel buildUI() {
		containerPanel = new VPanel(new BorderLayout());
		VPanel createVolSummaryPanel = new VPanel();

		createVolSummaryPanel.setLayout(new GridBagLayout());
		String tips_specs_label = vrts.vxvm.ce.VxVmCommon.resource
				.getText("VSetTagSummaryPage_ADD_SPEC");
		VLabel label = new VLabel(tips_specs_label);
		label.getPreferredSize();
		specText = new VTextArea("");
		specText.setWrapStyleWord(true);
		specText.setLineWrap(true);
		VScrollPane scrollpane = new VScrollPane(
				VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollpane.getViewport().add(specText);
		scrollpane.getViewport().setBackground(
				UIManager.getColor("Table.background"));
		scrollpane.setPreferredSize(new Dimension(250, 300));
		scrollpane.setBorder(new vrts.common.ui.border.VThinBevelBorder());
		createVolSummaryPanel.setPreferredSize(new Dimension(300, 300));
		createVolSummaryPanel.setBackground(UIManager
				.getColor("Table.background"));
		descrText.setBackground(UIManager.getColor("Table.background"));
		descrText.setEnabled(false);
		descrText.setDisabledTextColor(getForeground());
		descrText.setLineWrap(true);
		descrText.setWrapStyleWord(true);
		setSpecifications();
		createVolSummaryPanel.add(label, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		// A vertical weight of 10 against the caption's 1.0 gives the scroll pane most of the
		// extra height.
		createVolSummaryPanel
				.add(scrollpane, new GridBagConstraints(0, 1, 1, 1,
						1.0, 10.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));
		containerPanel.add(createVolSummaryPanel, BorderLayout.CENTER);
		label.setLabelFor(specText);
		label.getAccessibleContext().setAccessibleDescription(
				vrts.vxvm.ce.VxVmCommon.resource
						.getText("CreateVSetWizard_SPECIFICATION_TITLE"));
		return containerPanel;
	}

	/**
	 * For getting information regarding the page type
	 */
	public int getPageType() {
		return 2;
	}

	/**
	 * Writes the volume set name, a blank line, an "add" heading and then the tag lines from
	 * processTags. The same text is also used as the text area's accessible name and description.
	 */
	public void setSpecifications() {
		StringBuffer specs = new StringBuffer();
		specs.append(VxVmCommon.resource
				.getText("VSetTagSummaryPage_VOLNAME")
				+ "  " + vset.getName() + "\n\n");
		specs
				.append(VxVmCommon.resource
						.getText("VSetTagSummaryPage_ADD")
						+ '\n');
		String add_tag = processTags();
		specs.append(add_tag + '\n');
		specText.setText(specs.toString());
		specText.getAccessibleContext().setAccessibleName(specs.toString());
		specText.getAccessibleContext().setAccessibleDescription(
				specs.toString());
		specText.setEditable(false);
	}

	/**
	 * Writes one indented line per tag, as name=value, or just the name when the value is null or
	 * empty. Example: {tier=gold, backup=""} gives "   tier=gold" and "   backup". Lines follow
	 * HashMap iteration order, not sorted order.
	 */
	public String processTags() {
		StringBuffer add_tag = new StringBuffer();
		for (Iterator ite = addtags.keySet().iterator(); ite.hasNext();) {
			String vtag = (String) ite.next();
			add_tag.append("   ").append(vtag);
			String vvalue = (String) addtags.get(vtag);
			if (vvalue != null && vvalue.length() > 0) {
				add_tag.append("=").append(vvalue).append("\n");
			} else {
				add_tag.append("\n");
			}
		}
		return add_tag.toString();
	}

	/**
	 * Called when the page is shown; picks up the tags to add.
	 */
	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		addtags = VSetTagWizardHandler.getAddTags(sessionData);
		super.showing(sessionData);
	}

	/**
	 * Returns the status of the named button.
	 */

	public long getButtonStatus(String name) {
		if (name.equals("PreviousButton")) {
			return 1L;
		} else if (name.equals("NextButton")) {
			return 4;
		} else if (name.equals("CancelButton")) {
			return 1L;
		} else if (name.equals("FinishButton")) {
			return 1L;
		} else if (name.equals("HelpButton")) {
			return 1L;
		}
		return 4;
	}

	/**
	 * Get an Image icon to be displayed in the banner panel.
	 */
	public Icon getBannerImage() {
		return vrts.vxvm.ce.VxVmImages.VOLUME_SET;
	}

	/**
	 * Get the task title. It is used in Heading panel.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Get user interface panel for this page
	 */
	public JPanel getUIPanel() {
		return buildUI();
	}

	/**
	 * Get the unique ID of this page
	 */
	public String getPageID() {
		return PAGE_ID;
	}

	public int commit(String strAction) {
		super.commit(strAction);
		return 0;
	}

	/*
	 * getSessionData - returns all the data in the session
	 */
	public HashMap getSessionData() {
		return m_sessionData;
	}

	/*
	 * This method is called when user clicks on Help button
	 */
	public String onHelp() {
		vrts.vxvm.ce.VxVmCommon.showDocument(PAGE_ID);
		return null;
	}

	/*
	 * getPreferredSize - the preferred size of this panel
	 */
	public Dimension getPreferredSize() {
		return new Dimension(650, 500);
	}

	/*
	 * getWatermarkOverlayImage - returns the overlay image for the watermark.
	 */
	public ImageIcon getWatermarkOverlayImage() {
		return vrts.vxvm.ce.VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
	}

	/*
	 * getWatermark - returns the background water mark of the wizard.
	 */
	public Icon getWatermark() {
		return vrts.vxvm.ce.VxVmImages.CREATE_VOLUME_WATERMARK;
	}

	// Default Constructor
	public VSetTagAddSummaryPage() {
		initFields();
	}

	/**
	 * Starts addtags empty so that processTags has a map to read even before showing runs.
	 */
	private final void initFields() {
		descrText = new VoTextArea();
		addtags = new HashMap();
	}
}
