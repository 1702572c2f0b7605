package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Opening page of the tag wizard. It shows only text and images, and it can be hidden through a
 * skip choice that is kept between wizard runs.
 */
public class VolumeTagWelcomePage extends DefaultSFWizardPage {
    public static final String PAGE_ID = "VolumeTagWelcomePage";
    private String title;
    private HashMap m_sessionData;
    private HashMap m_configData;   
	boolean m_bFirstPageSkip;

	/**
        * ************************************************************
        * Initializes this page in a runtime environment
        * 
        * @param configData The Wizard's configuration data 
        * ************************************************************
		 **/
    public void init(        
        List pages, 
        List types, 
        HashMap configData,
        CommonEnvironment env)
	{
        m_configData = configData;
        title = VolumeTagWizardHandler.getWizardTitle(m_configData);
	// The skip flag is read from vup under PAGE_ID. With no entry the flag stays false and the
	// page shows. A stored value must be a Boolean, which is what setHiding() writes.
	Object x = VxVmCommon.vup.get(PAGE_ID);
        if (x != null)
        m_bFirstPageSkip = ((Boolean)x).booleanValue();
    }
	
	/**
        * ************************************************************
        * Returns the desired size of the Wizard
        * ************************************************************
		 **/
    public Dimension getPreferredSize()
    {
        Dimension endSize = new Dimension();
        endSize.setSize (650, 500);
        return endSize;
    }
	
	/**
        * ************************************************************
        * Gets the overlay image for this wizard page
        * ************************************************************
		 **/
	public ImageIcon getWatermarkOverlayImage() {
		return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
	}
	
	/**
        * ************************************************************
        * Gets the watermark image for this wizard page
        * ************************************************************
		 **/
	public Icon getWatermark() {
		return VxVmImages.CREATE_VOLUME_WATERMARK;
	}
	
	/**
        * ************************************************************
        * Gets the type of WizardPage that this class implements.
        * This page is the welcome page of the wizard.
        * 
        * @return the type of this WizardPage
        * 
        * ************************************************************
		 **/	
	public int getPageType() {
		// 1 marks this page as the welcome page of the wizard.
		return 1;
	}
	
   	/**
        * ************************************************************
        * Lays out the components of this WizardPage.
        * ************************************************************
		 **/
	public void layoutComponents() {
		super.layoutComponents();

	}

	/**
        * ************************************************************
        * Gets the status of one of the buttons in the Wizard.
        *
        * @param btnType the type of button from which to get the status
        *
        * @return the status of the button
        *
        * ************************************************************
		 **/
	public long getButtonStatus( String btnType) 
	{
		if (btnType.equals ("PreviousButton")) 
		{
			// This is the first page, so Previous alone gets status 2, unlike the 1 returned for
			// the other named buttons.
			return 2;
		}
		
		if (btnType.equals ("NextButton")) 
		{
			return 1L;
		}
		
		if (btnType.equals ("CancelButton")) 
		{
			return 1L;
		}
		
		if (btnType.equals ("HelpButton")) 
		{
			return 1L;
		}
	
		// Buttons not named above get 4, the same default the volume page uses.
		return 4;
	}
	
	/**
        * ************************************************************
        * Gets the banner image for this Wizard page.
        *
        * @return the banner image used for this WizardPage
        * ************************************************************
     **/   
	public Icon getBannerImage() {
		return VxVmImages.CREATE_VOLUME_BANNER;
	}
		
	/**
        * ************************************************************
        *
        * Gets the description text for this WizardPage
        * 
        * @return the description for this WizardPage
        * ************************************************************
		 **/
	public String getDescription() 
	{
		return VxVmCommon.resource.getText("VolumeTagWizard_MESSAGE");
	}
	
	public String getPageTitle() 
	{
		return VxVmCommon.resource.getText("VolumeTagWizard_WELCOME");
	}
	
	public String getTitle() {
		return title;
	}
	
	/**
        * ************************************************************
        * Returns the content of this page
        *
        * @return null, this page has no content panel
        * ************************************************************
		 **/
	public JPanel getUIPanel() {
		// Null, since this page has no content panel of its own, only a title, a description and
		// images.
		return null;
	}
	
	/**
        * ************************************************************
        *
        *  Returns an ID uniquely identifying this WizardPage
        *
        * @return the ID uniquely identifying this WizardPage
        * ************************************************************
		 **/
	public String getPageID() {
		return PAGE_ID;
	}

	/**
        * ************************************************************
        * Determines whether or not this Wizard page should be skipped
        * 
        * @return true if the page should be skipped; otherwise, 
        * return false.
        * ************************************************************
		 **/
	public boolean isHiding() {
		 // The value comes from vup in init(), or from the latest setHiding() call.
		 return m_bFirstPageSkip;
	}
	
	/**
        * ************************************************************
        * Stores the session data of the currently visible Wizard page
        *
        * @param sessionData The Wizard's session data
        * ************************************************************
		 **/
	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
		super.showing( sessionData);
	}
	
	/**
        * ************************************************************
        * Instructs this WizardPage to commit any state changes
        * 
        * @param action the navigation button that was clicked
        *
        * @return 0
        * ************************************************************
		 **/
	public int commit( String action) {
		// Nothing to store, since the page takes no input.
		return 0;
	}
	
	public HashMap getSessionData() {
		return m_sessionData;
	}
	
	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return null;
	}
	
 	/**
        * ************************************************************
        * Tells whether this is the first page of the Wizard.
        *
        * @return true, this is the welcome page of the Wizard
        * ************************************************************
		 **/		
	public boolean isFirstPage() {
		return true;
	}
	
	/**
        * ************************************************************
        * Determines whether or not this page is optional.
        *
        * @return false, this page is not optional
        * 
        * ************************************************************
		 **/	
	public boolean isOptional() {
		return false;
	}

	public void setHiding(boolean hide) {
        // The superclass is told first, then the field and the stored value are updated, so
        // isHiding() and the next run's init() both match the new choice.
        super.setHiding(hide);
        m_bFirstPageSkip = hide;
        // remember the skip choice across wizard runs
        VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
   }	         

}
