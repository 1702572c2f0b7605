/*
 * Welcome page of the Add Disk wizard that the wizard may skip: isOptional always returns true,
 * and isHiding reports the saved skip choice. setHiding stores that choice in VxVmCommon.vup under
 * PAGE_ID, and the constructor reads it back. A later page built while vup still holds the entry
 * starts with the same setting.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Optional welcome page of the Add Disk wizard whose hide setting is saved under PAGE_ID in
 * VxVmCommon.vup.
 */
public class DiskAddPage1
	extends DefaultSFWizardPage
{
	public static final String PAGE_ID = "DiskAddPage1";

	/**
	 * Skip choice; false until setHiding runs or the constructor finds a saved value.
	 */
	boolean m_bFirstPageSkip;

	public void actOnHelp() {
		VxVmCommon.showDocument("AddDiskHeader");
	}

	public boolean isOptional() {
		return true;
	}

	public boolean isHiding() {
		return m_bFirstPageSkip;
	}

	/**
	 * Updates the field and the saved preference together, so the two never differ after this
	 * call.
	 */
	public void setHiding(boolean skip) {
		m_bFirstPageSkip = skip;
		VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
	}

	public DiskAddPage1(DiskAddWizard parent, String nextPage)
	{
		super(parent, nextPage, 1);

		setWelcomeMsg(VxVmCommon.resource.getText("AddDiskWizard_WELCOME"));
		setDescription(VxVmCommon.resource.getText("AddDiskWizard_MESSAGE"));
		setWaterMark(VxVmImages.ADD_DISK_WATERMARK);
		setWatermarkOverlayImage(VxVmImages.ADD_DISK_WATERMARK_OVERLAY);
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setPreviousButtonFlags(1);

		// restore the skip preference saved by setHiding
		Object obj = VxVmCommon.vup.get(PAGE_ID);
		// A missing entry leaves the default false; a present one must be a Boolean or the cast
		// throws.
		if (obj != null)
			m_bFirstPageSkip = ((Boolean)obj).booleanValue();
	}
}
