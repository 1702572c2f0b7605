/*
 * Shows the tagging wizard's welcome page and remembers whether the user chose to skip it. init
 * reads a stored Boolean under PAGE_ID from VxVmCommon.vup. isHiding reports it, and setHiding
 * writes the new choice back to the same key. The page supplies no panel of its own, and commit
 * changes nothing.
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

public class VSetTagWelcomePage extends DefaultSFWizardPage {
    public static final String PAGE_ID = "VSetTagWelcomePage";

    private String title;
    
    private HashMap m_sessionData;
    private HashMap m_configData;
    
    /**
     * Stays false unless a stored value exists in vup or setHiding is called.
     */
    boolean m_bFirstPageSkip;

    public void init(List pages, List steps, HashMap configData, CommonEnvironment env) {
    	m_configData = configData;
        title = VSetTagWizardHandler.getWizardTitle(configData);
        
        // Anything stored under this key must be a Boolean or the cast below fails; setHiding is
        // what writes it as a Boolean.
        Object bFirstPage =  VxVmCommon.vup.get(PAGE_ID);
        if(bFirstPage != null) {
        	m_bFirstPageSkip = ((Boolean)bFirstPage).booleanValue();
        }
    }

    /**
    * Give the desired dimensions for your panel.
    */
    public Dimension getPreferredSize() {
        return (new Dimension(650, 500));
    }

    /**
    * Gives the imageIcon for the watermark overlay
    */
    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }

    public Icon getWatermark() {
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }

    /**
     * The base class's layoutComponents decides what to draw from this type, since getUIPanel
     * supplies no panel.
     */
    public int getPageType() {
        return 1;
    }

    /**
    * Need to override this to define what's to be shown based on what type
    * is returned by getPageType
    */
    public void layoutComponents()  {
        super.layoutComponents();
    }

    /**
     * Previous gets 2, unlike the 1 given to Next, Cancel and Help; any other name gets 4.
     */
    public long getButtonStatus(String button) {
        if (button.equals("PreviousButton"))
            return 2;
        else if (button.equals("NextButton"))
            return 1L;
        else if (button.equals("CancelButton"))
            return 1L;
        else if (button.equals("HelpButton"))
            return 1L;
        else
            return 4;
    }

    /**
    * Need to implement this in the concrete class to get the page specific icon
    * to be shown in the wizard banner
    */
    public Icon getBannerImage() {
        return VxVmImages.VOLUME_SET;
    }


    public String getDescription() {
        return VxVmCommon.resource.getText("VSetTagWizard_MESSAGE");
    }
    
    public String getPageTitle() {
        return VxVmCommon.resource.getText("VSetTagWizard_WELCOME");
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
    
    public boolean isHiding() {
    	return m_bFirstPageSkip;
    }
    
    public void showing(HashMap sessionData) {
    	m_sessionData = sessionData;
    	super.showing(sessionData);
    }
    
    /**
     * Nothing is collected on this page, so commit writes no data and just returns 0.
     */
    public int commit(String button) { 
		return 0;
	}
	
	
	public HashMap getSessionData(){
		return m_sessionData;
	}
	
	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return null;
	}

	public boolean isFirstPage() {
		return true;
	}
	
	public boolean isOptional(){
		return false;
	}
	
	/**
	 * Updates the base class, the local flag read by isHiding, and the vup entry read by the next
	 * init, so the skip choice carries over to later runs.
	 */
	public void setHiding(boolean isHide) {
		super.setHiding(isHide);
		m_bFirstPageSkip = isHide;
		VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip)); 
	}
    
    private final  void initFields() {
        title   = null;
    }
    
    public VSetTagWelcomePage() {
        initFields();
    }
}
