/*
 * Builds the action-menu and context-menu entries for the selected VxFileSystem objects, then sets
 * each entry's enabled state. Each updateActions overload turns its input into VxFileSystem
 * objects in the static vector fs. It then calls createActions, which builds each applicable
 * Action, tags it with its container IDs and appends it to mainActionsList. Next,
 * enableDisableAddActions enables or disables those actions from the mount, cluster, snapshot,
 * checkpoint and MDS state, and calls cleanup. All working state is static and is replaced by
 * every call on any instance, so that call order must be kept: each step reads fields the previous
 * one set.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.AssignAllocpCheckpointAction;
import vrts.vxfs.ce.gui.actions.AssignAllocpFSAction;
import vrts.vxfs.ce.gui.actions.AssignAllocpFileAction;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CheckPointQuotaDisableAction;
import vrts.vxfs.ce.gui.actions.CheckPointQuotaEnableAction;
import vrts.vxfs.ce.gui.actions.ClearPolicyAction;
import vrts.vxfs.ce.gui.actions.ConvertFSAction;
import vrts.vxfs.ce.gui.actions.CreateCheckPointAction;
import vrts.vxfs.ce.gui.actions.DefineAllocpAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.DeleteAllocpAction;
import vrts.vxfs.ce.gui.actions.DeleteClusterMountAction;
import vrts.vxfs.ce.gui.actions.EncapVolumeAction;
import vrts.vxfs.ce.gui.actions.FCLDisableAction;
import vrts.vxfs.ce.gui.actions.FCLEnableAction;
import vrts.vxfs.ce.gui.actions.FCLRemoveAction;
import vrts.vxfs.ce.gui.actions.FCLSyncAction;
import vrts.vxfs.ce.gui.actions.FCLTuneAction;
import vrts.vxfs.ce.gui.actions.FSUsageAction;
import vrts.vxfs.ce.gui.actions.FsVolumeAddAction;
import vrts.vxfs.ce.gui.actions.GetAllDefinedAllocpAction;
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpChkptAction;
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpFSAction;
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpFileAction;
import vrts.vxfs.ce.gui.actions.ILogEnableAction;
import vrts.vxfs.ce.gui.actions.MountCheckPointAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.QLogDisableAction;
import vrts.vxfs.ce.gui.actions.QLogEnableAction;
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.ce.gui.actions.RemoveCheckPointAction;
import vrts.vxfs.ce.gui.actions.RemoveFSAction;
import vrts.vxfs.ce.gui.actions.RemoveSnapshotAction;
import vrts.vxfs.ce.gui.actions.RemoveSubFSAction;
import vrts.vxfs.ce.gui.actions.SetPolicyNodesAction;
import vrts.vxfs.ce.gui.actions.SetPrimaryAction;
import vrts.vxfs.ce.gui.actions.SnapshotFSAction;
import vrts.vxfs.ce.gui.actions.SubMenuAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCheckPointAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * Updates all registered actions creates new actions from
 * objects passed for this category. Interface to
 * update context menu update.
 */
public class FSActionMenuAdapter implements IActionMenuCustomizer {
    /**
     * The selection being processed, as VxFileSystem objects in selection order, with element 0
     * driving most decisions. It is replaced at the start of each updateActions call and set to
     * null by cleanup, so it only holds a selection during one update.
     */
    private static Vector fs = null;
    /**
     * Actions built by createActions and then adjusted by enableDisableAddActions. A group that is
     * not added builds none of its actions, so the adjusting code checks those fields for null
     * before use.
     */
    private static Action removeFS = null;
    private static Action checkFS = null;
    private static Action defragFS = null;
    private static Action mountFS = null;
    private static Action unmountFS = null;
    private static Action remountFS = null;
    private static Action convertFS = null;
    private static Action fsUsage = null;
    private static Action snapshotFS = null;
    private static Action removeSnap = null;
    private static Action createChkpt = null;
    private static Action removeChkpt = null;
    private static Action mountChkpt = null;
    private static Action remountChkpt = null;
    private static Action unMountChkpt = null;
    private static Action enableChkptQuota = null;
    private static Action disableChkptQuota = null;
    private static Action enableFCL = null;
    private static Action disableFCL = null;
    private static Action removeFCL = null;
    private static Action syncFCL = null;
    private static Action tuneFCL = null;
    private static Action deleteClusterMount = null;
    private static Action enableQLog = null;
    private static Action disableQLog = null;
    private static Action enableILog = null;
    private static Action disableILog = null;
    private static Action setPolicy = null;
    private static Action clearPolicy = null;
    private static Action setPrimary = null;
    private static Action addVol = null;
    private static Action removeSubFS = null;
    private static Action encapVol = null;
    /**
     * Submenu actions. Each is registered under an ID with setSubMenuID, and child actions join a
     * submenu by using that same ID as their container.
     */
    private static Action mdsMenu = null;
    private static Action qlogMenu = null;
    private static Action ilogMenu = null;
    private static Action clusterMenu = null;
    private static Action snapMenu = null;
    private static Action chkptMenu = null;
    private static Action fclMenu = null;
    /**
     * True when at least one selected file system reports isCluster(). It selects the cluster
     * unmount actions and adds the cluster submenu, and in a multiple selection it skips the fstab
     * and mounted checks.
     */
    private static boolean cfsmount_selected = false;
    /**
     * True when at least one selected file system is a snapshot. It is only read by the
     * multiple-selection loop in enableDisableAddActions, where it stops remove and unmount from
     * being turned back on.
     */
    private static boolean snap_selected = false;
    private static boolean bPopup = false;


    /**
     * Allocation policy submenu. cleanup does not reset it, but createActions builds a new one on
     * every call, so it is never null inside enableDisableAddActions.
     */
    private static Action m_allocpMenu = null;
    private static Action m_defineAllocp = null;

    private static Action m_assignAllocpFS = null;
    private static Action m_assignAllocpFile = null;
    private static Action m_assignAllocpChkpt = null;

    private static Action m_deleteAllocp = null;
    private static Action m_getAllDefinedAllocp = null;
    private static Action m_getAssignedAllocpFS = null;
    private static Action m_getAssignedAllocpFile = null;
    private static Action m_getAssignedAllocpChkpt = null;

    /**
     * Register actions for object passed.
     * @param content the content part data associated with content part
     * @param mainActionsList the corresponding main action menu items
     * @param popupActionsList the corresponding popup menu items
     */
    public void updateActions(IData content,
        java.util.List mainActionsList,
        java.util.List popupActionsList) {
        // A new vector on each call, so no file system from an earlier selection carries into this
        // one.
        fs = new Vector();

        try {
            // Only this factory call can throw the caught checked exception. When it does, nothing
            // has been added to mainActionsList yet and no action is built or changed.
            VxFileSystem node = VxFileSystemObjectFactory.createFileSystem(content);
            fs.add(node);

            // createActions must run first: enableDisableAddActions only adjusts the Action
            // objects that createActions stored in the static fields.
            createActions(mainActionsList);
            enableDisableAddActions();

        } catch (InvalidTypeException e) {
            Bug.log(e);
        }
    }

    /**
     * Register actions for objects passed.
     * @param selected the content part selected objects
     * @param mainActionsList the corresponding main action menu items
     * @param popupActionsList the corresponding popup menu items
     */
    public void updateActions(java.util.List selected,
        java.util.List mainActionsList,
        java.util.List popupActionsList) {
        try {
            // The caller must pass at least one element. With a null or empty list the loop adds
            // nothing, and createActions then throws ArrayIndexOutOfBoundsException from
            // elementAt(0), which this catch does not handle.
            fs = new Vector();

            for (int i = 0; selected != null && i < selected.size(); i++) {
                // Each element must be an IData; any other object fails the cast with
                // ClassCastException, which is not caught here.
                VxFileSystem node = VxFileSystemObjectFactory.createFileSystem((IData) selected.get(i));

                fs.add(node);
            }

            createActions(mainActionsList);
            enableDisableAddActions();
        } catch (InvalidTypeException e) {
            // Example: if the third of three elements fails conversion, the first two are already
            // in fs but createActions never runs, so no entries are produced for the whole
            // selection.
            Bug.log(e);
        }
    }

    /**
     * Create actions for VxFileSystem Objects passed.
     * All the VxFileSystem object passed are of same type.
     * @param mainActionsList the main menu list for this content part
     */
    private void createActions(List mainActionsList) {
        // Only the first selected file system decides the type, the licence checks and most
        // constructor arguments. Later elements only affect the cluster and snapshot flags, the
        // volume lookups, and the actions that take the whole vector.
        VxFileSystem node = (VxFileSystem) fs.elementAt(0);
        VxFileSystemType type = node.getFileSystemTypeObject();
	// avxm is the first volume access point found across the whole selection, and volset is the
	// first volume set access point. Either may be null, and both can be non-null when selected
	// file systems sit on different kinds of storage.
	VmVolumeAcPt avxm = findVolumeAcPt();
        VmVolumeSetAcPt volset = findVolumeSetAcPt();

        // Reset before the scan because the flags are static and would otherwise keep the previous
        // call's values.
        cfsmount_selected = false;
        snap_selected = false;

        // Every submenu is built here, even when its group is not added, so
        // enableDisableAddActions can call setEnabled on them without null checks. The ID passed
        // to setSubMenuID is the same string that child actions later pass to addContainer.
        mdsMenu = new SubMenuAction(FSCommon.resource.getText("MDS_ID"));
        ActionMenuUtility.setSubMenuID(mdsMenu, "MDS_ID");

        m_allocpMenu = new SubMenuAction(FSCommon.resource.getText("ALLOCP_ID"));
        ActionMenuUtility.setSubMenuID(m_allocpMenu, "ALLOCP_ID");

        qlogMenu = new SubMenuAction(FSCommon.resource.getText("QUICK_LOG_ID"));
        ActionMenuUtility.setSubMenuID(qlogMenu, "QUICK_LOG_ID");

        ilogMenu = new SubMenuAction(FSCommon.resource.getText("INTENT_LOG_ID"));
        ActionMenuUtility.setSubMenuID(ilogMenu, "INTENT_LOG_ID");

        clusterMenu = new SubMenuAction(FSCommon.resource.getText("CLUSTER_ID"));
        ActionMenuUtility.setSubMenuID(clusterMenu, "CLUSTER_ID");

        snapMenu = new SubMenuAction(FSCommon.resource.getText("SNAPSHOT_ID"));
        ActionMenuUtility.setSubMenuID(snapMenu, "SNAPSHOT_ID");

        chkptMenu = new SubMenuAction(FSCommon.resource.getText("CHECKPOINT_ID"));
        ActionMenuUtility.setSubMenuID(chkptMenu, "CHECKPOINT_ID");

        fclMenu = new SubMenuAction(FSCommon.resource.getText("FCL_ID"));
        ActionMenuUtility.setSubMenuID(fclMenu, "FCL_ID");

        // Visits every element so that a cluster or snapshot anywhere in a multiple selection sets
        // its flag. For example, with a plain mount followed by a cluster mount, cfsmount_selected
        // ends up true.
        for (int i = 0; i < fs.size(); i++) {
            VxFileSystem fileSystem = (VxFileSystem) fs.elementAt(i);

            /**
             * For multiple selection, check if any of the selection is a
             * cfs mount.
             */
            if (fileSystem.isCluster()) {
                cfsmount_selected = true;
            }

            if (fileSystem.isSnapshot()) {
                snap_selected = true;
            }
        }
        // Mount takes the first volume access point if there is one, otherwise the first volume
        // set access point, which may also be null. Both forms get the first file system.
        if (avxm != null) {
            mountFS = new MountFSAction(avxm,node);

        } else {
            mountFS = new MountFSAction(volset,node);

        }
        ActionMenuUtility.addContainer(mountFS, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(mountFS, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(mountFS);

	// If any cluster mount is selected, the cluster unmount action is built for the first file
	// system only. Otherwise UnMountFSAction receives the whole selection vector.
	if (cfsmount_selected) {
            unmountFS = new UnMountCFSAction(node);

            ActionMenuUtility.addContainer(unmountFS, "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addContainer(unmountFS, "ActionMenuConstants.ACTION_MENU");
            mainActionsList.add(unmountFS);
        } else {
	unmountFS = new UnMountFSAction(fs);

            ActionMenuUtility.addContainer(unmountFS, "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addContainer(unmountFS, "ActionMenuConstants.ACTION_MENU");
            mainActionsList.add(unmountFS);
        }

        // Remount is added only when the type is known, reports isRemountable, and the container's
        // licence allows remount.
        if ((type != null) && type.isRemountable() &&
                LicenseManager.getInstance(node.getIContainer()).isRemountSupported()) {
            remountFS = new RemountFSAction(node);
            ActionMenuUtility.addContainer(remountFS, "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addContainer(remountFS, "ActionMenuConstants.ACTION_MENU");
            mainActionsList.add(remountFS);
        }

        // Separators are appended to mainActionsList like any action and registered for the same
        // two top-level containers. In list order this one falls between the mount group and the
        // check group.
        SeparatorAction separator = new SeparatorAction();
        ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(separator);


	// Check is given the volume access point when one exists, otherwise the first file system
	// itself; both are used here as VISISObject values.
	VISISObject vo = null;

        if (avxm != null) {
            vo = avxm;
        } else {
            vo = node;
        }

        checkFS = new CheckFSAction(vo);
        ActionMenuUtility.addContainer(checkFS, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(checkFS, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(checkFS);

        defragFS = new DefragFSAction(node);
        ActionMenuUtility.addContainer(defragFS, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(defragFS, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(defragFS);

        separator = new SeparatorAction();
        ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(separator);

        // Convert is offered only for a known, non-VxFS type when the convert licence is
        // installed, and it receives the whole selection.
        if (type != null && !type.isVxfs() && LicenseManager.getInstance(node.getIContainer()).isConvertInstalled()) {
            convertFS = new ConvertFSAction(fs);
            ActionMenuUtility.addContainer(convertFS, "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addContainer(convertFS, "ActionMenuConstants.ACTION_MENU");
            mainActionsList.add(convertFS);
        }

        // Remove is always created and, like unmount for non-cluster selections, takes the whole
        // selection vector.
        removeFS = new RemoveFSAction(fs);
        ActionMenuUtility.addContainer(removeFS, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(removeFS, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(removeFS);

        // separatorAdded ensures that only one separator is placed before whichever of the checkpoint,
        // snapshot, FCL and quick-log groups comes first; later groups share it.
        boolean separatorAdded = false;
        // The checkpoint group needs a known VxFS type and the checkpoint licence. It is the first
        // grouped block, so separatorAdded is always false here and the group's separator is
        // always emitted when the group is.
        if ((type != null) && type.isVxfs() &&
            LicenseManager.getInstance(node.getIContainer()).isCkptInstalled()) {

            if (!separatorAdded) {
                separator = new SeparatorAction();
                ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
                ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
                mainActionsList.add(separator);
                separatorAdded = true;
            }

            // The submenu goes into the two top-level containers, while its children below use
            // CHECKPOINT_ID, the ID set on chkptMenu.
            ActionMenuUtility.addContainer(chkptMenu, "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(chkptMenu, "ActionMenuConstants.POPUP_MENU");
            mainActionsList.add(chkptMenu);

            createChkpt = new CreateCheckPointAction(node);
            ActionMenuUtility.addContainer(createChkpt, "CHECKPOINT_ID");
            mainActionsList.add(createChkpt);

            mountChkpt = new MountCheckPointAction(node);
            ActionMenuUtility.addContainer(mountChkpt, "CHECKPOINT_ID");
            mainActionsList.add(mountChkpt);

            // Checkpoint remount reuses RemountFSAction with a second argument of true. It is
            // added with no remountable-type or remount-licence check, only the checkpoint licence
            // of the enclosing block.
            remountChkpt = new RemountFSAction(node, true);
            ActionMenuUtility.addContainer(remountChkpt, "CHECKPOINT_ID");
            mainActionsList.add(remountChkpt);
	
	// Same cluster split as the top-level unmount: any cluster mount in the selection picks
	// UnMountCFSAction with the true argument, otherwise the checkpoint unmount action. Both get
	// only the first file system.
	if (cfsmount_selected) {
                unMountChkpt = new UnMountCFSAction(node, true);
                ActionMenuUtility.addContainer(unMountChkpt, "CHECKPOINT_ID");
                mainActionsList.add(unMountChkpt);
            } else {

                unMountChkpt = new UnMountCheckPointAction(node);
                ActionMenuUtility.addContainer(unMountChkpt, "CHECKPOINT_ID");
                mainActionsList.add(unMountChkpt);
            }

            removeChkpt = new RemoveCheckPointAction(node);
            ActionMenuUtility.addContainer(removeChkpt, "CHECKPOINT_ID");
            mainActionsList.add(removeChkpt);

            separator = new SeparatorAction();
            ActionMenuUtility.addContainer(separator, "CHECKPOINT_ID");
            mainActionsList.add(separator);

            enableChkptQuota = new CheckPointQuotaEnableAction(node);
            ActionMenuUtility.addContainer(enableChkptQuota, "CHECKPOINT_ID");
            mainActionsList.add(enableChkptQuota);

            disableChkptQuota = new CheckPointQuotaDisableAction(node);
            ActionMenuUtility.addContainer(disableChkptQuota, "CHECKPOINT_ID");
            mainActionsList.add(disableChkptQuota);
        }

        // Add snapshot-related actions
       if ((type != null) && type.isVxfs() &&
               LicenseManager.getInstance(node.getIContainer()).isSnapshotSupported() && (node.getVolumeAcPt() != null)) {
	   // The snapshot group also needs a volume access point on the first file system. When that
	   // volume reports isSANVM(), nothing from this group is added: no separator, submenu or
	   // snapshot actions.
	   if (node.getVolumeAcPt().isSANVM()) {
	   } else {
              // separatorAdded is true here only if the checkpoint group ran, in which case the
              // snapshot submenu follows without another separator.
              if (!separatorAdded) {
                  separator = new SeparatorAction();
                  ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
                  ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
                  mainActionsList.add(separator);
                  separatorAdded = true;
              }

              ActionMenuUtility.addContainer(snapMenu, "ActionMenuConstants.ACTION_MENU");
              ActionMenuUtility.addContainer(snapMenu, "ActionMenuConstants.POPUP_MENU");
              mainActionsList.add(snapMenu);

              snapshotFS = new SnapshotFSAction(node);
              ActionMenuUtility.addContainer(snapshotFS, "SNAPSHOT_ID");
              mainActionsList.add(snapshotFS);

              // Remove snapshot takes the whole selection, whereas create snapshot takes the first
              // file system only.
              removeSnap = new RemoveSnapshotAction(fs);
              ActionMenuUtility.addContainer(removeSnap, "SNAPSHOT_ID");
              mainActionsList.add(removeSnap);
          }
      }
	// Add FCL-related actions
        if ((type != null) && type.isVxfs() &&
                LicenseManager.getInstance(node.getIContainer()).isFclInstalled()) {
            if (!separatorAdded) {
                separator = new SeparatorAction();
                ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
                ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
                mainActionsList.add(separator);
                separatorAdded = true;
            }

            // The FCL group has no volume condition, only a VxFS type and the FCL licence. Inside
            // FCL_ID, two separators split enable and disable, then sync and tune, then remove.
            ActionMenuUtility.addContainer(fclMenu, "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(fclMenu, "ActionMenuConstants.POPUP_MENU");
            mainActionsList.add(fclMenu);

            enableFCL = new FCLEnableAction(node);
            ActionMenuUtility.addContainer(enableFCL, "FCL_ID");
            mainActionsList.add(enableFCL);

            disableFCL = new FCLDisableAction(node);
            ActionMenuUtility.addContainer(disableFCL, "FCL_ID");
            mainActionsList.add(disableFCL);

            separator = new SeparatorAction();
            ActionMenuUtility.addContainer(separator, "FCL_ID");
            mainActionsList.add(separator);

            syncFCL = new FCLSyncAction(node);
            ActionMenuUtility.addContainer(syncFCL, "FCL_ID");
            mainActionsList.add(syncFCL);

            tuneFCL = new FCLTuneAction(node);
            ActionMenuUtility.addContainer(tuneFCL, "FCL_ID");
            mainActionsList.add(tuneFCL);

            separator = new SeparatorAction();
            ActionMenuUtility.addContainer(separator, "FCL_ID");
            mainActionsList.add(separator);

            removeFCL = new FCLRemoveAction(node);
            ActionMenuUtility.addContainer(removeFCL, "FCL_ID");
            mainActionsList.add(removeFCL);
        }

        // Add cluster-related actions
        if (cfsmount_selected) {
            // The cluster group depends only on cfsmount_selected, not on type or licence, and has
            // no leading separator. All its actions are built for the first file system, even when
            // the cluster mount was a later element.
            ActionMenuUtility.addContainer(clusterMenu, "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(clusterMenu, "ActionMenuConstants.POPUP_MENU");
            mainActionsList.add(clusterMenu);


            setPolicy = new SetPolicyNodesAction(node);
            ActionMenuUtility.addContainer(setPolicy, "CLUSTER_ID");
            mainActionsList.add(setPolicy);

            clearPolicy = new ClearPolicyAction(node);
            ActionMenuUtility.addContainer(clearPolicy, "CLUSTER_ID");
            mainActionsList.add(clearPolicy);

            setPrimary = new SetPrimaryAction(node);
            ActionMenuUtility.addContainer(setPrimary, "CLUSTER_ID");
            mainActionsList.add(setPrimary);	

            separator = new SeparatorAction();
            ActionMenuUtility.addContainer(separator, "CLUSTER_ID");
            mainActionsList.add(separator);

            deleteClusterMount = new DeleteClusterMountAction(node);
            ActionMenuUtility.addContainer(deleteClusterMount, "CLUSTER_ID");
            mainActionsList.add(deleteClusterMount);
        }

        // Add MDS actions
        if (node.isMDS() && LicenseManager.getInstance(node.getIContainer()).isMDSInstalled()) {
            // The MDS group needs the first file system to be MDS and the MDS licence. Its
            // separator inside MDS_ID splits add and remove from encapsulate.
            ActionMenuUtility.addContainer(mdsMenu, "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(mdsMenu, "ActionMenuConstants.POPUP_MENU");
            mainActionsList.add(mdsMenu);

            addVol = new FsVolumeAddAction(node);
            ActionMenuUtility.addContainer(addVol, "MDS_ID");
            mainActionsList.add(addVol);

            removeSubFS = new RemoveSubFSAction(node);
            ActionMenuUtility.addContainer(removeSubFS, "MDS_ID");
            mainActionsList.add(removeSubFS);

            separator = new SeparatorAction();
            ActionMenuUtility.addContainer(separator, "MDS_ID");
            mainActionsList.add(separator);

            encapVol = new EncapVolumeAction(node);
            ActionMenuUtility.addContainer(encapVol, "MDS_ID");
            mainActionsList.add(encapVol);
        }
        type = node.getFileSystemTypeObject();
        if (type != null && type.isVxfs()) {
            // Layout version 6, or any volume set in the selection, gets the intent log action
            // with its own separator, regardless of separatorAdded. Any other VxFS layout may get the
            // quick-log submenu instead; a menu never has both.
            if (node.getLayout_version() == 6 || volset != null) {
                // Example: with layout version 6 and the intent log licence, this adds a separator
                // and a top-level enable intent log entry, not a submenu. Without that licence
                // nothing is added, and the quick log branch is not tried either.
                if (LicenseManager.getInstance(node.getIContainer()).isILogInstalled()) {
                    separator = new SeparatorAction();
                    ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
                    ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
                    mainActionsList.add(separator);

                    enableILog = new ILogEnableAction(node);
                    ActionMenuUtility.addContainer(enableILog, "ActionMenuConstants.POPUP_MENU");
                    ActionMenuUtility.addContainer(enableILog, "ActionMenuConstants.ACTION_MENU");
                    mainActionsList.add(enableILog);
                }
            } else if (LicenseManager.getInstance(node.getIContainer()).isQlogInstalled() && (volset == null)) {
               // Quick log is skipped when every selected file system is on SAN VM storage.
               // isAllSanVmVolumes reads the same static fs, so it must be called while fs still
               // holds this selection.
               if (!isAllSanVmVolumes()) {
   
	           if (!separatorAdded) {
	               separator = new SeparatorAction();
	               ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
	               ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
	               mainActionsList.add(separator);
	               separatorAdded = true;
	           }
		   

	           ActionMenuUtility.addContainer(qlogMenu, "ActionMenuConstants.ACTION_MENU");
	           ActionMenuUtility.addContainer(qlogMenu, "ActionMenuConstants.POPUP_MENU");
	           mainActionsList.add(qlogMenu);
	
	           enableQLog = new QLogEnableAction(node);
	           ActionMenuUtility.addContainer(enableQLog, "QUICK_LOG_ID");
	           mainActionsList.add(enableQLog);
	
	           disableQLog = new QLogDisableAction(node);
	           ActionMenuUtility.addContainer(disableQLog, "QUICK_LOG_ID");
	           mainActionsList.add(disableQLog);
               }
            }
        }

	// This separator is unconditional, so usage is always preceded by one, even when none of the
	// optional groups above were added.
	separator = new SeparatorAction();
	ActionMenuUtility.addContainer(separator, "ActionMenuConstants.POPUP_MENU");
    	ActionMenuUtility.addContainer(separator, "ActionMenuConstants.ACTION_MENU");
    	mainActionsList.add(separator);

        fsUsage = new FSUsageAction(node);
        ActionMenuUtility.addContainer(fsUsage, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(fsUsage, "ActionMenuConstants.ACTION_MENU");
        mainActionsList.add(fsUsage);

	// Filesystem Allocation Policy Related actions.
        String ver = FSCommonUtility.getProviderVersion(node.getIContainer());
        // Allocation policy actions need a provider version string equal to exactly 4.1. A null
        // version or any other string, for example 4.1.1, skips the whole group.
        if (null != ver && ver.equals("4.1")) {

            // Shown for an MDS file system, or for a checkpoint whose parent file system exists
            // and is MDS; the null check on getParentFS covers the checkpoint case.
            if ((node.isCheckpoint() && (null != node.getParentFS()) && node.getParentFS().isMDS()) || (node.isMDS())) {
                ActionMenuUtility.addContainer(m_allocpMenu, "ActionMenuConstants.ACTION_MENU");
                ActionMenuUtility.addContainer(m_allocpMenu, "ActionMenuConstants.POPUP_MENU");
                mainActionsList.add(m_allocpMenu);

                // Separators inside ALLOCP_ID group the entries as: define; assign to file system,
                // file and checkpoint; delete; the three assigned-policy queries; and list all
                // defined policies.
                m_defineAllocp = new DefineAllocpAction(node);
                ActionMenuUtility.addContainer(m_defineAllocp, "ALLOCP_ID");
                mainActionsList.add(m_defineAllocp);

                separator = new SeparatorAction();
                ActionMenuUtility.addContainer(separator, "ALLOCP_ID");
                mainActionsList.add(separator);

		m_assignAllocpFS = new AssignAllocpFSAction(node);
                ActionMenuUtility.addContainer(m_assignAllocpFS, "ALLOCP_ID");
                mainActionsList.add(m_assignAllocpFS);

		m_assignAllocpFile = new AssignAllocpFileAction(node);
                ActionMenuUtility.addContainer(m_assignAllocpFile, "ALLOCP_ID");
                mainActionsList.add(m_assignAllocpFile);

		m_assignAllocpChkpt = new AssignAllocpCheckpointAction(node);
                ActionMenuUtility.addContainer(m_assignAllocpChkpt, "ALLOCP_ID");
                mainActionsList.add(m_assignAllocpChkpt);

                separator = new SeparatorAction();
                ActionMenuUtility.addContainer(separator, "ALLOCP_ID");
                mainActionsList.add(separator);

                m_deleteAllocp = new DeleteAllocpAction(node);
                ActionMenuUtility.addContainer(m_deleteAllocp, "ALLOCP_ID");
                mainActionsList.add(m_deleteAllocp);

                separator = new SeparatorAction();
                ActionMenuUtility.addContainer(separator, "ALLOCP_ID");
                mainActionsList.add(separator);

		m_getAssignedAllocpFS = new GetAssignedAllocpFSAction(node);
                ActionMenuUtility.addContainer(m_getAssignedAllocpFS, "ALLOCP_ID");
                mainActionsList.add(m_getAssignedAllocpFS);

		m_getAssignedAllocpFile = new GetAssignedAllocpFileAction(node);
                ActionMenuUtility.addContainer(m_getAssignedAllocpFile, "ALLOCP_ID");
                mainActionsList.add(m_getAssignedAllocpFile);

		m_getAssignedAllocpChkpt = new GetAssignedAllocpChkptAction(node);
                ActionMenuUtility.addContainer(m_getAssignedAllocpChkpt, "ALLOCP_ID");
                mainActionsList.add(m_getAssignedAllocpChkpt);

		separator = new SeparatorAction();
                ActionMenuUtility.addContainer(separator, "ALLOCP_ID");
                mainActionsList.add(separator);

                m_getAllDefinedAllocp = new GetAllDefinedAllocpAction(node);
                ActionMenuUtility.addContainer(m_getAllDefinedAllocp, "ALLOCP_ID");
                mainActionsList.add(m_getAllDefinedAllocp);

            }
        }
    }

    /**
     * Register actions for VxFileSystem objects.
     * updates actions based on the VxFileSystem object rights.
     * All the VxFileSystem object passed are of same type
     */
    private void enableDisableAddActions() {
        // Repeats the first-element and volume lookups of createActions over the same fs vector,
        // so this must run before cleanup clears fs.
        VxFileSystem node = (VxFileSystem) fs.elementAt(0);
        VxFileSystemType type = node.getFileSystemTypeObject();

	VmVolumeAcPt avxm = findVolumeAcPt();
        VmVolumeSetAcPt volset = findVolumeSetAcPt();

        // For more than one selected file system most entries are forced off. Only removeFS and
        // unmountFS can be turned back on, in the loop below.
        if (fs.size() > 1) {
            // Handle multiselect
            checkFS.setEnabled(false);
            defragFS.setEnabled(false);
            mountFS.setEnabled(false);
            unmountFS.setEnabled(false);

            if (remountFS != null) {
                remountFS.setEnabled(false);
            }

            removeFS.setEnabled(false);

            if (convertFS != null) {
                convertFS.setEnabled(false);
            }

            // The two flags cover the whole selection, so one cluster or snapshot anywhere makes
            // every iteration skip, leaving remove and unmount disabled. Otherwise remove is
            // enabled if any element is in fstab and unmount if any is mounted. For example, one
            // mounted and one unmounted file system still enables unmount.
            for (int i = 0; i < fs.size(); i++) {
                VxFileSystem fileSystem = (VxFileSystem) fs.elementAt(i);
                if (cfsmount_selected || snap_selected) {
                    /**
                     * For cfs mount bypass the fstab checks since we don't
                     * care about /etc/fstab on VXCS.
                     */
                    continue;
                } else {
                    if (fileSystem.inFstab()) {
                        removeFS.setEnabled(true);
                    }

                    if (fileSystem.isMounted()) {
                        unmountFS.setEnabled(true);
                    }
                }
            }

            // The submenus here were all built by createActions, so they are set without null
            // checks; their child actions may be absent and are checked first.
            snapMenu.setEnabled(false);

            if (removeSnap != null) {
                removeSnap.setEnabled(false);
            }

            if (snapshotFS != null) {
                snapshotFS.setEnabled(false);
            }

            if (createChkpt != null) {
                createChkpt.setEnabled(false);
            }

            if (removeChkpt != null) {
                removeChkpt.setEnabled(false);
            }

            if (mountChkpt != null) {
                mountChkpt.setEnabled(false);
            }

            if (enableChkptQuota != null) {
                enableChkptQuota.setEnabled(false);
            }

            if (disableChkptQuota != null) {
                disableChkptQuota.setEnabled(false);
            }

            if (chkptMenu != null) {
                chkptMenu.setEnabled(false);
            }

            qlogMenu.setEnabled(false);
            if (enableQLog != null) {
                enableQLog.setEnabled(false);
            }

            if (disableQLog != null) {
                disableQLog.setEnabled(false);
            }

            ilogMenu.setEnabled(false);
            if (enableILog != null) {
                enableILog.setEnabled(false);
            }

            if (disableILog != null) {
                disableILog.setEnabled(false);
            }

            if (fsUsage != null) {
                fsUsage.setEnabled(false);
            }

            fclMenu.setEnabled(false);
            if (enableFCL != null) {
                enableFCL.setEnabled(false);
            }

            if (disableFCL != null) {
                disableFCL.setEnabled(false);
            }

            if (removeFCL != null) {
                removeFCL.setEnabled(false);
            }

            if (syncFCL != null) {
                syncFCL.setEnabled(false);
            }

            if (tuneFCL != null) {
                tuneFCL.setEnabled(false);
            }

            clusterMenu.setEnabled(false);

            if (setPolicy != null) {
                setPolicy.setEnabled(false);
            }

            if (setPrimary != null) {
                setPrimary.setEnabled(false);
            }

            if (clearPolicy != null) {
                clearPolicy.setEnabled(false);
            }

            if (deleteClusterMount != null) {
                deleteClusterMount.setEnabled(false);
            }

            if (encapVol != null) {
                encapVol.setEnabled(false);
            }
            // The allocation policy menu is disabled as a whole, while its child actions are not
            // changed one by one. This branch also leaves mdsMenu, addVol, removeSubFS and the
            // checkpoint remount and unmount entries untouched.
            if (null != m_allocpMenu) {
                m_allocpMenu.setEnabled(false);
            }

        } else {
            // Single selection: the rules below run in a fixed order, and later rules overwrite
            // earlier ones, so reordering them changes the result. For example, a mounted cluster
            // file system first has mount disabled here, then re-enabled by the isCluster rule
            // just below.
            if (node.isMounted()) {
                mountFS.setEnabled(false);
                checkFS.setEnabled(false);
                if (remountFS != null) {
                    remountFS.setEnabled(true);
                }
            } else
	    if (remountFS != null) {
                    // This else applies only to remount; for an unmounted file system, mount and
                    // check keep their state at this point.
                    remountFS.setEnabled(false);
            }

            if (node.isCluster()) {
                mountFS.setEnabled(true);
                if (remountFS != null) {
                    remountFS.setEnabled(true);
                }
            }

	    // Delete cluster mount keeps its state only for an unmounted cluster file system; every
	    // other case disables it.
	    if (deleteClusterMount != null) {
                if (node.isMounted() || !node.isCluster()) {
                    deleteClusterMount.setEnabled(false);
	        }
            }

            // Root disables unmount and remove. Remove is also disabled just below when the file
            // system is not in fstab, so remove needs both a non-root file system and an fstab
            // entry.
            if (node.isRoot()) {
                unmountFS.setEnabled(false);
                removeFS.setEnabled(false);
            }

            if (!node.inFstab()) {
                removeFS.setEnabled(false);
            }

            if (!node.canDefrag()) {
                defragFS.setEnabled(false);
            }

            // A null type leaves checkFS as it is; only a known type that cannot be checked
            // disables it.
            if (type != null && !type.getCan_checkfs()) {
                checkFS.setEnabled(false);
            }

            // Creating a snapshot needs a volume or volume set, a mounted file system and a known
            // VxFS type; failing any one disables it. The isCluster rule further down can turn it
            // back on.
            if (((avxm == null) && (volset == null)) || (!node.isMounted()) || (type == null) || (!type.isVxfs())) {
                if (snapshotFS != null) {
                    snapshotFS.setEnabled(false);
		}
            }

            // Exactly one of the quick log entries is enabled here: enable when the log is off,
            // disable when it is on. The unmounted, checkpoint and snapshot rules below can still
            // turn both off.
            boolean enable_qlog = node.getQlogEnabled();
            if (enableQLog != null) {
                enableQLog.setEnabled(!enable_qlog);
            }
            if (disableQLog != null) {
                disableQLog.setEnabled(enable_qlog);
            }

            if (enableILog != null) {
            }
	
            if (disableQLog != null) {
            }

            // An unmounted file system loses every entry that needs a live mount. The isCluster
            // block below re-enables some of them, so an unmounted cluster file system still gets
            // unmount, snapshot and checkpoint entries.
            if (!node.isMounted()) {
                unmountFS.setEnabled(false);

                defragFS.setEnabled(false);

                qlogMenu.setEnabled(false);
                if (enableQLog != null) {
                    enableQLog.setEnabled(false);
                }

                if (disableQLog != null) {
                    disableQLog.setEnabled(false);
                }

                snapMenu.setEnabled(false);

                if (snapshotFS != null) {
                    snapshotFS.setEnabled(false);
                }

                if (removeSnap != null) {
                    removeSnap.setEnabled(false);
                }

                if (fsUsage != null) {
                    fsUsage.setEnabled(false);
                }

                if (createChkpt != null) {
                    createChkpt.setEnabled(false);
                }

                if (removeChkpt != null) {
                    removeChkpt.setEnabled(false);
                }

                if (mountChkpt != null) {
                    mountChkpt.setEnabled(false);
                }

                if (enableChkptQuota != null) {
                    enableChkptQuota.setEnabled(false);
                }

                if (disableChkptQuota != null) {
                    disableChkptQuota.setEnabled(false);
                }

                if (chkptMenu != null) {
                    chkptMenu.setEnabled(false);
                }

                ilogMenu.setEnabled(false);
                if (enableILog != null) {
                    enableILog.setEnabled(false);
                }

                if (disableILog != null) {
                    disableILog.setEnabled(false);
                }

                fclMenu.setEnabled(false);
                if (enableFCL != null) {
                    enableFCL.setEnabled(false);
                }

                if (disableFCL != null) {
                    disableFCL.setEnabled(false);
                }

                if (removeFCL != null) {
                    removeFCL.setEnabled(false);
                }

                if (syncFCL != null) {
                    syncFCL.setEnabled(false);
                }

                if (tuneFCL != null) {
                    tuneFCL.setEnabled(false);
                }

                if (encapVol != null) {
                    encapVol.setEnabled(false);
                }

                if (addVol != null) {
                    addVol.setEnabled(false);
                }


                if (removeSubFS != null) {
                    removeSubFS.setEnabled(false);
                }

		// For an unmounted, non-checkpoint MDS file system the whole allocation policy menu is
		// disabled.
		if (!node.isCheckpoint() && node.isMDS() && (!node.isMounted())) {
                    m_allocpMenu.setEnabled(false);
                } else
		if (node.isCheckpoint()) {
                     // For an unmounted checkpoint the menu depends on the parent: it is disabled
                     // only when a parent exists, is MDS, and is itself unmounted.
                     VxFileSystem parfs = node.getParentFS();
		     if ((null != parfs) && (parfs.isMDS()) && (!parfs.isMounted())) {
                         m_allocpMenu.setEnabled(false);
		     }
		}
			
            } else if (node.isMounted() && !node.isCheckpointQuotaOn()) {
                // Checkpoint quota is already off, so it cannot be disabled
                if (disableChkptQuota != null) {
                    disableChkptQuota.setEnabled(false);
                }
            }

            // Cluster file systems get unmount, the snapshot menu and entry, and the checkpoint
            // create, mount, remove and quota actions enabled, whatever the mount rules above
            // decided. The checkpoint and snapshot rules further down can still disable them.
            if (node.isCluster()) {
                unmountFS.setEnabled(true);

                snapMenu.setEnabled(true);

                if (snapshotFS != null) {
                    snapshotFS.setEnabled(true);
                }

                if (createChkpt != null) {
                    createChkpt.setEnabled(true);
                }

                if (mountChkpt != null) {
                    mountChkpt.setEnabled(true);
                }

                if (removeChkpt != null) {
                    removeChkpt.setEnabled(true);
                }

                if (enableChkptQuota != null) {
                    enableChkptQuota.setEnabled(true);
                }

                if (disableChkptQuota != null) {
                    disableChkptQuota.setEnabled(true);
                }

                if (chkptMenu != null) {
                    chkptMenu.setEnabled(true);
                }
            }

            // Convert is first disabled, then enabled again only when the file system's data
            // exposes the given interface identifier, it is unmounted, and its type is UFS or
            // ext2.
            if (convertFS != null) {
                convertFS.setEnabled(false);

                if (FSCommonUtility.hasInterface(node.getIData(), "{03fbe934-1dd2-11b2-b7ad-080020b057b0}") &&
                        (node.isMounted() == false) && (type.isUfs() || type.isExt2()))

                {
                    convertFS.setEnabled(true);
                }
            }

            // A checkpoint disables snapshot, check, defrag, usage, quick log, checkpoint
            // management, intent log, FCL, encapsulation and the cluster policy actions,
            // overriding the isCluster rule above.
            if (node.isCheckpoint()) {
                if (snapshotFS != null) {
                    snapshotFS.setEnabled(false);
                }
                if (checkFS != null) {
                    checkFS.setEnabled(false);
                }
                if (defragFS != null) {
                    defragFS.setEnabled(false);
                }

                if (fsUsage != null) {
                    fsUsage.setEnabled(false);
                }

                qlogMenu.setEnabled(false);
                if (enableQLog != null) {
                    enableQLog.setEnabled(false);
                }

                if (disableQLog != null) {
                    disableQLog.setEnabled(false);
                }

                if (createChkpt != null) {
                    createChkpt.setEnabled(false);
                }

                if (mountChkpt != null) {
                    mountChkpt.setEnabled(false);
                }

                if (removeChkpt != null) {
                    removeChkpt.setEnabled(false);
                }

                if (enableChkptQuota != null) {
                    enableChkptQuota.setEnabled(false);
                }

                if (disableChkptQuota != null) {
                    disableChkptQuota.setEnabled(false);
                }

                if (clearPolicy != null) {
                    clearPolicy.setEnabled(false);
                }

                ilogMenu.setEnabled(false);
                if (enableILog != null) {
                    enableILog.setEnabled(false);
                }

                if (disableILog != null) {
                    disableILog.setEnabled(false);
                }

                fclMenu.setEnabled(false);
                if (enableFCL != null) {
                    enableFCL.setEnabled(false);
                }

                if (disableFCL != null) {
                    disableFCL.setEnabled(false);
                }

                if (removeFCL != null) {
                    removeFCL.setEnabled(false);
                }

                if (syncFCL != null) {
                    syncFCL.setEnabled(false);
                }

                if (tuneFCL != null) {
                    tuneFCL.setEnabled(false);
                }

                if (encapVol != null) {
                    encapVol.setEnabled(false);
                }

                if (setPolicy != null) {
                    setPolicy.setEnabled(false);
                }

                if (setPrimary != null) {
                    setPrimary.setEnabled(false);
                }

                if (clearPolicy != null) {
                    clearPolicy.setEnabled(false);
                }

		// For a checkpoint of an MDS file system, this disables define, assign to file system and
		// file, delete, the file system and file queries, and list all. The checkpoint-specific
		// assign and query actions keep their state.
		if ((null != node.getParentFS()) && (node.getParentFS().isMDS())) {
		if (null != m_defineAllocp) {
                    m_defineAllocp.setEnabled(false);
                }

		if (null != m_assignAllocpFS) {
                    m_assignAllocpFS.setEnabled(false);
                }

		if (null != m_assignAllocpFile) {
                    m_assignAllocpFile.setEnabled(false);
                }

		if (null != m_deleteAllocp) {
                    m_deleteAllocp.setEnabled(false);
                }

		if (null != m_getAssignedAllocpFS) {
                    m_getAssignedAllocpFS.setEnabled(false);
                }

		if (null != m_getAssignedAllocpFile) {
                    m_getAssignedAllocpFile.setEnabled(false);
                }

		if (null != m_getAllDefinedAllocp) {
                    m_getAllDefinedAllocp.setEnabled(false);
                }
		}
            }

            // A snapshot disables nearly every entry, including mount, unmount, remove and the
            // allocation policy menu; remove snapshot is the one snapshot entry this branch leaves
            // as it is.
            if (node.isSnapshot()) {
                if (removeFS != null) {
                    removeFS.setEnabled(false);
		}
                if (snapshotFS != null) {
                    snapshotFS.setEnabled(false);
		}
                if (checkFS != null) {
                    checkFS.setEnabled(false);
		}
                if (defragFS != null) {
                    defragFS.setEnabled(false);
		}
                if (mountFS != null) {
                    mountFS.setEnabled(false);
		}
                if (unmountFS != null) {
                    unmountFS.setEnabled(false);
		}
                if (remountFS != null) {
                    remountFS.setEnabled(false);
		}
                if (fsUsage != null) {
                    fsUsage.setEnabled(false);
		}
	        if (deleteClusterMount != null) {
                    deleteClusterMount.setEnabled(false);
		}

                qlogMenu.setEnabled(false);
                if (enableQLog != null) {
                    enableQLog.setEnabled(false);
		}

                if (disableQLog != null) {
                    disableQLog.setEnabled(false);
		}

                if (setPolicy != null) {
                    setPolicy.setEnabled(false);
		}

                if (setPrimary != null) {
                    setPrimary.setEnabled(false);
		}

                if (clearPolicy != null) {
                    clearPolicy.setEnabled(false);
		}

                if (createChkpt != null) {
                    createChkpt.setEnabled(false);
		}

                if (removeChkpt != null) {
                    removeChkpt.setEnabled(false);
		}

                if (mountChkpt != null) {
                    mountChkpt.setEnabled(false);
		}

                if (enableChkptQuota != null) {
                    enableChkptQuota.setEnabled(false);
		}

                if (disableChkptQuota != null) {
                    disableChkptQuota.setEnabled(false);
		}

                ilogMenu.setEnabled(false);
                if (enableILog != null) {
                    enableILog.setEnabled(false);
		}

                if (disableILog != null) {
                    disableILog.setEnabled(false);
		}

                fclMenu.setEnabled(false);
                if (enableFCL != null) {
                    enableFCL.setEnabled(false);
		}

                if (disableFCL != null) {
                    disableFCL.setEnabled(false);
		}

                if (removeFCL != null) {
                    removeFCL.setEnabled(false);
		}

                if (syncFCL != null) {
                    syncFCL.setEnabled(false);
		}

                if (tuneFCL != null) {
                    tuneFCL.setEnabled(false);
		}

                if (encapVol != null) {
                    encapVol.setEnabled(false);
		}

                if (null != m_allocpMenu) {
                    m_allocpMenu.setEnabled(false);
		}

            } else if (removeSnap != null) {
                // For any file system that is not a snapshot, remove snapshot is disabled.
                removeSnap.setEnabled(false);
	    }

	    // if snapshotFS, removeSnapshot are disabled, disable
	    // entire Sub Menu
           if (snapshotFS != null && removeSnap != null) {
                 // Example: for a mounted, non-snapshot VxFS file system, removeSnap has just been
                 // disabled, so the submenu keeps its state unless snapshotFS was disabled too.
                 if (!snapshotFS.isEnabled() && !removeSnap.isEnabled()) {
                      snapMenu.setEnabled(false);
	         }
	   }

	   // Checkpoint menu related conditions

          if (createChkpt != null && mountChkpt != null && removeChkpt != null) {
              // Only create, remove and mount are tested, so an enabled checkpoint remount or
              // unmount does not keep this submenu enabled.
              if (!createChkpt.isEnabled() && !removeChkpt.isEnabled() && !mountChkpt.isEnabled()) {
                  chkptMenu.setEnabled(false);
	      }
	  }

          if (encapVol != null && addVol != null && removeSubFS != null) {
              // The MDS submenu is disabled only when all three of its children exist and are
              // disabled, which is what the unmounted rule produces for an unmounted MDS file
              // system.
              if (!encapVol.isEnabled() && !addVol.isEnabled() && !removeSubFS.isEnabled()) {
		 mdsMenu.setEnabled(false);
	      }
	  }

          // Runs last in the single-selection branch, so an MDS file system ends with the snapshot
          // submenu disabled whatever the rules above set.
          if (node.isMDS()) {
	     snapMenu.setEnabled(false);
	  }

        }
        // Runs after both the single and multiple selection branches. The Action objects stay in
        // mainActionsList; only these static references are dropped.
        cleanup();
    }

    /**
     * Returns true only if every selected file system sits on SAN VM storage. Each one is checked
     * through its volume access point, or through its volume set access point when it has no
     * volume. Example: one file system on a SAN VM volume and another on a volume set that is not
     * SAN VM gives false.
     */
    public static boolean isAllSanVmVolumes() {
        // Outside an update, fs is null and the answer is true; an empty selection also falls
        // through to true.
        if (fs == null) {
            return true;
        }
        for (int i = 0; i < fs.size(); i++) {
  	    VxFileSystem vfs = (VxFileSystem) fs.elementAt(i);
            VmVolumeAcPt avxm = vfs.getVolumeAcPt();
            // With no volume, the volume set decides; a file system with neither counts as not SAN
            // VM and ends the scan with false.
            if (avxm == null) {
                VmVolumeSetAcPt avxset = vfs.getVolumeSetAcPt();
                if (avxset != null) {
                    if (!avxset.isSANVM()) {
                        return false;
                    }
		} else {
                    return false;
		}
            } else if (!avxm.isSANVM()) {
                   return false;
            }
        }
        return true;
    }

    /**
     * Return enable status of the interface.
     * Interface actions are never enabled for file system objects.
     */
    public boolean isInterfaceEnabled() {
        return false;
    }

    /**
     * Nothing to update when xpart data is received.
     */
    public void update(IData object, Object i) {
    }

    /**
     * Returns the first non-null volume access point in selection order, or null. It needs fs to
     * be non-null, so it only works between the start of updateActions and cleanup.
     */
    private static VmVolumeAcPt findVolumeAcPt() {
        for (int i = 0; i < fs.size(); i++) {
            VmVolumeAcPt avxm = ((VxFileSystem) fs.elementAt(i)).getVolumeAcPt();

            if (avxm != null)
	        return avxm;
        }
        return null;
    }

    /**
     * The same scan for volume set access points. A selection can yield both a volume and a volume
     * set when its members differ.
     */
    private static VmVolumeSetAcPt findVolumeSetAcPt() {
        for (int i = 0; i < fs.size(); i++) {
            VmVolumeSetAcPt avxm = ((VxFileSystem) fs.elementAt(i)).getVolumeSetAcPt();

            if (avxm != null)
	        return avxm;
        }
        return null;
    }


    /**
     * Sets the listed static references to null so that the next enableDisableAddActions null
     * checks see only what the next createActions built. remountFS, convertFS, remountChkpt,
     * unMountChkpt, the FCL actions, clusterMenu, fclMenu and the allocation policy fields are not
     * in this list and keep their last values.
     */
    private static void cleanup() {
        removeFS = null;
        snapshotFS = null;
        checkFS = null;
        defragFS = null;
        mountFS = null;
        unmountFS = null;
        fsUsage = null;
	deleteClusterMount = null;
        removeSnap = null;
        createChkpt = null;
        removeChkpt = null;
        mountChkpt = null;
        enableChkptQuota = null;
        disableChkptQuota = null;
        encapVol = null;
        setPolicy = null;
        clearPolicy = null;
	setPrimary = null;
        qlogMenu = null;
        ilogMenu = null;
        snapMenu = null;
        chkptMenu = null;
        enableQLog = null;
        disableQLog = null;
        enableILog = null;
        disableILog = null;
        addVol = null;
        removeSubFS = null;
        encapVol = null;
        mdsMenu = null;
        // fs is cleared last. After this, isAllSanVmVolumes returns true, and the two find methods
        // throw NullPointerException until the next updateActions call.
        fs = null;
    }
}
