/*
 * Shows a wizard page where the volume name and size appear read-only and only the comment can be
 * typed, then decides which page follows. showing() copies the volume creation data held by the
 * parent TransformVolumeWizard into the fields. actOnNext() writes the comment back, disables
 * capabilities for the disk group and storage pool, and routes to the rule page, the capability
 * parameter page, the summary page or the default next page. The route depends on whether the
 * capability is installed and whether user templates exist. The constructor loads the bundle
 * before building the UI, because every label and title is read from it.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class VolumeInformationPage extends DefaultWizardPage {

    public static String PAGE_ID = "volumeinformationpage";

    private AllocatorResource bundle;

    private VTextField volName;

    private VolumeSizePanel volSize;

    private Font labelFont;

    private CapabilityModel capabilityModel;

    /**
     * Set by showing() from the parent wizard; actOnNext() dereferences it, so the page must have
     * been shown before Next is handled.
     */
    private VolumeCreationData newVolumeDetails;

    private VTextField volumeComment;

    /**
     * Disk group captured when the page is shown; actOnNext() checks capability installation
     * against this captured value rather than re-reading it from newVolumeDetails.
     */
    private String diskGroupName;


    public boolean showing() {

        // The cast requires the parent to be a TransformVolumeWizard; any other Wizard makes this
        // throw ClassCastException.
        newVolumeDetails =
            ((TransformVolumeWizard)m_parentHandle).getNewVolumeCreationDetail();

        diskGroupName = newVolumeDetails.getDiskGroupName();

        volName.setText(newVolumeDetails.getVolumeName());
        volumeComment.setText(newVolumeDetails.getVolumeDescription());

        volSize.setSizeInBytes(newVolumeDetails.getVolumeSize());

        boolean ret = super.showing();
        // Focus goes to the comment because it is the only editable field; caret position 0 puts
        // the cursor before any existing description.
        volumeComment.requestFocus();
        volumeComment.setCaretPosition(0);
        return ret;
    }

    private final void init() {

        AccessibleContext accContext = getAccessibleContext();

        // The same localized string serves as the visible title and the accessible name, so screen
        // readers announce what is displayed.
        setTitle(bundle.getString("VOL_INFORMATION"));
        accContext.setAccessibleName(bundle.getString("VOL_INFORMATION"));

        setDescription(bundle.getString("VOL_INFORMATION_MSG"));

        accContext.setAccessibleDescription(bundle
            .getString("VOL_INFORMATION_MSG"));

        initUI();
    }

    /**
     * Builds and returns the UI for this <code>WizardPage</code>.
     */
    private final void initUI() {

        // Must be set before createVolumeInfoPanel(), which applies it to every label it creates.
        labelFont = AllocatorHelper.getLabelFont();

        VPanel panel = createVolumeInfoPanel();

        VPanel mainPanel = new VPanel(new BorderLayout());
        mainPanel.add(panel, BorderLayout.CENTER);

        // With Skip and Finish hidden, moving forward relies on Next, whose actOnNext() records
        // the comment and picks the following page.
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);
        setWaterMark(((TransformVolumeWizard)m_parentHandle).getWaterMark());
        // The 50 pixel top inset pushes the form down below the page title area.
        mainPanel.setBorder(BorderFactory.createEmptyBorder(50, 5, 0, 5));
        setUIPanel(mainPanel);
    }

    /**
     * This method builds and returns a panel that collects all the input data.
     *
     * @returns A <code>VPanel</code> containing data entry frames.
     */
    private final VPanel createVolumeInfoPanel() {

        VPanel panel = new VPanel();
        VLabel volNameLbl = new VLabel(bundle.getString("VOLUME_NAME"));
        volNameLbl.setFont(labelFont);

        VLabel volSizeLbl = new VLabel(bundle.getString("VOLUME_SIZE"));
        volSizeLbl.setFont(labelFont);

        VLabel volCommentLbl = new VLabel(bundle.getString("COMMENT"));
        volCommentLbl.setFont(labelFont);

        // Must run before setLabelFor and add below, otherwise volName, volSize and volumeComment
        // are still null.
        createEntryFields();

        // Associate each label with its field
        volNameLbl.setLabelFor(volName);
        volSizeLbl.setLabelFor(volSize);
        volCommentLbl.setLabelFor(volumeComment);

        // The constraint strings passed to add() must match the component= names in
        // buildHtmlString(), or the layout cannot place the components.
        panel.setLayout(new AllocatorLayout(buildHtmlString()));
        panel.add(volNameLbl, "volNameLbl");
        panel.add(volName, "volName");

        panel.add(volSizeLbl, "volSizeLbl");
        panel.add(volSize, "volSize");

        panel.add(volCommentLbl, "volCommentLbl");
        panel.add(volumeComment, "volComment");

        // Wrapping the grid in a centered FlowLayout keeps it at its preferred size instead of
        // stretching it; the 80 pixel top inset adds more vertical space.
        VPanel rpanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
        rpanel.setBorder(BorderFactory.createEmptyBorder(80, 0, 5, 0));
        rpanel.add(panel);
        return rpanel;
    }

    private final void createEntryFields() {

        // 17 columns wide, restricted by an AsciiTextListener document and made read-only because
        // the name is only displayed here.
        volName = new VTextField(17);

        volName.setDocument(new AsciiTextListener());

        volName.getAccessibleContext().setAccessibleDescription(
            bundle.getString("VOLUME_NAME"));
        volName.setEditable(false);
        // Starts at 0 bytes; showing() replaces it with the size from the volume creation data.
        volSize = new VolumeSizePanel(0L, false);

        volSize.getAccessibleContext().setAccessibleDescription(
            bundle.getString("VOLUME_SIZE"));

        // 32 columns wide; this is the only field the user edits on this page.
        volumeComment = new VTextField(32);
        volumeComment.getAccessibleContext().setAccessibleDescription(
            bundle.getString("COMMENT"));
    }

    /**
     * This method constructs an HTML string. It is used for initializing the
     * Allocator Layout Manager.
     *
     * @returns The HTML string.
     */
    private final String buildHtmlString() {
        StringBuffer htmlBuf = new StringBuffer();

        // A 3 by 2 grid with 5 pixel vertical and 8 pixel horizontal gaps, one row per label and
        // field pair.
        htmlBuf.append("<table rows=3 cols=2 vgap=5 hgap=8>");

        htmlBuf.append("<tr>");
        htmlBuf.append("<td horz=LEFT component=volNameLbl>");
        htmlBuf.append("<td horz=LEFT component=volName>");

        htmlBuf.append("<tr>");
        htmlBuf.append("<td horz=LEFT component=volSizeLbl>");
        htmlBuf.append("<td horz=LEFT component=volSize>");

        htmlBuf.append("<tr>");
        htmlBuf.append("<td horz=LEFT component=volCommentLbl>");
        htmlBuf.append("<td horz=LEFT component=volComment>");

        htmlBuf.append("</table>");
        return htmlBuf.toString();
    }

    /**
     * This method is invoked every time the user navigates to the next
     * <code>WizardPage</code>.
     */

    public String actOnNext() {

        TransformVolumeWizard parent =
            (TransformVolumeWizard)m_parentHandle;

        // The comment is stored as typed, empty included, and handed back to the parent so later
        // pages read the updated data.
        String comment = volumeComment.getText();
        newVolumeDetails.setVolumeDescription(comment);
        parent.setNewVolumeCreationDetail(newVolumeDetails);

        String dgName = newVolumeDetails.getDiskGroupName();
        String spName = newVolumeDetails.getStoragePoolName();

        // Capabilities for this disk group and storage pool are fetched and then disabled for the
        // disk group before the route is chosen.
        ArrayList disabledCapabilities =
                                       capabilityModel.getCapabilities(dgName,spName);
        capabilityModel.disableCapabilities(dgName,disabledCapabilities);

        // When the capability is not installed, the attribute model is awaited; if it is still
        // null the rule page is skipped and the wizard's summary page id is used.
        if (!capabilityModel.isCapabilityInstalled(diskGroupName)) {

            waitOnAttributeModelBuilder();
            parent.setIsCapNotInstalled(true);
            if (capabilityModel.getAttributeModel() == null) {

                // no attribute model available
                return parent.getSummaryPageId();
            }
            return RulePage.PAGE_ID;
        }
        // Installed case: with zero user templates the capability parameter page follows,
        // otherwise the wizard's default next page.
        parent.setIsCapNotInstalled(false);

        // capability installed
        if (parent.getUserTemplateCount() == 0) {
            return CapabilityParameterPage.PAGE_ID;
        }
        return (super.actOnNext());
    }

    private final void waitOnAttributeModelBuilder() {

        // Returns at once when the attribute model is already available, so no progress dialog
        // appears.
        if (capabilityModel.isAttributeModelAvailable()) {
            return;
        }
        InitializeDialog dlg = new InitializeDialog(m_parentHandle,
            bundle.getString("GETTING_LUN_INFO"), bundle
                .getString("DOWNLOAD_LUNINFO_GIF"), false);
        StatusObject sObject = new StatusObject();
        // The dialog observes sObject before WaitOnModelBuilder is given that object, so it is
        // attached from the start.
        sObject.addObserver(dlg);

        new WaitOnModelBuilder(sObject, capabilityModel);
        dlg.show();
    }

    /**
     * This method is invoked every time the user presses the Help button.
     */
    public void actOnHelp() {

        // Opens help under this page's topic key, relative to the parent wizard.
        AllocatorHelper.showDocument("SA_VolumeInformationPage",
            m_parentHandle);
    }

    /**
     * This method is responsible for initializing the localization bundle.
     *
     */
    private final void initBundle() {

        bundle = AllocatorLocalizedResource
            .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public VolumeInformationPage(Wizard parent, String title, String msg,
        CapabilityModel capabilityModel) {

        super(parent, title, msg);

        // The bundle must load before init(), which reads titles, labels and descriptions from it.
        initBundle();

        // Kept for actOnNext() and waitOnAttributeModelBuilder(), which query and update the
        // capability model.
        this.capabilityModel = capabilityModel;
        init();
    }

}
