/*
 * A volume-creation wizard that chains six pages and holds the state they share through
 * VolumeWizardInterface: the VolumeCreationData, the skip and capability-not-installed flags, a
 * size string and a watermark icon. The constructor stores the capability model and attribute
 * model builder before addPages, because each page receives the model when it is built. Each page
 * is given the ids of its previous and next pages and is registered under its own PAGE_ID, so
 * navigation follows those ids. setIsActive forwards to the attribute model builder only while its
 * thread is alive.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class AllocatorWizard extends Wizard implements VolumeWizardInterface {

    /**
     * Static so that the constructor can read the title from it in the super call, where instance
     * fields cannot yet be used.
     */
    private static AllocatorResource bundle =
    AllocatorLocalizedResource.getBundle (
    "vrts/salloc/i18n/AllocatorResourceBundle");
    private CapabilityModel capabilityModel;
    private VolumeCreationData newVolumeDetails;
    private String volSize;
    private boolean isSkipped;
    private boolean isCapNotInstalled;
    private AttributeModelBuilder modelBuilder;
    private javax.swing.Icon waterMark;

    /**
     * Add the welcome, template selection, template parameter, rule,
     * disk selection and summary pages to the Wizard.
     */
    private final void addPages() {

        String welcomeMessage = bundle.getString ("WELCOME_MSG");
        WelcomePage welcomePage = new WelcomePage(this, TemplateSelectionPage.PAGE_ID,
        1, welcomeMessage, bundle.getString ("FIRST_PAGE_TITLE"));
        // The welcome page's icon is reused by the summary page built below.
        javax.swing.Icon welcomeIcon = welcomePage.getWelcomeIcon();

        // Each page gets its previous and next page ids, forming the chain Welcome,
        // TemplateSelection, CapabilityParameter, Rule, SelectDisk, Summary; capabilityModel must
        // already be set.
        TemplateSelectionPage templateSelectionPage =
        new TemplateSelectionPage(this, 
            WelcomePage.PAGE_ID, CapabilityParameterPage.PAGE_ID,capabilityModel);
        CapabilityParameterPage capabilityParameterPage = new CapabilityParameterPage (
        this, TemplateSelectionPage.PAGE_ID, RulePage.PAGE_ID,capabilityModel);
        RulePage rulePage = new RulePage(this, CapabilityParameterPage.PAGE_ID,
        SelectDiskPage.PAGE_ID,capabilityModel);
        SelectDiskPage selDiskPage = new SelectDiskPage(this,
        RulePage.PAGE_ID, SummaryPage.PAGE_ID, capabilityModel);
        SummaryPage summaryPage =
        new SummaryPage(this, SelectDiskPage.PAGE_ID, 2, welcomeIcon, capabilityModel);

        // The ids used here must match the ids that the pages link to.
        addWizardPage ( welcomePage, WelcomePage.PAGE_ID );
        addWizardPage ( templateSelectionPage, TemplateSelectionPage.PAGE_ID );
        addWizardPage ( capabilityParameterPage, CapabilityParameterPage.PAGE_ID );
        addWizardPage ( rulePage, RulePage.PAGE_ID );
        addWizardPage ( selDiskPage, SelectDiskPage.PAGE_ID );
        addWizardPage ( summaryPage, SummaryPage.PAGE_ID );
    }

    public VolumeCreationData getNewVolumeCreationDetail() {
        return newVolumeDetails;
    }

    public void setNewVolumeCreationDetail(VolumeCreationData newVolumeDetails) {
        this.newVolumeDetails = newVolumeDetails;
    }

    public boolean isIsSkipped() {
        return isSkipped;
    }

    public void setIsSkipped(boolean isSkipped) {
        this.isSkipped = isSkipped;
    }

    public String getVolSize() {
        return volSize;
    }

    public void setVolSize(String volSize) {
        this.volSize = volSize;
    }

    /**
     * modelBuilder and its thread must not be null; once the thread has finished, the call has no
     * effect.
     */
    public void setIsActive(boolean newVal) {
        if (modelBuilder.getThread().isAlive ()) {
            modelBuilder.setIsActive (newVal);
        }
    }

    public boolean isIsCapNotInstalled() {
        return isCapNotInstalled;
    }

    public void setIsCapNotInstalled(boolean newVal) {
        this.isCapNotInstalled = newVal;
    }
    public String getSummaryPageId () {
        return SummaryPage.PAGE_ID;
    }

    /**
     * Gives the template selection page rather than the welcome page.
     */
    public String getFirstPageId () {
        return TemplateSelectionPage.PAGE_ID;
    }

    /**
     * Returns 0 when no volume details are set or the model returns null; otherwise it returns the
     * count of user template names for the details' disk group.
     */
    public int getUserTemplateCount(){
        int len = 0;
        if(newVolumeDetails != null) {
            String diskGroupName = newVolumeDetails.getDiskGroupName();
            ArrayList templates = capabilityModel.getUserTemplateNames(diskGroupName);
            if(templates != null)
                len = templates.size();
        }
        return len;
    }

    public javax.swing.Icon getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(javax.swing.Icon waterMark) {
        this.waterMark = waterMark;
    }

    private final void initFields() {
        isSkipped = false;
        isCapNotInstalled = false;
    }

    /**
     * Fields are set before addPages; if the pages were built first, they would capture a null
     * capabilityModel.
     */
    public AllocatorWizard (CapabilityModel capModel, AttributeModelBuilder  attrModelBuilder) {
        super ( bundle.getString ("VOLUME_CREATION_WIZARD"),true );
        initFields();
        capabilityModel = capModel;
        modelBuilder = attrModelBuilder;
        addPages();
    }
}
