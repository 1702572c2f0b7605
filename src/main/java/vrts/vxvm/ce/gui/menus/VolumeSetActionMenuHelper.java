/*
 * Builds the action-menu and popup-menu entries for one or more selected volume sets, then decides
 * which of them are enabled. Each public entry point records the selection in a static field and
 * calls createMenuItems. That method constructs fresh action objects, registers them with named
 * ActionMenuUtility containers and appends them to the caller's list. setItemsEnabled then asks
 * VolumeSetOpValidator about each action. The two steps share their state only through static
 * fields, so createMenuItems must run first, and each call replaces most of the actions stored by
 * the previous one. Actions tied to a single object are built on the first selected set, others
 * receive the whole selection, and the instant snapshot submenu is added only when the licence and
 * the disk group allow it.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.VmDefaultTaskAction;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolInstantSnapAction;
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
 * Has only static members, so it describes at most one menu at a time; every addMenuItems call
 * overwrites what the previous call stored.
 */
public class VolumeSetActionMenuHelper
{
    /**
     * Must hold at least one VmVolumeSet, because createMenuItems and the snapshot branch of
     * setItemsEnabled read element 0, and Vector.elementAt(0) throws
     * ArrayIndexOutOfBoundsException when the Vector is empty.
     */
    private static Vector vsets;
    /**
     * Obtained from the first set's IData in createMenuItems; its getLic_fmr result is one of the
     * three conditions for building the instant snapshot submenu.
     */
    private static VmMisc misc;

    /**
     * Built on the first set only; setItemsEnabled disables it whenever more than one set is
     * selected.
     */
    private static VmVolumeAddAction addAction;
    private static VmVolumeRemoveAction removeAction;

    /**
     * Set to null at the start of the snapshot section and assigned only when that section is
     * built, so setItemsEnabled treats a non-null value as the sign that the snapshot actions
     * belong to the current menu.
     */
    private static VolInstantSnapAction instantSnapshotAction;
    /**
     * This field and the other snapshot action fields through syncAction are assigned only inside
     * the licensed branch and are not reset when it is skipped, so they can still refer to actions
     * from an earlier call.
     */
    private static VolSnapCreateAction createAction;
    private static VolSnapAddMirrorAction snapAddMirrorAction;
    private static VolSnapRemoveMirrorAction snapRemoveMirrorAction;
    private static VolPrepareAction prepareAction;
    private static VolUnPrepareAction unprepareAction;
    private static VolSnapDissociateAction disAction;
    private static VolSnapSplitAction splitAction;
    private static VolSnapRefreshAction refreshAction;
    private static VolSnapRestoreAction restoreAction;
    private static VolSnapReattachAction reattachAction;
    private static VolSnapSyncstartAction syncAction;

    private static VolumeSetRenameAction renameAction;
    private static VolRecoverAction volumeRecoverAction;

    private static VolumeSetDeleteAction deleteAction;

    /**
     * The two parent entries for the device visibility and access mode submenus; setItemsEnabled
     * never changes their enabled state.
     */
    private static VmDefaultTaskAction deviceVisibilityAction;
    private static VmDefaultTaskAction accessModeAction;
    /**
     * Declared as VmDefaultTaskAction but assigned VolumeSetDeviceVisibilityAction or
     * VolumeSetAccessModeAction instances, each bound to the first set, with a boolean that
     * selects on/off or read-only/read-write.
     */
    private static VmDefaultTaskAction onDeviceVisibilityAction;
    private static VmDefaultTaskAction offDeviceVisibilityAction;
    private static VmDefaultTaskAction readOnlyAccessModeAction;
    private static VmDefaultTaskAction readWriteAccessModeAction;

    /**
     * Wraps the single set in a new one-element Vector so the rest of the class handles single and
     * multiple selections the same way.
     */
    public static void addMenuItems(VmVolumeSet vset, List list) {

          vsets = new Vector();
          vsets.add(vset);
          createMenuItems(list);
          setItemsEnabled();
    }

    /**
     * Stores the caller's Vector itself, not a copy, so later changes the caller makes to it also
     * change what this class reads; a null or empty Vector makes createMenuItems throw at
     * elementAt(0).
     */
    public static void addMenuItems(Vector vsets, List list) {

          VolumeSetActionMenuHelper.vsets = vsets;
          createMenuItems(list);
          setItemsEnabled();
    }

    /**
     * Appends actions to list in menu order and registers each with one or more named containers;
     * submenu children are registered under the submenu's ID instead of the top-level menus. Apart
     * from the tag wizard action, every action and separator is constructed anew on each call.
     */
    private static final void createMenuItems(List list) {

          SeparatorAction menuSeparator = new SeparatorAction();
          // This single separator object serves every top-level separator; it is registered with
          // containers and appended to list several times.
          ActionMenuUtility.addContainer(menuSeparator, "ActionMenuConstants.ACTION_MENU");

          // Element 0 drives everything tied to one set: the disk group lookup, the misc object
          // and every action constructed with vset rather than vsets.
          VmVolumeSet vset = (VmVolumeSet)vsets.elementAt(0);
          VmDiskGroup diskGroup = vset.getDiskGroup();
          misc = VmObjectFactory.getMiscObject(vset.getIData());

          addAction = new VmVolumeAddAction(vset) ;
          addAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_ADD_ID")));
          // Each top-level action is registered with both the action menu and the popup menu, then
          // added to list under its class name.
          ActionMenuUtility.addContainer(addAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(addAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.addAction(addAction, list, addAction.getClass().getName());
         
          removeAction = new VmVolumeRemoveAction(vset);
          removeAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_REMOVE_ID")));
          ActionMenuUtility.addContainer(removeAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(removeAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.addAction(removeAction, list, removeAction.getClass().getName());
         
          ActionMenuUtility.addContainer(menuSeparator, "ActionMenuConstants.ACTION_MENU");
	  ActionMenuUtility.addContainer(menuSeparator, "ActionMenuConstants.POPUP_MENU");
	  list.add(menuSeparator);

          // Reset here so that when the licence or disk-group check fails, setItemsEnabled skips
          // the snapshot checks instead of acting on an earlier menu's actions.
          instantSnapshotAction = null;
          // All three must hold for the submenu to be built; because && short-circuits,
          // supportsFMR3 is called only after diskGroup is known to be non-null.
          if(misc.getLic_fmr() && diskGroup != null &&
             diskGroup.supportsFMR3()) {

               // A second shared separator, used only inside the snapshot submenu and appended to
               // list between its groups of actions.
               SeparatorAction instantSnapSeparator = new SeparatorAction();

               instantSnapshotAction = new VolInstantSnapAction(vset);
               createAction = new VolSnapCreateAction(vset);
               snapAddMirrorAction = new VolSnapAddMirrorAction(vset);
               snapRemoveMirrorAction = new VolSnapRemoveMirrorAction(vset);
               // Dissociate and split, like prepare, unprepare and sync start below, receive the
               // whole selection; create, mirror add and remove, refresh, restore and reattach
               // receive only the first set.
               disAction = new VolSnapDissociateAction(vsets);
               splitAction = new VolSnapSplitAction(vsets);
               refreshAction = new VolSnapRefreshAction(vset);
               restoreAction = new VolSnapRestoreAction(vset);

               // Uses the literal character 'I' as the mnemonic instead of a resource lookup.
               instantSnapshotAction.putValue("MnemonicKey", new Integer('I'));
               ActionMenuUtility.addContainer(instantSnapshotAction, "ActionMenuConstants.ACTION_MENU");
               ActionMenuUtility.addContainer(instantSnapshotAction, "ActionMenuConstants.POPUP_MENU");
               // Giving this entry the submenu ID makes it the parent of the actions that follow,
               // which are registered with containers under the same ID string.
               ActionMenuUtility.setSubMenuID(instantSnapshotAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               ActionMenuUtility.addAction(instantSnapshotAction, list, instantSnapshotAction.getClass().getName());

               ActionMenuUtility.addContainer(createAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               createAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_CREATE_ID")));
               ActionMenuUtility.addAction(createAction, list, createAction.getClass().getName());

               ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               list.add(instantSnapSeparator);

               ActionMenuUtility.addContainer(snapAddMirrorAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               snapAddMirrorAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("SNAP_ADD_MIRROR_ID")));
               ActionMenuUtility.addAction(snapAddMirrorAction, list, snapAddMirrorAction.getClass().getName());

               ActionMenuUtility.addContainer(snapRemoveMirrorAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               snapRemoveMirrorAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("SNAP_REMOVE_MIRROR_ID")));
               ActionMenuUtility.addAction(snapRemoveMirrorAction, list, snapRemoveMirrorAction.getClass().getName());

               ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               list.add(instantSnapSeparator);

               // These two actions are held in local variables and also in the prepareAction and
               // unprepareAction fields.
               VolPrepareAction volPrepareAction = prepareAction = new VolPrepareAction(vsets);
               ActionMenuUtility.addContainer(volPrepareAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               volPrepareAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_PREPARE_ID")));
               // Prepare and unprepare are added under the fixed keys "A" and "B" rather than
               // their class names, unlike the other actions.
               ActionMenuUtility.addAction(volPrepareAction, list, "A");

               VolUnPrepareAction volUnPrepareAction = unprepareAction = new VolUnPrepareAction(vsets);
               ActionMenuUtility.addContainer(volUnPrepareAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               volUnPrepareAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_UNPREPARE_ID")));
               ActionMenuUtility.addAction(volUnPrepareAction, list, "B");

               ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               list.add(instantSnapSeparator);

               ActionMenuUtility.addContainer(disAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               disAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("SNAP_DIS_ID"))); 
               ActionMenuUtility.addAction(disAction, list, disAction.getClass().getName());

               ActionMenuUtility.addContainer(splitAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               splitAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_SPLIT_ID")));
               ActionMenuUtility.addAction(splitAction, list, splitAction.getClass().getName());

               ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               list.add(instantSnapSeparator);

               ActionMenuUtility.addContainer(refreshAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               refreshAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_REFRESH_ID")));
               ActionMenuUtility.addAction(refreshAction, list, refreshAction.getClass().getName());

               ActionMenuUtility.addContainer(restoreAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               restoreAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_RESTORE_ID")));
               ActionMenuUtility.addAction(restoreAction, list, restoreAction.getClass().getName());

               // Constructed here rather than with the other snapshot actions, but like them it
               // exists only when this branch runs.
               reattachAction = new VolSnapReattachAction(vset);
               ActionMenuUtility.addContainer(reattachAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               reattachAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_REATTACH_ID")));
               ActionMenuUtility.addAction(reattachAction, list, reattachAction.getClass().getName());

               ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               list.add(instantSnapSeparator);

               syncAction = new VolSnapSyncstartAction(vsets);
               ActionMenuUtility.addContainer(syncAction, "VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
               syncAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_SYNC_ID")));
               ActionMenuUtility.addAction(syncAction, list, syncAction.getClass().getName());

               // Closes the snapshot group with the shared top-level separator in both menus.
               ActionMenuUtility.addContainer(menuSeparator, "ActionMenuConstants.ACTION_MENU");
	       ActionMenuUtility.addContainer(menuSeparator, "ActionMenuConstants.POPUP_MENU");
	       list.add(menuSeparator);
          }

          // Rename is bound to the first set, while recover and delete receive the whole
          // selection; recover also takes its label from the resource text.
          renameAction = new VolumeSetRenameAction(vset);
          renameAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_RENAME_ID")));
          ActionMenuUtility.addContainer(renameAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(renameAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.addAction(renameAction, list, renameAction.getClass().getName());
	 
          volumeRecoverAction = new VolRecoverAction(vsets,VxVmCommon.resource.getText("VSET_RECOVER_ID"));
          volumeRecoverAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_RECOVER_ID")));
          ActionMenuUtility.addContainer(volumeRecoverAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(volumeRecoverAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.addAction(volumeRecoverAction, list, volumeRecoverAction.getClass().getName());
	 
          deleteAction = new VolumeSetDeleteAction(vsets);
          deleteAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_DELETE_ID")));
          ActionMenuUtility.addContainer(deleteAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(deleteAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.addAction(deleteAction, list, deleteAction.getClass().getName());
	 
          // The tag wizard action is a static object held by VxVmEntryPoint, so the same instance
          // is registered and added on every call rather than rebuilt.
          ActionMenuUtility.addContainer(VxVmEntryPoint.vsetTagWizardAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(VxVmEntryPoint.vsetTagWizardAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.addAction(VxVmEntryPoint.vsetTagWizardAction, list, VxVmEntryPoint.vsetTagWizardAction.getClass().getName());

          // Unlike the earlier top-level separators, this one is registered with the action menu
          // container only.
          ActionMenuUtility.addContainer(menuSeparator, "ActionMenuConstants.ACTION_MENU");
          list.add(menuSeparator);

          // A parent entry with no task of its own; its submenu ID links it to the on and off
          // children registered below.
          deviceVisibilityAction = new VmDefaultTaskAction(VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID"));
          deviceVisibilityAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_DEVICE_VISIBILITY_ID")));
          ActionMenuUtility.addContainer(deviceVisibilityAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(deviceVisibilityAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.setSubMenuID(deviceVisibilityAction, "VOLUMESETPOPUP_DEVICE_VISIBILITY");
          ActionMenuUtility.addAction(deviceVisibilityAction, list, deviceVisibilityAction.getClass().getName());

          onDeviceVisibilityAction = new VolumeSetDeviceVisibilityAction(VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID_ON"), vset, true);
          ActionMenuUtility.addContainer(onDeviceVisibilityAction, "VOLUMESETPOPUP_DEVICE_VISIBILITY");
          onDeviceVisibilityAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_DEVICE_VISIBILITY_ID_ON")));
          ActionMenuUtility.addAction(onDeviceVisibilityAction, list, onDeviceVisibilityAction.getClass().getName());
         
          offDeviceVisibilityAction = new VolumeSetDeviceVisibilityAction(VxVmCommon.resource.getText("VSET_DEVICE_VISIBILITY_ID_OFF"), vset, false);
          ActionMenuUtility.addContainer(offDeviceVisibilityAction, "VOLUMESETPOPUP_DEVICE_VISIBILITY");
          offDeviceVisibilityAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_DEVICE_VISIBILITY_ID_OFF")));
          ActionMenuUtility.addAction(offDeviceVisibilityAction, list, offDeviceVisibilityAction.getClass().getName());

          // Same parent pattern for the access mode submenu; unlike the device visibility parent
          // it is given no mnemonic.
          accessModeAction = new VmDefaultTaskAction(VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID"));
          ActionMenuUtility.addContainer(accessModeAction, "ActionMenuConstants.ACTION_MENU");
          ActionMenuUtility.addContainer(accessModeAction, "ActionMenuConstants.POPUP_MENU");
          ActionMenuUtility.setSubMenuID(accessModeAction, "VOLUMESETPOPUP_ACCESS_MODE");
          ActionMenuUtility.addAction(accessModeAction, list, accessModeAction.getClass().getName());

          readOnlyAccessModeAction = new VolumeSetAccessModeAction(VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READONLY"), vset, true);
          ActionMenuUtility.addContainer(readOnlyAccessModeAction, "VOLUMESETPOPUP_ACCESS_MODE");
          readOnlyAccessModeAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_ACCESS_MODE_ID_READONLY")));
          ActionMenuUtility.addAction(readOnlyAccessModeAction, list, readOnlyAccessModeAction.getClass().getName());
         
          readWriteAccessModeAction = new VolumeSetAccessModeAction(VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READWRITE"), vset, false);
          ActionMenuUtility.addContainer(readWriteAccessModeAction, "VOLUMESETPOPUP_ACCESS_MODE");
          readWriteAccessModeAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VSET_ACCESS_MODE_ID_READWRITE")));
          ActionMenuUtility.addAction(readWriteAccessModeAction, list, readWriteAccessModeAction.getClass().getName());
    }

    /**
     * Reads the fields set by createMenuItems, so it must run after it. Example: with three sets
     * selected, add, remove and rename are disabled first; the snapshot branch then skips add and
     * remove because the size is 3, so they stay disabled, while every snapshot validator still
     * receives all three sets.
     */
    private static final void setItemsEnabled() {

       // Rename gets no validator check for a single set, and recover, delete and the two submenu
       // parents are not changed anywhere in this method.
       if(vsets.size() > 1) {
          if(addAction != null) {
             addAction.setEnabled(false);
          }
          if(removeAction != null) {
             removeAction.setEnabled(false);
          }
          if(renameAction != null) {
             renameAction.setEnabled(false);
          }
       }

       // The snapshot checks run whenever instantSnapshotAction is non-null. When they run, the
       // validator results for add and remove apply only to a single selection, so the
       // multi-selection disabling set just above is kept.
       if(instantSnapshotAction != null) {
          VmVolumeSet vset = (VmVolumeSet)vsets.elementAt(0);
          if(addAction != null && vsets.size() <= 1) {
             addAction.setEnabled(VolumeSetOpValidator.canAdd(vsets));  
          }

          if(removeAction != null && vsets.size() <= 1) {
             removeAction.setEnabled(VolumeSetOpValidator.canRemove(vsets));  
          }

          // From here each snapshot action takes its validator's result for the whole selection,
          // including the actions that were built on only the first set.
          if(createAction != null) {
             createAction.setEnabled(VolumeSetOpValidator.canInstantSnapShot(vsets));
          }
          if(snapAddMirrorAction != null) {
             snapAddMirrorAction.setEnabled(VolumeSetOpValidator.canAddSnapMirror(vsets));
          }
          if(snapRemoveMirrorAction != null) {
             snapRemoveMirrorAction.setEnabled(VolumeSetOpValidator.canRemoveSnapMirror(vsets));
          }
          if(prepareAction != null) {
             prepareAction.setEnabled(VolumeSetOpValidator.canPrepare(vsets));
          }
          if(unprepareAction != null) {
             unprepareAction.setEnabled(VolumeSetOpValidator.canUnPrepare(vsets));
          }
          if(disAction != null) {
             disAction.setEnabled(VolumeSetOpValidator.canDissociate(vsets));
          }
          if(splitAction != null) {
             splitAction.setEnabled(VolumeSetOpValidator.canSplit(vsets));
          }
          if(reattachAction != null) {
             reattachAction.setEnabled(VolumeSetOpValidator.canReattach(vsets));
          }
          if(syncAction != null) {
             syncAction.setEnabled(VolumeSetOpValidator.canStartSync(vsets));
          }
          if(restoreAction != null) {
             restoreAction.setEnabled(VolumeSetOpValidator.canRestore(vsets));
          }
          if(refreshAction != null) {
             refreshAction.setEnabled(VolumeSetOpValidator.canRefresh(vsets));
          }
       }

       // Outside the snapshot branch, so the tag wizard and the four submenu children are checked
       // on every call.
       if(VxVmEntryPoint.vsetTagWizardAction != null) {
          VxVmEntryPoint.vsetTagWizardAction.setEnabled(VolumeSetOpValidator.canTagVSet(vsets));
       }

       // The on and off visibility actions, and the two access mode actions below, are checked by
       // separate validators, so any combination of enabled states depends only on those results.
       if(onDeviceVisibilityAction != null) {
          onDeviceVisibilityAction.setEnabled(VolumeSetOpValidator.canDeviceVisibilityOn(vsets));
       }
       if(offDeviceVisibilityAction != null) {
          offDeviceVisibilityAction.setEnabled(VolumeSetOpValidator.canDeviceVisibilityOff(vsets));
       } 
       if(readOnlyAccessModeAction != null) {
          readOnlyAccessModeAction.setEnabled(VolumeSetOpValidator.canAccessModeReadOnly(vsets));
       }
       if(readWriteAccessModeAction != null) {
          readWriteAccessModeAction.setEnabled(VolumeSetOpValidator.canAccessModeReadWrite(vsets));
       }
   }

   /**
    * Clears the selection and some action fields; misc and the prepare, unprepare, dissociate,
    * split, refresh, restore, instant snapshot, create and submenu actions keep their references.
    * With vsets null, setItemsEnabled would throw NullPointerException until addMenuItems sets it
    * again.
    */
   private static final void cleanup() {
       vsets = null;
       addAction = null;
       removeAction = null;
       renameAction = null;
       volumeRecoverAction = null;
       deleteAction = null;
       syncAction = null;
       reattachAction = null;
       snapRemoveMirrorAction = null;
       snapAddMirrorAction = null;
   }
}
