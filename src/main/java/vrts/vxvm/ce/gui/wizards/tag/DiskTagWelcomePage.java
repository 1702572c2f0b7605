/*
 * Provides the tag wizard's welcome page, which has no panel of its own and only supplies the
 * title, description, images and button states. Whether the page is skipped is kept in the shared
 * VxVmCommon.vup map under PAGE_ID. setHiding writes it, init reads it back and isHiding reports
 * it, so a choice made once carries over to later page instances for as long as vup holds the
 * value.
 */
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

public class DiskTagWelcomePage extends DefaultSFWizardPage {
    public static final String PAGE_ID = "DiskTagWelcomePage";

    private String title;
    private HashMap m_sessionData; // internal wizard state
    private HashMap m_configData;
    /**
     * Defaults to false, so the page is shown unless a stored Boolean says to skip it.
     */
    boolean m_bFirstPageSkip;

    public void init(List pages, List hiddenPages,
		     HashMap configData, CommonEnvironment env) {
	m_configData = configData;
	title = DiskTagWizardHandler.getWizardTitle(configData);

        Object objTS = VxVmCommon.vup.get(PAGE_ID);

        // A missing entry leaves the flag as it was. An entry that is not a Boolean makes the cast
        // throw ClassCastException.
        if ( objTS != null ) { 
            m_bFirstPageSkip = ((Boolean)objTS).booleanValue();
        }
    }

    public Dimension getPreferredSize() {
	return new Dimension(650, 500);
    }


    public ImageIcon getWatermarkOverlayImage() {
	return VxVmImages.ADD_DISK_WATERMARK_OVERLAY;
    }


    public Icon getWatermark() {
	return VxVmImages.ADD_DISK_WATERMARK;
    }

    public int getPageType() {
	return 1;
    }

    public void layoutComponents() {
	super.layoutComponents();
    }

    /**
     * Previous returns 2, Next, Cancel and Help return 1, and any other id returns 4.
     */
    public long getButtonStatus(String id) {
	if (id.equals("PreviousButton")) {
	    return 2;
	} else if (id.equals("NextButton")) {
	    return 1L;
	} else if (id.equals("CancelButton")) {
	    return 1L;
	} else if (id.equals("HelpButton")) {
	    return 1L;
	}
	return 4;
    }

    public Icon getBannerImage() {
	return VxVmImages.ADD_DISK_BANNER;
    }

    public String getDescription() {
	return VxVmCommon.resource.getText("DiskTagWizard_MESSAGE");
    }

    public String getPageTitle() {
       	return VxVmCommon.resource.getText("DiskTagWizard_WELCOME");
    }

    public String getTitle() {
	return title;
    }

    /**
     * Returns null, so the page contributes no content panel.
     */
    public JPanel getUIPanel() {
	return null;
    }

    public String getPageID() {
	return PAGE_ID;
    }

    public boolean isHiding() {
        return m_bFirstPageSkip;
    }

    public void showing(HashMap sessionData) {
	m_sessionData = sessionData;

	super.showing(sessionData);
    }

    public int commit(String button) {
	return 0;
    }

    public HashMap getSessionData() {
	return m_sessionData;
    }

    public String onHelp() {
	VxVmCommon.showDocument(PAGE_ID);
	return null;
    }

    public boolean isFirstPage() {
        return true;
    }

    public boolean isOptional() {
        return false;
    }     

    /**
     * Updates the superclass, the local flag and the stored value together, so isHiding and the
     * next init agree.
     */
    public void setHiding(boolean hide) {
        super.setHiding(hide);

        m_bFirstPageSkip = hide;

        VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
    }

    private void initFields() {
	title = null;
    }

    public DiskTagWelcomePage() {
	initFields();
    }
}
