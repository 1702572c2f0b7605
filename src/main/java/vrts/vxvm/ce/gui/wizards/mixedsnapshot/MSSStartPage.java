package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

 /**
  * The welcome page of the snapshot wizard.  Whether the page is skipped
  * is remembered in the user preferences.
  */
public class MSSStartPage
    extends DefaultSFWizardPage {

    public static final String PAGE_ID = "MSSStartPage";  

    boolean  m_bFirstPageSkip;

    /**
     * shows the help document of this page
     */
    public void actOnHelp() {
	VxVmCommon.showDocument(PAGE_ID);
    }

    public boolean isOptional() { 
		return true; 
	}

    public boolean isHiding() {
	return m_bFirstPageSkip;
    }

    /**
     * The skip choice is stored under PAGE_ID so that later runs of the wizard can restore it.
     */
    public void setHiding( boolean bFirstPageSkip_){
	m_bFirstPageSkip = bFirstPageSkip_;	
	VxVmCommon.vup.put( PAGE_ID , new Boolean(m_bFirstPageSkip) );
    }

        public MSSStartPage ( MSSWizardPage vxwiz_, String page_id_ ) {
		super(vxwiz_, page_id_ , 1);

		setDescription ( VxVmCommon.resource.getText("MSS_WIZARD_DESC"));
		setWelcomeMsg ( VxVmCommon.resource.getText("MSS_WIZARD_WELCOME"));
	
		// setup the watermark images
       	 	setWaterMark(VxVmImages.INSTANT_SNAP_WATERMARK);
        	setWatermarkOverlayImage(VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY);

		setSkipButtonFlags ( 1 );
		
		setFinishButtonFlags ( 1 );
		setPreviousButtonFlags ( 1 );

		// restore the stored skip setting
		Object bFPS;
		// With no stored value the flag keeps its default of false, so the page is shown. A stored
		// value must be a Boolean.
		bFPS = VxVmCommon.vup.get( PAGE_ID );
		if ( bFPS != null){
			m_bFirstPageSkip = ((Boolean)bFPS).booleanValue();
		}
        }
}
