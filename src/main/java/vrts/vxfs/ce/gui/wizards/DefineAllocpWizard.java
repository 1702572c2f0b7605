package vrts.vxfs.ce.gui.wizards;

import java.util.HashMap;

import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * The wizard to help curstomer define the ALLOCP policy
 * 
 */
public class DefineAllocpWizard extends Wizard implements IPageShowing {
    // / The initial wizard page
    private DefineAllocpWelcomePage m_allocpWelcomePage = null;

    // / The summary wizard page
    private DefineAllocpSummaryPage m_allocpSummaryPage = null;

    // / Define Allocp wiard specify volume page
    private DefineAllocpSpecifyVolumesPage m_specifyVolPage = null;

    // / Define Allocp wizard specify order page
    private DefineAllocpSpecifyOrderPage m_specifyOrderPage = null;

    // / The data to be passed to the wizard
    private HashMap m_wizardDataHashMap = new HashMap();

    /**
     * Initialize the Define Allocp Wizard
     * 
     * @param fileSystem
     *            The VxFileSystem object.
     */
    public DefineAllocpWizard(VxFileSystem fileSystem) {
        // The file system is stored before addPages runs, so it is already in the map when the
        // pages are constructed.
        super(FSCommon.resource.getString("DEFINE_ALLOCP_WIZARD_TITLE"), true);
        m_wizardDataHashMap.put("vrts_fs_vxfs", fileSystem);
        // fill the wizard pages
        addPages();
    }

    /**
     * This method will be invoked after the container switches to the page with
     * a different ID specified in the parameter. Subclasses can override this
     * method to allow them to do things indicate that the page has been shown.
     * 
     * @param currentPageID
     *            The ID of the new page
     */
    public void showingPage(String currentPageID) {
    }

    /**
     * Override the parent's method to define the wizard pages.
     */
    public void addPages() {
        // Add Welcome page - transit to SpecifyVolumes page
        m_allocpWelcomePage = new DefineAllocpWelcomePage(this, "DefineAllocpSpecifyVolumesPage");
        // Each page is registered under its own getPageID(). The neighbour ID strings passed to
        // the page constructors must equal these IDs for navigation to resolve.
        addWizardPage(m_allocpWelcomePage, m_allocpWelcomePage.getPageID());

        // Add SpecifyVolumes page - transit to SpecifyOrder page or
        // DefineAllocpWelcome page
        m_specifyVolPage = new DefineAllocpSpecifyVolumesPage(this, "DefineAllocpWelcomePage",
                "DefineAllocpSpecifyOrderPage");
        // This page is the only one given both a previous ID and a next ID besides SpecifyOrder.
        // It points back to Welcome and forward to SpecifyOrder.
        addWizardPage(m_specifyVolPage, m_specifyVolPage.getPageID());

        // Add SpecifyOrder page - transit to Summary page
        m_specifyOrderPage = new DefineAllocpSpecifyOrderPage(this, "DefineAllocpSpecifyVolumesPage",
                "DefineAllocpSummaryPage");
        addWizardPage(m_specifyOrderPage, m_specifyOrderPage.getPageID());

        // Add Summary page - transit to SpecifyOrder page.
        m_allocpSummaryPage = new DefineAllocpSummaryPage(this, "DefineAllocpSpecifyOrderPage");
        addWizardPage(m_allocpSummaryPage, m_allocpSummaryPage.getPageID());
    }// addPages()

    /**
     * This method returns the HashMap which is used as the data to be passed
     * into the wizard
     * 
     * @return The HashMap with passed in data
     */
    public HashMap getWizardData() {
        // Returns the map itself, not a copy, so an entry a page adds or changes is seen by every
        // page.
        return m_wizardDataHashMap;
    }

}// class DefineAllocpWizard()
