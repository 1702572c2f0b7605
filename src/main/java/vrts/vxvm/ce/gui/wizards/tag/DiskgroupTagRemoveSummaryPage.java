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
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * This page is the summary wizard page for the disk group tag remove operation
 */

public class DiskgroupTagRemoveSummaryPage extends DefaultSFWizardPage {
    public final static String PAGE_ID	= "DiskgroupTagRemoveSummaryPage";

    private VoTextArea descrText;
    private VTextArea specText;

    /**
     * A <code>HashMap</code> containing wizard session data
     *
     */
    private HashMap m_sessionData;

    /**
     * A <code>HashMap</code> containing this wizard's configuration data.
     *
     *
     */
    private HashMap m_configData;

    /**
     * Tag description.
     *
     *
     */
    private String desc;

    /**
     * The wizard title.
     *
     *
     */
    private String title;

    /**
     * The currently selected disk group.
     *
     *
     */
    private VmDiskGroup dg;

    /**
     * A map of tag associated with a disk group
     *
     *
     */
    private HashMap removetags;

    /**
     * Is add tag or not.
     *
     *
     */
    private boolean isAdd;

    /**
     * The Container panel
     *
     *
     */
    private VPanel containerPanel;

    /**
     * Initializes this wizard page.
     *
     * @param fullListPages  The collection of all pages in this wizard.
     * @param relevantListPages The collection of relevant pages in this wizard.
     * @param initialData The initial configuration data.
     * @param env The CommonEnvironment.
     */
    public void init(List fullListPages,
        List relevantListPages,
        HashMap initialData,
        CommonEnvironment env) {
        m_configData = initialData;

        // Get title and disk group from configuration data
        title = DiskgroupTagWizardHandler.getWizardTitle(m_configData);
        // The disk group comes from configuration data. The tags to remove arrive later through
        // the session in showing().
        dg = DiskgroupTagWizardHandler.getDiskgroup(m_configData);
    }

    /**
     * Gets the title of this wizard page.
     *
     * @return the title of this wizard page.
     */
    public String getPageTitle() {
        return VxVmCommon.resource.getText("DiskgroupTagSummaryPage_FINISH");
    }

    /**
     * Gets the description of this wizard page.
     *
     * @return the description of this wizard page.
     */
    public String getDescription() {
        return "";
    }

    /**
     * Creates the initial elements for this panel.
     *
     */
    public VPanel buildUI() {
        // A new container is built on each getUIPanel call.
        containerPanel = new VPanel(new BorderLayout());
        VPanel bottomPanel = new VPanel();
        bottomPanel.setLayout(new GridBagLayout());

        // Create the specs title label
        String tagspecs = VxVmCommon.resource.getText("DiskgroupTagSummaryPage_REMOVE_SPEC");
        VLabel label_addTitle = new VLabel(tagspecs);
        label_addTitle.getPreferredSize();

        // Create the specs textarea Viewport
        specText = new VTextArea("");
        specText.setWrapStyleWord(true);
        specText.setLineWrap(true);
        VScrollPane viewport = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
            VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        viewport.getViewport().add(specText);
        viewport.getViewport().setBackground(UIManager.getColor(
            "Table.background"));
        viewport.setPreferredSize(new Dimension(250, 300));
        viewport.setBorder(new VThinBevelBorder());
        bottomPanel.setPreferredSize(new Dimension(300, 300));
        bottomPanel.setBackground(UIManager.getColor("Table.background"));
        descrText.setBackground(UIManager.getColor("Table.background"));
        descrText.setEnabled(false);
        descrText.setDisabledTextColor(getForeground());
        descrText.setLineWrap(true);
        descrText.setWrapStyleWord(true);
        // Fills specText, so it must come after specText is created. It also needs dg from init
        // and removetags from showing().
        setSpecifications();




        bottomPanel.add(label_addTitle, new GridBagConstraints(0, 0, 1, 1, 1.0,
            1.0, GridBagConstraints.SOUTHWEST,
            GridBagConstraints.NONE,
            new Insets(2, 2, 0, 2), 0, 0));

        // Weight 10.0 against the label's 1.0 gives the text area nearly all spare vertical space.
        // The label sits at the bottom-left of its own cell.
        bottomPanel.add(viewport, new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.BOTH,
            new Insets(0, 2, 2, 2), 0, 0));


        containerPanel.add(bottomPanel, BorderLayout.CENTER);

        label_addTitle.setLabelFor(specText);
        String accTitle = VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE");
        label_addTitle.getAccessibleContext().setAccessibleDescription(accTitle);

        return containerPanel;
    }

    /**
     * Gets the type of this page
     *
     */
    public int getPageType() {
        return 2;
    }

    /**
     * Initializes this panel of the summary.
     *
     */
    public void setSpecifications() {

        StringBuffer sb		= new StringBuffer();

        // Append disk name
        sb.append(
            VxVmCommon.resource.getText("DiskgroupTagSummaryPage_DISKNAME")+
            "  " + dg.getName() + '\n' + '\n');

        // Append tags to be removed
        sb.append(VxVmCommon.resource.getText("DiskgroupTagSummaryPage_REMOVE") + '\n');
        String tagName = processTags();
        // processTags already ends each entry with a newline, so this adds one more after the
        // list.
        sb.append(tagName + '\n');

        specText.setText(sb.toString());
        // Name and description both carry the full summary, so assistive tools read the whole
        // text.
        specText.getAccessibleContext().setAccessibleName(sb.toString());
        specText.getAccessibleContext().setAccessibleDescription(sb.toString());
        // Read-only, because the text only summarises the pending removal.
        specText.setEditable(false);
    }

    /**
     * Returns the tags to be removed.
     *
     */
    public String processTags () {
        StringBuffer specs = new StringBuffer();
        // HashMap order is unspecified, so tags may be listed in a different order from the sorted
        // selection table. Each tag takes one line indented by three spaces. Name "env" with value
        // "prod" gives "   env=prod", and an empty or null value gives just "   env".
        Iterator iter = removetags.keySet().iterator();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            specs.append("   " + name);
            String eq = "=";
            String value = (String)removetags.get(name);
            if (value != null && value.length() > 0)
                specs.append(eq + value + "\n");
            else
                specs.append("\n");
        }

        return specs.toString();
    }

    /**
     * Called when this page is about to be shown.
     *
     * @param sessionData  The currently selected items.
     */
    public void showing(HashMap sessionData) {
        // Save the session data
        m_sessionData = sessionData;

        // Replaces the empty map from initFields with the selection stored in the session. buildUI
        // must run after this for the summary to show it.
        removetags = DiskgroupTagWizardHandler.getRemoveTags(m_sessionData);

        super.showing(sessionData);
    }


    /**
     * Gets the status of buttons on this page.
     *
     * @return button status
     */

    public long getButtonStatus(String sButton) {
        // Next gets the same status as an unrecognised button (4), while Finish gets 1.
        if (sButton.equals("PreviousButton"))
            return 1L;
        else if (sButton.equals("NextButton"))
            return 4;
        else if (sButton.equals("CancelButton"))
            return 1L;
        else if (sButton.equals("FinishButton"))
            return 1L;
        else if (sButton.equals("HelpButton"))
            return 1L;
        else
            return 4;
    }

    /**
     * Gets the banner image of this wizard page.
     *
     * @return the banner image of this wizard page.
     */
    public Icon getBannerImage() {
        return VxVmImages.NEW_DG_BANNER;
    }

    /**
     * Gets the title of the wizard in which this page appears.
     *
     * @return the title of the wizard containing this wizard page.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the UI component
     *
     * @return the JPanel.
     */
    public JPanel getUIPanel() {
        return buildUI();
    }

    /**
     * Gets the page ID of this wizard page
     *
     * @return the page ID of this wizard page.
     */
    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Handles the back and next buttons.
     *
     * @param sButton the button hit.
     * @return 0.
     */
    public int commit(String sButton) {
        // Always returns 0, whatever the superclass commit does.
        super.commit(sButton);

        return 0;
    }

    /**
     * Gets all the accumulated session data from all visited pages.
     *
     * @return the HashMap contains accumulated session data from all visited wizard pages.
     */
    public HashMap getSessionData() {
        return m_sessionData;
    }

    /**
     * Gets called when help button is pressed.
     *
     */
    public String onHelp() {
        VxVmCommon.showDocument("DiskgroupTagRemoveSummaryPage");
        return null;
    }

    /**
     * Gets the preferred size of this wizard page.
     *
     * @return the preferred size of this wizard page.
     */
    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
    }


    /**
     * Gets the watermark overlay image of this wizard page.
     *
     * @return the watermark overlay image of this wizard page.
     */
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.NEW_DG_WATERMARK_OVERLAY;
    }

    /**
     * Gets the watermark image of this wizard page.
     *
     * @return the watermark image of this wizard page.
     */
    public Icon getWatermark() {
        return VxVmImages.NEW_DG_WATERMARK;
	}

    private void initFields() {
        // descrText and an empty removetags exist from construction. This lets buildUI configure
        // descrText, and lets processTags iterate before showing() supplies the real map.
        descrText	= new VoTextArea();
        removetags = new HashMap();
    }

    /**
     * Constructs a DiskgroupTagRemoveSummaryPage.
     */
    public DiskgroupTagRemoveSummaryPage() {
        initFields();
    }

} // public class DiskgroupTagRemoveSummaryPage
