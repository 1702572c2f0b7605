/*
 * Serves as the welcome page of the volume-creation wizard and lets the user choose to hide it on
 * later runs. The hide flag lives in m_bFirstPageSkip and is mirrored into the shared
 * VxVmCommon.vup store under PAGE_ID. The constructor reads that stored value back, so a choice
 * made through setHiding carries over to the next time the wizard is built.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class CreateVolumePage1 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "CreateVolumePage1";

    CreateVolumeWizard wizHandle;
    
    boolean m_bFirstPageSkip;

    /**
     * Act on the VWizard's next event
     */

    public String actOnNext() {
	return super.actOnNext();
    }

    /**
     * Act on the VWizard's help event
     */

    public void actOnHelp() {
	VxVmCommon.showDocument("NewVolumeHeader");
    }

    public  boolean isOptional() {
	return true;
    }

    public boolean isHiding() {
	return m_bFirstPageSkip;
    }

    /**
     * Updates the in-memory flag and writes it to VxVmCommon.vup, so the constructor of a later
     * page instance will start hidden.
     */
    public void setHiding(boolean set) {
	m_bFirstPageSkip = set;
	VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
    }

    public CreateVolumePage1(CreateVolumeWizard parent, String wizardTitle) {

	super(parent, wizardTitle, 1);

	setWelcomeMsg(VxVmCommon.resource.getText("CreateVolumeWizard_WELCOME"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_MESSAGE"));

	wizHandle = parent;

	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setPreviousButtonFlags(1);

	setSize(getPreferredSize());

	setWaterMark(VxVmImages.CREATE_VOLUME_WATERMARK);
	setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY);

	// Check to see whether this was seen by user before?

	Object objVal = VxVmCommon.vup.get(PAGE_ID);
	// With no stored preference, m_bFirstPageSkip keeps its default of false and the page is
	// shown.
	if (objVal != null) {
	    // Have a preference 
	    m_bFirstPageSkip = ((Boolean)objVal).booleanValue();
	}

    }

}
