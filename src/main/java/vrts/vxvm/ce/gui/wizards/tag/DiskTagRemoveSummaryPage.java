/*
 * Shows the last, read-only summary for removing tags from a disk: the disk name, then each tag to
 * be removed on its own line, with its value when it has one. init takes the wizard title and the
 * disk from the config map. showing takes the tags to remove from the session map. buildUI then
 * lays out a label and a scrolling text area and fills the text through setSpecifications and
 * processTags. The text is built from disk and removetags, so init and showing must both run
 * before buildUI or getUIPanel.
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
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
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
import vrts.vxvm.util.objects2.VmDisk;

public class DiskTagRemoveSummaryPage extends DefaultSFWizardPage {
    public static final String PAGE_ID = "DiskTagRemoveSummaryPage";

    private VoTextArea descrText;
    private VTextArea specText;
    private HashMap m_sessionData; // internal wizard state
    private HashMap m_configData;
    private String desc;
    private String title;
    private VmDisk disk;
    /**
     * Maps each tag name to its value for the tags being removed. It starts empty from initFields
     * and is replaced on every showing call.
     */
    private HashMap removetags;
    private boolean isAdd;

    private VPanel containerPanel;

    public void init(List pages, List hiddenPages,
		     HashMap configData, CommonEnvironment env) {
	m_configData = configData;
	title = DiskTagWizardHandler.getWizardTitle(configData);
	disk = DiskTagWizardHandler.getDisk(configData);
    }

    public String getPageTitle() {
	return VxVmCommon.resource.getText("DiskTagSummaryPage_FINISH");
    }

    public String getDescription() {
	return "";
    }

    /**
     * Builds a new panel on every call, so getUIPanel always returns fresh components filled from
     * the current disk and tags. The label sits in row 0, anchored bottom-left. The scroll pane
     * fills row 1 with a weighty of 10 against the label's 1.0, so nearly all extra height goes to
     * the text.
     */
    public VPanel buildUI() {
	containerPanel = new VPanel(new BorderLayout());
	VPanel centerPanel = new VPanel();
	centerPanel.setLayout(new GridBagLayout());
	String label_text = VxVmCommon.resource.getText("DiskTagSummaryPage_REMOVE_SPEC");
	VLabel label = new VLabel(label_text);
	label.getPreferredSize();
	specText = new VTextArea("");
	specText.setWrapStyleWord(true);
	specText.setLineWrap(true);
	VScrollPane t_Pane = new VScrollPane(
                             ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	t_Pane.getViewport().add(specText);
	t_Pane.getViewport().setBackground(
		UIManager.getColor("Table.background"));
	t_Pane.setPreferredSize(new Dimension(250, 300));
	t_Pane.setBorder(new VThinBevelBorder());

	centerPanel.setPreferredSize(new Dimension(300, 300));
	centerPanel.setBackground(UIManager.getColor("Table.background"));
	descrText.setBackground(UIManager.getColor("Table.background"));
	descrText.setEnabled(false);
	descrText.setDisabledTextColor(getForeground());
	descrText.setLineWrap(true);
	descrText.setWrapStyleWord(true);
	// Must come after specText is created, because setSpecifications writes into it.
	setSpecifications();
	centerPanel.add(label, new GridBagConstraints(0,0,1,1,1.0,1.0,
				   GridBagConstraints.SOUTHWEST,
				   GridBagConstraints.NONE,
				   new Insets(2,2,0,2),0,0));
	centerPanel.add(t_Pane, new GridBagConstraints(0,1,1,1,1.0,10,
				   GridBagConstraints.CENTER,
				   GridBagConstraints.BOTH,
				   new Insets(0,2,2,2),0,0));
	containerPanel.add(centerPanel, BorderLayout.CENTER);
	label.setLabelFor(specText);
	label.getAccessibleContext().setAccessibleDescription(
		 VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));
	return containerPanel;
    }

    public int getPageType() {
	return 2;
    }

    /**
     * Builds the disk name, a blank line, the removal heading, the tag lines and a closing
     * newline. It sets that same string as the accessible name and description, so assistive tools
     * read the whole summary.
     */
    public void setSpecifications() {
	StringBuffer sBuf = new StringBuffer();
	sBuf.append(VxVmCommon.resource.getText("DiskTagSummaryPage_DISKNAME") + "  " + disk.getName() + "\n\n");
	sBuf.append(VxVmCommon.resource.getText("DiskTagSummaryPage_REMOVE") + '\n');
	String tagDesc = processTags();
	sBuf.append(tagDesc +   '\n');
	specText.setText(sBuf.toString());
	specText.getAccessibleContext().setAccessibleName(sBuf.toString());
	specText.getAccessibleContext().setAccessibleDescription(sBuf.toString());
	specText.setEditable(false);
    }

    /**
     * Writes one line per tag, indented three spaces: key=value when the value is non-empty, and
     * the bare key when the value is null or empty. For example {site=east, old=""} gives "
     * site=east\n   old\n", with the lines in HashMap iteration order, not insertion order. An
     * empty map gives an empty string. Keys and values must be Strings or the casts throw
     * ClassCastException.
     */
    public String processTags() {
	StringBuffer sBuf = new StringBuffer();
	Set keySet = removetags.keySet();
	String key, val;

	for (Iterator it = keySet.iterator(); it.hasNext(); ) {
	    key = (String)it.next();
	    sBuf.append("   " + key);
	    val = (String) removetags.get(key);
	    if (val != null && val.length() > 0)
		sBuf.append("=" + val + "\n");
	    else
		sBuf.append("\n");
	}
	return sBuf.toString();
    }

    /**
     * Reads the tags before handing the map to the superclass, so a later buildUI shows the
     * current set.
     */
    public void showing(HashMap sessionData) {
	m_sessionData = sessionData;

	removetags = DiskTagWizardHandler.getRemoveTags(m_sessionData);
	super.showing(sessionData);
    }

    /**
     * Next returns 4, the same as any unknown id. Previous, Cancel, Finish and Help return 1.
     */
    public long getButtonStatus(String id) {
	if (id.equals("PreviousButton")) {
	    return 1L;
	} else if (id.equals("NextButton")) {
	    return 4;
	} else if (id.equals("CancelButton")) {
	    return 1L;
	} else if (id.equals("FinishButton")) {
	    return 1L;
	} else if (id.equals("HelpButton")) {
	    return 1L;
	}
	return 4;
    }

    public Icon getBannerImage() {
	return VxVmImages.ADD_DISK_BANNER;
    }


    public String getTitle() {
	return title;
    }

    public JPanel getUIPanel() {
	return buildUI();
    }

    public String getPageID() {
	return PAGE_ID;
    }

    public int commit(String button) {
	super.commit(button);

	return 0;
    }

    public HashMap getSessionData() {
	return m_sessionData;
    }

    public String onHelp() {
	VxVmCommon.showDocument(PAGE_ID);
	return null;
    }

    public Dimension getPreferredSize() {
	return new Dimension(650, 500);
    }


    public ImageIcon getWatermarkOverlayImage() {
	return VxVmImages.ADD_DISK_WATERMARK_OVERLAY;
    }


    public Icon getWatermark() {
	return VxVmImages.ADD_DISK_WATERMARK;
    }

    private void initFields() {
	descrText = new VoTextArea();
	removetags = new HashMap();
    }

    public DiskTagRemoveSummaryPage() {
	initFields();
    }
}
