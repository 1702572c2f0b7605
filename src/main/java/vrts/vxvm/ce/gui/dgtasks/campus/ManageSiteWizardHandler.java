/*
 * Sets up the manage-site wizard for a single disk group and provides static getters that pages
 * use to read shared config values. init builds the disk group from the first data item.
 * updateWizardData puts the title and that disk group into the shared config map, registers the
 * operation page and five task pages, and links the operation page to each task page by an integer
 * operation code. Pages such as the reattach and remove pages call the static getters from their
 * own init methods.
 */
package vrts.vxvm.ce.gui.dgtasks.campus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ManageSiteWizardHandler
    extends WizardHandlerAdapter {
	/**
	 * Keys into the shared config map; the pages read them back through the static getters below.
	 */
	public static final String WIZARD_TITLE = "WizardTitle";
	public static final String DISKGROUP = "DiskGroup";
	public static final String SELECTED_OPERATION = "SELECTED_OPERATION";
	public static final String ACTIVE_SITES = "ACTIVE_SITES";
	public static final String OFFLINE_SITES = "OFFLINE_SITES";

	/**
	 * Transition values from ManageSiteOperationPage; for example, REATTACH_SITE (4) leads to
	 * ManageSiteReattachSite.
	 */
	public static final int ADD_SITE = 0;
	public static final int REMOVE_SITE = 1;
	public static final int SITE_CONSISTENCY = 2;
	public static final int DETTACH_SITE = 3;
	public static final int REATTACH_SITE = 4;

	private VmDiskGroup dg;
	private IData data;


	/**
	 * Only the first element of dataList is used. An empty list makes next() throw, which the
	 * general catch logs, leaving dg and data null.
	 */
	public void init(List pageList, List dataList, CommonEnvironment env) {

		Iterator dgDataIt = dataList.iterator();
		try {

			data = (IData)dgDataIt.next();
			dg = VmObjectFactory.createDiskGroup(data);

		} catch (InvalidTypeException ie) {
			Bug.log("init - InvalidTypeException ", ie);
		} catch (Exception e) {
			Bug.log("init - Exception ", e);
		}

	}


	/**
	 * The config map is built before any page is added, so every page's init finds the title and
	 * disk group in it.
	 */
	public void updateWizardData(WizardController wiz) {
		// Add all the pages in the correct sequence.
		HashMap configData = new HashMap();
		configData.put(WIZARD_TITLE, VxVmCommon.resource.getText("DG_MANAGE_SITE"));
		configData.put(DISKGROUP, dg);
		wiz.addConfigData(configData);
		try {
			wiz.addPage("ManageSiteOperationPage", ManageSiteOperationPage.class.getName());
			wiz.addPage("ManageSiteAddSitePage", ManageSiteAddSitePage.class.getName());
			wiz.addPage("ManageSiteRemoveSitePage", ManageSiteRemoveSitePage.class.getName());
			wiz.addPage("ManageSiteConsistencyPage", ManageSiteConsistencyPage.class.getName());
			wiz.addPage("ManageSiteDettachPage", ManageSiteDettachPage.class.getName());
			// The ids match the pages' PAGE_ID constants, such as
			// ManageSiteRemoveSitePage.PAGE_ID.
			wiz.addPage("ManageSiteReattachSite", ManageSiteReattachSite.class.getName());
			
			wiz.setFirstPage("ManageSiteOperationPage");
			wiz.addPageTransition("ManageSiteOperationPage", ADD_SITE, "ManageSiteAddSitePage");
			wiz.addPageTransition("ManageSiteOperationPage", REMOVE_SITE, "ManageSiteRemoveSitePage");
			wiz.addPageTransition("ManageSiteOperationPage", SITE_CONSISTENCY, "ManageSiteConsistencyPage");
			wiz.addPageTransition("ManageSiteOperationPage", DETTACH_SITE, "ManageSiteDettachPage");
			wiz.addPageTransition("ManageSiteOperationPage", REATTACH_SITE, "ManageSiteReattachSite");
			
				
		} catch (PageExistsException ex) {
			Bug.log("updateWizardData exception ", ex);
		} catch (PageTransitionExists ex) {
			Bug.log("updateWizardData exception ", ex);
		}
	}


	/**
	 * Returns a new empty adapter without reading configData.
	 */
	private final IOperationResult doReverseMigration(HashMap configData) {
		return new OperationResultAdapter();
	}


	/**
	 * Gives null when the key is missing or holds a value that is not a VmDiskGroup.
	 */
	public static VmDiskGroup getDiskgroup(HashMap configData) {
		Object value = configData.get(DISKGROUP);
		VmDiskGroup retvalue = null;
		try {
			if (value != null)
				retvalue = (VmDiskGroup)value;
		} catch (ClassCastException ex) {}
		return retvalue;
	}

	/**
	 * Defaults to ADD_SITE (0). The value is parsed from its string form, so Integer 3 or "3" both
	 * give 3; non-numeric text raises NumberFormatException, which this catch does not handle.
	 */
	public static int getSelectedOperation(HashMap configData) {
		Object value = configData.get(SELECTED_OPERATION);
		int retvalue = ADD_SITE;
		try {
			if (value != null)
				retvalue = Integer.parseInt(value.toString());
		} catch (ClassCastException ex) {}
		return retvalue;
	}

	/**
	 * Gives "" instead of null when no usable title is stored.
	 */
	public static String getWizardTitle(HashMap configData) {
		Object value = configData.get(WIZARD_TITLE);
		String retvalue = "";
		try {
			if (value != null)
				retvalue = (String)value;
		} catch (ClassCastException ex) {}
		return retvalue;
	}


	public static Vector getActiveSites(HashMap configData) {
		Object value = configData.get(ACTIVE_SITES);
		Vector retvalue = null;
		try {
			if (value != null)
				retvalue = (Vector) value;
		} catch (ClassCastException ex) {}
		return retvalue;
	}


	/**
	 * Gives null when the entry is missing or is not a Vector.
	 */
	public static Vector getOfflineSites(HashMap configData) {
		Object value = configData.get(OFFLINE_SITES);
		Vector retvalue = null;
		try {
			if (value != null)
				retvalue = (Vector) value;
		} catch (ClassCastException ex) {}
		return retvalue;
	}


	/**
	 * The constructor calls this; both fields stay null until init succeeds.
	 */
	private final void initFields() {
		dg = null;
		data = null;
	}

	public ManageSiteWizardHandler() {

		initFields();
	}

}
