/*
 * Builds the disk group entries of the action menu and popup menu for one selected disk group or
 * several. The two addMenuItems overloads store the selection in a static vector, then call
 * createMenuItems and then setItemsEnabled. createMenuItems makes each action, sets its mnemonic,
 * registers it with both menu containers, and appends it to the caller's list, with a shared
 * separator between groups. setItemsEnabled then asks DiskGroupOpValidator about the whole
 * selection to enable or disable each action. Every field is static, so each call replaces the
 * selection and the actions left by the call before it.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.system.ISISSystem;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGCreateLinksetAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGDetachPolicyAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGJoinAction;
import vrts.vxvm.ce.gui.actions.DGMoveAction;
import vrts.vxvm.ce.gui.actions.DGRecoverAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
import vrts.vxvm.ce.gui.actions.DGSnapshotLunImportAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DissociatedViewAction;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;

/**
 * Holds only static state and static methods. The action fields keep the objects built by the
 * latest createMenuItems call so that setItemsEnabled can reach them afterwards.
 */
public class DiskGroupActionMenuHelper {

    /**
     * Selection shared by all methods. It is replaced on every addMenuItems call, and its first
     * element decides the OS type, the misc object and the target of the single-group actions.
     */
    private static Vector			diskgroups;

    /**
     * Licence information read from the first selected group, used to decide whether the
     * split/join/move group is shown and whether the manage-site wizard stays enabled.
     */
    private static VmMisc			misc;

    private static DGCreateMultiVolAction	multiVolAction;

    /**
     * Assigned only when live links are enabled for the first group, so it can still hold an
     * action from an earlier call.
     */
    private static DGCreateLinksetAction	createLinkset;

    private static DiskAddAction		diskAddAction;

    private static DiskRemoveAction		diskRemoveAction;

    private static DGRenameAction		renameDGAction;

    /**
     * Built on every call but placed in the list only on HP-UX; setItemsEnabled still updates it
     * on other systems.
     */
    private static DGSetActivationAction	setactivationAction;

    private static DGImportAction		importDGAction;

    private static DGDeportAction		deportDGAction;

    private static DGSnapshotLunImportAction	snapshotLunImportAction;

    private static DGRecoverAction		recoverDGAction;

    private static DGUpgradeAction		upgradeDGAction;

    private static DGDetachPolicyAction		dgDetachPolicyAction;

    private static DGUnrelocateDiskAction	unrelocateDGAction;

    private static DGClearUnrelocateInfoAction clearUnrelocateInfoDGAction;

    private static DGDestroyAction		destroyDGAction;

    /**
     * Split, join and move are assigned only when the licence check in createMenuItems passes, so
     * until that happens once these fields stay null.
     */
    private static DGSplitAction		splitDGAction;

    private static DGJoinAction			joinDGAction;

    private static DGMoveAction			moveDGAction;

    private static DiskDiskViewAction		graphAction;

    private static VolumeViewAction		vvAction;

    private static DissociatedViewAction	dvAction;

    /**
     * dkvAction and dvsAction are the same class; dvsAction is built with an extra true argument
     * and uses its own mnemonic key.
     */
    private static VolDiskViewAction		dkvAction;

    private static VolDiskViewAction		dvsAction;

    /**
     * Wraps one disk group in a new one-element vector so the rest of the code can treat every
     * case as a multi-selection.
     */
    public static void addMenuItems(VmDiskGroup diskgroup, List actionMenu) {
	    diskgroups = new Vector();
	    diskgroups.add(diskgroup);
	    createMenuItems(actionMenu);
	    setItemsEnabled();
    }
    
    /**
     * Keeps the caller's vector itself as the shared selection, not a copy. It must hold at least
     * one VmDiskGroup, because createMenuItems reads element 0; an empty vector throws
     * ArrayIndexOutOfBoundsException there.
     */
    public static void addMenuItems(Vector diskgroups, List list) {
	    DiskGroupActionMenuHelper.diskgroups = diskgroups;
	    createMenuItems(list);
	    setItemsEnabled();
    }
    
    /**
     * Appends actions to the list in a fixed order: volume creation, disk add/remove, group
     * lifecycle, upgrade and policy, the licensed split/join/move group, views, then site
     * management. Separators divide the groups.
     */
    private static final void createMenuItems(List list) {
    	VmDiskGroup diskgroup = (VmDiskGroup)diskgroups.elementAt(0);
	// The OS type comes from the first selected group only and later decides whether the
	// set-activation action is shown.
	int osType = VxVmCommon.getOSType(diskgroup.getIData());	    

 	// The volume wizard action is a shared instance from VxVmEntryPoint, so its mnemonic and
 	// containers are reset every time a menu is built.
 	VxVmEntryPoint.createVolumeWizardAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID")));
 	ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.ACTION_MENU");
 	ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction, "ActionMenuConstants.POPUP_MENU");
		// Only this shared action is checked for an existing entry, so repeat calls do not list it
		// twice; the other actions are new objects on each call and are appended without a check.
		if(list.indexOf(VxVmEntryPoint.createVolumeWizardAction) == -1) {
			ActionMenuUtility.addAction(VxVmEntryPoint.createVolumeWizardAction, list, VxVmEntryPoint.createVolumeWizardAction.getClass().getName());
		}
	
 	// Multi-volume creation, linkset creation, disk add, disk remove, detach policy, unrelocate,
 	// clear-relocation-info and destroy get only the first disk group, even when several are
 	// selected.
 	multiVolAction = new DGCreateMultiVolAction(diskgroup);
 	multiVolAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("CREATE_MULTI_VOLUME_ID")));
 	ActionMenuUtility.addContainer(multiVolAction, "ActionMenuConstants.ACTION_MENU");
 	ActionMenuUtility.addContainer(multiVolAction, "ActionMenuConstants.POPUP_MENU");
 	ActionMenuUtility.addAction(multiVolAction, list, multiVolAction.getClass().getName());

 	// Linkset creation appears only when live links are enabled for the first group's data.
 	if(VxVmCommon.isLiveLinksEnabled(diskgroup.getIData())) {	
	    createLinkset = new DGCreateLinksetAction(diskgroup);
 	    createLinkset.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("CREATE_LINKSET_ID")));
 	    ActionMenuUtility.addContainer(createLinkset, "ActionMenuConstants.ACTION_MENU");
 	    ActionMenuUtility.addContainer(createLinkset, "ActionMenuConstants.POPUP_MENU");
 	    ActionMenuUtility.addAction(createLinkset, list, createLinkset.getClass().getName());
 	}


	// One separator instance is reused for every break in this menu; each time it is added to the
	// list it gets the two container registrations again.
	SeparatorAction separatorAction = new SeparatorAction();
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	list.add(separatorAction);
	
	diskAddAction = new DiskAddAction(diskgroup);
	diskAddAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DiskAddAction_TITLE_ID")));
	ActionMenuUtility.addContainer(diskAddAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(diskAddAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(diskAddAction, list, diskAddAction.getClass().getName());
	
	diskRemoveAction = new DiskRemoveAction(diskgroup);
	diskRemoveAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_REMOVE_ID")));
	ActionMenuUtility.addContainer(diskRemoveAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(diskRemoveAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(diskRemoveAction, list, diskRemoveAction.getClass().getName());
	// Registers the same separator again before its second addition to the list, which ends the
	// disk add/remove group.
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	list.add(separatorAction);
	

	// Rename and the following lifecycle actions get the whole selection vector, so they act on
	// every selected group.
	renameDGAction = new DGRenameAction(diskgroups);
	renameDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_GROUP_RENAME_ID")));
	ActionMenuUtility.addContainer(renameDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(renameDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(renameDGAction, list, renameDGAction.getClass().getName());

	setactivationAction = new DGSetActivationAction(diskgroups);
	setactivationAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("ACTIVATE_DISKGROUP_ID")));
	// On other systems the action is still built and given a mnemonic, but it is never registered
	// or added to the list.
	if( osType == ISISSystem.HPUX ) {
		ActionMenuUtility.addContainer(setactivationAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(setactivationAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(setactivationAction, list, setactivationAction.getClass().getName());
	}
	importDGAction = new DGImportAction(diskgroups);
	importDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("IMPORT_DISK_GROUP_ID")));
	ActionMenuUtility.addContainer(importDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(importDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(importDGAction, list, importDGAction.getClass().getName());
	deportDGAction = new DGDeportAction(diskgroups);
	deportDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DEPORT_DISK_GROUP_ID")));
	ActionMenuUtility.addContainer(deportDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(deportDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(deportDGAction, list, deportDGAction.getClass().getName());
	snapshotLunImportAction = new DGSnapshotLunImportAction(diskgroups);
	snapshotLunImportAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DG_SNAPSHOT_LUN_IMPORT_ID")));
	ActionMenuUtility.addContainer(snapshotLunImportAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(snapshotLunImportAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(snapshotLunImportAction, list, snapshotLunImportAction.getClass().getName());
	recoverDGAction = new DGRecoverAction(diskgroups);
	recoverDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_GROUP_RECOVER_ID")));
	ActionMenuUtility.addContainer(recoverDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(recoverDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(recoverDGAction, list, recoverDGAction.getClass().getName());

	// This separator comes before the upgrade, policy, relocation and destroy actions.
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	list.add(separatorAction);

	upgradeDGAction = new DGUpgradeAction(diskgroups);
	upgradeDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("UPGRADE_DISK_GROUP_ID")));
	ActionMenuUtility.addContainer(upgradeDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(upgradeDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(upgradeDGAction, list, upgradeDGAction.getClass().getName());

	// Detach policy, unrelocate, clear-relocation-info and destroy are all built from the first
	// group only, like the disk add/remove actions.
	dgDetachPolicyAction = new DGDetachPolicyAction(diskgroup);
	dgDetachPolicyAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("SET_LOCAL_DETACH_POLICY_ID")));
	ActionMenuUtility.addContainer(dgDetachPolicyAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(dgDetachPolicyAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(dgDetachPolicyAction, list, dgDetachPolicyAction.getClass().getName());


	unrelocateDGAction = new DGUnrelocateDiskAction(diskgroup);
	unrelocateDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("UNRELOCATE_DISK_ID")));
	ActionMenuUtility.addContainer(unrelocateDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(unrelocateDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(unrelocateDGAction, list, unrelocateDGAction.getClass().getName());

	clearUnrelocateInfoDGAction = new DGClearUnrelocateInfoAction(diskgroup);
	clearUnrelocateInfoDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("CLEAR_RELOCATE_INFO_ID")));
	ActionMenuUtility.addContainer(clearUnrelocateInfoDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(clearUnrelocateInfoDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(clearUnrelocateInfoDGAction, list, clearUnrelocateInfoDGAction.getClass().getName());
	
	
	destroyDGAction = new DGDestroyAction(diskgroup);
	destroyDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DESTROY_DISK_GROUP_ID")));
	ActionMenuUtility.addContainer(destroyDGAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(destroyDGAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(destroyDGAction, list, destroyDGAction.getClass().getName());

	// The tag wizard is also a shared VxVmEntryPoint action, but unlike the volume wizard it is
	// appended without an indexOf check.
	ActionMenuUtility.addContainer(VxVmEntryPoint.diskgroupTagWizardAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(VxVmEntryPoint.diskgroupTagWizardAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(VxVmEntryPoint.diskgroupTagWizardAction, list, VxVmEntryPoint.diskgroupTagWizardAction.getClass().getName());

	// The misc object is fetched from the first group's data and kept in the static field for
	// later use in this method.
	misc = VmObjectFactory.getMiscObject(diskgroup.getIData());

	// When this licence flag is false, split, join and move are not created, and their separator
	// is skipped too, so no empty group appears.
	if( misc.getLic_dg_sj() ) {
		ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
		list.add(separatorAction);

		splitDGAction = new DGSplitAction(diskgroups);
		splitDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID")));
		ActionMenuUtility.addContainer(splitDGAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(splitDGAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(splitDGAction, list, splitDGAction.getClass().getName());
				
		joinDGAction = new DGJoinAction(diskgroups);
		joinDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_GROUP_JOIN_ID")));
		ActionMenuUtility.addContainer(joinDGAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(joinDGAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(joinDGAction, list, joinDGAction.getClass().getName());

		moveDGAction = new DGMoveAction(diskgroups);
		moveDGAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_GROUP_MOVE_ID")));
		ActionMenuUtility.addContainer(moveDGAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(moveDGAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(moveDGAction, list, moveDGAction.getClass().getName());

	}

	// This separator opens the view actions, which always appear regardless of licence or OS.
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	list.add(separatorAction);

	// Every view action gets the whole selection, so one view can cover several disk groups.
	graphAction = new DiskDiskViewAction(diskgroups);
	graphAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISK_VIEW_ID")));
	ActionMenuUtility.addContainer(graphAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(graphAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(graphAction, list, graphAction.getClass().getName());

	// VolumeViewAction.DISKGROUPS is passed so the view is set up for a disk group selection.
	vvAction = new VolumeViewAction(diskgroups, VolumeViewAction.DISKGROUPS);
	vvAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID")));
	ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(vvAction, list, vvAction.getClass().getName());

	dvAction = new DissociatedViewAction(diskgroups);
	dvAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("DISSOCIATED_PLEX_VIEW_ID")));
	ActionMenuUtility.addContainer(dvAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(dvAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(dvAction, list, dvAction.getClass().getName());

	dkvAction = new VolDiskViewAction(diskgroups);
	dkvAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("VoldiskView_ID")));
	ActionMenuUtility.addContainer(dkvAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(dkvAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(dkvAction, list, dkvAction.getClass().getName());

	// Same class as dkvAction; the extra true argument and its own mnemonic key are the only
	// differences here.
	dvsAction = new VolDiskViewAction(diskgroups, true);
	dvsAction.putValue(Action.MNEMONIC_KEY, new Integer(VxVmCommon.resource.getMnemonic("VoldiskViewStats_ID")));
	ActionMenuUtility.addContainer(dvsAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(dvsAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(dvsAction, list, dvsAction.getClass().getName());

	// Separator before the site-management wizard, the last entry in the menu.
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	list.add(separatorAction);

	// The shared site wizard is added without a duplicate check, like the tag wizard.
	ActionMenuUtility.addContainer(VxVmEntryPoint.manageSiteWizardAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(VxVmEntryPoint.manageSiteWizardAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addAction(VxVmEntryPoint.manageSiteWizardAction, list, VxVmEntryPoint.manageSiteWizardAction.getClass().getName());
	// Only disables the wizard. Nothing in this method enables it again, so after one build
	// without the licence it stays disabled unless other code re-enables it.
	if (!misc.getLic_CampCluster())
	    	VxVmEntryPoint.manageSiteWizardAction.setEnabled(false);
    }
	
    /**
     * Must run after createMenuItems, so that the fields hold this call's actions and diskgroups
     * holds this selection. Each action is enabled by the result of a DiskGroupOpValidator check
     * on the whole vector.
     */
    private static final void setItemsEnabled() {

    // The null checks guard against fields that were never assigned, such as split, join and move
    // when the licence flag has been false on every call.
    if ( renameDGAction != null )
	renameDGAction.setEnabled(
	    			DiskGroupOpValidator.canRename(diskgroups));

    // Runs even when the action was left out of the list, for example on systems other than HP-UX.
    if ( setactivationAction != null )
	setactivationAction.setEnabled(
	                        DiskGroupOpValidator.canSetactivation(diskgroups));

    // The shared volume wizard's enabled state follows the latest selection, because the same
    // instance is reused across menus.
    if ( VxVmEntryPoint.createVolumeWizardAction != null )
	VxVmEntryPoint.createVolumeWizardAction.setEnabled(
				DiskGroupOpValidator.canCreateVolume(diskgroups));

    // Upgrade is enabled only if the validator accepts the whole selection vector.
    if ( upgradeDGAction != null )
	upgradeDGAction.setEnabled(
				DiskGroupOpValidator.canUpgrade(diskgroups));

    // The validator sees the whole vector, although the detach policy action itself was built for
    // the first group only.
    if (dgDetachPolicyAction != null )
	dgDetachPolicyAction.setEnabled(
				DiskGroupOpValidator.canSetDetachPolicy(diskgroups));

    // Disk add and remove were also built for the first group, but their enabled state comes from
    // checking the whole selection.
    if( diskAddAction != null )
	diskAddAction.setEnabled(
				DiskGroupOpValidator.canAddDisk(diskgroups));

    if( diskRemoveAction != null )
	diskRemoveAction.setEnabled(
				DiskGroupOpValidator.canRemoveDisk(diskgroups));

    // Only effective once move has been created, which needs the licence check in createMenuItems
    // to pass at least once.
    if( moveDGAction != null )
	moveDGAction.setEnabled(
				DiskGroupOpValidator.canMove(diskgroups));

    // ...for disk and volume disk and volume disk stats view actions...

    boolean canVolDiskView = DiskGroupOpValidator.canVolDiskView(diskgroups);

    // The two volume-disk views share one validator result, computed once above and applied to
    // both fields.
    if (dkvAction != null)
	dkvAction.setEnabled(canVolDiskView);

    if (dvsAction != null)
	dvsAction.setEnabled(canVolDiskView);

    // The disk view has its own validator check, separate from the volume-disk view result.
    if (graphAction != null)
	graphAction.setEnabled(DiskGroupOpValidator.canDiskView(diskgroups));

    // ...diskgroup actions...

    if( recoverDGAction != null )
	recoverDGAction.setEnabled(DiskGroupOpValidator.canRecover(diskgroups));

    // Import and deport are checked separately, so the selection's state decides which of the two
    // is enabled.
    if( importDGAction != null )
	importDGAction.setEnabled(DiskGroupOpValidator.canImport(diskgroups));

    if( destroyDGAction != null )
	destroyDGAction.setEnabled(DiskGroupOpValidator.canDestroy(diskgroups));

    // Like the volume wizard, this shared instance takes the enabled state of the latest
    // selection.
    if( VxVmEntryPoint.diskgroupTagWizardAction != null )
	VxVmEntryPoint.diskgroupTagWizardAction.setEnabled(DiskGroupOpValidator.canTagDG(diskgroups));

    if( deportDGAction != null )
	deportDGAction.setEnabled(DiskGroupOpValidator.canDeport(diskgroups));

    // Snapshot LUN import has its own validator check on the whole selection.
    if( snapshotLunImportAction != null )
	snapshotLunImportAction.setEnabled(DiskGroupOpValidator.canSnapshotLunImport(diskgroups));

    // Volume view enabling is checked on the whole selection, like the other views.
    if( vvAction != null )
        vvAction.setEnabled(DiskGroupOpValidator.canVolumeView(diskgroups));

    // Dissociated plex view enabling is checked separately from the other views.
    if( dvAction != null )
	dvAction.setEnabled(DiskGroupOpValidator.canDissociatedPlexView(diskgroups));

    // Join and split are checked separately, so their enabled states can differ for the same
    // selection.
    if( joinDGAction != null )
	joinDGAction.setEnabled(DiskGroupOpValidator.canJoin(diskgroups));

    if( splitDGAction != null )
	splitDGAction.setEnabled(DiskGroupOpValidator.canSplit(diskgroups));

    // Unrelocate and clear-relocation-info, built for the first group only, are enabled from
    // checks on the whole selection.
    if( unrelocateDGAction != null )
	unrelocateDGAction.setEnabled(DiskGroupOpValidator.canUnrelocate(diskgroups));

    // Clear-relocation-info is the last action updated here.
    if( clearUnrelocateInfoDGAction != null )
	clearUnrelocateInfoDGAction.setEnabled(DiskGroupOpValidator.canClearRelocationInfo(diskgroups));

    }


    /**
     * Sets the selection, the misc object and the action fields listed below to null, so the next
     * build starts from null for those fields.
     */
    private static final void cleanup() {
	vvAction = null;
	dkvAction = null;
	dvsAction = null;
	diskgroups = null;
	renameDGAction = null;
	setactivationAction = null;
	upgradeDGAction = null;
	dgDetachPolicyAction = null;
	diskAddAction = null;
	diskRemoveAction = null;
	moveDGAction = null;
	graphAction = null;
	recoverDGAction = null;
	splitDGAction = null;
	joinDGAction = null;
	importDGAction = null;
	destroyDGAction = null;
	deportDGAction = null;
	snapshotLunImportAction = null;
	joinDGAction = null;
	misc = null;
    }
	    
}
