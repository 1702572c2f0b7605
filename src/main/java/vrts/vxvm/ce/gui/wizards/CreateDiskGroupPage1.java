/*
 * An optional welcome page for the disk group wizard whose hidden state is kept in
 * `VxVmCommon.vup` under `PAGE_ID`. `setHiding` writes that entry and the constructor reads it
 * back, so a skip choice carries over to later wizard instances.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class CreateDiskGroupPage1
	extends DefaultSFWizardPage
{
	public static final String PAGE_ID = "CreateDiskGroupPage1";

	/**
	 * This is false unless a stored preference or `setHiding` sets it; `isHiding` reports it.
	 */
	boolean m_bFirstPageSkip;
	
	public void actOnHelp() {
		VxVmCommon.showDocument("NewDynamicGroupHeader");
	}

	public boolean isOptional() {
		return true;
	}

	public boolean isHiding() {
		return m_bFirstPageSkip;
	}

	public void setHiding(boolean skip) {
		m_bFirstPageSkip = skip;
		VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
	}

	public CreateDiskGroupPage1(CreateDiskGroupWizard parent, String title)
	{
		super(parent, title, 1);

		setWelcomeMsg(VxVmCommon.resource.getText("CreateDiskGroupWizard_WELCOME"));
		setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_MESSAGE"));
		setWaterMark(VxVmImages.NEW_DG_WATERMARK);
		setWatermarkOverlayImage(VxVmImages.NEW_DG_WATERMARK_OVERLAY);
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		
		setPreviousButtonFlags(1);

		// restore the skip preference saved by setHiding
		Object obj = VxVmCommon.vup.get(PAGE_ID);

		// With no stored entry the flag stays false, so the page is shown.
		if (obj != null)
			m_bFirstPageSkip = ((Boolean)obj).booleanValue();
	}
}
