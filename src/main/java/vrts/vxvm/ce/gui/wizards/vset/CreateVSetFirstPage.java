/*
 * Provides the welcome page of the volume-set wizard, which has no panel of its own, only a title,
 * a resource message and fixed images. init reads a saved skip flag from VxVmCommon.vup under
 * PAGE_ID, and isHiding reports it. setHiding updates both the superclass and that stored value,
 * so a later init reads the choice back. commit does nothing and returns 0.
 */
package vrts.vxvm.ce.gui.wizards.vset;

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

public class CreateVSetFirstPage
  extends DefaultSFWizardPage
{
 
    public static final String PAGE_ID = "CreateVSetFirstPage";

    /**
     * The skip flag changes only when vup holds an entry for PAGE_ID, which must then be a
     * Boolean; otherwise it keeps its default of false.
     */
    public void init(List pages, List pageOrder, HashMap configData, CommonEnvironment environment)
    {
        m_configData = configData;
	desc = VxVmCommon.resource.getText("CreateVSetWizard_MESSAGE");
	page_title = VxVmCommon.resource.getText("CreateVSetWizard_WELCOME");
	title = (String)m_configData.get("WizardTitle");
	Object tmp = VxVmCommon.vup.get(PAGE_ID);
	if (tmp != null) 
	    m_bFirstPageSkip = ((Boolean)tmp).booleanValue();	
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(600, 450);
    }

    public ImageIcon getWatermarkOverlayImage()
    {
        return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }

    public Icon getWatermark()
    {
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }

    public int getPageType()
    {
        return 1;
    }

    public void layoutComponents()
    {
        super.layoutComponents();
    }

    /**
     * Next, Cancel and Help get 1, Previous gets 2, and any other name gets 4.
     */
    public long getButtonStatus(String name)
    {
        if(name.equals("PreviousButton"))
            return 2L;
        if(name.equals("NextButton"))
            return 1L;
        if(name.equals("CancelButton"))
            return 1L;
        if(name.equals("HelpButton"))
            return 1L;
        else
            return 4L;
    }

    public Icon getBannerImage()
    {
    	return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public String getDescription()
    {
	return desc;
    }

    public String getPageTitle()
    {
	return page_title;
    }

    public String getTitle()
    {
	return title;
    }

    /**
     * Returns no panel; the page supplies only text and images through its other getters.
     */
    public JPanel getUIPanel()
    {
	return null;
    }

    public String getPageID()
    {
        return PAGE_ID;
    }

    /**
     * Reports the skip choice, either loaded in init or last set through setHiding.
     */
    public boolean isHiding()
    {
        return m_bFirstPageSkip;
    }

    public void showing(HashMap session)
    {
        m_sessionData = session;
	super.showing(session);
    }

    public int commit(String buttonName)
    {
        return 0;
    }

    public HashMap getSessionData()
    {
        return m_sessionData;
    }

    public String onHelp()
    {
        VxVmCommon.showDocument("VmCreateVolumeSetDialog");
        return null;
    }

    public boolean isFirstPage()
    {
        return true;
    }

    public boolean isOptional()
    {
        return false;
    }

    public void setHiding(boolean bChecked)
    {
        // The superclass is told first, then the field and the shared vup map are set to the same
        // value.
        super.setHiding(bChecked);
        m_bFirstPageSkip = bChecked;
	Boolean b = new Boolean(m_bFirstPageSkip);
        // remember the choice so the welcome page stays skipped next time
        VxVmCommon.vup.put(PAGE_ID, b);
    }

    private final void initFields()
    {
	page_title = null;
	title = null;
	desc = null;

    }

    public CreateVSetFirstPage()
    { 
        initFields();
    }


    private HashMap m_sessionData;
    private HashMap m_configData;
    private String desc;
    private String title;
    private String page_title;
    /**
     * Package-private and false until init or setHiding changes it.
     */
    boolean m_bFirstPageSkip;
}
