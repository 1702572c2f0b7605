/*
 * Runs the wizard that creates a user template. It builds five pages: welcome, name, capability,
 * rule and summary. Each page is chained to its neighbours by page IDs. All pages share one
 * VolumeCreationData, which they reach through UserTemplateDetailInterface. The wizard registers
 * with the dialog registry as a shutdown listener, so a shutdown event disposes it, and dispose()
 * removes that registration.
 */
package vrts.salloc.usertemplate.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

public class CreateUserTemplateWizard extends Wizard implements UserTemplateDetailInterface, VShutdownListener {
    
    /**
     * Static so it can be used in the constructor's super(...) call, where instance fields are not
     * yet available.
     */
    private static AllocatorResource bundle= AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    private VDialogRegistry registry;
    private UserTemplateModel utModel;
    private VolumeCreationData newVolumeDetails;
    /**
     * Captured from the model in addPages() and reported by isCapabilityPresent(), which the
     * summary page uses to choose where Back goes.
     */
    private boolean isPresent;
    private Icon waterMark;
    private ImageIcon overlay;
    private Icon welcome;
    
    private final void addPages() {
	
        // One fresh data object per wizard, shared by all pages through
        // getNewVolumeCreationDetail().
        newVolumeDetails = new VolumeCreationData();
        isPresent = utModel.isCapabilityPresent();
        /* create user template wizard: first panel */
        WelcomePage wpage = new WelcomePage(this,
					    UTNamePage.PAGE_ID,
					    1,
					    bundle.getString("UT_CREATION_MSG"),
					    bundle.getString("UT_CREATION_FIRST_PAGE_TITLE"),
					    "SA_UTCreatePage",
                                            welcome,
					    overlay);
        
        wpage.getWelcomeIcon();
	
        /* UT Name Page  */
        UTNamePage utinfoPage =
	    new UTNamePage(this,
			   WelcomePage.PAGE_ID,UTCapabilityParameterPage.PAGE_ID,
			   utModel,
			   "SA_UTInfoPage_CreateUT");
        
        /* UT Capability selection */
        UTCapabilityParameterPage capSelPage =
	    new UTCapabilityParameterPage(this,
					  UTNamePage.PAGE_ID, UTRulePage.PAGE_ID,
					  utModel,
					  "SA_CapabilityPage_CreateUT");
	
        /* UT Rule selection */
        UTRulePage ruleSelPage =
	    new UTRulePage(this,
			   UTCapabilityParameterPage.PAGE_ID,
			   CreateUserTemplateSummaryPage.PAGE_ID,
			   utModel,
			   "SA_RulePage_CreateUT");
        
        /* Summary page */
        CreateUserTemplateSummaryPage summPage =
	    new CreateUserTemplateSummaryPage(this,
					      UTRulePage.PAGE_ID,
					      2,
					      welcome,
					      overlay,
					      utModel);
        // Each page must be registered under the same ID its neighbours use as their next or
        // previous page, or navigation to it cannot resolve.
        addWizardPage(wpage, WelcomePage.PAGE_ID);
	addWizardPage(utinfoPage, UTNamePage.PAGE_ID);
        addWizardPage(capSelPage, UTCapabilityParameterPage.PAGE_ID);
	addWizardPage(ruleSelPage, UTRulePage.PAGE_ID);
	addWizardPage(summPage, CreateUserTemplateSummaryPage.PAGE_ID);
    }
    
    public VolumeCreationData getNewVolumeCreationDetail() {
        return newVolumeDetails;
    }
    
    public void setNewVolumeCreationDetail(VolumeCreationData newDetail) {
        newVolumeDetails = newDetail;
    }
    
    /**
     * Always false, which tells shared pages this is a creation wizard and not an edit.
     */
    public boolean isEditOperation() {
        return false;
    }
    
    public boolean isCapabilityPresent() {
        return isPresent;
    }
    
    public String getSummaryPageId() {
        return CreateUserTemplateSummaryPage.PAGE_ID;
    }
    
    public Icon getWaterMark() {
        return waterMark;
    }
    
    public void setWaterMark(Icon wm) {
        waterMark = wm;
    }
    
    /**
     * Unregisters from the dialog registry, then disposes the wizard.
     */
    public void dispose() {
	// Clearing registry means a second dispose() skips the unregister step.
	if (registry != null) {
	    registry.removeShutdownListener(this);
	    registry = null;
	}
	super.dispose();
    }
    
    /**
     * Implementation of the VShutdownListener interface.
     * @param vse the shutdown event dispatched by the Registry.
     */
    public void shutdown(VShutdownEvent vse) {
	// Closes the wizard when the registry broadcasts a shutdown.
	dispose();
    }
   
    private final void initFields() {
	
	registry = null;
	isPresent = true;
    }
    
    public CreateUserTemplateWizard(UserTemplateModel model) {
        
        super(bundle.getString("UT_CREATION_WIZARD"), true);
	
	initFields();
        // Registers after initFields() has reset registry to null.
        registry = VDialogRegistry.getDialogRegistry();
	registry.addShutdownListener(this);
	
        utModel = model;
	// Image paths come from the bundle and are resolved as class-path resources relative to this
	// class.
	waterMark = new ImageIcon(this.getClass().getResource(bundle.getString("UT_CREATION_WIZARD_GIF")));
	welcome = new ImageIcon(this.getClass().getResource(bundle.getString("UT_CREATION_WIZARD_WELCOME_GIF")));
        overlay = new ImageIcon(this.getClass().getResource(bundle.getString("UT_CREATION_WIZARD_OVERLAY_GIF")));
        // Runs last because page construction needs utModel, welcome and overlay already set.
        addPages();
    }
}
