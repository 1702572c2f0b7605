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
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Last page of the remove path. It shows the volume name and the tags chosen for removal, with
 * Next disabled and Finish enabled.
 */
public class VolumeTagRemoveSummaryPage extends DefaultSFWizardPage {

	/**
	 * PAGE_ID identifies the summary page of the remove-tags path of the
	 * volume tag wizard
	 */
	public final static String PAGE_ID = "VolumeTagRemoveSummaryPage"; // NOI18N

	/* Description of the wizardpage */
	private VoTextArea descrText;
	private VTextArea specText;
	private HashMap m_sessionData;
	private HashMap m_configData;
	private String desc;
	private String title;

	private VmVolume vol;
	private HashMap addtags;

	private HashMap removetags;

	private boolean isAdd;

	private VPanel containerPanel;

	public void init(List pages, List pageIds, HashMap configData,
			CommonEnvironment env) {
		m_configData = configData;
		title = VolumeTagWizardHandler.getWizardTitle(m_configData);
		// The volume comes only from the config data, while the tags to remove come from the
		// session in showing.
		vol = VolumeTagWizardHandler.getVolume(m_configData);
	}

	public String getPageTitle() {

		return VxVmCommon.resource.getText("VolumeTagSummaryPage_FINISH");
	}

	public String getDescription() {
		return "";
	}

	public VPanel buildUI() {

		containerPanel = new VPanel(new BorderLayout());

		VPanel tmppnl = new VPanel();
		String lb_text;
		tmppnl.setLayout(new GridBagLayout());
		lb_text = VxVmCommon.resource.getText("VolumeTagSummaryPage_REMOVE_SPEC");
		VLabel lb_spec = new VLabel(lb_text);
		lb_spec.getPreferredSize();

		specText = new VTextArea("");
		specText.setWrapStyleWord(true);
		specText.setLineWrap(true);
		VScrollPane scroller = new VScrollPane(
				javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroller.getViewport().add(specText);
		scroller.getViewport().setBackground(
				UIManager.getColor("Table.background"));
		scroller.setPreferredSize(new Dimension(250, 300));
		scroller.setBorder(new VThinBevelBorder());

		tmppnl.setPreferredSize(new Dimension(300, 300));
		tmppnl.setBackground(UIManager.getColor("Table.background"));
		descrText.setBackground(UIManager.getColor("Table.background"));
		descrText.setEnabled(false);
		descrText.setDisabledTextColor(this.getForeground());
		descrText.setLineWrap(true);
		descrText.setWrapStyleWord(true);

		// Needs specText, created above, and removetags. Before showing runs, removetags is the
		// empty map from initialize, so no tags are listed.
		setSpecifications();

		tmppnl.add(lb_spec, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(
						2, 2, 0, 2), 0, 0));
		// A weight of 10 against the label's 1 gives nearly all extra vertical space to the tag
		// list.
		tmppnl.add(scroller, new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						0, 2, 2, 2), 0, 0));

		containerPanel.add(tmppnl, BorderLayout.CENTER);

		lb_spec.setLabelFor(specText);
		lb_spec.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));

		return containerPanel;
	}

	public int getPageType() {
		return 2;
	}

	public void setSpecifications() {
		StringBuffer specs = new StringBuffer(); // build entire string then
													// set text

		specs.append(VxVmCommon.resource.getText("VolumeTagSummaryPage_VOLNAME")
				+ "  " + vol.getName() + "\n\n");

		specs.append(VxVmCommon.resource.getText("VolumeTagSummaryPage_REMOVE")
				+ '\n');

		// processTags already ends each tag line with a newline, so this adds a blank line after
		// the list.
		String tagprompt = processTags();

		specs.append(tagprompt + '\n');

		specText.setText(specs.toString());
		specText.getAccessibleContext().setAccessibleName(specs.toString());
		specText.getAccessibleContext().setAccessibleDescription(
				specs.toString());

		specText.setEditable(false);

	}

	/**
	 * Writes one indented line per tag, in HashMap iteration order rather than sorted as on the
	 * remove page. A tag with an empty or null value shows only its name: {a=x, b=""} gives "
	 * a=x\n" and "   b\n" in either order.
	 */
	public String processTags() {

		StringBuffer tagprompt = new StringBuffer();
		String name;
		String value;

		Iterator iter = removetags.keySet().iterator();

		while (iter.hasNext()) {
			name = (String) iter.next();
			tagprompt.append("   " + name);
			value = (String) removetags.get(name);
			if (value != null && value.length() > 0)
				tagprompt.append("=" + value + "\n");
			else
				tagprompt.append("\n");

		}
		return tagprompt.toString();
	}

	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		// Replaces the map set in initialize. processTags needs this map to be non-null.
		removetags = VolumeTagWizardHandler.getRemoveTags(m_sessionData);

		super.showing(sessionData);
	}

	public long getButtonStatus(String buttonType) {
		if (buttonType.equals("PreviousButton")) {

			return 1L; // enabled
		} else if (buttonType.equals("NextButton")) {
			return 4; // Not enabled
		} else if (buttonType.equals("CancelButton")) {
			return 1L; // enabled
		} else if (buttonType.equals("FinishButton")) {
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

	/**
	 * Method to implement WizardPage interface
	 * 
	 * @return a String containing this page's ID
	 */
	public String getPageID() {

		return PAGE_ID;
	}

	/**
	 * Method to implement WizardPage interface
	 * 
	 * @param accessKey
	 *            the button that triggered the commit
	 * @return the page change result
	 */
	public int commit(String accessKey) {

		// Always returns 0, whatever the button, after the superclass commit.
		super.commit(accessKey);

		return 0;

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

	// -- Overridden methods from JComponent

	/**
	 * returns the "preferred size" for this wizard
	 * 
	 * @return an Dimension of the hard-coded width and height
	 */
	public Dimension getPreferredSize() {
		// return the proper size for the wizard
		return new Dimension(650, 500);
	}

	public ImageIcon getWatermarkOverlayImage() {
		return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
	}

	public Icon getWatermark() {
		return VxVmImages.CREATE_VOLUME_WATERMARK;
	}

	// -- Class-specific methods

	private final void initialize() {
		// initialize any class data
		descrText = new VoTextArea();
		// Empty maps let processTags run if the UI is built before showing.
		addtags = new HashMap();
		removetags = new HashMap();
	}

	// -- Constructor

	/**
	 * Class constructor.
	 */
	public VolumeTagRemoveSummaryPage() {

		initialize();

	}

}
