package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Welcome page of the Create Multi Volume Wizard
 */

public class MultiVolWelcomePage extends DefaultSFWizardPage {

    public static final String  PAGE_ID = "MultiVolWelcomePage";

   
    /**
     * Is the Page optional
     *
     * @return Whether the page is optional or not
     */
    public boolean isOptional() {
	return true;
    }
 
   boolean	m_bFirstPageSkip; 
 
    /**
     * Read to see whether the page is hiding or not.
     *
     * @return Whether the page is hiding or not.
     */
    public boolean isHiding() {
	return m_bFirstPageSkip;
    } 

    /**
     * Indicate whether the page is hiding or not.
     *
     * @param bHide Whether the page is hiding or not.
     */
    public void setHiding(boolean bHide) {
	m_bFirstPageSkip = bHide;
	// The choice is stored under PAGE_ID, so the next instance of this page starts with it.
	VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
    }

    //Store a reference to the parent wizard object.
    private CreateMultiVolumeWizard parentWizard;

    /**
     * Called when user selects Help button.
     */     
    public void actOnHelp() {
     	VxVmCommon.showDocument("NewMultiVolumeHeader");
    }

    /**
     * Initializes fields of this class
     *
     */
    private final void initializeFields() {
	// The page is shown by default; the constructor then overrides this with any stored value.
	m_bFirstPageSkip = false;	
    }

    /**
     * Creates the page, by calling the super and set it up.
     *
     */
    public MultiVolWelcomePage(CreateMultiVolumeWizard wizard, String id) {
        super(wizard, id, 1);
	initializeFields();

	parentWizard = wizard;

	setWelcomeMsg(VxVmCommon.resource.getText("CreateMultiVolumeWizard_WELCOME"));
	setDescription(VxVmCommon.resource.getText("CreateMultiVolumeWizard_MESSAGE"));
	setSkipButtonFlags(0x0001);
	setFinishButtonFlags(0x0001);
	setPreviousButtonFlags(0x0001);
	setSize(getPreferredSize());
	setWaterMark(VxVmImages.CREATE_VOLUME_WATERMARK);
	setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY);

	// The stored value must be a Boolean, as setHiding writes it; anything else fails the cast.
	Object objBVal = VxVmCommon.vup.get(PAGE_ID);
	if(objBVal != null) {
	    m_bFirstPageSkip = ((Boolean)objBVal).booleanValue();
	}
    }
}
