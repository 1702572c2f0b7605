/*
 * Drives the multi-page wizard that builds a snapshot of a data volume, and holds the state its
 * pages read and write. The constructor stores the snapshot object, capability model, model
 * builder and data volume, loads the icons, then builds and registers every page. Pages call back
 * into this object while running: the information page reads the snapshot object, data volume and
 * watermark during its own construction, then sets the first page id, the capability-not-installed
 * flag and the user template page's previous page. A shutdown event from the dialog registry
 * disposes the wizard.
 */
package vrts.salloc.volume.ui;

import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AttributeModelBuilder;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.ui.wizard.WelcomePage;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmVolume;

public class SnapShotMakeWizard  extends Wizard
    implements VolumeWizardInterface, VShutdownListener{

    /**
     * Static so the constructor can read the wizard title from it in the super call, before any
     * instance field exists.
     */
    private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
    private CapabilityModel capabilityModel;
    private SnapShotObject snapShotObject;
    private String volSize;
    private boolean isSkipped;
    /**
     * Set by the information page when the disk group has no capabilities installed.
     */
    private boolean isCapNotInstalled;
    private AttributeModelBuilder modelBuilder;

    private CapabilityParameterPage capabilityPage;
    private UTSelectionPage utPage;
    /**
     * Defaults to the information page; the information page sets it to the cache object page for
     * space-optimized snapshots or to itself for full ones.
     */
    private String firstPageId;

    private Icon waterMark;
    private ImageIcon overlay;
    private Icon welcome;

    private VDialogRegistry registry;
    private VmVolume dataVolume;





    /**
     * Builds the default chain: welcome, information, cache object, user template, capability
     * parameter, rule, summary. The information page can jump out of it to the breakoff page, the
     * rule page or the summary page.
     */
    private final void addPages() {

	// Welcome Page
	String welcomeMsg = bundle.getString("SNAP_MAKE_WELCOME_MSG");
	String wizTitle = bundle.getString("SNAP_MAKE_FIRST_PAGE_TITLE");
	// The welcome page's next page is the information page, and both pass the same help topic
	// name.
	WelcomePage welcomePage = new WelcomePage(this, 
		                          SnapShotInformationPage.PAGE_ID, 
						  1, 
						  welcomeMsg,
						  wizTitle,
						  "SA_SnapShotInformationPage",
						  welcome,
						  overlay);
	welcomePage.getWelcomeIcon();

	// Snap Information Page
	SnapShotInformationPage infoPage = new SnapShotInformationPage(this,
	                                                            WelcomePage.PAGE_ID,
	                                                            CacheObjectInformationPage.PAGE_ID,
	                                                            capabilityModel);
	CacheObjectInformationPage cacheObjectPage = new CacheObjectInformationPage(this,
	                                                                  SnapShotInformationPage.PAGE_ID,
	                                                                  UTSelectionPage.PAGE_ID,
	                                                                  capabilityModel);
	utPage = new UTSelectionPage(this,
	                                                          CacheObjectInformationPage.PAGE_ID,
	                                                          CapabilityParameterPage.PAGE_ID,
	                                                          capabilityModel,
	                                                          "SA_UTSelectionPage_Snapshot");
	// The user template and capability pages are kept in fields because
	// setPreviousPageForCapability and the page flow need them after construction.
	capabilityPage = new CapabilityParameterPage(this,
	                                                                  UTSelectionPage.PAGE_ID,
	                                                                  RulePage.PAGE_ID,
	                                                                  capabilityModel,
	                                                                  "SA_CapabilityPage_Snapshot");

	RulePage rulePage = new RulePage(this,
	                                 CapabilityParameterPage.PAGE_ID,
	                                 SnapMakeSummaryPage.PAGE_ID,
	                                 capabilityModel,
	                                 "SA_RulePage_Snapshot");


	// Summary Page
	SnapMakeSummaryPage summaryPage = new SnapMakeSummaryPage(this, 
								  RulePage.PAGE_ID, 
								  2, 
								  welcome,
								  overlay, //overlay icon
								  capabilityModel);

	//mirror break
	SnapshotBreakoffPage breakoffPage = new SnapshotBreakoffPage(this,
	                                              SnapShotInformationPage.PAGE_ID,
	                                              SnapMakeSummaryPage.PAGE_ID);






	// add the wizard pages
	addWizardPage(welcomePage, WelcomePage.PAGE_ID);
	// add the pages that displays the snapshot information
	addWizardPage(infoPage, SnapShotInformationPage.PAGE_ID);
	// Each id passed here must match the ids the pages use as previous and next targets.
	addWizardPage(cacheObjectPage, CacheObjectInformationPage.PAGE_ID);
	addWizardPage(utPage, UTSelectionPage.PAGE_ID);
	addWizardPage(capabilityPage, CapabilityParameterPage.PAGE_ID);
	addWizardPage(rulePage, RulePage.PAGE_ID);
	addWizardPage(summaryPage, SnapMakeSummaryPage.PAGE_ID);
	//breakoff
	addWizardPage(breakoffPage,"SnapshotBreakoffPage");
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
     * Forwards the flag only while a builder exists and its thread is still alive; otherwise the
     * call does nothing.
     */
    public void setIsActive(boolean flagVal) {
        if (modelBuilder != null) {
            if (modelBuilder.getThread().isAlive()) {
                modelBuilder.setIsActive(flagVal);
            }
        }
    }

    public boolean isIsCapNotInstalled() {
        return isCapNotInstalled;
    }

    public void setIsCapNotInstalled(boolean isCapNotInstalled) {
        this.isCapNotInstalled = isCapNotInstalled;
    }

    public String getSummaryPageId() {
        return SnapMakeSummaryPage.PAGE_ID;
    }

    public String getFirstPageId() {
        return firstPageId;
    }

    public void setFirstPageId(String firstPageId) {
        this.firstPageId = firstPageId;
    }

    public SnapShotObject getSnapShotObject() {
        return snapShotObject;
    }

    public void setSnapShotObject(SnapShotObject snapShotObject) {
        this.snapShotObject = snapShotObject;
    }

    /**
     * For a space-optimized snapshot the cache volume being created is returned; for any other
     * type, or when no snapshot object is set, the snapshot object itself (possibly null) is
     * returned.
     */
    public VolumeCreationData getNewVolumeCreationDetail() {
        if(snapShotObject != null && snapShotObject.getSnapShotType().equals(EnumSnapShotType.SPACE_OPTIMIZED)){
            return(this.snapShotObject.getCacheVolume());
        }
        else{
            return(this.snapShotObject);
        }
    }

    /**
     * A cache volume is attached to the current snapshot object; any other value must be a
     * SnapShotObject and replaces it.
     */
    public void setNewVolumeCreationDetail(VolumeCreationData object) {
        if(object instanceof CacheVolumeObject){
            this.snapShotObject.setCacheVolume((CacheVolumeObject) object);
        }
        else{
            this.snapShotObject = (SnapShotObject)object;
        }

    }

    /**
     * Only the user template page is retargeted, so this must not run before addPages has created
     * it.
     */
    public void setPreviousPageForCapability(String prevPageId) {

	// set the previous page for the user template page
	utPage.setPrevPage(prevPageId);

	return;

    } // setPreviousPageForCapability()

    /**
     * Returns 0 when there is no snapshot object or the model returns no list; the information
     * page goes to the capability parameter page on 0 and to the template selection page
     * otherwise.
     */
    public  int getUserTemplateCount() {
	int numUserTemplates = 0;

	if (snapShotObject != null) {

	    // fetch the diskgroup name
	    String dgName = snapShotObject.getDiskGroupName();

	    // fetch all the user templates
	    ArrayList userTemplates = capabilityModel.getUserTemplateNames(dgName);

	    if (userTemplates != null) {

		// add the size of the template array to the total
		numUserTemplates += userTemplates.size();

	    }

	}

	return(numUserTemplates);

    } // getUserTemplateCount()

    public Icon getWaterMark() {
	return waterMark;
    }

    public void setWaterMark(Icon waterMark) {
	this.waterMark = waterMark;
    }

    /**
     * Clearing the registry after removing the listener means a second dispose skips the removal
     * and only calls the superclass.
     */
    public void dispose(){
        if (registry != null) {
	    registry.removeShutdownListener(this);
            registry = null;
        }
	super.dispose();
    }
  
    /**
     * Runs when the registry broadcasts a shutdown, closing this wizard with the rest of the
     * application.
     */
    public void shutdown(VShutdownEvent e) {
	   dispose(); 
    }

    public VmVolume getDataVolume(){
	return(this.dataVolume);
    }
    
    public void setDataVolume(VmVolume vol){
	this.dataVolume = vol;
    }
    

    /**
     * Sets defaults before the constructor registers with the registry and stores its arguments.
     */
    private final void initDefaults() {
	this.registry = null;
	this.isSkipped = false;
	this.isCapNotInstalled = false;
	this.firstPageId = SnapShotInformationPage.PAGE_ID;
    } // initDefaults()

    public SnapShotMakeWizard(SnapShotObject sso, CapabilityModel cm, AttributeModelBuilder modelBldr, VmVolume dataVol){
        super(bundle.getString("MAKE_SNAP_WIZARD"), true); 


	// init default values
	initDefaults();
	// Registering here lets a registry-wide shutdown reach this wizard through shutdown(); dispose
	// undoes it.
	registry = VDialogRegistry.getDialogRegistry();
	registry.addShutdownListener(this);

        // set the member variables
        snapShotObject = sso;
	this.capabilityModel = cm;
	this.modelBuilder = modelBldr;
	this.dataVolume = dataVol;

	// The icons must be loaded before addPages, because the welcome and summary pages take them as
	// arguments and the information page reads the watermark while being built.
	this.waterMark = new ImageIcon(this.getClass().getResource(
		bundle.getString("MAKE_SNAP_WIZARD_GIF")));
	this.welcome = new ImageIcon(this.getClass().getResource(
		bundle.getString("MAKE_SNAP_WIZARD_WELCOME_GIF")));
	this.overlay = new ImageIcon(this.getClass().getResource(
		bundle.getString("MAKE_SNAP_WIZARD_OVERLAY_GIF")));

        // Runs last because the information page's constructor reads the snapshot object, data
        // volume and watermark set above.
        addPages();
    }

}//SnapShotMakeWizard class
