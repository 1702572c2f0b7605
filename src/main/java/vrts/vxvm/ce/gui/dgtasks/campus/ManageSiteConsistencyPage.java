/*
 * Wizard page that shows the disk group name and a site consistency checkbox, preset from the disk
 * group's current setting. init pulls the title and disk group from the config map through
 * ManageSiteWizardHandler, and showing keeps the session map. On Finish, commit sends the checkbox
 * state through a DGSiteConsistency operation.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.DGSiteConsistency;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class ManageSiteConsistencyPage extends DefaultWizardPage
{
	public static final String PAGE_ID ="ManageSiteConsistencyPage";
	private HashMap m_sessionData = null;
	private HashMap m_configData = null;
	private VmDiskGroup dg=null;
	private String title;
	private VList vlSiteName;
	private VCheckBox cbConsistency;	
	private VLabel dgLabel;
	private VContentPanel mainPanel;
	private VBaseFrame frame;
	
	/**
	 * Must run before getUIPanel, because the constructor clears dg and buildUI reads its name.
	 */
	public void init(List pageList, List handlerList, HashMap configData,CommonEnvironment environment)
	{
		m_configData = configData;
		title = ManageSiteWizardHandler.getWizardTitle(m_configData);
    	dg = ManageSiteWizardHandler.getDiskgroup(m_configData);
	}
	
	public VPanel buildUI()
	{
		VContentPanel dtPanel = new VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.gridwidth=1;
		gbc.gridheight=1;
		gbc.ipadx=5;
		gbc.ipady=5;
		gbc.fill=GridBagConstraints.VERTICAL;
		
     	String dgname = dg.getName();
    	
    	// The label text is the localized caption, then " : ", then the disk group name. For
    	// example, caption X and group dg1 give "X : dg1".
    	dgLabel = new VLabel(VxVmCommon.resource.getText("DGSiteCon_dg") + " : " +
    				dgname);
    				   	
    	dtPanel.placeComponent( dgLabel, gbc );
    	
		// Second grid row, placed directly under the label with the same fill and padding.
		gbc.gridy=1;
		cbConsistency =new VCheckBox(VxVmCommon.resource.getText("DGSiteCon_cons"));
		dtPanel.placeComponent(cbConsistency,gbc);
		// preselect the current site consistency setting of the dg
		if(dg!=null)
		{
			boolean isCon = dg.isSiteConsitencyOn();
			if(isCon)
				cbConsistency.setSelected(true);
		}
		return dtPanel;
	}
	
	public String getPageTitle()
	{
		return VxVmCommon.resource.getText("DGSiteCon_title");
	}
	
	public String getDescription()
	{
		return VxVmCommon.resource.getText("DGSiteCon_msg");
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public JPanel getUIPanel()
	{
		// A fresh panel and checkbox are built on every call, so commit reads the checkbox from
		// the latest build.
		return buildUI();
	}
	
	public String getPageID()
	{
		return PAGE_ID;
	}
	
	/**
	 * Previous, Finish, Cancel and Help return 1. Every other name, including NextButton, returns
	 * 4.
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
		// The stored map is the one getSessionData later returns.
		m_sessionData = shared_map;
		super.showing(m_sessionData); 
	}

	/**
	 * The checkbox value is sent whether or not it differs from the current setting. Returns -1
	 * after a logged XError, so the wizard stays open, and 0 otherwise.
	 */
	public int commit(String type)
	{
		try
		{ 
			boolean siteConsistency = cbConsistency.isSelected();					

			// A new operation object is created on each commit and bound to the disk group set by
			// init.
			DGSiteConsistency siteCon = new DGSiteConsistency(dg);
			siteCon.setSiteConsistency(siteConsistency);
			siteCon.doOperation();
		} 
		catch (XError err)
		{
			Bug.log(err);
			return -1;
		}
		
				
		return 0;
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
   	    VxVmCommon.showDocument( "DGSiteConsistencyHelp" );
   	    return null;
	}
	
	/**
	 * Called from the constructor, so dg stays null until init supplies the disk group.
	 */
	private final void resetDiskGroup()
	{
		dg = null;
	}
	
	public ManageSiteConsistencyPage()
	{
		resetDiskGroup();
	}
}
