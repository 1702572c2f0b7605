/*
 * Page where the linkset parameters are entered in a CreateLinksetParamPanel. Each showing pushes
 * the source and target groups stored by the two selection pages into the panel; on Next the
 * panel's LinkSet name is checked against the source group and, only if it passes, the LinkSet is
 * stored in the wizard for the summary page to display and create.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;

import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.livelinks.LinkSet;
import vrts.vxvm.ce.gui.livelinks.ui.CreateLinksetParamPanel;

/**
 * Create Linkset paramater specification page
 */

public  class CreateLinksetPage4 extends DefaultWizardPage {
    public static final String PAGE_ID = "CreateLinksetPage4";
	private CreateLinksetWizard wizHandle;
	CreateLinksetParamPanel panel;

	/**
	* build the view
	 */	
	VPanel buildUI() {
        VPanel main = new VPanel();
        main.setLayout(new BorderLayout());
        
        panel = new CreateLinksetParamPanel();
        
        main.add(panel, BorderLayout.CENTER);
        
        return main;
	}
	
	public boolean showing() {
		setSkipButtonFlags (1);
        setFinishButtonFlags(1);        
 		// Set on every showing, so the Previous button state is reapplied each time the page
 		// appears.
 		setPreviousButtonFlags(0);
    	panel.setSourceDiskgroup(wizHandle.getSourceDiskgroup());
        panel.setTargetDiskgroup(wizHandle.getTargetDiskgroup());
        return true;
	}
	
	
	/**
	 * Act on next button press
	 */
	public String actOnNext() {
		LinkSet aLinkSet = panel.getLinkSet();
		
		// A rejected name returns this page's own id, which keeps the user here with the entered
		// values intact.
		if(!VxVmCommon.isLinksetNameValid(aLinkSet.name, wizHandle.getSourceDiskgroup().getIData())) {
			return CreateLinksetPage4.PAGE_ID;
		}
		
		wizHandle.setLinkset(aLinkSet);
		// Returns the summary page id directly; the next page id given to the constructor is not
		// used by this method.
		return CreateLinksetSummaryPage.PAGE_ID;		
    }    
	
	
	/**
	 * Constructor.
	 * @param parentWizard   the parent wizard handle
	 * @param previousPageId the previous page Id.
	 * @param nextPageId     the next page Id.
	 */
	public CreateLinksetPage4(CreateLinksetWizard parentWizard, String previousPageId, String nextPageId) {
		super(parentWizard, previousPageId, nextPageId);
		
		wizHandle = parentWizard;
		// The panel is built here, before any showing, because showing and actOnNext dereference
		// it.
		setUIPanel(buildUI());
		
		setSkipButtonFlags (1);
		setFinishButtonFlags(1);        
	}
}
