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
 * First page of the tag wizard. The user can hide it, and that choice is stored in VxVmCommon.vup
 * under PAGE_ID.
 */
public class FSVolTagWelcomePage extends DefaultSFWizardPage {

    // Unique ID for page
    public static final String PAGE_ID = "FSVolTagWelcomePage";

    private String title;

    private HashMap m_sessionData;
    private HashMap m_configData;

    // Boolean to show whether this wizard panel should be hidden
    boolean m_bFirstPageSkip; 


    public void init(List disks,
                     List p1,
                     HashMap cd,
                     CommonEnvironment environment) {
	
        m_configData = cd;
        title = FSVolTagWizardHandler.getWizardTitle(cd);
	// skip the first page if the user chose so in a previous run
	Object skip = VxVmCommon.vup.get(PAGE_ID);
	// If nothing has been stored yet, the flag stays false and the page is shown. A stored value
	// is cast to Boolean, and setHiding only ever stores a Boolean.
	if (skip != null)
	    m_bFirstPageSkip = ((Boolean)skip).booleanValue();

    }
    


    // Default size of page
    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
        
    }
    
    // Return the watermark overlay as image icon
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }


    // Return the watermark icon to be displayed on the side of each panel
    public Icon getWatermark() {
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }


    // The page type determines the overall panel layout
    public int getPageType() {
        // Page type 1 picks the welcome layout built by the superclass. For that reason getUIPanel
        // returns null.
        return 1;
    }


    // Layout the components for the page
    public void layoutComponents() {
        super.layoutComponents();
    }


    // Return the values for each button 
    public long getButtonStatus(String b) {
        // Previous gets 2, unlike the other buttons, because nothing comes before this first page.
        if (b.equals("PreviousButton")) {
            return 2L;
        }
        else if (b.equals("NextButton")) {
            return 1L;
        }
        else if (b.equals("CancelButton")) {
            return 1L;
        }
        else if (b.equals("HelpButton")) {
            return 1L;
        }
        else return 4L;
    }


    // Return the banner icon to be displayed on the panel
    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }


    // Banner text of the welcome page
    public String getDescription() {
	return VxVmCommon.resource.getText("FSVolTagWizard_MESSAGE");
    }


    public String getPageTitle() {
	return VxVmCommon.resource.getText("FSVolTagWizard_WELCOME");
    }
    

    // gets the wizard title - not the page title
    public String getTitle() {
	return title;
    }


    // No custom panel for this page
    public JPanel getUIPanel() {
        return null;
    }

    // return unique page id string to identify this page
    public String getPageID() {
        return PAGE_ID;
    }


    // Whether this page is skipped
    public boolean isHiding() {
        return m_bFirstPageSkip;
    }


    public void showing(HashMap sessionCfg) {
	m_sessionData = sessionCfg;
        super.showing(sessionCfg);
    }


    // Take action when user hits each button
    public int commit(String b) {
        // No data is gathered here. Every button simply reports 0.
        return 0;
    }


    public HashMap getSessionData() {
        return m_sessionData;
    }

    // Associate help files with page number. This is invoked only when user hits the
    // help button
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
     * Updates the superclass and the local flag, then saves the choice. The next init reads it
     * back, so the page stays hidden in later runs.
     */
    public void setHiding ( boolean b )
    {
        super.setHiding(b);
        this.m_bFirstPageSkip = b;
        // remember the user's choice, keyed by page id
        VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
    }



    private final void initFields() {
	title = null;
    }


    public FSVolTagWelcomePage() {
	initFields();
    }

}
