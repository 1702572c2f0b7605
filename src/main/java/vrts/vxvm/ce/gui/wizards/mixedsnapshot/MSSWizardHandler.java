/*
 * Sets up the page flow of a snapshot wizard on a WizardController. updateWizardData is the entry
 * point and takes its steps in a fixed order. It asks the shared MSSWizardPage for the current
 * operation. For "ADD_OP" it creates a new MSSDataHolder, and otherwise it reuses the holder
 * selected there. It stores that holder in the controller's config data, registers every page
 * under a string key, sets the first page and wires numbered branches between pages. The
 * transition keys must match the page keys registered earlier.
 */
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
	 * Each page is registered under a string key with its class name. A duplicate key throws
	 * PageExistsException, which is logged, and because all adds share one try block, the
	 * remaining pages are then not registered.
	 */
	private final void addPagesToWizard(WizardController controller)
	{
		try
		{
			controller.addPage("MSSVolSelectionPage", MSSVolSelection.class.getName());
			controller.addPage("MSSFastResync", MSSFastResync.class.getName());
			controller.addPage("MSSTypeSelection", MSSTypeSelection.class.getName());
			controller.addPage("MSSFullSnapOption", MSSFullSnapOption.class.getName());
			controller.addPage("MSSSpaceOptimizedOption", MSSSpaceOptimizedOption.class.getName());
			controller.addPage("MSSBreakoffSnapOption", MSSBreakoffSnapOption.class.getName());
			controller.addPage("MSSCommonSnapOption", MSSCommonSnapOption.class.getName());
			controller.addPage("MSSDiskSelectionType", MSSDiskSelectionType.class.getName());
			controller.addPage("MSSDiskSelectionPage", MSSDiskSelectionPage.class.getName());
			controller.addPage("MSSVolumeInfoPage", MSSVolumeInfoPage.class.getName());
			controller.addPage("MSSFinishPage", MSSFinishPage.class.getName());
			controller.addPage("MSSCacheObjectPage", MSSCacheObjectPage.class.getName());
			controller.addPage("MSSUTSelectionPage", MSSUTSelectionPage.class.getName());
			controller.addPage("MSSRulePage", MSSRulePage.class.getName());
			controller.addPage("MSSCapabilityParamPage", MSSCapabilityParamPage.class.getName());
		}
		catch(PageExistsException e)
		{
			Bug.log(this, (new StringBuffer("Error while adding pages : ")).append(e).toString());
		}
	}

	/**
	 * Each call maps a page and an integer branch to a target page. For example, MSSTypeSelection
	 * branches 0 to 4 lead to the full, breakoff, space-optimized, cache object and UT selection
	 * pages. MSSCacheObjectPage defines branches 0 and 2 only. A repeated mapping throws
	 * PageTransitionExists, which is logged and skips every later mapping.
	 */
	private final void addPageTransition(WizardController controller)
	{
		try
		{
			controller.addPageTransition("MSSVolSelectionPage", 0, "MSSTypeSelection");
			controller.addPageTransition("MSSVolSelectionPage", 1, "MSSFastResync");
			controller.addPageTransition("MSSFastResync", 0, "MSSTypeSelection");
			controller.addPageTransition("MSSTypeSelection", 0, "MSSFullSnapOption");
			controller.addPageTransition("MSSFullSnapOption", 1, "MSSFinishPage");
			controller.addPageTransition("MSSFullSnapOption", 0, "MSSDiskSelectionType");
			controller.addPageTransition("MSSDiskSelectionType", 0, "MSSVolumeInfoPage");
			controller.addPageTransition("MSSDiskSelectionType", 1, "MSSDiskSelectionPage");
			controller.addPageTransition("MSSDiskSelectionPage", 0, "MSSVolumeInfoPage");
			controller.addPageTransition("MSSVolumeInfoPage", 0, "MSSFinishPage");
			controller.addPageTransition("MSSTypeSelection", 1, "MSSBreakoffSnapOption");
			controller.addPageTransition("MSSBreakoffSnapOption", 1, "MSSCommonSnapOption");
			controller.addPageTransition("MSSCommonSnapOption", 0, "MSSFinishPage");
			controller.addPageTransition("MSSTypeSelection", 2, "MSSSpaceOptimizedOption");
			controller.addPageTransition("MSSSpaceOptimizedOption", 0, "MSSFinishPage");
			controller.addPageTransition("MSSSpaceOptimizedOption", 1, "MSSCommonSnapOption");
			// Both branches of MSSCommonSnapOption end at MSSFinishPage.
			controller.addPageTransition("MSSCommonSnapOption", 1, "MSSFinishPage");
			controller.addPageTransition("MSSTypeSelection", 3, "MSSCacheObjectPage");
			controller.addPageTransition("MSSCacheObjectPage", 0, "MSSCommonSnapOption");
			controller.addPageTransition("MSSCacheObjectPage", 2, "MSSCapabilityParamPage");
			controller.addPageTransition("MSSCapabilityParamPage", 0, "MSSCommonSnapOption");
			controller.addPageTransition("MSSTypeSelection", 4, "MSSUTSelectionPage");
			controller.addPageTransition("MSSUTSelectionPage", 0, "MSSCommonSnapOption");
		}
		catch(PageTransitionExists e)
		{
			Bug.log(this, (new StringBuffer("Error while adding page transition : ")).append(e).toString());
		}
	}

	public void updateWizardData(WizardController controller)
	{
		try
		{
			MSSDataHolder mdh = null;
			// Passing false reuses the existing wizard, creating one only if none exists, so the
			// stored data holders and the selected holder survive.
			MSSWizardPage mssWizardPage = MSSWizardPage.getInstance(false);
			// The operation defaults to "ADD_OP" when the wizard is constructed. Any other value
			// makes the handler edit the holder chosen through setSelectedMDH, which is null if no
			// holder matched that id.
			if(mssWizardPage.getOperation().equals("ADD_OP"))
				mdh = new MSSDataHolder();
			else
				mdh = mssWizardPage.getSelectedMDH();
			// The holder is stored under the key "MSSDataHolder" in the controller's config data,
			// replacing any earlier value under that key.
			controller.getConfigData().put("MSSDataHolder", mdh);
			addPagesToWizard(controller);
			// This runs after the pages are added, so the named first page is already registered.
			controller.setFirstPage("MSSVolSelectionPage");
			addPageTransition(controller);
		}
		catch(Exception e)
		{
			// Any failure is only logged, which can leave the controller with some pages or
			// transitions missing.
			Bug.log(this, (new StringBuffer("updateWizardData : ")).append(e).toString());
		}
	}
}
