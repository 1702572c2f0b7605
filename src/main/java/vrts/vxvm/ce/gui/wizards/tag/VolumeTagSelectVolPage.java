package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Wizard page that lists the volumes and lets the user pick one to tag. When the config data
 * reports no allocator or no volumes, the page shows only a message instead of the list.
 */
public class VolumeTagSelectVolPage extends DefaultWizardPage {

    public static final String PAGE_ID = "VolumeTagSelectVolPage";
    private HashMap m_sessionData;
    private HashMap m_configData;
    private String title;
    private boolean novol;
    private boolean noalloc;
    private VmVolume vol;
    private Vector vols = new Vector();
    VList volList;
	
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
            CommonEnvironment env) {
		
        // The flags, the volume and the volume list are read from the config data once, here;
        // later methods use these fields rather than the map.
        m_configData = configData;
        title = VolumeTagWizardHandler.getWizardTitle(m_configData);
        novol = VolumeTagWizardHandler.isNoVol(m_configData); 
        noalloc = VolumeTagWizardHandler.isNoAlloc(m_configData); 
        vol = VolumeTagWizardHandler.getVolume(m_configData);
        vols = VolumeTagWizardHandler.getVolumes(m_configData);

    }

	/**
        * ************************************************************
        * Creates and sets up the user interface for this WizardPage.
        * @return a user interface for this WizardPage
        * ************************************************************
		 **/
    public VPanel buildUI() {
        VContentPanel p = new VContentPanel();
        GridBagConstraints gc = new GridBagConstraints();
        // The allocator check comes first, so when both flags are set the user sees the allocator
        // message, not the no-volume one.
        if (noalloc) {
            String noallocMessage = VxVmCommon.resource.getText(
                    "NO_ALLOCATOR");
            p.add(new JLabel(noallocMessage), gc);
            return p;
        }
        if (novol) {
            String novolMessage = VxVmCommon.resource.getText(
                    "VolumeTagSelectVolPage_NOVOL");
            p.add(new JLabel(novolMessage), gc);
            return p;
        }
	volList = new VList();
	volList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The list is read again through the session data, which is only stored by showing().
        // showing() must therefore run before buildUI(); it puts the list taken from the config
        // data into the session under "Volumes".
        vols = VolumeTagWizardHandler.getVolumes(m_sessionData);
	volList.setListData(vols.toArray());
	// The first volume is preselected so commit() has a value even if the user never clicks the
	// list.
	volList.setSelectedIndex(0);
	JScrollPane volListPane = new JScrollPane(volList);
	volListPane.setPreferredSize(new Dimension(140, 120));
	volListPane.setBorder(
	       new TitledBorder(
	         BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
              	       VxVmCommon.resource.getText("VolumeTagSelectVolPage_VOL_NAME")));

        p.add(volListPane, gc);

        return p;
    }

	/**
        * ************************************************************
        * Gets the page title.  The page title appears at the top of the
        * WizardPage
        * 
        * @return the title for this WizardPage
        * ************************************************************
		 **/
    public String getPageTitle() {
		
        // The title and description switch on the same two flags as buildUI(), so the message-only
        // page gets its own title and an empty description.
        if (noalloc || novol) {
            return VxVmCommon.resource.getText("FSVolTagSelectVolPage_INFO");
        }
        else
            return VxVmCommon.resource.getText("VolumeTagSelectVolPage_TITLE");
    }
	
	/**
        * ************************************************************
        * Gets the description text for this WizardPage
        * @return the description for this WizardPage
        * ************************************************************
		 **/
	public String getDescription() {
        if (noalloc || novol) {
            return "";
        }
        else
            return VxVmCommon.resource.getText("VolumeTagSelectVolPage_VOL_SELECT_DESC");
    }
    
	/**
        * ************************************************************
        *
        * Returns the title of the entire Wizard.  All of the WizardPages
        * in the Wizard will have this title.
        * 
        * @return the title of the entire Wizard
        * ************************************************************
		 **/
	public String getTitle() {
		return title;
	}
	
	/**
        * ************************************************************
        * Gets the content of the Wizard page
        * @return the content for this WizardPage
        * ************************************************************
		 **/
    public JPanel getUIPanel() {
        return buildUI();
    }

	/**
        * ************************************************************
        *
        *  Gets an ID uniquely identifying this WizardPage
        *
        * @return a unique ID identifying this WizardPage
        * ************************************************************
		 **/
    public String getPageID() {
        return PAGE_ID;
    }

	/**
        * ************************************************************
        * Gets the status of one of the buttons in the Wizard.
        * Only Cancel is enabled when there is no volume or allocator.
        *
        * @param btnType the type of button from which to get the status
        *
        * @return the status of the button
        *
        * ************************************************************
		 **/
    public long getButtonStatus( String btnType) {
		
        // Any button not named below keeps status 4.
        long status = 4;
		
		// With no volume or no allocator only Cancel gets 1; Previous, Next and Help keep 4.
		if (novol || noalloc) {
			if (btnType.equals ("CancelButton")) {
            status = 1L;
			}
	
			return status;
		}

		if ( btnType.equals ("PreviousButton")) 
		{
			status = 1L;
		}
		
		else if (btnType.equals ("NextButton")) 
		{
			status = 1L;
		}
		
		else if (btnType.equals ("CancelButton")) 
		{
			status = 1L;
		}
		
		else if (btnType.equals ("HelpButton")) 
		{
			status = 1L;
		}
	
        return status;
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
        * Stores the session data and publishes the volume list into it
        * @param sessionData The Wizard's session data
        * ************************************************************
		 **/
    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        // The list is published before super.showing() and before buildUI() reads it back from the
        // session.
        m_sessionData.put("Volumes", vols);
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
    public int commit(String action) {
     
	// volList is only built by buildUI() when neither flag is set.
	VmVolume vol = (VmVolume)volList.getSelectedValue();

        // getVolTags() fills the handler's static voltags and vxfstags for this volume, so it must
        // run before those fields are copied below.
        VolumeTagWizardHandler.getVolTags(vol);
	// Each value goes into both maps, so later pages find it in either the config data or the
	// session data.
	m_configData.put("Volume", vol);
	m_sessionData.put("Volume", vol);
	m_configData.put("Volume_Tags", VolumeTagWizardHandler.voltags);
	m_sessionData.put("Volume_Tags", VolumeTagWizardHandler.voltags);
	m_configData.put("VXFS_Tags", VolumeTagWizardHandler.vxfstags);
	m_sessionData.put("VXFS_Tags", VolumeTagWizardHandler.vxfstags);
	return 0;
    }
    
	/**
        * ************************************************************
        * Determines the preferred dimensions of this Wizard page
        * @return the preferred dimensions of this Wizard page
        * ************************************************************
		 **/
	public Dimension getPreferredSize()
	{
		Dimension endSize = new Dimension();
		// Same 650 x 500 size as the welcome page.
		endSize.setSize (650,500);
		return endSize;
	}
	
	public HashMap getSessionData() {
		return m_sessionData;
	}

	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return null;
	}		
}
