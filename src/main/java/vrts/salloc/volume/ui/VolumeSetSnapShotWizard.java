/*
 * Runs a wizard that makes a snapshot of a volume set, chaining eight pages by page id. The chain
 * runs from the welcome page through volume-set selection, cache object details, user templates,
 * capability parameters and rules, then snapshot details and a summary. The wizard holds the state
 * those pages share: the cache volume served as the volume creation data, the existing snapshot
 * sets, the chosen set, the skip and capability flags and the new volume set.
 * makeSnapShotVolumeSet() then either creates a new snapshot set or associates an existing one.
 * The wizard registers for application shutdown and disposes itself when one arrives.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.VolumeSetObject;

public class VolumeSetSnapShotWizard extends Wizard implements
    VolumeWizardInterface, VShutdownListener {

    /**
     * Static so the constructor can pass a localized title to super() before any instance field
     * exists.
     */
    private static AllocatorResource bundle = AllocatorLocalizedResource
        .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

    private VDialogRegistry registry;

    private CapabilityModel capabilityModel;

    private CacheVolumeObject cacheVolume;

    private VolumeSetObject volumeSet;

    private ArrayList vsetSnaps;

    private String selectedVolumeSet;

    private boolean isSkipped;

    private boolean isCapNotInstalled;

    private AttributeModelBuilder modelBuilder;

    private String volSize;

    private VolumeSetObject newVolumeSet;

    private String firstPageId;

    /**
     * The icons are loaded in the constructor before addPages(), because the welcome and summary
     * pages receive welcome and overlay when they are built.
     */
    private Icon waterMark;
    private ImageIcon overlay;
    private Icon welcome;

    private final void addPages() {

        // Each page is built with the ids of its previous and next pages, so the order of these
        // ids defines the navigation chain.
        WelcomePage welcomePage = new WelcomePage(this,
            SelectVSetSnapShotPage.PAGE_ID, 1,
            bundle.getString("VSET_SNAP_WELCOME_MSG"), bundle
                .getString("VSET_SNAP_FIRST_PAGE_TITLE"),
            "SA_VolumeSetSnapShotWizard", welcome, overlay);

        welcomePage.getWelcomeIcon();

        SelectVSetSnapShotPage selectVSetPage = new SelectVSetSnapShotPage(
            this, WelcomePage.PAGE_ID, VsetCacheObjectInformationPage.PAGE_ID,
            vsetSnaps);

        VsetCacheObjectInformationPage vCacheInfoPage = new VsetCacheObjectInformationPage(
            this, SelectVSetSnapShotPage.PAGE_ID, UTSelectionPage.PAGE_ID,
            capabilityModel);

        UTSelectionPage utPage = new UTSelectionPage(this,
            VsetCacheObjectInformationPage.PAGE_ID,
            CapabilityParameterPage.PAGE_ID, capabilityModel,
            "SA_UTSelectionPage_VsetSnapshot");

        CapabilityParameterPage capPage = new CapabilityParameterPage(this,
            UTSelectionPage.PAGE_ID, RulePage.PAGE_ID, capabilityModel,
            "SA_CapabilityPage_VsetSnapshot");

        RulePage rulePage = new RulePage(this,
            CapabilityParameterPage.PAGE_ID,
            VolumeSnapInformationPage.PAGE_ID, capabilityModel,
            "SA_RulePage_VsetSnapshot");

        VolumeSnapInformationPage snapInfoPage = new VolumeSnapInformationPage(
            this, RulePage.PAGE_ID, VsetSnapShotSummaryPage.PAGE_ID, volumeSet,
            capabilityModel);

        VsetSnapShotSummaryPage summaryPage = new VsetSnapShotSummaryPage(
            this, VolumeSnapInformationPage.PAGE_ID, 2,
            welcome, overlay);

        // Each page is registered under the same PAGE_ID that its neighbours use as their previous
        // or next target.
        addWizardPage(welcomePage, WelcomePage.PAGE_ID);
        addWizardPage(selectVSetPage, SelectVSetSnapShotPage.PAGE_ID);
        addWizardPage(vCacheInfoPage, VsetCacheObjectInformationPage.PAGE_ID);
        addWizardPage(utPage, UTSelectionPage.PAGE_ID);
        addWizardPage(capPage, CapabilityParameterPage.PAGE_ID);
        addWizardPage(rulePage, RulePage.PAGE_ID);
        addWizardPage(snapInfoPage, VolumeSnapInformationPage.PAGE_ID);
        addWizardPage(summaryPage, VsetSnapShotSummaryPage.PAGE_ID);
    }

    public boolean isIsSkipped() {

        return (isSkipped);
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

    public void setIsActive(boolean active) {

        // Forwards only when a builder was supplied and its thread is still running; with a null
        // builder or a finished thread the call does nothing.
        if (null != modelBuilder && modelBuilder.getThread().isAlive()) {
            modelBuilder.setIsActive(active);
        }
    }

    public boolean isIsCapNotInstalled() {

        return isCapNotInstalled;
    }

    public void setIsCapNotInstalled(boolean isCapNotInstalled) {

        this.isCapNotInstalled = isCapNotInstalled;
    }

    public String getSummaryPageId() {

        // Returns the snapshot information page id rather than the summary page's, so pages that
        // skip the rule step land on the page just before the summary.
        return VolumeSnapInformationPage.PAGE_ID;
    }

    public String getFirstPageId() {

        return firstPageId;
    }

    public void setFirstPageId(String pageId) {

        firstPageId = pageId;
    }

    public VolumeCreationData getNewVolumeCreationDetail() {

        // The cache volume serves as the volume creation data that the pages read and update.
        return cacheVolume;
    }

    public void setNewVolumeCreationDetail(VolumeCreationData newVolume) {

        // The cast means only a CacheVolumeObject may be passed; any other VolumeCreationData
        // subtype throws ClassCastException.
        cacheVolume = (CacheVolumeObject)newVolume;
    }

    public int getUserTemplateCount() {

        // Stays 0 when there is no cache volume or the model returns no template list for its disk
        // group.
        int count = 0;
        if (cacheVolume != null) {
            String dgName = cacheVolume.getDiskGroupName();
            ArrayList useTemplates = capabilityModel
                .getUserTemplateNames(dgName);
            if (useTemplates != null) {
                count = useTemplates.size();
            }
        }
        return count;
    }

    public VolumeSetObject getVolumeSet() {

        return volumeSet;
    }

    public String getSelectedVolumeSet() {

        return selectedVolumeSet;
    }

    public void setSelectedVolumeSet(String selectedVsetObject) {

        selectedVolumeSet = selectedVsetObject;
    }

    public ArrayList getVsetSnaps() {

        return vsetSnaps;
    }

    public VolumeSetObject getNewVolumeSet() {

        return newVolumeSet;
    }

    public void setNewVolumeSet(VolumeSetObject vSet) {

        newVolumeSet = vSet;
    }

    public void makeSnapShotVolumeSet() {

        try {
            // With no existing set selected, a new snapshot set is made from newVolumeSet and the
            // cache volume, named against the source set.
            if (selectedVolumeSet == null) {
                capabilityModel.makeSnapShot(newVolumeSet, cacheVolume,
                    volumeSet.getName());
            } else {
                // With a selection, an empty wrapper holding the chosen name and the source disk
                // group is built, and that set is associated with the source.
                VolumeSetObject vSet = new VolumeSetObject(selectedVolumeSet,
                    new ArrayList(1), volumeSet.getDiskGroupName(), true);
                capabilityModel.associateSnapShotVolumeSet(volumeSet.getName(),
                    vSet);
            }
        } catch (XError error) {
            // An XError is shown as an error dialog with its message and product name and is not
            // rethrown, so the caller cannot tell that the operation failed.
            VOptionPane.showMessageDialog(this, AllocatorRequestHandler
                .getErrorFromOutputPropSet(error),
                AllocatorRequestHandler.getProductName(error),
                VOptionPane.ERROR_MESSAGE);
            return;
        }

    }

    public Icon getWaterMark() {

        return waterMark;
    }

    public void setWaterMark(Icon img) {

        waterMark = img;
    }

    public void dispose() {

        // Nulling registry after removing the listener means a second dispose(), for example after
        // shutdown() already ran, skips the removal.
        if (null != registry) {
            registry.removeShutdownListener(this);
            registry = null;
        }
        super.dispose();
    }

    public void shutdown(VShutdownEvent vs) {

        this.dispose();
    }

    private final void initState() {

        registry = null;
        isSkipped = false;
        isCapNotInstalled = false;
        // Sets the default first page id that getFirstPageId() returns until setFirstPageId()
        // replaces it.
        firstPageId = VsetCacheObjectInformationPage.PAGE_ID;
    }

    public VolumeSetSnapShotWizard(CapabilityModel model,
        AttributeModelBuilder modelBuilder, CacheVolumeObject cacheVolume,
        ArrayList vsetSnaps, VolumeSetObject vset) {

        super(bundle.getString("MAKE_SNAP_WIZARD"), true);
        // initState() clears registry before the constructor assigns the shared registry and
        // registers for shutdown.
        initState();

        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener(this);

        capabilityModel = model;
        this.modelBuilder = modelBuilder;
        this.cacheVolume = cacheVolume;
        this.vsetSnaps = vsetSnaps;
        volumeSet = vset;
        // Each image resource must exist on the class path: a missing one makes getResource return
        // null, and ImageIcon then throws.
        waterMark = new ImageIcon(getClass().getResource(
            bundle.getString("MAKE_VSET_SNAP_WIZARD_GIF")));
        welcome = new ImageIcon(getClass().getResource(
             bundle.getString("MAKE_VSET_SNAP_WIZARD_WELCOME_GIF")));
        
        overlay = new ImageIcon(getClass().getResource(
             bundle.getString("MAKE_VSET_SNAP_WIZARD_OVERLAY_GIF")));
        // Called last, because the pages are built from the model, the snapshot list, the volume
        // set and the icons assigned above.
        addPages();
    }

}
