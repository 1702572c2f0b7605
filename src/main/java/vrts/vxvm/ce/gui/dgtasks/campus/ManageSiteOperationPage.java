/*
 * First wizard page of the manage-site flow: it shows the disk group name and five radio buttons
 * for add, remove, site consistency, detach and reattach. buildUI enables each choice from the
 * disk group's sites and their flags, and stores the active and offline site lists in the session
 * map. commit writes the chosen operation to the session map as SELECTED_OPERATION and returns its
 * number. showing must store the session map, and init must supply the disk group, before buildUI
 * runs.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ManageSiteOperationPage extends DefaultWizardPage
{
	public static final String PAGE_ID="ManageSiteOperationPage";
	//holds the session data
	private HashMap m_sessionData = null;
	private HashMap m_configData = null;
	private VmDiskGroup dg=null;
	private String title;
	private VoRadioButton rbAddSite,rbRemoveSite,rbSiteConsistency,rbDettachSite,rbReattachSite;
	private ButtonGroup bgGroup;
	
	public void init( List pageList, List handlerList, HashMap configData,
				CommonEnvironment environment )
	{
		m_configData = configData;
		title = ManageSiteWizardHandler.getWizardTitle(m_configData);
		dg = ManageSiteWizardHandler.getDiskgroup(m_configData); 
		
	}
	
	/**
	 * Needs m_sessionData from showing and dg from init, and dereferences both.
	 */
	public VPanel buildUI()
	{
		VPanel topPanel = new VPanel();
		VContentPanel DGPanel = new VContentPanel();
		
		GridBagConstraints gbc = new GridBagConstraints();
		
		ManageSiteWizardHandler.getSelectedOperation(m_sessionData);
		String name = dg.getName();
		
		VLabel lbDGName = new VLabel(VxVmCommon.resource.getText("DiskgroupTagOptionPage_DISKGROUP_NAME")+"  "+ name );
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.anchor = GridBagConstraints.WEST;
    	gbc.fill = GridBagConstraints.NONE;
    	// The larger top and left insets set the name label apart from the radio rows, which later
    	// switch to 5-pixel insets.
    	gbc.insets = new Insets(40, 20, 10, 5);
		
		DGPanel.placeComponent(lbDGName, gbc);
		
		bgGroup = new ButtonGroup();
		//Added the radiobuttons
		rbAddSite = new VoRadioButton(VxVmCommon.resource.getText("DG_MANAGE_SELECTION_ADDSITE"));
		rbRemoveSite = new VoRadioButton(VxVmCommon.resource.getText("DG_MANAGE_SELECTION_REMOVESITE"));
		rbSiteConsistency = new VoRadioButton(VxVmCommon.resource.getText("DG_MANAGE_SELECTION_SITECONSISTENCY"));
		rbDettachSite = new VoRadioButton(VxVmCommon.resource.getText("DG_MANAGE_SELECTION_DETTACH"));
		rbReattachSite = new VoRadioButton(VxVmCommon.resource.getText("DG_MANAGE_SELECTION_REATTACH"));
		
		bgGroup.add(rbAddSite);
		bgGroup.add(rbRemoveSite);
		bgGroup.add(rbSiteConsistency);
		bgGroup.add(rbDettachSite);
		bgGroup.add(rbReattachSite);
		
		// Add is always enabled and preselected. The other four start disabled and are enabled
		// below only when their condition holds. All five share one ButtonGroup, so at most one
		// can be selected at a time.
		rbAddSite.setSelected(true);
		rbRemoveSite.setEnabled(false);
		rbSiteConsistency.setEnabled(false);
		rbDettachSite.setEnabled(false);
		rbReattachSite.setEnabled(false);
		
		boolean enableRemoveOrCon = false;
		
		// Remove and site consistency both need at least one existing site.
		if(dg.getSites().size() > 0)
			enableRemoveOrCon = true;
		
		rbRemoveSite.setEnabled(enableRemoveOrCon);
		rbSiteConsistency.setEnabled(enableRemoveOrCon);

		
		Vector activeSites = new Vector();
		Vector offlineSites = new Vector();
		Vector sites = dg.getSites();
		Vector pflag = dg.getPFlags();
	
		// pflag and sites are read as parallel vectors, so the flag at index i belongs to the site
		// at index i. Flag 1 marks a site active, 2 marks it offline, and any other value puts it
		// in neither list. For example, sites A, B, C with flags 1, 2, 0 give active [A] and
		// offline [B].
		for(int i=0;i<pflag.size();i++)
		{
			Uint32 siteFlag = (Uint32)pflag.get(i);
			if(siteFlag.intValue()==1) // active
			{
				activeSites.add(sites.get(i));
			}
			else if(siteFlag.intValue()==2) // offline
			{
				offlineSites.add(sites.get(i));
			}
		}
		
		// Both lists are rebuilt on every call and replace the earlier entries under the same
		// keys.
		m_sessionData.put("ACTIVE_SITES",activeSites);
		m_sessionData.put("OFFLINE_SITES",offlineSites);

		// Detach needs an active site, and reattach needs an offline one.
		if(activeSites.size()>0)
			rbDettachSite.setEnabled(true);

		if(offlineSites.size()>0)
			rbReattachSite.setEnabled(true);
		
		// idx counts grid rows below the name label, one per radio button, giving rows 1 to 5.
		int idx = 1;
		gbc.gridy = idx ++;
		gbc.insets = new Insets(5, 5, 5, 5);
		
		DGPanel.placeComponent(rbAddSite,gbc);
		
		gbc.gridy = idx ++;
		
		gbc.insets = new Insets(5, 5, 2, 5);
		DGPanel.placeComponent(rbRemoveSite,gbc);

		
		gbc.gridy = idx ++;
		DGPanel.placeComponent(rbSiteConsistency,gbc);
		
		gbc.gridy = idx ++;
		DGPanel.placeComponent(rbDettachSite,gbc);
		
		gbc.gridy = idx ++;
		DGPanel.placeComponent(rbReattachSite,gbc);
		
		topPanel.setLayout(new BorderLayout ( ));
		topPanel.add(DGPanel, BorderLayout.CENTER);
		
		
		return topPanel;
	}
	
	public String getPageTitle()
	{
		return VxVmCommon.resource.getText("DG_MANAGE_SELECTION_TITLE");
	}
	
	public String getDescription()
	{
		return VxVmCommon.resource.getText("DG_MANAGE_SELECTION_DESC");
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public JPanel getUIPanel()
	{
		return buildUI();
	}
	
	public String getPageID()
	{
		return PAGE_ID;
	}
	
	/**
	 * Next, Cancel and Help return 1. Every other name, including FinishButton and PreviousButton,
	 * returns 4.
	 */
	public long getButtonStatus( String name)
	{
		if (name.equals("NextButton"))
		{
			return 1L;
		}
		else if (name.equals("CancelButton"))
		{
			return 1L;
		}
		else if (name.equals("HelpButton"))
		{
			return 1L;
		}
		return 4;
	}
	public Icon getBannerImage()
	{
		return VxVmImages.NEW_DG_BANNER;
	}
	
	public void showing( HashMap shared_map )
	{
		m_sessionData = shared_map;
		super.showing(m_sessionData);
	}
	
	
	/**
	 * The checks run in button order, and the first selected button wins. The code is stored as a
	 * string and the same number is returned; for example, detach stores "3" and returns 3. If no
	 * button is selected, nothing is stored and 0 is returned.
	 */
	public int commit(String type)
	{
		int selectedPagetype = 0;
		   
   		if(rbAddSite.isSelected())
   		{
   			m_sessionData.put("SELECTED_OPERATION","0");
			selectedPagetype = 0;
   		}
   		else if(rbRemoveSite.isSelected())
   		{
   			m_sessionData.put("SELECTED_OPERATION","1");
			selectedPagetype = 1;
   		}
   		else if(rbSiteConsistency.isSelected())
   		{
   			m_sessionData.put("SELECTED_OPERATION","2");
			selectedPagetype = 2;
   		}
   		else if(rbDettachSite.isSelected())
   		{
   			m_sessionData.put("SELECTED_OPERATION","3");
			selectedPagetype = 3;
   		}
   		else if(rbReattachSite.isSelected())
   		{
   			m_sessionData.put("SELECTED_OPERATION","4");
			selectedPagetype = 4;
   		}
   		
		return selectedPagetype;
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension( 600, 450 );
	}
	
	public HashMap getSessionData()
	{
		return m_sessionData;
	}
	
	public String onHelp()
	{
   	    VxVmCommon.showDocument( "DGSiteOperationPageHelp" );
   	    return null;
	}
	
	private final void resetDiskGroup()
	{
		dg = null;
	}
	
	public ManageSiteOperationPage()
	{
		resetDiskGroup();
	}
}
