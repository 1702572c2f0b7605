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
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * This page is 'side' wizard page prompting user option between add or remove tag
 * on a selected disk group
 */

public class DiskgroupTagOptionPage extends DefaultWizardPage implements ActionListener{
    public final static String PAGE_ID = "DiskgroupTagOptionPage";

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
     * The currently selected disk group.
     *
     *
     */
    private VmDiskGroup dg;

    /**
     * The currently selected (disk group) tags.
     *
     *
     */
    private HashMap dgtags;

    /**
     * The wizard title.
     *
     *
     */
    private String title;

    /*
     * Action radios and the button group they contained in
     *
     */
    private VoRadioButton rbAdd;
    private VoRadioButton rbRemove;
    private ButtonGroup bgAction;

    /**
     * Is add tag or not.
     *
     *
     */
    private boolean isAdd;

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

        // Get disk group, options and tags from configData
        title     = DiskgroupTagWizardHandler.getWizardTitle(m_configData);
        // These come from configuration data. showing() later copies dg and dgtags into the
        // session map, and buildUI reads them back from there.
        dg        = DiskgroupTagWizardHandler.getDiskgroup(m_configData);
        dgtags    = DiskgroupTagWizardHandler.getDiskgroupTags(m_configData);
    }

    /**
     * Builds the UI panel for this wizard page.
     *
     * @return the component that composes the UI of this page.
     */
    public VPanel buildUI() {
        VPanel p             = new VPanel();
        VContentPanel panel  = new VContentPanel();
        GridBagConstraints gc = new GridBagConstraints();

        // Get disk group and double-check tags...
        isAdd   = DiskgroupTagWizardHandler.isAddTag(m_sessionData);
        // Requires showing() to have run first, since m_sessionData is only assigned there. These
        // reads replace the values taken from configuration data in init.
        dg      = DiskgroupTagWizardHandler.getDiskgroup(m_sessionData);
        dgtags  = DiskgroupTagWizardHandler.getDiskgroupTags(m_sessionData);

        // Display disk group name
        //
        VLabel lblText = new VLabel(
            VxVmCommon.resource.getText("DiskgroupTagOptionPage_DISKGROUP_NAME")+
            "  " + dg.getName());
        gc.gridx  = 0;
        gc.gridy  = 0;
        gc.anchor = gc.WEST;
        gc.fill   = gc.NONE;
        gc.insets = new Insets(40,20,10,5);
        panel.placeComponent(lblText, gc);

        // Display option - either add or remove
        //
        bgAction = new ButtonGroup();
        rbAdd = new VoRadioButton(
            VxVmCommon.resource.getText("DiskgroupTagOptionPage_ADD"));
        rbRemove = new VoRadioButton(
            VxVmCommon.resource.getText("DiskgroupTagOptionPage_REMOVE"));
        bgAction.add(rbAdd);
        bgAction.add(rbRemove);

        // With a null or empty tag map there is nothing to remove, so Add is forced on and Remove
        // is disabled, whatever choice the session holds. Otherwise the earlier choice is restored
        // when the page is built again.
        if (dgtags != null && dgtags.size() != 0) {
            if (isAdd)
               rbAdd.setSelected(true);
            else
               rbRemove.setSelected(true);

            rbRemove.setEnabled(true);
        }
        else {
            rbAdd.setSelected(true);
            rbRemove.setEnabled(false);
        }

        // Add and remove radio
        rbAdd.addActionListener(this);
        gc.gridy  = 1;
        gc.insets = new Insets(10,20,5,5);
        panel.placeComponent(rbAdd, gc);
        rbRemove.addActionListener(this);
        gc.gridy  = 2;
        gc.insets = new Insets(5,20,10,5);
        panel.placeComponent(rbRemove, gc);

        // Set mnemonics
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("DiskgroupTagOptionPage_ADD"),
            rbAdd);
        // Set accessible description
        rbAdd.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("DiskgroupTagOptionPage_ADD_DESCR"));

        // Set mnemonics
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("DiskgroupTagOptionPage_REMOVE"),
            rbRemove);
        // Set accessible description
        rbRemove.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("DiskgroupTagOptionPage_REMOVE_DESCR"));

        p.setLayout(new BorderLayout());
        p.add(panel, BorderLayout.CENTER);
        return p;
    }

    /**
     * Responds to action on radio button.
     *
     * @param event the displayed tag is to be added or removed.
     *
     */
    public void actionPerformed(ActionEvent event) {
        // Only events from the two radios are handled. The button group keeps them mutually
        // exclusive, so a single click decides the choice.
        if (event.getSource().equals(rbAdd)) {
            isAdd = rbAdd.isSelected();
            m_sessionData.put("Is_Add", 
                new Boolean(isAdd));
        }
        else if (event.getSource().equals(rbRemove)) {
            // Selecting Remove means isAdd is false. The choice is stored in the session map,
            // which is where commit reads it from.
            isAdd = rbRemove.isSelected() == true ? false : true;
            m_sessionData.put("Is_Add", 
                new Boolean(isAdd));
        }
    }

    /**
     * Gets the title of this wizard page.
     *
     * @return the title of this wizard page.
     */
    public String getPageTitle() {
        return VxVmCommon.resource.getText(
            "DiskgroupTagOptionPage_TITLE");
    }

    /**
     * Gets the description of this wizard page.
     *
     * @return the description of this wizard page.
     */
    public String getDescription() {
        return VxVmCommon.resource.getText(
            "DiskgroupTagOptionPage_DESCR");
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
        // Each call builds a fresh panel with new radios and listeners. The selection shown comes
        // from the session, not from earlier widgets.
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
     * Gets the status of buttons on this page.
     *
     * @return button status
     */
    public long getButtonStatus(String sButton) {
        // Previous gets the same status as an unrecognised button (4). Next, Cancel and Help get
        // 1.
        if (sButton.equals("PreviousButton"))
            return 4;
        else if (sButton.equals("NextButton"))
            return 1L;
        else if (sButton.equals("CancelButton"))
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
     * Called when this page is about to be shown.
     *
     * @param sessionData contains input data for before retrieving currently selected items.
     */
    public void showing(HashMap sessionData) {
        // The session map must be stored before buildUI runs. dg and dgtags are copied in so
        // buildUI can read them back from the session.
        m_sessionData = sessionData;

        // Add disk group into session data
        m_sessionData.put("Diskgroup", dg);
        m_sessionData.put("DiskGROUP_Tags", dgtags);
        super.showing(sessionData);
    }

    /**
     * Handles the back and next buttons.
     *
     * @param sButton the button hit.
     * @return 1 when a tag is to be added, 2 when tags are to be removed.
     */
    public int commit(String sButton) {
        // Reads the choice from the session rather than the field, so the result matches what the
        // radios last stored.
        isAdd = DiskgroupTagWizardHandler.isAddTag(m_sessionData);
        if (isAdd)
            return 1;
        else
            return 2;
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
        VxVmCommon.showDocument("DiskgroupTagOptionPage");
        return null;
    }

    private void initFields() {
        // These are the defaults until init and showing supply real values. An empty tag map means
        // only Add can be chosen.
        dg = null;
        dgtags = new HashMap();
        isAdd = true;
    }

    /**
     * Constructs a DiskgroupTagOptionPage.
     */
    public DiskgroupTagOptionPage() {
        initFields();
    }

} // public class DiskgroupTagOptionPage
