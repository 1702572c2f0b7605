/*
 * Builds the disk context menu. For one disk or several, it creates the disk actions and registers
 * each with ActionMenuUtility for two menu containers and two perspectives. It appends them to the
 * caller's list, then sets each action's enabled state from DiskOpValidator. All state is static,
 * so the selected disks and the actions from the latest build are shared between the builder and
 * the enabling pass, which must run after it. Which optional entries appear depends on license
 * flags read for the first disk, two debug switches, and whether that disk has a disk group. A
 * separate, smaller path builds the menu for a gap on a disk.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskDisconnectAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskInitAction;
import vrts.vxvm.ce.gui.actions.DiskMirrorAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskRecoverAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskReplaceAction;
import vrts.vxvm.ce.gui.actions.DiskResizeAction;
import vrts.vxvm.ce.gui.actions.DiskUninitializeAction;
import vrts.vxvm.ce.gui.actions.DiskUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * Holds no instance state. Every member is static, so interleaved calls share the same selection
 * and action fields, and each call overwrites what the previous one stored.
 */
public class DiskActionMenuHelper {
    /**
     * Selection the current menu is built for. Element 0 drives the license lookup, the disk-group
     * check and the resize action. The whole vector goes to most action constructors and to every
     * validator call.
     */
    private static Vector disks;
    /**
     * Set for the first disk's IData in createActionMenuItems. Its license getters decide whether
     * the mirror and resize entries are built.
     */
    private static VmMisc misc;
    /**
     * These action fields are assigned by createActionMenuItems and read by setItemsEnabled. A
     * field keeps the object from the most recent build that created it until cleanup sets it to
     * null, even across builds that skip that action.
     */
    private static CreateDiskGroupAction createDGAction;
    private static DiskAddAction addAction;
    private static DiskRemoveAction removeAction;
    private static DiskUninitializeAction uninitAction;
    private static DiskDisconnectAction disconnectAction;
    private static DiskMirrorAction mirrorAction;
    private static DiskRenameAction renameAction;
    private static DiskResizeAction resizeAction;
    private static DiskEvacuateAction evacuateAction;
    private static DiskReplaceAction replaceAction;
    private static DiskRecoverAction recoverAction;
    private static DiskOnlineAction onlineAction;
    private static DiskInitAction initAction;
    private static DGSplitAction splitDGAction;
    private static DiskDiskViewAction ddAction;
    private static VolumeViewAction vvAction;
    private static DiskUsageAction usageAction;

    /**
     * Single-disk entry point. It wraps the disk in a one-element Vector so the same builder and
     * validators as the multi-disk path can run unchanged.
     */
    public static void addMenuItems(VmDisk disk, List list) {
        // A new Vector is made on each call, so a vector handed to the actions of an earlier build
        // is not altered by this one.
        disks = new Vector();
        disks.add(disk);
        createActionMenuItems(list);
        // Must follow the build. Before it, the action fields still hold the previous build's
        // objects or null, so enabling first would act on the old actions rather than the ones
        // just put in the list.
        setItemsEnabled();
    }

    /**
     * Stores the caller's Vector itself, not a copy, so later changes the caller makes to it are
     * visible through this field. An empty vector makes createActionMenuItems throw
     * ArrayIndexOutOfBoundsException at elementAt(0) before anything reaches the list.
     */
    public static void addMenuItems(Vector disks, List list) {
        DiskActionMenuHelper.disks = disks;
        createActionMenuItems(list);
        setItemsEnabled();
    }

    /**
     * Menu for a gap on a disk rather than the disk itself. Only the create-volume entry and a
     * trailing separator are added, and only the create-volume entry's enabled state is set here,
     * validated against the gap's disk.
     */
    public static void addGapMenuItems(VmDisk disk, List list) {
        // Replaces the shared selection with this one disk, so any later setItemsEnabled call
        // without a new full build validates the old actions against the gap's disk.
        disks = new Vector();
        disks.add(disk);
        createGapItems(list);
        // The enabled state is set directly rather than through setItemsEnabled. The other static
        // action fields keep whatever state an earlier full build gave them.
        VxVmEntryPoint.createVolumeWizardAction
            .setEnabled(DiskOpValidator.canCreateVolume(disks));
    }

    /**
     * Builds the two gap entries. Unlike the full menu, it reads no license data and creates no
     * action objects apart from its own separator.
     */
    private static final void createGapItems(List list) {
        // addGapMenuItems always puts exactly one element in the vector, so elementAt(0) cannot
        // fail here. A null disk would be stored and then fail with a NullPointerException on
        // getSubdisks.
        VmDisk disk = (VmDisk) disks.elementAt(0);
        disk.getSubdisks();
        disk.getVxvmstate();
        VxVmCommon.getOSType(disk.getIData());
        disk.getDiskGroup();
        // The create-volume wizard is one shared object held by VxVmEntryPoint. Its mnemonic,
        // containers and perspectives are set again on every build, and only its presence in the
        // list is guarded below.
        VxVmEntryPoint.createVolumeWizardAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("CREATE_VOLUME_ID")));
        ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility
            .addPerspective(VxVmEntryPoint.createVolumeWizardAction
                            , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility
            .addPerspective(VxVmEntryPoint.createVolumeWizardAction
                            , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

        // indexOf compares with equals, so the wizard is skipped when the list already holds it.
        // For example, calling addGapMenuItems twice on one list calls addAction for the wizard
        // only once but still appends two separators.
        if (list.indexOf(VxVmEntryPoint.createVolumeWizardAction) == -1) {
            ActionMenuUtility.addAction(VxVmEntryPoint
                                        .createVolumeWizardAction, list
                                        , VxVmEntryPoint
                                        .createVolumeWizardAction.getClass()
                                        .getName());
        }
        // A fresh separator is created on each call and appended once after the wizard entry. It
        // is registered for the same two containers and two perspectives as the wizard.
        SeparatorAction separatorAction = new SeparatorAction();
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        list.add(separatorAction);
    }

    /**
     * Builds the full disk menu in a fixed order. Every action follows the same pattern: set its
     * mnemonic from the resource bundle by key, register it for both containers and both
     * perspectives, then pass it with its class name to ActionMenuUtility.addAction. Take a disk
     * with no group, debug off, both mirror license flags and getLic_lunexp false, and DEBUGCJT
     * false. The list then gets four separators and fourteen addAction calls, or thirteen if the
     * wizard was already in the list.
     */
    private static final void createActionMenuItems(List list) {
        // Only the first disk is inspected. With several disks selected, the license flags, the
        // disk group and the resize target all come from element 0.
        VmDisk disk = (VmDisk) disks.elementAt(0);
        disk.getSubdisks();
        disk.getVxvmstate();
        // Stored in the static field so the license checks further down read the object for this
        // build's first disk.
        misc = VmObjectFactory.getMiscObject(disk.getIData());
        VxVmCommon.getOSType(disk.getIData());
        // One separator instance serves every divider in this menu. It is re-registered and
        // appended up to five times, so the list holds the same object at each divider position.
        SeparatorAction separatorAction = new SeparatorAction();
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        // The menu opens with this separator, which sets the disk entries apart from anything the
        // caller already put in the list.
        list.add(separatorAction);
        disk.getDiskGroup();
        VxVmEntryPoint.createVolumeWizardAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("CREATE_VOLUME_ID")));
        ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(VxVmEntryPoint.createVolumeWizardAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility
            .addPerspective(VxVmEntryPoint.createVolumeWizardAction
                            , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility
            .addPerspective(VxVmEntryPoint.createVolumeWizardAction
                            , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

        // As in createGapItems, the shared wizard is appended only when it is absent. Every action
        // built below is appended without such a check, so each build into the same list calls
        // addAction for them again.
        if (list.indexOf(VxVmEntryPoint.createVolumeWizardAction) == -1) {
            ActionMenuUtility.addAction(VxVmEntryPoint
                                        .createVolumeWizardAction, list
                                        , VxVmEntryPoint
                                        .createVolumeWizardAction.getClass()
                                        .getName());
        }
        // A new object is made per build and bound to the current disks vector, replacing the
        // previous build's object in the static field.
        createDGAction = new CreateDiskGroupAction(disks, true);
        createDGAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("CREATE_DISK_GROUP_ID")));
        ActionMenuUtility.addContainer(createDGAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(createDGAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(createDGAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(createDGAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(createDGAction, list
                                    , createDGAction.getClass().getName());
        // Add and remove are built unconditionally. Whether they can be used is decided later by
        // canAddToDiskGroup and canRemoveFromDiskGroup in setItemsEnabled.
        addAction = new DiskAddAction(disks);
        addAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("DiskAddAction_TITLE_ID")));
        ActionMenuUtility.addContainer(addAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(addAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(addAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(addAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(addAction, list
                                    , addAction.getClass().getName());
        removeAction = new DiskRemoveAction(disks);
        removeAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("DISK_REMOVE_ID")));
        ActionMenuUtility.addContainer(removeAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(removeAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(removeAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(removeAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(removeAction, list
                                    , removeAction.getClass().getName());

        // Uninitialize appears only when Environment.getDebug() is true. When it is false,
        // uninitAction is not reassigned and keeps any object from an earlier debug-mode build,
        // which setItemsEnabled still validates.
        if (Environment.getDebug()) {
            uninitAction = new DiskUninitializeAction(disks);
            uninitAction
                .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                     getMnemonic("DISK_UNINIT_ID")));
            ActionMenuUtility.addContainer(uninitAction
                                           , "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(uninitAction
                                           , "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(uninitAction
                                             , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(uninitAction
                                             , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            ActionMenuUtility.addAction(uninitAction, list
                                        , uninitAction.getClass().getName());
        }
        // Disconnect is always built. It follows remove, or uninitialize when that is present, and
        // precedes the optional mirror entry.
        disconnectAction = new DiskDisconnectAction(disks);
        disconnectAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("DISCONNECTDISK_ID")));
        ActionMenuUtility
            .addContainer(disconnectAction
                          , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility
            .addContainer(disconnectAction
                          , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility
            .addPerspective(disconnectAction
                            , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility
            .addPerspective(disconnectAction
                            , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(disconnectAction, list
                                    , disconnectAction.getClass().getName());

        // Mirror needs either license flag. With both false the field is not reassigned, and no
        // mirror action is passed to addAction for this list.
        if (misc.getLic_mirror() || misc.getLic_root_mirror()) {
            mirrorAction = new DiskMirrorAction(disks);
            mirrorAction
                .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                     getMnemonic("MIRROR_DISK_ID")));
            ActionMenuUtility.addContainer(mirrorAction
                                           , "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(mirrorAction
                                           , "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(mirrorAction
                                             , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(mirrorAction
                                             , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            ActionMenuUtility.addAction(mirrorAction, list
                                        , mirrorAction.getClass().getName());
        }
        // Rename is always built and, without the resize entry, is the last item before the first
        // divider.
        renameAction = new DiskRenameAction(disks);
        renameAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("RENAME_DISK_ID")));
        ActionMenuUtility.addContainer(renameAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(renameAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(renameAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(renameAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(renameAction, list
                                    , renameAction.getClass().getName());

        if (misc.getLic_lunexp()) {
            // Unlike the other disk actions, resize is built from the single first disk rather
            // than the vector, and it depends only on getLic_lunexp(). With three disks selected
            // it is bound to element 0, while setItemsEnabled still checks canResize against all
            // three.
            resizeAction = new DiskResizeAction(disk);
            resizeAction
                .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                     getMnemonic("RESIZE_DISK_ID")));
            ActionMenuUtility.addContainer(resizeAction
                                           , "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(resizeAction
                                           , "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(resizeAction
                                             , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(resizeAction
                                             , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            ActionMenuUtility.addAction(resizeAction, list
                                        , resizeAction.getClass().getName());
        }
        // Closes the first group, which runs from create volume to rename or resize. The shared
        // separator is registered again and appended a second time.
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        list.add(separatorAction);
        // Second group: evacuate, replace, recover, online and init, each bound to the whole
        // selection.
        evacuateAction = new DiskEvacuateAction(disks);
        evacuateAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("EVACUATE_ID")));
        ActionMenuUtility.addContainer(evacuateAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(evacuateAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(evacuateAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(evacuateAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(evacuateAction, list
                                    , evacuateAction.getClass().getName());
        // Built and appended whatever the disk's state. canReplace in setItemsEnabled decides
        // whether it is enabled.
        replaceAction = new DiskReplaceAction(disks);
        replaceAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("REPLACE_ID")));
        ActionMenuUtility.addContainer(replaceAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(replaceAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(replaceAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(replaceAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(replaceAction, list
                                    , replaceAction.getClass().getName());
        recoverAction = new DiskRecoverAction(disks);
        recoverAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("DISK_RECOVER_ID")));
        ActionMenuUtility.addContainer(recoverAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(recoverAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(recoverAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(recoverAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(recoverAction, list
                                    , recoverAction.getClass().getName());
        onlineAction = new DiskOnlineAction(disks);
        onlineAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("ONLINE_ID")));
        ActionMenuUtility.addContainer(onlineAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(onlineAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(onlineAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(onlineAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(onlineAction, list
                                    , onlineAction.getClass().getName());
        // Init is always present in the list. Only its enabled state, from canInit, varies with
        // the selection.
        initAction = new DiskInitAction(disks);
        initAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                       getMnemonic("INIT_ID")));
        ActionMenuUtility.addContainer(initAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(initAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(initAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(initAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(initAction, list
                                    , initAction.getClass().getName());
        // The disk-tag wizard is another shared VxVmEntryPoint action. Unlike the create-volume
        // wizard, addAction is called for it even if the list already holds it.
        ActionMenuUtility.addContainer(VxVmEntryPoint.diskTagWizardAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(VxVmEntryPoint.diskTagWizardAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(VxVmEntryPoint.diskTagWizardAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(VxVmEntryPoint.diskTagWizardAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(VxVmEntryPoint.diskTagWizardAction, list
                                    , VxVmEntryPoint.diskTagWizardAction
                                    .getClass().getName());
        // Closes the group that ends with disk tag, using the same separator object once more.
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        list.add(separatorAction);

        // Asks the first disk for its group again. A disk outside any group gets neither the split
        // entry nor the separator that follows it.
        VmDiskGroup group = disk.getDiskGroup();
        if (group != null) {
            // Built from the group and then given the selection through setSource, with the second
            // argument passed as it stands.
            splitDGAction = new DGSplitAction(group);
            splitDGAction.setSource(disks, 2);
            splitDGAction
                .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                     getMnemonic("DISK_GROUP_SPLIT_ID")));
            ActionMenuUtility.addContainer(splitDGAction
                                           , "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(splitDGAction
                                           , "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(splitDGAction
                                             , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(splitDGAction
                                             , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            ActionMenuUtility.addAction(splitDGAction, list
                                        , splitDGAction.getClass().getName());
            // Appended only together with the split entry. Without a group, the usage entry
            // follows the disk-tag divider directly, with no empty group between two separators.
            ActionMenuUtility.addContainer(separatorAction
                                           , "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(separatorAction
                                           , "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(separatorAction
                                             , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(separatorAction
                                             , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            list.add(separatorAction);
        }
        // Usage and disk view are always built, each in its own group separated by another append
        // of the shared separator.
        usageAction = new DiskUsageAction(disks);
        usageAction
            .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                 getMnemonic("DISK_USAGE_ID")));
        ActionMenuUtility.addContainer(usageAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(usageAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(usageAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(usageAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(usageAction, list
                                    , usageAction.getClass().getName());
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        list.add(separatorAction);
        // With DEBUGCJT false, disk view is the last entry in the list.
        ddAction = new DiskDiskViewAction(disks);
        ddAction.putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                     getMnemonic("DISK_VIEW_ID")));
        ActionMenuUtility.addContainer(ddAction
                                       , "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(ddAction
                                       , "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(ddAction
                                         , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(ddAction
                                         , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(ddAction, list
                                    , ddAction.getClass().getName());

        // Volume view is gated by Bug.DEBUGCJT. When present it is the final entry, with no
        // trailing separator.
        if (Bug.DEBUGCJT) {
            vvAction = new VolumeViewAction(disks);
            vvAction
                .putValue("MnemonicKey", new Integer(VxVmCommon.resource.
                                                     getMnemonic("VOLUME_VIEW_ID")));
            ActionMenuUtility.addContainer(vvAction
                                           , "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(vvAction
                                           , "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(vvAction
                                             , "ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(vvAction
                                             , "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            ActionMenuUtility.addAction(vvAction, list
                                        , vvAction.getClass().getName());
        }
    }


    /**
     * Enables or disables each built action by asking DiskOpValidator about the whole disks
     * vector, one check per action. The null checks skip actions that were never built, such as
     * mirror without a license, and the VxVmEntryPoint wizards, which this class does not create.
     * Each result goes only to its own action, so the order of the checks differs from the menu
     * order without effect. splitDGAction gets no enabled state from this method.
     */
    private static final void setItemsEnabled() {
        // One object shared with VxVmEntryPoint, so its enabled flag reflects the last selection
        // validated, in every list that holds it.
        if (VxVmEntryPoint.createVolumeWizardAction != null) {
            VxVmEntryPoint.createVolumeWizardAction
                .setEnabled(DiskOpValidator.canCreateVolume(disks));
        }
        if (addAction != null) {
            // Each block pairs one action with one validator. A new menu action needs a matching
            // block here, or this method leaves its enabled state alone.
            addAction.setEnabled(DiskOpValidator.canAddToDiskGroup(disks));
        } 
        if (removeAction != null) {
            removeAction
                .setEnabled(DiskOpValidator.canRemoveFromDiskGroup(disks));
        } 
        if (renameAction != null) {
            renameAction.setEnabled(DiskOpValidator.canRename(disks));
        } 
        // Checked against every disk in the selection, even though resizeAction was built from the
        // first disk only.
        if (resizeAction != null) {
            resizeAction.setEnabled(DiskOpValidator.canResize(disks));
        }
        if (onlineAction != null) {
            onlineAction.setEnabled(DiskOpValidator.canOnline(disks));
        } 
        if (initAction != null) {
            initAction.setEnabled(DiskOpValidator.canInit(disks));
        } 
        // Checked for null because the wizard comes from VxVmEntryPoint rather than from the
        // builder above.
        if (VxVmEntryPoint.diskTagWizardAction != null) {
            VxVmEntryPoint.diskTagWizardAction
                .setEnabled(DiskOpValidator.canTagDisk(disks));
        }
        if (evacuateAction != null) {
            evacuateAction.setEnabled(DiskOpValidator.canEvacuate(disks));
        } 
        if (mirrorAction != null) {
            mirrorAction.setEnabled(DiskOpValidator.canMirror(disks));
        } 
        if (recoverAction != null) {
            recoverAction.setEnabled(DiskOpValidator.canRecover(disks));
        } 
        if (createDGAction != null) {
            createDGAction.setEnabled(DiskOpValidator.canCreateDiskGroup(disks));
        } 
        if (replaceAction != null) {
            replaceAction.setEnabled(DiskOpValidator.canReplace(disks));
        }
        if (usageAction != null) {
            usageAction.setEnabled(DiskOpValidator.canChangeUsage(disks));
        } 
        if (ddAction != null) {
            ddAction.setEnabled(DiskOpValidator.canDiskView(disks));
        } 
        // Disconnect is created on every full build, so after one this check always runs.
        if (disconnectAction != null) {
            disconnectAction.setEnabled(DiskOpValidator.canDisconnect(disks));
        } 
        if (vvAction != null) {
            vvAction.setEnabled(DiskOpValidator.canVolumeView(disks));
        }
        // Non-null here even outside debug mode if an earlier debug-mode build created it, in
        // which case that older object is validated against the current disks.
        if (uninitAction != null) {
            uninitAction.setEnabled(DiskOpValidator.canUninitialize(disks));
        }
    }


    /**
     * Sets the selection and sixteen of the action fields to null, dropping references to the last
     * build's objects. Afterwards, setItemsEnabled's null checks skip those actions until a new
     * build assigns them.
     */
    private static final void cleanup() {
        disks = null;
        addAction = null;
        removeAction = null;
        renameAction = null;
        onlineAction = null;
        evacuateAction = null;
        mirrorAction = null;
        recoverAction = null;
        createDGAction = null;
        replaceAction = null;
        usageAction = null;
        ddAction = null;
        disconnectAction = null;
        vvAction = null;
        uninitAction = null;
        splitDGAction = null;
        resizeAction = null;
    }


}
