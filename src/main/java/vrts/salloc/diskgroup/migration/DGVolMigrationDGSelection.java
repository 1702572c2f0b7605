/*
 * Provides a wizard page that lists disk groups and records the chosen one, and how its volumes
 * split, into the shared config map for later pages. init stores the config map and the title.
 * buildUI runs on each getUIPanel call and reads the config's DiskGroup entry to find the
 * candidate groups, so init must come first. commit reads the selection from the list built last,
 * writes the volume split and flags back into the config map, and returns a code for which kind of
 * migration applies.
 */
package vrts.salloc.diskgroup.migration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class DGVolMigrationDGSelection extends DefaultWizardPage
{
	
	public static final String PAGE_ID = "DGVolMigrationDGSelection";
	
	/**
	 * Kept from the latest showing call and handed back by getSessionData.
	 */
	private HashMap m_sessionData;
	private HashMap m_configData;
	private String title;
	/**
	 * Replaced on every buildUI call, so commit reads the selection from whichever list was built
	 * last.
	 */
	VList diskGroupList;

	public DGVolMigrationDGSelection()
	{
		initFields();
	}

	public void init (List nodeOptions, List handlerOptions, HashMap configData, CommonEnvironment connection)
	{
		m_configData = configData;
		title = DGVolMigrationWizHandler.getWizardTitle(configData);
	}

	public VPanel buildUI ()
	{
		VContentPanel result = new VContentPanel();

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();

		diskGroupList = new VList ();
		diskGroupList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		// The candidate groups are fetched through the IData of the config's DiskGroup entry, so
		// that entry must hold a VmDiskGroup before the page is built.
		Vector diskGroups = VmObjectFactory.getDiskGroups(((VmDiskGroup)m_configData.get ("DiskGroup")).getIData ());
		
		Vector list = new Vector ();
		
		// only allocator disk groups that have volumes
		for (int i = 0; i < diskGroups.size (); i++)
		{
			VmDiskGroup diskGroup = (VmDiskGroup)diskGroups.elementAt (i);
			if (!diskGroup.isAllocatorDiskGroup ())
				continue;
			Vector volumes = diskGroup.getVolumes ();
			// Groups whose volume vector is null or empty are dropped, so the list is empty when
			// no allocator group has volumes.
			if (volumes != null && volumes.size() > 0 )
				list.add (diskGroup);
		}
		diskGroupList.setListData (list.toArray());
		
		JScrollPane diskGroupScrollPane = 
			new JScrollPane(diskGroupList);
		                                   
		// The scroll pane asks for 140 by 120 pixels and is titled with the localized disk group
		// name label.
		diskGroupScrollPane.setPreferredSize(new Dimension(140, 120)); 
		diskGroupScrollPane.setBorder
			(new TitledBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				VxVmCommon.resource.getText("DiskgroupTagOptionPage_DISKGROUP_NAME")));
				
		result.add (diskGroupScrollPane, gridBagConstraints2);

		return result;
	}

	public String getPageTitle ()
	{
		return VxVmCommon.resource.getText("DG_VOL_MIG_DG_SELECT_TITLE");		
	}

	public String getDescription ()
	{
		return VxVmCommon.resource.getText("DG_VOL_MIG_DG_SELECT_DESC");		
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

	// Next, Cancel and Help get status 1, every other button 4
	public long getButtonStatus(String buttonName)
	{
		if (buttonName.equals ("NextButton"))
			return 1L;
		if (buttonName.equals ("CancelButton"))
			return 1L;
		if (buttonName.equals ("HelpButton"))
			return 1L;
		else
			return 4;
	}

	public Icon getBannerImage()
	{
		return VxVmImages.NEW_DG_BANNER;
	}

	public void showing(HashMap sessionData)
	{
		m_sessionData = sessionData;
		super.showing(sessionData);
	}

	// -1 with no selection; otherwise 0 for both kinds of volumes, 1 for only non-allocator volumes, 2 for only allocator volumes
	public int commit(String buttonName)
	{
		// With nothing chosen, commit returns -1 and writes nothing to the config map.
		VmDiskGroup dg = (VmDiskGroup)diskGroupList.getSelectedValue ();
		if (dg == null)
			return -1;
		
		boolean migrate = false;
		boolean reverse  = false;
		Vector volumes = dg.getVolumes ();
		
		Vector vecISPVolumes = new Vector ();
		Vector vecVols = new Vector ();
		
		// Each volume goes to exactly one vector: allocator volumes to ISP_VOLUMES, setting
		// reverse, and all others to VOLUMES, setting migrate. For example, three volumes of which
		// two are allocator volumes give two entries in ISP_VOLUMES, one in VOLUMES, both flags
		// true, and a return of 0.
		for (int i = 0; i < volumes.size (); i++)
		{
			VmVolume vol = (VmVolume)volumes.get (i);
			if (vol.isAllocatorVolume ())
			{
				vecISPVolumes.add (vol); 
				reverse = true;
			}
			else
			{
				vecVols.add (vol);
				migrate = true;
			}
		}
		m_configData.put ("VOLUMES", vecVols);
		m_configData.put ("ISP_VOLUMES", vecISPVolumes);
		// The DiskGroup entry is overwritten with the chosen group, so later pages, and any
		// rebuild of this page, start from it rather than from the group passed in.
		m_configData.put ("DiskGroup", dg);
		
		m_configData.put ("MIGRATE", new Boolean (migrate));
		m_configData.put ("REVERSE", new Boolean (reverse));
		
		m_configData.put ("TAST_ASSISTANT", new Boolean (true));
			
		// If neither flag is set, because the group has no volumes, the final branch still returns
		// 2.
		if (migrate && reverse)
			return 0;
		else if (migrate)
			return 1;
		else
			return 2;
	}
	
	public Dimension getPreferredSize()
	{
		return new Dimension(650, 500);
	}

	public HashMap getSessionData()
	{
		return m_sessionData;
	}

	public String onHelp()
	{
		VxVmCommon.showDocument ("DGVolMigrationSelectionPage");
		return null;
	}

	private final void initFields()
	{
		diskGroupList = null;
	}
}
