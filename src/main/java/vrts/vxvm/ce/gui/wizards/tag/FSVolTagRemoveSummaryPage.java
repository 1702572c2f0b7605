/*
 * Shows the final summary for tag removal: the volume name followed by each tag chosen for
 * removal, in a read-only, word-wrapped text area. init() takes the title and volume from the
 * configuration. showing() fetches the removal selection from the session through the handler.
 * buildUI() then formats both into text via setSpecifications() and processTags(). Because
 * buildUI() uses the tags read in showing(), showing() has to run first for the summary to list
 * the current selection. commit() hands off to the base class and then returns 0.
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

public class FSVolTagRemoveSummaryPage extends DefaultSFWizardPage {

    public static final String PAGE_ID = "FSVolTagRemoveSummaryPage";

    private VoTextArea descrText;

    private VTextArea specText;

    private HashMap m_sessionData;

    private HashMap m_configData;

    private String desc;

    private String title;

    /**
     * Taken from the configuration in init() and dereferenced in setSpecifications(), so it must
     * be non-null before buildUI() runs.
     */
    private VmVolume vol;

    private HashMap addtags;

    /**
     * Empty until showing() replaces it with the handler's result for the session.
     */
    private HashMap removetags;

    private boolean isAdd;

    private VPanel containerPanel;

    public FSVolTagRemoveSummaryPage() {
        initFields();
    }

    public void init(List nameList, List stateList,
            HashMap configData, CommonEnvironment commonEnv) {

        m_configData = configData;
        title = FSVolTagWizardHandler.getWizardTitle(m_configData);        
        vol = FSVolTagWizardHandler.getVolume(configData);

    }

    public String getPageTitle() {
        return VxVmCommon.resource.getText("FSVolTagSummaryPage_FINISH");
    }

    public String getDescription() {
        return "";
    }

    public VPanel buildUI() {
        // getUIPanel() calls buildUI() every time, so each call creates a fresh container and text
        // area.
        containerPanel = new VPanel(new BorderLayout());

        // Specification Panel
        VPanel specPanel = new VPanel();
        specPanel.setLayout(new GridBagLayout());

        String specificationText = VxVmCommon.resource
                .getText("FSVolTagSummaryPage_REMOVE_SPEC");
        VLabel specTitle = new VLabel(specificationText);
        specTitle.getPreferredSize();

        //Specification text
        specText = new VTextArea("");
        specText.setWrapStyleWord(true);
        specText.setLineWrap(true);

        // Create the scrollpane for specText

        int hsbPolicy = VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;
        int vsbPolicy = VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED;

        VScrollPane sp = new VScrollPane(vsbPolicy, hsbPolicy);
        sp.getViewport().add(specText);
        // The viewport and the panel both use the look-and-feel's Table.background colour.
        sp.getViewport().setBackground(UIManager.getColor("Table.background"));

        sp.setPreferredSize(new Dimension(250, 300));
        sp.setBorder(new VThinBevelBorder());

        specPanel.setPreferredSize(new Dimension(300, 300));
        specPanel.setBackground(UIManager.getColor("Table.background"));

        // The area is disabled but its disabled text colour is set to the page foreground, so the
        // text keeps its normal colour while it cannot be edited.
        descrText.setBackground(UIManager.getColor("Table.background"));
        descrText.setEnabled(false);
        descrText.setDisabledTextColor(getForeground());
        descrText.setLineWrap(true);
        descrText.setWrapStyleWord(true);

        // Set the specification data
        setSpecifications();

        // The title row has weighty 1.0 and the scroll pane row 10.0, so spare height is split 1
        // to 10: of 110 spare pixels about 100 go to the text area.
        specPanel.add(specTitle, 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
                    GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));

        specPanel
                .add(sp, 
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0, GridBagConstraints.CENTER,
                            GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));
        
        containerPanel.add(specPanel, BorderLayout.CENTER);

        // Accessibility
        specTitle.setLabelFor(specText);
        specTitle.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("CreateVSetWizard_SPECIFICATION_TITLE"));
        return containerPanel;
    }

    public int getPageType() {
        return 2;
    }

    /**
     * For a volume named v1 with one tag t1, the text is the volume label, two spaces, v1 and a
     * blank line, then the removal heading on its own line, then "   t1" and a final empty line;
     * the same string also becomes the accessible name and description.
     */
    public void setSpecifications() {

        StringBuffer buff = new StringBuffer();

        buff.append(VxVmCommon.resource
                .getText("FSVolTagSummaryPage_VOLNAME")
                + "  " + vol.getName() + "\n\n");
        buff.append(VxVmCommon.resource
                .getText("FSVolTagSummaryPage_REMOVE")
                + '\n');

        buff.append(processTags() + '\n');
        specText.setText(buff.toString());
        specText.getAccessibleContext().setAccessibleName(buff.toString());
        specText.getAccessibleContext().setAccessibleDescription(
                buff.toString());
        specText.setEditable(false);
    }

    /**
     * Each key is written on its own line after three spaces of indent, in HashMap iteration
     * order, which is unspecified; an empty map gives an empty string, so only the heading
     * appears.
     */
    public String processTags() {

        StringBuffer buf = new StringBuffer( );
        Set keySet = removetags.keySet( );

        for (Iterator iter = keySet.iterator(); iter.hasNext();) {
            String key  = (String) iter.next();
            buf.append( "   " ).append( key ).append( "\n" );
        }
        return buf.toString( );
    }

    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        // processTags() reads this map when buildUI() runs, so the page shows the selection stored
        // in the session as of this call.
        removetags = FSVolTagWizardHandler.getRemoveTags(m_sessionData);

        super.showing(sessionData);
    }

    /**
     * Next gets 4, the same code as unrecognised names; Cancel, Previous, Finish and Help get 1.
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("CancelButton")) {
            return 1L;
        } else if (buttonName.equals("NextButton")) {
            return 4;
        } else if (buttonName.equals("PreviousButton")) {
            return 1L;
        } else if (buttonName.equals("FinishButton")) {
            return 1L;
        } else if (buttonName.equals("HelpButton")) {
            return 1L;
        } else {
            return 4;
        }
    }

    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public String getTitle() {
        return this.title;
    }

    public JPanel getUIPanel() {
        return buildUI();
    }

    public String getPageID() {
        return PAGE_ID;
    }

     public int commit(String commitType) {
         // The base class result is discarded; this page always returns 0.
         super.commit(commitType);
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
        return (new Dimension(650, 500));
    }

    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }

    public Icon getWatermark() {
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }

    private final void initFields() {
        // Created here because buildUI() styles descrText without creating it.
        descrText = new VoTextArea();
        addtags = new HashMap();
        removetags = new HashMap();
    }
}
