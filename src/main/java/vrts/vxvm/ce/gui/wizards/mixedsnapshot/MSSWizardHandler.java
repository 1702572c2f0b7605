package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.Bug;

public class MSSWizardHandler extends WizardHandlerAdapter
{

	public MSSWizardHandler()
	{
	}

	/**
	 * Registers every page under the key that the transitions and setFirstPage use. Keys do not
	 * all equal the class's simple name: MSSVolSelection is keyed "MSSVolSelectionPage". A
	 * PageExistsException on any page skips all the pages after it, because the whole method
	 * shares one try.
	 */
	private final void addPagesToWizard(WizardController wizardcontroller)
	{
		try
		{
			wizardcontroller.addPage("MSSVolSelectionPage", MSSVolSelection.class.getName());
			wizardcontroller.addPage("MSSFastResync", MSSFastResync.class.getName());
			wizardcontroller.addPage("MSSTypeSelection", MSSTypeSelection.class.getName());
			wizardcontroller.addPage("MSSFullSnapOption", MSSFullSnapOption.class.getName());
			wizardcontroller.addPage("MSSSpaceOptimizedOption", MSSSpaceOptimizedOption.class.getName());
			wizardcontroller.addPage("MSSBreakoffSnapOption", MSSBreakoffSnapOption.class.getName());
			wizardcontroller.addPage("MSSCommonSnapOption", MSSCommonSnapOption.class.getName());
			wizardcontroller.addPage("MSSDiskSelectionType", MSSDiskSelectionType.class.getName());
			wizardcontroller.addPage("MSSDiskSelectionPage", MSSDiskSelectionPage.class.getName());
			wizardcontroller.addPage("MSSVolumeInfoPage", MSSVolumeInfoPage.class.getName());
			wizardcontroller.addPage("MSSFinishPage", MSSFinishPage.class.getName());
			wizardcontroller.addPage("MSSCacheObjectPage", MSSCacheObjectPage.class.getName());
			wizardcontroller.addPage("MSSUTSelectionPage", MSSUTSelectionPage.class.getName());
			wizardcontroller.addPage("MSSRulePage", MSSRulePage.class.getName());
			wizardcontroller.addPage("MSSCapabilityParamPage", MSSCapabilityParamPage.class.getName());
		}
		catch(PageExistsException pageexistsexception)
		{
			Bug.log(this, (new StringBuffer("Error while adding pages : ")).append(pageexistsexception).toString());
		}
	}

	/**
	 * The int is the branch index from the source page, and it is paired with a target key.
	 * Indexes need not be contiguous: MSSCacheObjectPage uses 0 and 2 but not 1. Every key here
	 * must match one added in addPagesToWizard. One PageTransitionExists skips all the transitions
	 * after it.
	 */
	private final void addPageTransition(WizardController wizardcontroller)
	{
		try
		{
			// Branch 1 goes through MSSFastResync first, and both paths meet again at
			// MSSTypeSelection.
			wizardcontroller.addPageTransition("MSSVolSelectionPage", 0, "MSSTypeSelection");
			wizardcontroller.addPageTransition("MSSVolSelectionPage", 1, "MSSFastResync");
			wizardcontroller.addPageTransition("MSSFastResync", 0, "MSSTypeSelection");
			// MSSTypeSelection has five branches, 0 to 4. Each snapshot type has its own option
			// page, and most of them lead into MSSCommonSnapOption before MSSFinishPage.
			wizardcontroller.addPageTransition("MSSTypeSelection", 0, "MSSFullSnapOption");
			// Branch 1 of the full snapshot option skips disk selection and goes straight to
			// finish.
			wizardcontroller.addPageTransition("MSSFullSnapOption", 1, "MSSFinishPage");
			wizardcontroller.addPageTransition("MSSFullSnapOption", 0, "MSSDiskSelectionType");
			wizardcontroller.addPageTransition("MSSDiskSelectionType", 0, "MSSVolumeInfoPage");
			wizardcontroller.addPageTransition("MSSDiskSelectionType", 1, "MSSDiskSelectionPage");
			wizardcontroller.addPageTransition("MSSDiskSelectionPage", 0, "MSSVolumeInfoPage");
			wizardcontroller.addPageTransition("MSSVolumeInfoPage", 0, "MSSFinishPage");
			wizardcontroller.addPageTransition("MSSTypeSelection", 1, "MSSBreakoffSnapOption");
			wizardcontroller.addPageTransition("MSSBreakoffSnapOption", 1, "MSSCommonSnapOption");
			wizardcontroller.addPageTransition("MSSCommonSnapOption", 0, "MSSFinishPage");
			wizardcontroller.addPageTransition("MSSTypeSelection", 2, "MSSSpaceOptimizedOption");
			wizardcontroller.addPageTransition("MSSSpaceOptimizedOption", 0, "MSSFinishPage");
			wizardcontroller.addPageTransition("MSSSpaceOptimizedOption", 1, "MSSCommonSnapOption");
			// Both branches of MSSCommonSnapOption end at MSSFinishPage.
			wizardcontroller.addPageTransition("MSSCommonSnapOption", 1, "MSSFinishPage");
			wizardcontroller.addPageTransition("MSSTypeSelection", 3, "MSSCacheObjectPage");
			wizardcontroller.addPageTransition("MSSCacheObjectPage", 0, "MSSCommonSnapOption");
			wizardcontroller.addPageTransition("MSSCacheObjectPage", 2, "MSSCapabilityParamPage");
			wizardcontroller.addPageTransition("MSSCapabilityParamPage", 0, "MSSCommonSnapOption");
			wizardcontroller.addPageTransition("MSSTypeSelection", 4, "MSSUTSelectionPage");
			wizardcontroller.addPageTransition("MSSUTSelectionPage", 0, "MSSCommonSnapOption");
		}
		catch(PageTransitionExists pagetransitionexists)
		{
			Bug.log(this, (new StringBuffer("Error while adding page transition : ")).append(pagetransitionexists).toString());
		}
	}

	/**
	 * The data holder goes into the config data before any page is registered. ADD_OP gets a fresh
	 * holder, and any other operation reuses the row chosen through setSelectedMDH.
	 */
	public void updateWizardData(WizardController wizardcontroller)
	{
		try
		{
			MSSDataHolder mssdataholder = null;
			// Passing false keeps the existing wizard and its data hash. If there is no instance
			// yet, one is built here.
			MSSWizardPage msswizardpage = MSSWizardPage.getInstance(false);
			if(msswizardpage.getOperation().equals("ADD_OP"))
				mssdataholder = new MSSDataHolder();
			else
				mssdataholder = msswizardpage.getSelectedMDH();
			wizardcontroller.getConfigData().put("MSSDataHolder", mssdataholder);
			addPagesToWizard(wizardcontroller);
			// The first page is set only after the pages exist, and its key must equal one passed
			// to addPage.
			wizardcontroller.setFirstPage("MSSVolSelectionPage");
			addPageTransition(wizardcontroller);
		}
		catch(Exception exception)
		{
			Bug.log(this, (new StringBuffer("updateWizardData : ")).append(exception).toString());
		}
	}
}
