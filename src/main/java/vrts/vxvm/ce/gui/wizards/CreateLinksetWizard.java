/*
 * Wizard that holds the state shared by the linkset pages: the disk group it was opened on, the
 * source and target groups and the LinkSet filled in by the selection and parameter pages and read
 * back by later pages and the summary page. The constructor stores the disk group and action, then
 * builds and registers all five pages in order; the two disk-group pages call getSelectedDiskgroup
 * inside their constructors, so diskGroup has to be assigned before init runs.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGCreateLinksetAction;
import vrts.vxvm.ce.gui.livelinks.LinkSet;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class CreateLinksetWizard extends Wizard implements IPageShowing {
	
    private VmDiskGroup diskGroup;
    private VmDiskGroup srcDG, targetDG;
    private CreateLinksetPage1 firstPage;
    private CreateLinksetPage2 secondPage;
    private CreateLinksetPage3 thirdPage;
    private CreateLinksetPage4 fourthPage;
    private CreateLinksetSummaryPage summaryPage;
    private DGCreateLinksetAction action;
	
	/**
	 * used to store the linkset information entered by the user.
	 */
	private LinkSet linkset;
	
    public void setAction(DGCreateLinksetAction action) {
        this.action = action;
    }
    public DGCreateLinksetAction getAction() {
        return action;
    }
     
    /*
     * Accessor to getDiskGroup object.
     */
    
    public VmDiskGroup  getSelectedDiskgroup() {
        return  diskGroup;
    }
	
    /**
     * Initializes the wizard by creating and adding its pages.
     */
    private final void init() {
        addPages();
    }
    
    private final void addPages(){
		//
        // Create the wizard pages
        //
        firstPage   = new CreateLinksetPage1(this, CreateLinksetPage2.PAGE_ID);
        secondPage  = new CreateLinksetPage2(this, CreateLinksetPage1.PAGE_ID, CreateLinksetPage3.PAGE_ID);
        thirdPage   = new CreateLinksetPage3(this, CreateLinksetPage2.PAGE_ID, CreateLinksetPage4.PAGE_ID);
        // The parameter page is given its own id as next page; its actOnNext returns the summary
        // page id itself, so that argument does not decide where Next goes.
        fourthPage  = new CreateLinksetPage4(this, CreateLinksetPage3.PAGE_ID, CreateLinksetPage4.PAGE_ID);
        // The summary page only receives its previous page id, as it ends the wizard.
        summaryPage = new CreateLinksetSummaryPage(this, CreateLinksetPage4.PAGE_ID);
		
        //
        // Adds the pages to the wizard
        //
        addWizardPage(firstPage ,   firstPage.PAGE_ID );
        addWizardPage(secondPage,  secondPage.PAGE_ID );
        addWizardPage(thirdPage ,   thirdPage.PAGE_ID );
        addWizardPage(fourthPage,  fourthPage.PAGE_ID );
        addWizardPage(summaryPage, summaryPage.PAGE_ID);
    }
        
    public final void setSourceDiskgroup(VmDiskGroup srcDG) {
        this.srcDG = srcDG;
    }

    public final VmDiskGroup getSourceDiskgroup() {
        return srcDG;
    }

    public final void setTargetDiskgroup(VmDiskGroup targetDG) {
        this.targetDG = targetDG;
    }

    public final VmDiskGroup getTargetDiskgroup() {
        return targetDG;
    }

    /**
     * Page-showing callbacks are accepted and ignored; each page does its own refreshing in its
     * showing method.
     */
    public void showingPage(String sPageId) {}
    
	/**
	 * Returns the instance of the LinkSet object
	 */
	public LinkSet getLinkset() {
		return this.linkset;
	}
	
	/**
	 * Sets the linkset data entered by the user as an instance of the LinkSet object.
	 */
	public void setLinkset(LinkSet linkset){
		this.linkset = linkset;
	}
    
    
	
    /**
     * Constructor
     */
    public CreateLinksetWizard(VmDiskGroup dg, DGCreateLinksetAction dgAction, boolean isBuffered) {
        // The localized title is built from dg's IData, so dg must be non-null.
        super(VxVmCommon.getLocalizedDialogTitle("CreateLinksetWizard_TITLE",dg.getIData()));
        this.diskGroup = dg;
	// Null when one of the shorter constructors is used, so getAction can return null.
	this.action = dgAction;
        // Runs after diskGroup is assigned, since page construction reads it through
        // getSelectedDiskgroup.
        init();

        // Fixed starting size of 610 by 570 pixels; the user may resize it afterwards.
        setSize(610, 570);
		setResizable(true);
	}
    
    public CreateLinksetWizard(VmDiskGroup dg, boolean isBuffered) {
        // Delegates with a null action, keeping all setup in the full constructor.
        this(dg, null, isBuffered);
    }
    
    public CreateLinksetWizard(VmDiskGroup dg) {
        this(dg, null, false);
    }
    
    
}
