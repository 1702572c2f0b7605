/*
 * Builds and configures the four-page wizard for creating several volumes in one disk group.
 * createWizard is the entry point. It builds the default wizard model from the disk group; if that
 * throws, it shows an error dialog and returns null. Otherwise it constructs the wizard and adds
 * its pages. On construction the wizard registers with the shared dialog registry for shutdown
 * events and sizes its window by client platform. Pages refer to one another by string names,
 * which must match the names given to addWizardPage.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.VDialogRegistry;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.common.event.VShutdownListener;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class CreateMultiVolumeWizard
	extends Wizard
 	implements IPageShowing, VShutdownListener 
{
	private boolean isFSAvailable;
	private MultiVolumeWizardModel model;
	private VDialogRegistry registry;
	private int osType;

	private DGCreateMultiVolAction action = null;

	private CapabilityModel capabilityModel;

	private MultiVolWelcomePage firstPage;
	private MultiVolDGSelectionPage secondPage; 
	private MultiVolCreationPage thirdPage;
	private MultiVolSummaryPage summaryPage;


	public void setAction(DGCreateMultiVolAction action)
	{
		this.action = action;
	}

	public DGCreateMultiVolAction getAction()
	{
		return action;
	}

	private final void init()
	{
		addPages();

	}

	public void setModel(MultiVolumeWizardModel model)
	{
		this.model = model;
	}

	public MultiVolumeWizardModel getModel()
	{
		return model;
	}


	public static final CreateMultiVolumeWizard createWizard(
		VmDiskGroup dg)
	{
		DefaultMultiVolumeWizardModel mdl = null;
		try
		{
			mdl = new DefaultMultiVolumeWizardModel(dg);
		}
		catch(XError xe)
		{
			String errString = AllocatorRequestHandler.getFormattedString(xe);
			VOptionPane.showErrorDialog(Environment.getParentFrame(),
				errString);
		}
		
		// A null model means the XError branch ran, so callers must handle a null wizard.
		if(mdl == null)
			return null;

		CreateMultiVolumeWizard wiz = new CreateMultiVolumeWizard(mdl);
		wiz.init();
		return wiz;
	}

	public void showingPage(String pageName)
	{
	}

	public void shutdown(VShutdownEvent evt)
	{
	}

	public final void jumpToCreateVolumePage()
	{
		try
		{
			// The name must match the key registered in addPages, and any exception from the jump
			// is discarded, so the caller is not told whether the page changed.
			super.gotoPage("MultiVolumeCreationPage");
		}
		catch(Exception ignored)
		{
		}
	}

	private final void addPages()
	{
		// Page names passed to these constructors must match the keys in the addWizardPage calls
		// below; for example, the creation page is registered as MultiVolumeCreationPage, not by
		// its class name.
		firstPage = new MultiVolWelcomePage(this,
			"MultiVolDGSelectionPage");

		secondPage = new MultiVolDGSelectionPage(this, 
			"MultiVolWelcomePage",
			"MultiVolumeCreationPage");

		thirdPage = new MultiVolCreationPage(this,
			"MultiVolDGSelectionPage",
			"MultiVolSummaryPage");

		summaryPage = new MultiVolSummaryPage(this,
			"MultiVolDGSelectionPage");

		addWizardPage(this.firstPage,"MultiVolWelcomePage");
		addWizardPage(this.secondPage,"MultiVolDGSelectionPage");
		addWizardPage(this.thirdPage,"MultiVolumeCreationPage");
		addWizardPage(this.summaryPage,"MultiVolSummaryPage");
	}

	private final void initFields()
	{
		isFSAvailable = false;
		model = null;
		registry = null;
		action = null;
	}

	private CreateMultiVolumeWizard(MultiVolumeWizardModel mdl)
	{
		super(VxVmCommon.resource.getText(
				"CreateMultiVolumeWizard_TITLE"));
		initFields();

		this.model = mdl;

		/* register the visaul dialog  for shutdwon events */
		registry = VDialogRegistry.getDialogRegistry();
		registry.addShutdownListener(this);

		osType = VxVmCommon.getOSType(mdl.getDiskGroup().getIData());

		final int platform = VxVmCommon.clientSystem.getPlatform();
		// Platform code 0 gets a fixed 550 by 430 window; every other code gets a resizable 610 by
		// 570 one.
		if(platform == 0)
		{
			super.setSize(550,430);
			super.setResizable(false);
		}
		else
		{
			super.setSize(610,570);
			super.setResizable(true);
		}
	}
}
