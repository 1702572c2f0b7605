package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.Bug;

public class MSSWizardHandler extends WizardHandlerAdapter
{
	
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSVolSelection;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFastResync;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSTypeSelection;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFullSnapOption;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSSpaceOptimizedOption;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSBreakoffSnapOption;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCommonSnapOption;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSDiskSelectionType;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSDiskSelectionPage;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSVolumeInfoPage;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFinishPage;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCacheObjectPage;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSUTSelectionPage;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSRulePage;
	static Class class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCapabilityParamPage;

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
			Object volSelectionClass;
			// The static field caches the Class so the lookup runs only on the first call. Every
			// block below follows the same pattern.
			if ((volSelectionClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSVolSelection) == null)
			{
				// Loading the array type "[L...;" and taking its component type gives the page
				// class without running its static initializer. Only the name is needed here.
				volSelectionClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSVolSelection;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSVolSelection = ((Class) (volSelectionClass));
			}
			wizardcontroller.addPage("MSSVolSelectionPage", ((Class) (volSelectionClass)).getName());
			Object fastResyncClass;
			if ((fastResyncClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFastResync) == null)
			{
				fastResyncClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSFastResync;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFastResync = ((Class) (fastResyncClass));
			}
			wizardcontroller.addPage("MSSFastResync", ((Class) (fastResyncClass)).getName());
			Object typeSelectionClass;
			if ((typeSelectionClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSTypeSelection) == null)
			{
				typeSelectionClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSTypeSelection;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSTypeSelection = ((Class) (typeSelectionClass));
			}
			wizardcontroller.addPage("MSSTypeSelection", ((Class) (typeSelectionClass)).getName());
			Object fullSnapOptionClass;
			if ((fullSnapOptionClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFullSnapOption) == null)
			{
				fullSnapOptionClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSFullSnapOption;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFullSnapOption = ((Class) (fullSnapOptionClass));
			}
			wizardcontroller.addPage("MSSFullSnapOption", ((Class) (fullSnapOptionClass)).getName());
			Object spaceOptimizedOptionClass;
			if ((spaceOptimizedOptionClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSSpaceOptimizedOption) == null)
			{
				spaceOptimizedOptionClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSSpaceOptimizedOption;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSSpaceOptimizedOption = ((Class) (spaceOptimizedOptionClass));
			}
			wizardcontroller.addPage("MSSSpaceOptimizedOption", ((Class) (spaceOptimizedOptionClass)).getName());
			Object breakoffSnapOptionClass;
			if ((breakoffSnapOptionClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSBreakoffSnapOption) == null)
			{
				breakoffSnapOptionClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSBreakoffSnapOption;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSBreakoffSnapOption = ((Class) (breakoffSnapOptionClass));
			}
			wizardcontroller.addPage("MSSBreakoffSnapOption", ((Class) (breakoffSnapOptionClass)).getName());
			Object commonSnapOptionClass;
			if ((commonSnapOptionClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCommonSnapOption) == null)
			{
				commonSnapOptionClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSCommonSnapOption;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCommonSnapOption = ((Class) (commonSnapOptionClass));
			}
			wizardcontroller.addPage("MSSCommonSnapOption", ((Class) (commonSnapOptionClass)).getName());
			Object diskSelectionTypeClass;
			if ((diskSelectionTypeClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSDiskSelectionType) == null)
			{
				diskSelectionTypeClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSDiskSelectionType;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSDiskSelectionType = ((Class) (diskSelectionTypeClass));
			}
			wizardcontroller.addPage("MSSDiskSelectionType", ((Class) (diskSelectionTypeClass)).getName());
			Object diskSelectionPageClass;
			if ((diskSelectionPageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSDiskSelectionPage) == null)
			{
				diskSelectionPageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSDiskSelectionPage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSDiskSelectionPage = ((Class) (diskSelectionPageClass));
			}
			wizardcontroller.addPage("MSSDiskSelectionPage", ((Class) (diskSelectionPageClass)).getName());
			Object volumeInfoPageClass;
			if ((volumeInfoPageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSVolumeInfoPage) == null)
			{
				volumeInfoPageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSVolumeInfoPage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSVolumeInfoPage = ((Class) (volumeInfoPageClass));
			}
			wizardcontroller.addPage("MSSVolumeInfoPage", ((Class) (volumeInfoPageClass)).getName());
			Object finishPageClass;
			if ((finishPageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFinishPage) == null)
			{
				finishPageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSFinishPage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSFinishPage = ((Class) (finishPageClass));
			}
			wizardcontroller.addPage("MSSFinishPage", ((Class) (finishPageClass)).getName());
			Object cacheObjectPageClass;
			if ((cacheObjectPageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCacheObjectPage) == null)
			{
				cacheObjectPageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSCacheObjectPage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCacheObjectPage = ((Class) (cacheObjectPageClass));
			}
			wizardcontroller.addPage("MSSCacheObjectPage", ((Class) (cacheObjectPageClass)).getName());
			Object utSelectionPageClass;
			if ((utSelectionPageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSUTSelectionPage) == null)
			{
				utSelectionPageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSUTSelectionPage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSUTSelectionPage = ((Class) (utSelectionPageClass));
			}
			wizardcontroller.addPage("MSSUTSelectionPage", ((Class) (utSelectionPageClass)).getName());
			Object rulePageClass;
			if ((rulePageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSRulePage) == null)
			{
				rulePageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSRulePage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSRulePage = ((Class) (rulePageClass));
			}
			wizardcontroller.addPage("MSSRulePage", ((Class) (rulePageClass)).getName());
			Object capabilityParamPageClass;
			if ((capabilityParamPageClass = class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCapabilityParamPage) == null)
			{
				capabilityParamPageClass = classForName("[Lvrts.vxvm.ce.gui.wizards.mixedsnapshot.MSSCapabilityParamPage;", false);
				class$vrts$vxvm$ce$gui$wizards$mixedsnapshot$MSSCapabilityParamPage = ((Class) (capabilityParamPageClass));
			}
			wizardcontroller.addPage("MSSCapabilityParamPage", ((Class) (capabilityParamPageClass)).getName());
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

	/**
	 * When flag is false, s must name an array type, for example "[Lpkg.Cls;" gives pkg.Cls. When
	 * flag is true, the class named by s is returned as is.
	 */
	static Class classForName(String s, boolean flag)
	{
		try
		{
			Class class1 = Class.forName(s);
			if(flag)
				return class1;
			else
				return class1.getComponentType();
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// This rethrows as an unchecked Error and keeps the lookup failure as its cause.
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}
}
