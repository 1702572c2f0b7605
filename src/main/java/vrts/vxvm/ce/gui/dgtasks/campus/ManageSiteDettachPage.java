/*
 * Wizard page that lists the disk group's active sites and detaches the one the user selects,
 * after a confirmation dialog. The list comes from ManageSiteWizardHandler.getActiveSites on the
 * session map stored by showing, so showing must run before buildUI. init supplies the title and
 * disk group. On Finish, commit builds a VmOperation on the disk group with the chosen site as its
 * sitename parameter.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

public class ManageSiteDettachPage extends DefaultWizardPage
{
	public static final String PAGE_ID="ManageSiteDettachPage";
	//holds the session data
	private HashMap m_sessionData = null;
	private HashMap m_configData = null;
	private VmDiskGroup dg=null;
	private String title;
	private VList vlSiteName;
	private VLabel lblSiteName;
	private VContentPanel mainPanel;
	private VBaseFrame frame;
	
	/**
	 * Must run before commit, which reads the disk group's name and data for the dialog.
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
		String borderTitle = new String(VxVmCommon.resource.getText("DgDettachSite_Site"));	
		Vector activeSites = ManageSiteWizardHandler.getActiveSites(m_sessionData);
		vlSiteName = new VList(activeSites);
		JScrollPane siteScrollPane = new JScrollPane(vlSiteName);
    	// The scroll pane is fixed at 120 by 120 pixels, and longer lists scroll inside it.
    	siteScrollPane.setPreferredSize(new java.awt.Dimension(120, 120));
    	siteScrollPane.setBorder(new TitledBorder(
    			BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), borderTitle));
    	sitePanel.add(siteScrollPane,gbc);
		
		return sitePanel;
	}
	
	public String getPageTitle()
	{
		return VxVmCommon.resource.getText("DgDettachSite_Title");
	}
	
	public String getDescription()
	{
		return VxVmCommon.resource.getText("DgDettachSite_Desc");
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public JPanel getUIPanel()
	{
		// A new list is built on each call, so commit reads the selection from the latest list.
		return buildUI();
	}
	
	public String getPageID()
	{
		return PAGE_ID;
	}
	
	/**
	 * Previous, Finish, Cancel and Help return 1. Any other name returns 4.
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
	
	
	public int commit(String type)
	{
		try
		{
			int selectedIndex = vlSiteName.getSelectedIndex();
			// With nothing selected, the method returns -1 at once, with no message and no
			// operation.
			if(selectedIndex < 0)
				return -1;
			
			String selectedSite = vlSiteName.getSelectedValue().toString();
   			
			// The args fill the confirmation message by index: 0 is the disk group name and 1 is
			// the site. For example, dg1 and siteB.
			Object [] args = new Object[2];
			args[0] = dg.getName();
			args[1] = selectedSite;

			String dialogTitle = VxVmCommon.getLocalizedDialogTitle("DgDettachSite_Title", dg.getIData());
			String message = MessageFormat.format(VxVmCommon.resource.getText("DgDettachSite_confirm"), args);
			int answer =  VOptionPane.showDefaultNoConfirmationDialog(frame, dialogTitle, message, 
					false, false, true);
			
			// Only YES_ANSWER leads to the operation. Any other answer leaves the disk group
			// unchanged.
			if(answer ==  VOptionPane.YES_ANSWER )  
			{
				// detach the selected site from the disk group
				VmOperation opt = new VmOperation(0, 2044);
				opt.setObject(dg);
				// The site name reaches the operation under the parameter key "sitename".
				// setObject binds the operation to dg before doOperation runs it.
				opt.setParameter("sitename",selectedSite);
				opt.doOperation();
			}

		}
		catch (XError err)
		{
			Bug.log(err);
			return -1;
		}
		// Also reached after a declined dialog. An empty selection or a logged XError returns
		// -1.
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
   	    VxVmCommon.showDocument( "DGSiteDettachHelp" );
   	    return null;
	}
	
	/**
	 * Called from the constructor, so dg is null until init runs.
	 */
	private final void resetDiskGroup()
	{
		dg = null;
	}
	
	public ManageSiteDettachPage()
	{
		resetDiskGroup();
	}
}
