/*
 * Wizard that builds six pages for transforming a volume and holds the state they share. That
 * state includes the VolumeCreationData the pages fill in, the capability model, and the isSkipped
 * and isCapNotInstalled flags read by the summary page's Previous logic. The constructor registers
 * for application shutdown, loads three images named in the resource bundle, and builds the pages
 * last because the pages need those images and the model. Shutdown and dispose both unregister the
 * listener. setIsActive is passed to the attribute model builder only while the builder's thread
 * is running.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * Wizard that calls Allocator and transforms the Volume
 * 
 *
 */

public class TransformVolumeWizard extends Wizard implements
        VolumeWizardInterface, VShutdownListener {

    /**
     * Static because the constructor reads it in its super(...) call, before any instance field
     * can be assigned.
     */
    private static AllocatorResource             bundle       = AllocatorLocalizedResource
                                                                      .getBundle( "vrts/salloc/i18n/AllocatorResourceBundle" );
    // dialog registry that notifies this wizard on shutdown
    private VDialogRegistry                      registry;

    // capability model
    private CapabilityModel                      capabilityModel;

    // object that manages and stores information specific to this wizard
    private VolumeCreationData                   newVolumeDetails;

    // volume size
    private String                               volSize;

    // flag that determines where to navigate if there is no rules installed
    private boolean                              isCapNotInstalled;

    // Support for UT
    private boolean                              isSkipped;

    // Updated when the Model is built for the first time or retrieved from
    // store

    private AttributeModelBuilder                modelBuilder;

    private javax.swing.Icon                     waterMark;

    private javax.swing.ImageIcon                overlay;

    private javax.swing.Icon                     welcome;

    /**
     * Creates the wizard pages and adds them to this wizard
     */
    private final void addPages() {

        // Each page gets its previous and next page IDs, forming the chain Welcome,
        // VolumeInformation, UTSelection, CapabilityParameter, Rule, Summary.
        WelcomePage wlcmPage;
        wlcmPage = new WelcomePage( this, VolumeInformationPage.PAGE_ID,
                1, bundle
                        .getString( "TRANSFORM_WELCOME_MSG" ), bundle
                        .getString( "TRANSFORM_FIRST_PAGE_TITLE" ),
                "SA_TransformVolume", welcome, overlay );
        wlcmPage.getWelcomeIcon();

        // Volume Information page
        VolumeInformationPage volumeInformationPage = new VolumeInformationPage(
                this, WelcomePage.PAGE_ID, UTSelectionPage.PAGE_ID,
                capabilityModel );
        // UT Selection Page
        UTSelectionPage utSelectionPage = new UTSelectionPage( this,
                VolumeInformationPage.PAGE_ID,
                CapabilityParameterPage.PAGE_ID, capabilityModel,
                "SA_UTSelectionPage_Transform" );
        // capability parameter page
        CapabilityParameterPage capabilityParameterPage = new CapabilityParameterPage(
                this, UTSelectionPage.PAGE_ID, RulePage.PAGE_ID,
                capabilityModel, "SA_CapabilityPage_Transform" );
        // Rule Page
        RulePage rulePage = new RulePage( this, CapabilityParameterPage.PAGE_ID,
                TransformVolumeSummaryPage.PAGE_ID, capabilityModel,
                "SA_RulePage_Transform" );
        // Summary page
        TransformVolumeSummaryPage summaryPage = new TransformVolumeSummaryPage(
                this, RulePage.PAGE_ID, 2, welcome,
                overlay, capabilityModel );
        // add pages to this wizard
        addWizardPage( wlcmPage, WelcomePage.PAGE_ID );
        // Each page is registered under its own PAGE_ID, the same key the other pages use to
        // navigate to it.
        addWizardPage( volumeInformationPage, VolumeInformationPage.PAGE_ID );
        addWizardPage( utSelectionPage, UTSelectionPage.PAGE_ID );
        addWizardPage( capabilityParameterPage, CapabilityParameterPage.PAGE_ID );
        addWizardPage( rulePage, RulePage.PAGE_ID );
        addWizardPage( summaryPage, TransformVolumeSummaryPage.PAGE_ID );
    }

    public VolumeCreationData getNewVolumeCreationDetail() {
        return newVolumeDetails;
    }

    public void setNewVolumeCreationDetail( VolumeCreationData newVolumeDetails ) {
        this.newVolumeDetails = newVolumeDetails;
    }

    public void setIsActive( boolean flag ) {
        // modelBuilder may be null. The flag is dropped, not stored, when the builder's thread has
        // already finished.
        if( modelBuilder != null && modelBuilder.getThread().isAlive() ) {
            modelBuilder.setIsActive( flag );
        }
    }

    public boolean isIsCapNotInstalled() {
        return isCapNotInstalled;
    }

    public void setIsCapNotInstalled( boolean isCapNotInstalled ) {
        this.isCapNotInstalled = isCapNotInstalled;
    }

    public String getSummaryPageId() {
        return TransformVolumeSummaryPage.PAGE_ID;
    }

    public String getFirstPageId() {
        return VolumeInformationPage.PAGE_ID;
    }

    public boolean isIsSkipped() {
        return isSkipped;
    }

    public void setIsSkipped( boolean isSkipped ) {
        this.isSkipped = isSkipped;
    }

    /**
     * Counts user templates for the current disk group. Returns 0 when there is no volume data or
     * the model returns null.
     */
    public int getUserTemplateCount() {

        int size = 0;
        if( newVolumeDetails != null ) {
            String dgName = newVolumeDetails.getDiskGroupName();
            ArrayList ut = capabilityModel.getUserTemplateNames( dgName );
            if( ut != null ) {
                size = ut.size();
            }

        }
        return size;

    }

    public javax.swing.Icon getWaterMark() {
        return waterMark;
    }

    public void setWaterMark( javax.swing.Icon waterMark ) {
        this.waterMark = waterMark;
    }

    public void dispose() {
        // The registry is set to null after removal, so a second dispose, such as shutdown
        // followed by an explicit dispose, skips unregistering.
        if( registry != null ) {
            registry.removeShutdownListener( this );
            registry = null;
        }
        super.dispose();
    }

    public void setVolSize( String s ) {}

    /**
     * Called when the application is shutting down.
     */
    public void shutdown( VShutdownEvent event ) {
        // Application shutdown closes the wizard through dispose, which also removes this shutdown
        // listener.
        dispose();
    }

    /**
     * Sets the default field values.
     */

    private final void initFields() {
        // Defaults are set first. The constructor then replaces registry with the shared registry
        // right after this call.
        registry = null;
        isCapNotInstalled = false;
        isSkipped = false;

    }

    public TransformVolumeWizard( VolumeCreationData voldet,
            CapabilityModel model, AttributeModelBuilder builder )

    {
        super(
                bundle.getString( "TRANSFORM_VOLUME_WIZARD" ),
                true );
        initFields();
        registry = VDialogRegistry.getDialogRegistry();
        registry.addShutdownListener( this );
        capabilityModel = model;
        modelBuilder = builder;
        newVolumeDetails = voldet;
        // Image paths come from the bundle and are resolved by getResource relative to this class.
        waterMark = new ImageIcon( this.getClass().getResource(
                bundle.getString( "TRANSFORM_VOLUME_WIZARD_GIF" ) ) );

        welcome = new ImageIcon( this.getClass().getResource(
                bundle.getString( "TRANSFORM_VOLUME_WIZARD_WELCOME_GIF" ) ) );

        overlay = new ImageIcon( this.getClass().getResource(
                bundle.getString( "TRANSFORM_VOLUME_WIZARD_OVERLAY_GIF" ) ) );

        // Runs last because the pages are given capabilityModel, welcome and overlay, which must
        // already be assigned.
        addPages();
    }

}
