/*
 * Adds the volume set menu entries to either a menu bar menu or a popup through VMenuContainer, so
 * one code path serves both. Each addMenuItems overload stores the selection and the popup flag,
 * then createItems builds the entries. setItemsEnabled then sets each entry's enabled state from
 * VolumeSetOpValidator and finally clears all shared state. The state is static and shared, so
 * calls must not overlap and must run in this order. The instant snapshot submenu appears only
 * with the FMR licence and a disk group that supports FMR3; the tag entry appears only when a tag
 * wizard action exists.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolPrepareAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapCreateAction;
import vrts.vxvm.ce.gui.actions.VolSnapDissociateAction;
import vrts.vxvm.ce.gui.actions.VolSnapReattachAction;
import vrts.vxvm.ce.gui.actions.VolSnapRefreshAction;
import vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapRestoreAction;
import vrts.vxvm.ce.gui.actions.VolSnapSplitAction;
import vrts.vxvm.ce.gui.actions.VolSnapSyncstartAction;
import vrts.vxvm.ce.gui.actions.VolUnPrepareAction;
import vrts.vxvm.ce.gui.actions.VolumeSetAccessModeAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeleteAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeviceVisibilityAction;
import vrts.vxvm.ce.gui.actions.VolumeSetRenameAction;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeSetOpValidator;

/**
 * Adds the volume set actions to a menu bar menu or a popup menu: the same entries as
 * VolumeSetActionMenuHelper builds for the action menu. The selection and the created items are
 * held in static fields only for the length of one addMenuItems call.
 */
public class VolumeSetMenuFactory
{
	/**
	 * The selection. Element 0 is the volume set that the disk group, the misc object and the
	 * single-set actions are taken from.
	 */
	private static Vector vsets;
	private static VmMisc misc;
	/**
	 * True for popups, for which addItem sets no mnemonics.
	 */
	private static boolean bPopup = false;

	/**
	 * Created items are kept here so setItemsEnabled can reach them. Items not created in a call
	 * stay null from the previous cleanup and are skipped.
	 */
	private static JMenuItem add, remove;
	private static JMenuItem create, addSnapMirror, removeSnapMirror, prepare, unprepare;
	private static JMenuItem dissociate, split, refresh, restore, reattach, sync;
	private static JMenuItem rename, recover, delete, tag;
	private static JMenuItem visOn, visOff, readOnly, readWrite;
	private static JMenu instant_snap_menu;

	public static void addMenuItems(JMenu menu, VmVolumeSet vset)
	{
		// A single volume set is wrapped in a new Vector so that every path works on a Vector.
		vsets = new Vector();
		vsets.add(vset);

		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VmVolumeSet vset)
	{
		vsets = new Vector();
		vsets.add(vset);

		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JMenu menu, Vector vsts)
	{
		// The caller's Vector is kept by reference. It must hold at least one VmVolumeSet.
		vsets = vsts;

		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector vsts)
	{
		vsets = vsts;

		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * Adds one action to the container or submenu, with its mnemonic (menu bar only) and identity.
	 */
	private static final JMenuItem addItem(VMenuContainer vmc, JMenu sub, Action action, String mnemonicId)
	{
		// With a submenu, the item goes into it and not into the container; the container receives
		// the submenu itself later.
		JMenuItem item = (sub != null) ? sub.add(action) : vmc.add(action);
		// Popup items and items without a mnemonic id get no mnemonic.
		if (!bPopup && mnemonicId != null)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(mnemonicId), item);
		// The identity is the action's class name. Both entries of a submenu built from one action
		// class, such as visibility on and off, therefore get the same identity.
		VxVmCommon.setIdentity(item, action.getClass().getName());
		return item;
	}

	private static final void createItems(VMenuContainer vmc)
	{
		// Only the first volume set decides the disk group and the misc object. Actions built with
		// vset get only that set; those built with vsets get the whole selection.
		VmVolumeSet vset = (VmVolumeSet)vsets.elementAt(0);
		VmDiskGroup diskGroup = vset.getDiskGroup();
		misc = VmObjectFactory.getMiscObject(vset.getIData());

		add = addItem(vmc, null, new VmVolumeAddAction(vset), "VSET_ADD_ID");
		remove = addItem(vmc, null, new VmVolumeRemoveAction(vset), "VSET_REMOVE_ID");
		vmc.addSeparator();

		// Snapshot entries only with the licence and an FMR3 disk group, as in the action menu.
		if (misc.getLic_fmr() && diskGroup != null && diskGroup.supportsFMR3())
		{
			// The submenu is filled first and added to the container after its items, followed by
			// a separator.
			instant_snap_menu = new VMenu(VxVmCommon.resource.getText("INSTANT_SNAP_MENU_ID"));
			create = addItem(vmc, instant_snap_menu, new VolSnapCreateAction(vset), "VOL_SNAP_CREATE_ID");
			instant_snap_menu.addSeparator();
			addSnapMirror = addItem(vmc, instant_snap_menu, new VolSnapAddMirrorAction(vset), "SNAP_ADD_MIRROR_ID");
			removeSnapMirror = addItem(vmc, instant_snap_menu, new VolSnapRemoveMirrorAction(vset), "SNAP_REMOVE_MIRROR_ID");
			instant_snap_menu.addSeparator();
			prepare = addItem(vmc, instant_snap_menu, new VolPrepareAction(vsets), "VOL_PREPARE_ID");
			unprepare = addItem(vmc, instant_snap_menu, new VolUnPrepareAction(vsets), "VOL_UNPREPARE_ID");
			instant_snap_menu.addSeparator();
			dissociate = addItem(vmc, instant_snap_menu, new VolSnapDissociateAction(vsets), "SNAP_DIS_ID");
			split = addItem(vmc, instant_snap_menu, new VolSnapSplitAction(vsets), "VOL_SNAP_SPLIT_ID");
			instant_snap_menu.addSeparator();
			refresh = addItem(vmc, instant_snap_menu, new VolSnapRefreshAction(vset), "VOL_SNAP_REFRESH_ID");
			restore = addItem(vmc, instant_snap_menu, new VolSnapRestoreAction(vset), "VOL_SNAP_RESTORE_ID");
			reattach = addItem(vmc, instant_snap_menu, new VolSnapReattachAction(vset), "VOL_SNAP_REATTACH_ID");
			instant_snap_menu.addSeparator();
			sync = addItem(vmc, instant_snap_menu, new VolSnapSyncstartAction(vsets), "VOL_SNAP_SYNC_ID");
			VxVmCommon.setIdentity(instant_snap_menu, "vrts.vxvm.submenu.vset.instantsnapshot");
			vmc.add(instant_snap_menu);
			vmc.addSeparator();
		}

		rename = addItem(vmc, null, new VolumeSetRenameAction(vset), "VSET_RENAME_ID");
		recover = addItem(vmc, null, new VolRecoverAction(vsets, VxVmCommon.resource.getText("VSET_RECOVER_ID")), "VSET_RECOVER_ID");
		delete = addItem(vmc, null, new VolumeSetDeleteAction(vsets), "VSET_DELETE_ID");
		// The tag entry reuses the shared VxVmEntryPoint action and passes no mnemonic id.
		if (VxVmEntryPoint.vsetTagWizardAction != null)
			tag = addItem(vmc, null, VxVmEntryPoint.vsetTagWizardAction, null);
		vmc.addSeparator();

		// The visibility and access mode submenus are always added. Each holds a pair of entries
		// built from one action class, told apart by the boolean argument.
		JMenu visMenu = new VMenu(VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID"));
		visOn = addItem(vmc, visMenu, new VolumeSetDeviceVisibilityAction(VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID_ON"), vset, true), "VSET_DEVICE_VISIBILITY_ID_ON");
		visOff = addItem(vmc, visMenu, new VolumeSetDeviceVisibilityAction(VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID_OFF"), vset, false), "VSET_DEVICE_VISIBILITY_ID_OFF");
		VxVmCommon.setIdentity(visMenu, "vrts.vxvm.submenu.vset.devicevisibility");
		vmc.add(visMenu);

		JMenu modeMenu = new VMenu(VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID"));
		readOnly = addItem(vmc, modeMenu, new VolumeSetAccessModeAction(VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READONLY"), vset, true), "VSET_ACCESS_MODE_ID_READONLY");
		readWrite = addItem(vmc, modeMenu, new VolumeSetAccessModeAction(VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READWRITE"), vset, false), "VSET_ACCESS_MODE_ID_READWRITE");
		VxVmCommon.setIdentity(modeMenu, "vrts.vxvm.submenu.vset.accessmode");
		vmc.add(modeMenu);
	}

	/**
	 * Sets each item's enabled state from VolumeSetOpValidator against the selection, then clears
	 * the static fields.
	 */
	private static final void setItemsEnabled()
	{
		// Each check runs against the whole selection. rename, recover and delete are not set here
		// and keep the enabled state their actions give them.
		if (add != null) add.setEnabled(VolumeSetOpValidator.canAdd(vsets));
		if (remove != null) remove.setEnabled(VolumeSetOpValidator.canRemove(vsets));
		if (create != null) create.setEnabled(VolumeSetOpValidator.canInstantSnapShot(vsets));
		if (addSnapMirror != null) addSnapMirror.setEnabled(VolumeSetOpValidator.canAddSnapMirror(vsets));
		if (removeSnapMirror != null) removeSnapMirror.setEnabled(VolumeSetOpValidator.canRemoveSnapMirror(vsets));
		if (prepare != null) prepare.setEnabled(VolumeSetOpValidator.canPrepare(vsets));
		if (unprepare != null) unprepare.setEnabled(VolumeSetOpValidator.canUnPrepare(vsets));
		if (dissociate != null) dissociate.setEnabled(VolumeSetOpValidator.canDissociate(vsets));
		if (split != null) split.setEnabled(VolumeSetOpValidator.canSplit(vsets));
		if (reattach != null) reattach.setEnabled(VolumeSetOpValidator.canReattach(vsets));
		if (sync != null) sync.setEnabled(VolumeSetOpValidator.canStartSync(vsets));
		if (restore != null) restore.setEnabled(VolumeSetOpValidator.canRestore(vsets));
		if (refresh != null) refresh.setEnabled(VolumeSetOpValidator.canRefresh(vsets));
		if (tag != null) tag.setEnabled(VolumeSetOpValidator.canTagVSet(vsets));
		if (visOn != null) visOn.setEnabled(VolumeSetOpValidator.canDeviceVisibilityOn(vsets));
		if (visOff != null) visOff.setEnabled(VolumeSetOpValidator.canDeviceVisibilityOff(vsets));
		if (readOnly != null) readOnly.setEnabled(VolumeSetOpValidator.canAccessModeReadOnly(vsets));
		if (readWrite != null) readWrite.setEnabled(VolumeSetOpValidator.canAccessModeReadWrite(vsets));

		// Clearing here means the next call starts with every item null, which the null checks
		// above rely on.
		cleanup();
	}

	private static final void cleanup()
	{
		vsets = null;
		misc = null;
		instant_snap_menu = null;
		add = remove = null;
		create = addSnapMirror = removeSnapMirror = prepare = unprepare = null;
		dissociate = split = refresh = restore = reattach = sync = null;
		rename = recover = delete = tag = null;
		visOn = visOff = readOnly = readWrite = null;
	}
}
