/*
 * Welcome page of the create-volume wizard, with no input and no validation. init loads the texts
 * and reads a stored skip flag from VxVmCommon.vup under the page ID; isHiding reports that flag.
 * setHiding updates both the superclass and the vup entry, so a later init sees the user's choice.
 * commit always returns 0.
 */
package vrts.vxvm.ce.gui.wizards;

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

public class CreateVolumeWizardWelcomePage extends DefaultSFWizardPage {
    public static final String PAGE_ID = "CreateVolumeWizardWelcomePage";

    private String page_title;
    private String title;
    private String desc;
    //  A hashmap which holds user data for the current wizard
    private HashMap m_sessionData;
    private HashMap m_configData;

    /**
     * False unless init finds a stored value in vup or setHiding is called.
     */
    boolean m_bFirstPageSkip;
    private JPanel m_mainPanel;

    public void init(List pages, List otherPages, HashMap m_configData, CommonEnvironment environment) {
        // The description and page title come from resources, while the window title comes from
        // the config map.
        this.m_configData              = m_configData;
        desc = VxVmCommon.resource.getText("CreateVolumeWizard_MESSAGE");
        page_title = VxVmCommon.resource.getText("CreateVolumeWizard_WELCOME");
        title = (String)this.m_configData.get("WizardTitle");
        // CHECKSTYLE:OFF
        Object skip = VxVmCommon.vup.get( "CreateVolumeWizardWelcomePage");
        // CHECKSTYLE:ON
        if(skip!=null)
            m_bFirstPageSkip = (Boolean)skip;
        m_mainPanel = new JPanel();
    }

    public Dimension getPreferredSize(){
        return new Dimension(600, 450);
    }

    public ImageIcon getWatermarkOverlayImage(){
        return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }

    public Icon getWatermark(){
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }

    public int getPageType(){
        return 1;
    }

    public void layoutComponents(){
        super.layoutComponents();
    }

    /**
     * Unlike the main page, Previous always returns 2, and Help is listed explicitly with 1; any
     * other name returns 4.
     */
    public long getButtonStatus(String buttonName) {
        if(buttonName.equals("PreviousButton")) {
            return 2;
        }
        else if(buttonName.equals("NextButton")) {
            return 1L;
        }
        else if(buttonName.equals("CancelButton")) {
            return 1L;
        }
        else if(buttonName.equals("HelpButton")) {
            return 1L;
        }
        return 4;
    }

    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public String getDescription() {
        return desc;
    }

    public String getPageTitle() {
        return page_title;
    }

    public String getTitle() {
        return title;
    }


    public JPanel getUIPanel() {
        return null;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Returns the flag loaded in init or last passed to setHiding.
     */
    public boolean isHiding(){
        return m_bFirstPageSkip;
    }

    /**
     * Called by parent when the parent UI is going to the page
     */
    public void showing(HashMap m_sessionData){
        this.m_sessionData = m_sessionData;
        super.showing(m_sessionData);
    }

    public int commit(String actionName){
        return 0;
    }

    public HashMap getSessionData(){
        return m_sessionData;
    }

    /**
     * This method is invoked whenever  user clicks
     * HELP button.
     */
    public String onHelp() {
        VxVmCommon.showDocument("NewVolumeHeader");
        return null;
    }
    public boolean isFirstPage(){
        return true;
    }
    public boolean isOptional(){
        return true;
    }

    /**
     * Stores the flag under the same key that init reads, so the choice carries over to the next
     * time the page is initialised.
     */
    public void setHiding(boolean bHide){
        super.setHiding(bHide);
        m_bFirstPageSkip = bHide;
        VxVmCommon.vup.put("CreateVolumeWizardWelcomePage", new Boolean(m_bFirstPageSkip));
    }

    {
        // This instance initializer runs before the constructor body and leaves the three texts
        // null until init fills them.
        this_();
    }

    public CreateVolumeWizardWelcomePage(){}

    private final void this_(){


        page_title = null;
        title = null;
        desc = null;
    }
}
