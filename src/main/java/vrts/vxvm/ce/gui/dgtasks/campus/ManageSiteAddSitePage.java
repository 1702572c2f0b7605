/*
 * Wizard page that lets the user pick or type a site name and add it to the disk group, with an
 * optional force flag. init takes the title and disk group from the config map through
 * ManageSiteWizardHandler, and showing keeps the shared session map. buildUI fills the combo box
 * from the disks' site tags minus the existing sites. On Finish, commit validates the name and
 * runs a DGAddSite operation on that disk group.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.DGAddSite;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ManageSiteAddSitePage extends DefaultWizardPage
{
	public static final String PAGE_ID="ManageSiteAddSitePage";
	//holds the session data
	private HashMap m_sessionData = null;
	private HashMap m_configData = null;
	private VmDiskGroup dg=null;
	private String title;
	private VLabel lblSiteName;
	private VCheckBox cbForce;
	private VContentPanel mainPanel;
	private VBaseFrame frame;
	private IData data;	
	private VComboBox cbSite;
	/**
	 * Must run before getUIPanel, because the constructor leaves dg null and buildUI dereferences
	 * it.
	 */
	public void init( List pageList, List handlerList, HashMap configData,
				CommonEnvironment environment )
	{
		m_configData = configData;
		title = ManageSiteWizardHandler.getWizardTitle(m_configData);
		dg = ManageSiteWizardHandler.getDiskgroup(m_configData); 
	}
	
	public VPanel buildUI()
	{
		
		VContentPanel sitePanel = new VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		gbc.ipadx=5;
		gbc.ipady=5;
		
		gbc.fill=GridBagConstraints.VERTICAL;					
		lblSiteName=new VLabel(VxVmCommon.resource.getText("DGAddSiteDialog_availSite"));	
		// site tags on the disks that are not yet sites of the disk group
		Vector availSite = dg.getSiteTagsAddedToDisks() ;
		// An empty entry is appended to the choices. checkValidity treats an empty selection as no
		// site and blocks the commit.
		availSite.add("");
		Vector existingSites = dg.getSites();
		// Each existing site name is removed from the choice list with Vector.remove, which
		// matches by equals. For example, string tags A, B and C with existing site A leave B, C
		// and the empty entry.
		for(int i=0;i<existingSites.size();i++)
		{
			String site = ((SimpleString)existingSites.get(i)).toString();
			availSite.remove(site);	
		}	
		
		cbSite=new VComboBox(availSite);
		// Editable, so the user may also type a site name that is not in the list.
		cbSite.setEditable(true);
		lblSiteName.setLabelFor(cbSite);
		sitePanel.placeComponentCaption(lblSiteName,cbSite,0,0,1,1);
		
		gbc.fill=GridBagConstraints.NONE;			
		gbc.anchor=GridBagConstraints.WEST;
		
		gbc.gridy=1;
		cbForce=new VCheckBox(VxVmCommon.resource.getText("DGAddSiteDialog_force"));
		
		sitePanel.placeComponent(cbForce,gbc);
		
		return sitePanel;
	}
	
	public String getPageTitle()
	{
		return VxVmCommon.resource.getText("DGAddSiteDialog_title");
	}
	
	public String getDescription()
	{
		return VxVmCommon.resource.getText("DGAddSiteDialog_msg");
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public JPanel getUIPanel()
	{
		// A new panel is built on every call, which replaces cbSite and cbForce. commit reads
		// whichever widgets were built last.
		return buildUI();
	}
	
	public String getPageID()
	{
		return PAGE_ID;
	}
	
	/**
	 * Previous, Finish, Cancel and Help return 1. Any other name, such as NextButton, returns 4.
	 */
	public long getButtonStatus( String name)
	{
		
		if (name.equals("PreviousButton"))
		{
			return 1L;
		}
		else if (name.equals("FinishButton"))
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
	 * Returns -1 when the name is empty or the operation throws an XError, which is logged.
	 * Returns 0 after the add completes.
	 */
	public int commit(String type)
	{
		if(checkValidity())
   		{
 			try
 			{
				String selectedSite = (String)cbSite.getSelectedItem();			
				boolean force = cbForce.isSelected();
				final DGAddSite addTask = new DGAddSite(dg);
				addTask.setSiteName(selectedSite);
				addTask.force(force);
				addTask.doOperation();
			}
 			catch (XError err)
 			{
 				Bug.log(err);
				return -1;
			}
		}
		else
		{
			return -1;
		}
		
 		return 0; 		
	}
	
	private final boolean checkValidity()
	{
		String newSiteName = (String)cbSite.getSelectedItem();
		 
   		// Only the empty string is rejected, with a warning dialog. Any other text, including a
   		// newly typed name, passes.
   		if(newSiteName.equals(""))
   		{
   			VOptionPane.showMessageDialog( this, VxVmCommon.resource.getText("DGAddSiteDialog_WARNING"), VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.WARNING_MESSAGE );
            return false;
   		}
		
		return true;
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
   	    VxVmCommon.showDocument( "DGAddSiteHelp" );
   	    return null;
	}
	
	private final void resetDiskGroup()
	{
		dg = null;
	}
	
	public ManageSiteAddSitePage()
	{
		resetDiskGroup();
	}
}
