package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard page showing every disk group from configData "AllDiskGroups" as a single-select table.
 * The chosen group decides which code commit returns. For allocator disk groups, the chosen group
 * also replaces the volume data and capability model.
 */
public class NewMultiVolDGSelectionPage extends HTMLWizardPage {

	public static String PAGE_ID = "NewMultiVolDGSelectionPage";
	private CommonEnvironment environment;

	private HashMap sessionData;
	private HashMap configData;
	private VolumeCreationData volumeData;
	private CapabilityModel capModel;
	private PageContext m_pageContext;
	String selectedDg;

	/**
	 * Constructor
	 */
	public NewMultiVolDGSelectionPage() {
		initFields();
	}

	/**
	 * Method is called during wizard handler init
	 * 
	 * @param encodedParams
	 *            Operations params
	 * @param context
	 *            Operation context
	 * @param configData
	 *            Wizard data
	 * @param environment
	 *            Common Environment object
	 */
	public void init(List encodedParams, List context, HashMap configData,
			CommonEnvironment environment) {

		this.environment = environment;

		this.configData = configData;

		capModel = (CapabilityModel) configData.get("CapabilityModel");
	}

	public void setPageContext(PageContext pageContext) {
		m_pageContext = pageContext;
	}

	/**
	 * This method is called, with selection info whenever form is submitted
	 * 
	 * @param parameters
	 *            The parameters array
	 */
	public void setParameters(Map parameters) {

		Set set = parameters.keySet();
		Iterator iter = set.iterator();
		while (iter.hasNext()) {
			String name = (String) iter.next();
			String[] value = (String[]) parameters.get(name);
			if (name.equals("DiskGroups_Table_sel")) {
				selectedDg = value[0];

				break;
			}
		}

		// If the submitted parameters lack the table selection, selectedDg keeps its previous
		// value, which showing resets to empty. An empty selection stores nothing. sessionData
		// must already be set by showing before this runs.
		if (!selectedDg.equals("")) {
			Vector vecDisk = (Vector) configData.get("AllDiskGroups");

			for (int i = 0; i < vecDisk.size(); i++) {

				// Names are compared against the trimmed selection and the first match ends the
				// loop. A selection matching no name leaves both maps unchanged.
				if (((VmDiskGroup) vecDisk.get(i)).getName().equals(
						selectedDg.trim())) {
					sessionData.put("CreateVol_DISKGROUP", vecDisk.get(i));
					// selected disk group object
					VmDiskGroup vmDiskGrp = (VmDiskGroup) vecDisk.get(i);
					configData.put("CreateVol_DISKGROUP", vmDiskGrp);
					sessionData.put("CreateVol_DISKGROUP", vmDiskGrp);
					// if autocreated
					if (vmDiskGrp.isAllocatorDiskGroup()) {// Autocreated
						configData.put("Allocator_DISKGROUP", new Boolean(true));
						sessionData
								.put("Allocator_DISKGROUP", new Boolean(true));
						// Order matters here. setAllocDGInfo reads both volumeData and capModel,
						// so both are replaced before the call. The maps are filled afterwards so
						// they hold the updated objects.
						volumeData = new VolumeCreationData();
						capModel = CreateMultiVolumeWizardHandler
								.getCapabilityModel(vmDiskGrp);
						// to set the storage pool information
						setAllocDGInfo(selectedDg);
						configData.put("VolumeCreationData", volumeData);
						sessionData.put("VolumeCreationData", volumeData);
						configData.put("CapabilityModel", capModel);
						sessionData.put("CapabilityModel", capModel);
					} else {// Non Autocreated
						configData.put("Allocator_DISKGROUP", new Boolean(false));
						sessionData.put("Allocator_DISKGROUP",
								new Boolean(false));
					}
					break;
				}
			}
		}
	}

	/**
	 * Picks the storage pool of type 1 for the disk group and disables its
	 * capabilities.
	 */
	private final void setAllocDGInfo(String diskGrpName) {

		ArrayList spList = capModel.getStoragePoolNames(diskGrpName);
		// A null or empty pool list skips everything. volumeData then has no disk group name and
		// no capabilities are disabled.
		if (spList != null && spList.size() > 0) {
			StoragePoolObject spObj = null;
			for (Iterator iter = spList.iterator(); iter.hasNext();) {
				StoragePoolObject element = (StoragePoolObject) iter.next();
				if (element.getType() == 1) {
					spObj = element;
					break;
				}
			}
			// With no type-1 pool, spName stays empty and StoragePool is not written. The disk
			// group name and the empty pool name still go into volumeData.
			String spName = "";
			if (spObj != null) {
				spName = spObj.getSpName();
				configData.put("StoragePool", spObj);
				sessionData.put("StoragePool", spObj);
			}
			volumeData.setDiskGroupName(diskGrpName);
			volumeData.setStoragePoolName(spName, diskGrpName);
			// capability names
			ArrayList capabilities = capModel.getCapabilities(diskGrpName,
					spName);
			capModel.disableCapabilities(diskGrpName, capabilities);
		}
	}

	public void toString(JspWriter out) throws IOException {

		VmDiskGroup vmDiskGrp = (VmDiskGroup) configData
				.get("CreateVol_DISKGROUP");
		Vector vecDisk = (Vector) configData.get("AllDiskGroups");

		int vSize = vecDisk.size();

		String[] dataHeadings = { VxVmSchemaHandler.resource.getText(
				"MultiVolDGSelectionPage_DISKGROUPS_NAME", environment
						.getCurrentLocaleID()) };
		ArrayList dataAreaValues = new ArrayList();
		for (int i = 0; i < vSize; i++) {

			String dName = ((VmDiskGroup) vecDisk.get(i)).getName();

			ArrayList substr = new ArrayList();
			// The name goes in twice: one visible column plus the object column at index
			// dataHeadings.length, which is 1 here. The two-entry sort array matches this row
			// width.
			substr.add(dName);
			substr.add(dName);

			dataAreaValues.add(substr);
		}

		TableModelImpl model = new TableModelImpl("DiskGroups_Table",
				dataHeadings, dataAreaValues);

		model.setObjectCol(dataHeadings.length);
		model.setTableTitle(VxVmSchemaHandler.resource.getText(
				"MultiVolWizardDetailsPage_DGTitle", environment
						.getCurrentLocaleID()));
		model.setTableJsName("DiskGroups_Table");
		model.isSingleSelect(true);
		model.rowsAreSelectable(true);
		model.showEdit(false);
		model.showSave(false);
		model.showPrint(false);
		model.setTableHeight(80);
		model.autoSize(false);
		model.doInitialSort(false);
		model.setBgColor("#00001");
		model.setSortedColumns(new boolean[2]);
		model.setTableId("DiskGroups_Table");
		VxJSTable dataTable = new VxJSTable(model, m_pageContext);

		out
				.write("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
		out.write("<tr><td>");
		dataTable.printTable();
		out.write("</td></tr>");
		out.write("</table>\r\n");
	}

	/**
	 * Get the Unique page id of Wizard page
	 * 
	 * @return the page id
	 */
	public String getPageId() {
		return PAGE_ID;
	}

	/**
	 * Returning description of wizard page
	 * 
	 * @return the description of wizard page
	 */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText(
				"NewVolDGSelectionPage_DESC", environment
						.getCurrentLocaleID());
	}

	/**
	 * Gets called whenever this wizard page is currently viewed
	 * 
	 * @param sessionData
	 *            Object containing user saved state
	 */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;

		// Clearing the selection on every visit means commit sees no selection until the form is
		// submitted again.
		selectedDg = "";

	}

	/**
	 * Gets called whenever this wizard page is loosing focus. It can be due to
	 * "Next", "Heading jump" etc.
	 * 
	 * @param cmd
	 *            the command name
	 * @return Wizard command status
	 */
	public int commit(String cmd) {

		// An empty selection returns 6 before the allocator flag is read. The flag is read from
		// sessionData as last stored by setParameters.
		if (selectedDg.equals("")) {
			return 6;
		}

		Boolean allocBoolean = (Boolean) sessionData.get("Allocator_DISKGROUP");
		if (!allocBoolean.booleanValue()) {

			// Disk group is a not a Allocator.

			return 3;
		} else {
			return 2;
		}

	}

	/**
	 * Provides wizard session to wizard pages
	 * 
	 * @return the current wizard session
	 */
	public HashMap getSessionData() {
		return sessionData;
	}

	/**
	 * @return the page title
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("NewVolDGSelectionPage_TITLE",
				environment.getCurrentLocaleID());
	}

	/**
	 * Queries by buttons about there status from wizard page
	 * 
	 * @param buttonName
	 *            The button Name
	 * @return the status of button
	 */
	public long getButtonStatus(String buttonName) {

		// Finish and Previous share status 4; every other button gets 1.
		if (buttonName.equals("FinishButton")) {
			return 4;
		} else if (buttonName.equals("PreviousButton")) {
			return 4;
		}
		return 1L;
	}

	/*
	 * Handling help buttons
	 */
	public String onHelp() {
		return "NewMultiVolDGSelectionPage";
	}

	/**
	 * Resets the selected disk group.
	 */
	private final void initFields() {

		selectedDg = "";
	}

}
