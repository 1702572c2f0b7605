package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Optional welcome page whose hide setting is saved under PAGE_ID in VxVmCommon.vup.
 */
public class DiskGroupSplitPage1 extends DefaultSFWizardPage
{
	public static final String PAGE_ID = "DiskGroupSplitPage1";
	
	public void actOnHelp () {
		 VxVmCommon.showDocument("DGSplitHeader");
	}
	
	public boolean isOptional() {
		return true;
	}
	
	public boolean isHiding() {
		return m_bFirstPageSkip;
	}
	
	public void setHiding(boolean flag) {
		m_bFirstPageSkip = flag;
		// Saved so that the next wizard built restores the setting in its constructor.
		VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
	}

	/**
	 * Defaults to false, so the page shows unless a saved value says otherwise.
	 */
	boolean m_bFirstPageSkip;

	/**
	* Constructor for the welcome page.
	*/
	public DiskGroupSplitPage1( DiskGroupSplitWizard parentHandle, String pageID )
	{
		super( parentHandle, pageID, 1);

		// Set welcome message, description header and watermark
		setWelcomeMsg ( VxVmCommon.resource.getText("DiskGroupSplitWizard_WELCOME") );
		setDescription ( VxVmCommon.resource.getText("DiskGroupSplitWizard_MESSAGE") );
		
		setWaterMark(VxVmImages.SPLIT_DG_WATERMARK);
		setWatermarkOverlayImage(VxVmImages.SPLIT_DG_WATERMARK_OVERLAY);
        	
		//disable Skip and finish button , we don't need them
		
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setPreviousButtonFlags(1);
		
		// Restore the saved skip setting for this page
		Object o = VxVmCommon.vup.get(PAGE_ID); 
		if(o != null) {
			// The cast relies on the value being a Boolean, as setHiding stores it.
			m_bFirstPageSkip = ((Boolean)o).booleanValue();
		}
			
	}    

}
