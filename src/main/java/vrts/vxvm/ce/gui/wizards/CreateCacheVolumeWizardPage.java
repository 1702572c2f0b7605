package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCacheVolumeObjectPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class CreateCacheVolumeWizardPage extends DefaultWizardPage
{

	public static final String PAGE_ID = "CreateCacheVolumeWizardPage";

	public static String CACHE_VOL_SPEC = "CacheVolumeSpec";

	// UI references
	private VPanel uiPanel;
	private VmCacheVolumeObjectPanel cvp;

	// local refs
	private HashMap m_sessionData = null;
	private HashMap m_configData = null;
	private String title;
	private String desc;
	private String page_title;

	private VolumeSpecificationsInfo volInfo;
	private HashMap volSpecs;//volume specifications map.

	/**
	 * configData must hold a VolumeSpecificationsInfo under "VolumeInfo" and a HashMap under
	 * "VolumeSpecifications", or the casts fail.
	 */
	public void init(List pages, List pageOrder, HashMap configData, CommonEnvironment env)
	{
		m_configData = configData;
		volInfo = (VolumeSpecificationsInfo)m_configData.get("VolumeInfo");
		volSpecs = (HashMap)m_configData.get("VolumeSpecifications");

		title = VxVmCommon.resource.getText("CreateVolumeWizard_TITLE");
		page_title =VxVmCommon.resource.getText("CreateVolumeWizard_TITLE");
		desc =VxVmCommon.resource.getText("CreateVolumeWizard_DESCRIPTION");
	}

	/**
	 * Overridden method to getPreferredSize.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(600,450);
	}

	/**
	 * Overridden method to enable/disable the buttons at each state
	 * @param name button name
	 * @return long
	 */
	public long getButtonStatus (String name)
	{

		// always return enabled for previous option
		if (name.equals("PreviousButton"))
		{
		    return 1;
		}
		if (name.equals("NextButton"))
		{
			return 1;
		}
		if (name.equals("CancelButton"))
		{
			return 1;
		}
	    // disabled by default
		return 4;
	}

	/**
	 * Overridden method to set the banner image. Uses VxVmImages here.
	 * @return Icon
	 */
	public Icon getBannerImage() {
		return VxVmImages.CREATE_VOLUME_BANNER;
	}

	/**
	 * Overridden method to get description
	 * @return String
	 */
	public String getDescription() {
		return desc;
	}

	/**
	 * Overridden method to get panel's own title
	 * @return String
	 */
	public String getPageTitle() {
		return page_title;
	}

	/**
	 * Returns title
	 * @return String
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Overridden method to draw our own instance of JPanel in the center cell.
	 * @return JPanel
	 */
	public JPanel getUIPanel() {
		// Built once. Controls are seeded from volInfo, and null strings are skipped so the panel
		// keeps its own defaults.
		if (uiPanel != null) return uiPanel;

		cvp = new VmCacheVolumeObjectPanel(m_configData);

		cvp.setCacheVolume(volInfo.isCacheVolume());
		cvp.setRegionSize(volInfo.getRegionSize());
		if ( volInfo.getCacheObjectName() != null )
			cvp.setCacheObjectName(volInfo.getCacheObjectName());
		cvp.setAutogrowEnable(volInfo.isAutogrowEnable());
		if ( volInfo.getAutogrowBy() != null )
			cvp.setAutogrowBy(volInfo.getAutogrowBy());
		cvp.setHighwaterMark(volInfo.getHighWatermark());
		if ( volInfo.getMaxLimit() != null )
			cvp.setMaxLimit(volInfo.getMaxLimit());

		uiPanel = new VPanel();
		uiPanel.setLayout(new BorderLayout());
		uiPanel.add(cvp);
		return uiPanel;
	}

	/**
	 * Overridden method to return global ID.
	 * @return String
	 */
	public String getPageID()
	{
		return PAGE_ID;
	}

	/**
	 * Stores the cache volume settings.
	 * @return int -- 1 to stay on this page, 2 if a file system is present, 0 otherwise.
	 */
	public int commit(String nextPage)
	{
		// Do validation for any text box customization
		if (cvp.isCacheVolume() && (cvp.getCacheObjectName().equals(""))) {

			// give error dialog
			VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage("CACHE_VOL_OBJ_NAME_ERR", 1),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				JOptionPane.WARNING_MESSAGE);

			// go back
			return 1;
		}

		// The cache flag is always saved. The other cache fields are written only for a cache
		// volume, and autogrow values only when autogrow is on, so earlier values otherwise remain
		// in volInfo.
		volInfo.setCacheVolume(cvp.isCacheVolume());

			if (cvp.isCacheVolume()) {
				setSpecifications();
				volInfo.setRegionSize(cvp.getRegionSize());
				volInfo.setCacheObjectName(cvp.getCacheObjectName());
				boolean DCOselected = cvp.isAutogrowEnable();
				volInfo.setAutogrowEnable(DCOselected);
				if ( DCOselected ) {
					volInfo.setAutogrowBy(cvp.getAutogrowBy());
					volInfo.setHighWatermark(cvp.getHighwaterMark());
					volInfo.setMaxLimit(cvp.getMaxLimit());
				}
			}

		// m_sessionData is set in showing(), so commit before showing would throw.
		m_sessionData.put("VolumeInfo", volInfo);

		// A file system already present on a non-SANVM disk group is reported to the caller
		boolean fs_present = false;

		// A missing FS_PRESENT entry counts as false.
		if (m_configData.get("FS_PRESENT") != null)
			fs_present = ((Boolean)m_configData.get("FS_PRESENT")).booleanValue();

		boolean closeFS = fs_present;

		// configData must hold a VmDiskGroup under "DiskGroup".
		if (!((VmDiskGroup)m_configData.get("DiskGroup")).isSANVMDiskGroup() && closeFS)
		{
				return 2;
		}
		// Allow the navigation from the current state
		return 0;
	}

	/**
	 * Sets specifications.
	 */
	private final void setSpecifications() {
	    // Each call replaces the CACHE_VOL_SPEC entry with a fresh list.
	    Vector volDesc = new Vector();
	    Object list[] = null;

	    if (cvp.isCacheVolume()) {
			volDesc.addElement(VxVmCommon.resource.getText("CACHE_OBJ_NAME") + ' ' + cvp.getCacheObjectName());
			volDesc.addElement(VxVmCommon.resource.getText("CACHE_VOL_REGION_SIZE") + ' ' + cvp.getRegionSize());
			volDesc.addElement(VxVmCommon.resource.getText("CV_IsAutogrow") + ' ' +cvp.isAutogrowEnable());
	    }

	    volSpecs.put(CACHE_VOL_SPEC,volDesc);
	}

	/**
	 * The reference is stored before the superclass runs, so it is available to anything
	 * super.showing triggers.
	 */
	public void showing(HashMap sessionData) {
		// store the session data reference for this instance
		m_sessionData = sessionData;
		// allow other initializations to occur
		super.showing(sessionData);
	}

	public HashMap getSessionData() {
		return m_sessionData;
	}

	/**
	 * Overridden method to process help request.
	 * @return String
	 */
	public String onHelp()
    {
		VxVmCommon.showDocument("NewVolumeSelectAttributesScreen");
        return null;
    }
}
