/*
 * Welcome page of the instant snapshot wizard, marked optional. Its hidden state is kept in the
 * shared VxVmCommon.vup map under PAGE_ID; the constructor reads that entry and setHiding writes
 * it, so a choice to skip the page carries over to pages created later.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * WizardPage for showing the welcome message.
 */
public class ISWStartPage extends DefaultSFWizardPage {

    public static final String PAGE_ID = "ISWStartPage";
    boolean m_bFirstPageSkip;

    public void actOnHelp() {
        VxVmCommon.showDocument("ISWStartPage");
    }

    public boolean isOptional() {
        return true;
    }

    public boolean isHiding() {
        return m_bFirstPageSkip;
    }

    public void setHiding(boolean hidden) {
        m_bFirstPageSkip = hidden;
        // Stored as a Boolean so the constructor can cast it back.
        VxVmCommon.vup.put(ISWStartPage.PAGE_ID, new Boolean(m_bFirstPageSkip));
    }

    public ISWStartPage(InstantSnapshotWizard wizard,
                        String helpUrl) {

        super(wizard, helpUrl,
              1);
        setDescription(VxVmCommon.resource.getText("ISWStartPage_MESSAGE"));
        setWelcomeMsg(VxVmCommon.resource.getText("ISWStartPage_WELCOME"));
        setWaterMark(VxVmImages.INSTANT_SNAP_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY);
        setSkipButtonFlags(1);

        setFinishButtonFlags(1);
  		setPreviousButtonFlags(1);
        // With no stored entry the flag stays false and the page is shown.
        Object obj = VxVmCommon.vup.get(PAGE_ID);
        if (obj != null) {
            m_bFirstPageSkip = ((Boolean) obj).booleanValue();
        }
    }
}
