/*
 * Builds the menu and toolbar actions offered for an object selected in the storage console.
 * updateActions first prepares the shared wizard actions and adds Tools-menu entries: a separator,
 * plus Scan Disks when the first disk group derived from the selection has a DDL service. It then
 * runs a separate if-check for each object kind, handing the voter list to a per-kind menu helper.
 * Most branches also call updateToolbarActions, which adds the create-volume, create-disk-group,
 * disk-view and volume-view toolbar actions and points the view actions at the object's disk
 * group. For volumes and volume sets, the first access point is passed to the VxFS client
 * extension so it can add file-system actions to the same lists. Any exception reaching the outer
 * catch ends the method, keeping whatever actions were already added.
 */
package vrts.vxvm.ce;

import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ActionMenuAdapter;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.actions.AddForeignAction;
import vrts.vxvm.ce.gui.actions.AddHostToSiteAction;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.ForeignDeviceAction;
import vrts.vxvm.ce.gui.actions.IncludeArrayAction;
import vrts.vxvm.ce.gui.actions.ListForeignAction;
import vrts.vxvm.ce.gui.actions.RemoveForeignAction;
import vrts.vxvm.ce.gui.actions.RemoveHostFromSiteAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.actions.VmDefaultTaskAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.ce.gui.menus.ClusterNodeActionMenuHelper;
import vrts.vxvm.ce.gui.menus.ControllerActionMenuHelper;
import vrts.vxvm.ce.gui.menus.DGCategoryActionMenuHelper;
import vrts.vxvm.ce.gui.menus.DiskActionMenuHelper;
import vrts.vxvm.ce.gui.menus.DiskCategoryActionMenuHelper;
import vrts.vxvm.ce.gui.menus.DiskGroupActionMenuHelper;
import vrts.vxvm.ce.gui.menus.EnclCategoryActionMenuHelper;
import vrts.vxvm.ce.gui.menus.EnclosureActionMenuHelper;
import vrts.vxvm.ce.gui.menus.LinksetActionMenuHelper;
import vrts.vxvm.ce.gui.menus.PathActionMenuHelper;
import vrts.vxvm.ce.gui.menus.PlexActionMenuHelper;
import vrts.vxvm.ce.gui.menus.SubdiskActionMenuHelper;
import vrts.vxvm.ce.gui.menus.TaskActionMenuHelper;
import vrts.vxvm.ce.gui.menus.VolumeActionMenuHelper;
import vrts.vxvm.ce.gui.menus.VolumeCategoryActionMenuHelper;
import vrts.vxvm.ce.gui.menus.VolumeSetActionMenuHelper;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Plugs into the console's action-menu extension point. Its public entry is updateActions, which
 * fills the caller's lists, and updateToolbarActions is its private helper.
 */
public class VxVmActionMenuCustomizer extends ActionMenuAdapter {

	// name of the client extension of VxFS
	public static final String FS_CLIENT_EXTENSION = "VxFsCE";

	/**
	 * Actions meant for the console are appended to voterList. clientList is used only when
	 * forwarding to the VxFS extension's handler.
	 */
	public void updateActions(IData iData, List voterList, List clientList) {
		try {
		// Runs before anything that uses the static wizard actions held by VxVmEntryPoint.
		// updateToolbarActions repeats this call so it can also run on its own.
		VxVmEntryPoint.initCommonWizardActions();

		String typeOfData = iData.getType();
		String location = "ActionMenuConstants.TOOLS_MENU";
		if (location != null) {
			SeparatorAction separatorAction = new SeparatorAction();
			ActionMenuUtility.addContainer(separatorAction,location);
			voterList.add(separatorAction);
			VmDiskGroup vmdg ;
			Vector vmdgs = new Vector();
			// Disk groups are derived from the selected object via VxVmCommon.getObjects. Only the
			// first group is consulted for its DDL service.
			vmdgs = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(iData, Codes.vrts_vxvm_diskgroup));
			if (vmdgs != null && vmdgs.size() > 0){
				vmdg = (VmDiskGroup) vmdgs.elementAt(0);
				DdlService ddlService = vmdg.getDdlService();
				if (ddlService != null){
					location = "ActionMenuConstants.TOOLS_MENU";
					ActionMenuUtility.addContainer(separatorAction,location);
					voterList.add(separatorAction);
					// Scan Disks is bound to that DDL service and disk group. Its mnemonic comes
					// from the resource key SCAN_DISKS_ID and is stored under the Swing
					// "MnemonicKey" action property.
					ScanDisksAction scanDisksAction = new ScanDisksAction(ddlService, vmdg);
					int mnemonic = VxVmCommon.resource.getMnemonic("SCAN_DISKS_ID");
					scanDisksAction.putValue("MnemonicKey", new Integer(mnemonic));
					ActionMenuUtility.addContainer(scanDisksAction, "ActionMenuConstants.TOOLS_MENU");
					ActionMenuUtility.addAction(scanDisksAction, voterList, scanDisksAction.getClass().getName());
				}
			}

		}
		// The system group node gets toolbar actions, a foreign-device submenu (add, remove,
		// list), the include-array action and a Site submenu.
		if(typeOfData.equals("VRTS_SystemGroup")){
			updateToolbarActions(iData, voterList);
			VmObject vmo = VmObjectFactory.createVmObject(iData);
			ForeignDeviceAction foreignDev = new ForeignDeviceAction(vmo);
			ActionMenuUtility.addContainer(foreignDev,"ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer(foreignDev,"ActionMenuConstants.POPUP_MENU");
			ActionMenuUtility.addAction(foreignDev,voterList,foreignDev.getClass().getName());
			// setSubMenuID turns foreignDev into a submenu parent. Actions whose container is
			// "SYSTEM_FOREIGN_MENU" then appear beneath it.
			ActionMenuUtility.setSubMenuID(foreignDev, "SYSTEM_FOREIGN_MENU");

			AddForeignAction addForeignDev = new AddForeignAction(vmo);
			ActionMenuUtility.addContainer(addForeignDev,"SYSTEM_FOREIGN_MENU");
			ActionMenuUtility.addContainer(addForeignDev,"SYSTEM_FOREIGN_MENU");
			ActionMenuUtility.addAction(addForeignDev,voterList,addForeignDev.getClass().getName());

			RemoveForeignAction removeForeignDev =new RemoveForeignAction(vmo);
			ActionMenuUtility.addContainer(removeForeignDev,"SYSTEM_FOREIGN_MENU");
			ActionMenuUtility.addContainer(removeForeignDev,"SYSTEM_FOREIGN_MENU");
			ActionMenuUtility.addAction(removeForeignDev,voterList,removeForeignDev.getClass().getName());

			ListForeignAction listForeignDev = new ListForeignAction(vmo);
			ActionMenuUtility.addContainer(listForeignDev, "SYSTEM_FOREIGN_MENU");
			ActionMenuUtility.addContainer(listForeignDev, "SYSTEM_FOREIGN_MENU");
			ActionMenuUtility.addAction(listForeignDev, voterList, listForeignDev.getClass().getName());

			IncludeArrayAction includeArray = new IncludeArrayAction(vmo);
			ActionMenuUtility.addContainer(includeArray,"ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer(includeArray,"ActionMenuConstants.POPUP_MENU");
			ActionMenuUtility.addAction(includeArray,voterList,includeArray.getClass().getName());


			VmDefaultTaskAction siteAction = new VmDefaultTaskAction(VxVmCommon.resource.getText("Menu_Site"));
			ActionMenuUtility.addContainer(siteAction,"ActionMenuConstants.POPUP_MENU");
			ActionMenuUtility.addAction(siteAction,voterList,siteAction.getClass().getName());
			// Works like the foreign-device submenu: the site host actions below register under
			// "SITE_ACTION".
			ActionMenuUtility.setSubMenuID(siteAction, "SITE_ACTION");
			// The Site submenu is disabled when the misc object reports no campus-cluster license.
			if(!VmObjectFactory.getMiscObject(iData).getLic_CampCluster())
				siteAction.setEnabled(false);

			AddHostToSiteAction addHostToSite = new AddHostToSiteAction(vmo);
			ActionMenuUtility.addContainer(addHostToSite,"SITE_ACTION");
			ActionMenuUtility.addContainer(addHostToSite,"SITE_ACTION");
			ActionMenuUtility.addAction(addHostToSite,voterList,addHostToSite.getClass().getName());

			RemoveHostFromSiteAction rmHostFromSiteAction = new RemoveHostFromSiteAction(vmo);
			ActionMenuUtility.addContainer(rmHostFromSiteAction,"SITE_ACTION");
			ActionMenuUtility.addContainer(rmHostFromSiteAction,"SITE_ACTION");
			ActionMenuUtility.addAction(rmHostFromSiteAction,voterList,rmHostFromSiteAction.getClass().getName());
			// Remove-host-from-site starts disabled and is re-enabled only when the misc object
			// reports a site name for this host.
			rmHostFromSiteAction.setEnabled(false);

			VmMisc vmmisc = VmObjectFactory.getMiscObject(vmo.getIData());
			if(vmmisc != null && vmmisc.getSiteName() != null)
				rmHostFromSiteAction.setEnabled(true);
		}

		// Gap menu items belong to the disk that owns the gap. If no disk is found, no items are
		// added.
		if (iData.isA(Codes.vrts_vxvm_gap)) {
			try {
				VmDisk vmd =
						VmObjectFactory.createClientGap(iData).getDisk();
				if (vmd != null)
					DiskActionMenuHelper.addGapMenuItems(vmd, voterList);
			} catch (InvalidTypeException ev) {
				Bug.log(ev);
			}
		}

		if (iData.isA("vrts_vxvm_cluster_node")) {
			try {
				updateToolbarActions(iData, voterList);
				ClusterNodeActionMenuHelper.addMenuItems(VmObjectFactory.createClusterNode(iData), voterList);
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		// Volume menu items are added first, then the VxFS extension may append its own actions to
		// the same voter list.
		if (iData.isA(Codes.vrts_vxvm_base_volume)) {
			updateToolbarActions(iData, voterList);

			VolumeActionMenuHelper.addMenuItems(iData, voterList);

			// get the volume access point of the volume
			Vector accessPoints = 
				VmObjectFactory.getChildren(iData,
							"vrts_vxvm_volume_access_point");
			// Only the first access point is used; its parent container locates the VxFS extension
			// by name. Any failure in that lookup or handler is swallowed, so the volume items
			// already added remain.
			if (accessPoints != null && accessPoints.size() > 0) {
				IData ap = (IData) accessPoints.elementAt(0);
				IContainer container = ap.getParentContainer();
				try {
				    IClientExtension clientExtension =
					ExtensionUtility.getClientExtensionByName(
						FS_CLIENT_EXTENSION, container);
				    if (clientExtension != null)
					clientExtension.getActionMenuHandler(ap)
					    .updateActions(ap, voterList,
							   clientList);
				} catch (Exception exc) {
				}
			}
		}

		// Category nodes get toolbar actions plus a category menu. Cluster-node and controller
		// categories get only the toolbar actions.
		if (VxVmCommon.isGenericGroup(iData)) {
			int groupType = VxVmCommon.getTypeOfGenericGroup(iData);
			if (groupType == VxVmCommon.DISK_GROUP_NODE) {
				updateToolbarActions(iData, voterList);
				DiskCategoryActionMenuHelper.addMenuItems(iData, voterList);
			}
			else if (groupType == VxVmCommon.VOLUME_GROUP_NODE) {
				updateToolbarActions(iData, voterList);
				VolumeCategoryActionMenuHelper.addMenuItems(iData, voterList);
			}
			else if (groupType == VxVmCommon.DG_GROUP_NODE) {
				updateToolbarActions(iData, voterList);
				DGCategoryActionMenuHelper.addMenuItems(iData, voterList);
			}
			else if (groupType == VxVmCommon.ENCLOSURE_GROUP_NODE) {
				updateToolbarActions(iData, voterList);
				EnclCategoryActionMenuHelper.addMenuItems(iData, voterList);
			}
			else if (groupType == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
				updateToolbarActions(iData, voterList);
			}
			else if (groupType == VxVmCommon.CONTROLLER_GROUP_NODE) {
				updateToolbarActions(iData, voterList);
			}
		}
			
		if (iData.isA(Codes.vrts_vxvm_diskgroup)) {
			try {
								// Toolbar actions are added before the helper runs. If
								// createDiskGroup then throws InvalidTypeException, the toolbar
								// entries stay and only the group menu is skipped.
								updateToolbarActions(iData, voterList);
				DiskGroupActionMenuHelper.addMenuItems(VmObjectFactory.createDiskGroup(iData), voterList);
			} catch (InvalidTypeException exc) {
				Bug.log(exc);
			}
		}

		if (iData.isA(Codes.vrts_vxvm_disk)) {
			try {
				updateToolbarActions(iData, voterList);
				VmDisk vmd = VmObjectFactory.createDisk(iData);
				DiskActionMenuHelper.addMenuItems(vmd, voterList);
			} catch (InvalidTypeException exc) {
				Bug.log(exc);
			}
		}

		if (iData.isA("vrts_ddl_controller")) {
			try {
				updateToolbarActions(iData, voterList);
				ControllerActionMenuHelper.addMenuItems(VmObjectFactory.createController(iData), voterList);
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		// Paths, subdisks and plexes get menu items only, without toolbar actions.
		if (iData.isA("vrts_ddl_path")) {
			try {
				PathActionMenuHelper.addMenuItems(VmObjectFactory.createDdlPath(iData), voterList);
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		if (iData.isA("vrts_ddl_enclosure")) {
			try {
			    updateToolbarActions(iData, voterList);
			    EnclosureActionMenuHelper.addMenuItems(VmObjectFactory.createEnclosure(iData), voterList);
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		if (iData.isA(Codes.vrts_vxvm_subdisk)) {
			try {
				SubdiskActionMenuHelper.addMenuItems(VmObjectFactory.createSubdisk(iData), voterList);
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		if (iData.isA(Codes.vrts_vxvm_plex)) {
			try {
				PlexActionMenuHelper.addMenuItems(VmObjectFactory.createPlex(iData), voterList);
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		if (iData.isA("VRTS_Task")) {
			try {
				VmProgress vmtask = VmObjectFactory.createTask(iData);
				// Task items are added only when the progress object reports a VxVM task; other
				// tasks are left to other extensions.
				if (vmtask.isVxVmTask()) {
					TaskActionMenuHelper.addMenuItems(vmtask, voterList);
				}
			} catch (InvalidTypeException i) {
				Bug.log(i);
			}
		}
		if (iData.isA(Codes.vrts_vxvm_volume_set)) {
			try {
				VolumeSetActionMenuHelper.addMenuItems(
					     VmObjectFactory.createVolumeSet(iData), voterList);
				// get the access point of the volume set
				Vector accessPoints = 
					VmObjectFactory.getChildren(iData,
					    "vrts_vxvm_vset_access_point");
				// Same VxFS hand-off as for volumes, using the volume set's first vset access
				// point. Failures inside it are swallowed so the volume-set items remain.
				if (accessPoints != null && accessPoints.size() > 0) {
					IData ap = (IData) accessPoints.elementAt(0);
					IContainer container = ap.getParentContainer();
					try {
						IClientExtension clientExtension =

						ExtensionUtility.
						    getClientExtensionByName(
							FS_CLIENT_EXTENSION,
								     container);
						if (clientExtension != null)
							clientExtension.
							getActionMenuHandler(ap).
							updateActions(ap, voterList,
								      clientList);
					} catch (Exception exc) {
					}
				}
			} catch (InvalidTypeException v) {
				Bug.log(v);
			}
		}

		VmDiskGroup vmdg ;
		Vector vmdgs = new Vector();
		vmdgs = VmObjectFactory.createDiskGroups(VxVmCommon.getObjects(iData, Codes.vrts_vxvm_diskgroup));
		// Walks the selection's disk groups and keeps the first one that is imported and not
		// disabled, stopping at that match. If none qualifies, vmdg stays null.
		if (vmdgs.size() > 0){
			int k = 0;
			vmdg = null;
			for (;k <vmdgs.size();k++ ){
				VmDiskGroup dg = (VmDiskGroup) vmdgs.elementAt(k);
				if (dg.getImported() && !dg.getDisabled()) {
				    vmdg = dg;
				    break;
				}
			}
		}
		// Linkset menu errors are swallowed here without logging, unlike the other branches, which
		// log InvalidTypeException through Bug.log.
		if (iData.isA(Codes.vrts_vxvm_linkset)) {
			try {
				LinksetActionMenuHelper.addMenuItems(VmObjectFactory.createLinkset(iData), voterList);
			} catch (Exception v) {
			}
		}
	} catch (Exception e) {
	}

	}

	/**
	 * Adds the common toolbar actions for the selection and binds the disk and volume view actions
	 * to the disk group implied by the object's kind.
	 */
	private final void updateToolbarActions(IData iData, List voterList) {
		VxVmEntryPoint.initCommonWizardActions();
		ActionMenuUtility.addContainer(VxVmEntryPoint.dummyCreateVolumeWizardAction,"ActionMenuConstants.TOOL_BAR");
		ActionMenuUtility.setToolBarIcon(VxVmEntryPoint.dummyCreateVolumeWizardAction, VxVmImages.CREATE_VOLUME );
		// The create-volume action is a single shared instance. This guard keeps it from being
		// added twice when this method runs more than once against the same voter list.
		if(voterList.indexOf(VxVmEntryPoint.dummyCreateVolumeWizardAction) == -1 )  {
				ActionMenuUtility.addAction(VxVmEntryPoint.dummyCreateVolumeWizardAction,voterList,VxVmEntryPoint.dummyCreateVolumeWizardAction.getClass().getName());
		}
		Vector free = new Vector();
		Vector data = VxVmCommon.getObjects(iData, Codes.vrts_vxvm_disk);
		Vector uninitDisks = VmObjectFactory.getUninitializedDisks(iData);
		// Candidate disks for a new disk group are the uninitialized disks plus the free disks.
		// For example, 2 uninitialized plus 1 free gives 3 candidates and an enabled action, while
		// 0 plus 0 disables it.
		free.addAll(uninitDisks);
		free.addAll(VmObjectFactory.getFreeDisks(iData));

    		CreateDiskGroupAction action = new CreateDiskGroupAction(free, VxVmImages.CREATE_DISKGROUP, false);
    		ActionMenuUtility.addContainer(action,"ActionMenuConstants.TOOL_BAR");
    		ActionMenuUtility.addAction(action,voterList,action.getClass().getName());
		if (free.size() == 0) {
		   action.setEnabled(false);
		}
		DiskDiskViewAction diskViewAction = new DiskDiskViewAction(VxVmImages.DISK);
		ActionMenuUtility.addContainer(diskViewAction,"ActionMenuConstants.TOOL_BAR");
	    ActionMenuUtility.addAction(diskViewAction,voterList,diskViewAction.getClass().getName());


		VolumeViewAction volumeViewAction = new VolumeViewAction(VxVmImages.VOLUME);
		ActionMenuUtility.addContainer(volumeViewAction,"ActionMenuConstants.TOOL_BAR");
	    ActionMenuUtility.addAction(volumeViewAction,voterList,volumeViewAction.getClass().getName());

		// Only disk group, disk and volume objects yield a disk group. Other kinds, or an
		// InvalidTypeException, leave vmdg null, and both view actions are given null.
		VmDiskGroup vmdg = null;
		if (iData.isA(Codes.vrts_vxvm_diskgroup)) {
			try {
				vmdg = VmObjectFactory.createDiskGroup(iData);
			} catch (InvalidTypeException ev) {
				Bug.log("VxVmActionMenuCustomizer - updateToolbarActions() " + ev);
			}
		}
		else if (iData.isA(Codes.vrts_vxvm_disk))
			vmdg = VmDisk.getDiskGroup(iData);
		else if (iData.isA(Codes.vrts_vxvm_base_volume))
			vmdg = VmVolume.getDiskGroup(iData);

		diskViewAction.setDiskGroup(vmdg);
		volumeViewAction.setDiskGroup(vmdg);
	}


}
