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
 * First page of the tag wizard. It can be hidden by a per-user preference saved under PAGE_ID.
 */
public class DiskgroupTagWelcomePage
        extends DefaultSFWizardPage {
    public static final String PAGE_ID = "DiskgroupTagWelcomePage";
    private String title;
    private HashMap m_sessionData;
    private HashMap m_configData;
    // skip Welcome Page if the user has chosen to always skip this page

    boolean m_bFirstPageSkip;

    public void init(List panel, List helpData, HashMap configData, CommonEnvironment commonEnvironment) {
        m_configData = configData;
        title = DiskgroupTagWizardHandler.getWizardTitle(m_configData);
        // skip welcome screen if user set it to skip this page.
        Object flg = VxVmCommon.vup.get(PAGE_ID);

        if (flg != null) {
            m_bFirstPageSkip = ((Boolean) flg).booleanValue();
        }
    }


    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
    }

    public int getPageType() {
        return 1;
    }

   
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.NEW_DG_WATERMARK_OVERLAY;
    }

    /**
     * Gets the watermark image of the wizard page.
     *
     * @return The icon
     */
    public Icon getWatermark() {
        return VxVmImages.NEW_DG_WATERMARK;            
    }

    public void layoutComponents() {
        // Layout GUI components on WelcomePage
        super.layoutComponents();
    }

    public long getButtonStatus(String buttonName) {
        // Previous gets 2 while Next, Cancel and Help get 1. Any other name gets 4.
        if (buttonName.equals("PreviousButton")) {
            return 2;
        } else if (buttonName.equals("NextButton")) {
            return 1L;
        } else if (buttonName.equals("CancelButton")) {
            return 1L;
        } else if (buttonName.equals("HelpButton")) {
            return 1L;
        }
        return 4;
    }

    /**
     * Gets the banner icon of the wizard page.
     *
     * @return The icon
     */
    public Icon getBannerImage() {
        return VxVmImages.NEW_DG_BANNER;
    }

    /**
     * Gets the description of the page
     *
     * @return The description value
     */
    public String getDescription() {
        return VxVmCommon.resource.getText("DiskgroupTagWizard_MESSAGE");
    }

    /**
     * Gets the pageTitle attribute of the DefaultWizardPage object
     *
     * @return The pageTitle value
     */
    public String getPageTitle() {
        return VxVmCommon.resource.getText("DiskgroupTagWizard_WELCOME");
    }

    /**
     * Get the Title attribute of the DefaultWizardPage object
     *
     * @return The title value
     */
    public String getTitle() {
        return title;
    }


    public JPanel getUIPanel() {
        // This page has no panel of its own; layoutComponents only defers to the superclass.
        return null;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Returns true if the "Always skip..." checkbox is checked and this
     * page should be hidden.
     *
     * @return boolean
     */
    public boolean isHiding() {
        // Reflects the stored preference, or the latest setHiding call.
        return m_bFirstPageSkip;

    }

    /**
     * This method is called when this wizard page is about to be displayed.
     *
     * @param sessionData session data
     */
    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        super.showing(m_sessionData);
    }

    /**
     * This method is called after an Action button (such as Next) is
     * pressed.
     *
     * @param id The <code>id</code> of the button pressed.
     * @return The action value
     */
    public int commit(String id) {
        // Nothing to store; always returns 0.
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

    // Override from DefaultWizardPage
    public void setHiding(boolean status) {

        // Updates the base state first, then saves the choice under PAGE_ID so init reads it on
        // the next run. The value must stay a Boolean because init casts to Boolean.
        super.setHiding(status);
        m_bFirstPageSkip = status;
        VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
    }

    private final void initFields() {
        title = null;
    }

    // Constructor
    public DiskgroupTagWelcomePage() {
        initFields();
    }
}
