/*
 * Builds the disk menu for one or more selected VmDisk objects, either in a menu-bar JMenu or in a
 * right-click JPopupMenu. Each public entry point stores the selection and the popup flag in
 * static fields. It then has createItems or createGapItems append actions through a
 * VMenuContainer. For the full menu only, setItemsEnabled then switches each item on or off by
 * asking DiskOpValidator about the whole selection. Because the selection and the created items
 * live in shared static fields, one build must finish before the next starts, and setItemsEnabled
 * ends by clearing them all.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.onegui.util.MnemonicUtil;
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
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.DiskOpValidator;

public class DiskMenuFactory {

    /**
     * Selection the current build works on. The first element decides the disk-group and licence
     * lookups, while most actions and validators receive the whole vector.
     */
    private static java.util.Vector disks;

    /**
     * Items made by the current build. Each stays null when its action is not added, and
     * setItemsEnabled relies on that to skip it.
     */
    private static javax.swing.JMenuItem create_volume;
    private static javax.swing.JMenuItem add;
    private static javax.swing.JMenuItem remove;
    private static javax.swing.JMenuItem rename;
    private static javax.swing.JMenuItem resize;
    private static javax.swing.JMenuItem online;
    private static javax.swing.JMenuItem offline;
    private static javax.swing.JMenuItem init;
    private static javax.swing.JMenuItem evacuate;
    private static javax.swing.JMenuItem mirror;
    private static javax.swing.JMenuItem recover;
    private static javax.swing.JMenuItem newdg;
    private static javax.swing.JMenuItem replace;
    private static javax.swing.JMenuItem usage;
    private static javax.swing.JMenuItem diskview;
    private static javax.swing.JMenuItem volumeview;
    private static javax.swing.JMenuItem disconnectdisk;
    private static javax.swing.JMenuItem importdg;
    private static javax.swing.JMenuItem uninit;
    private static javax.swing.JMenuItem split;
    /**
     * True when building a popup. Popup items get no mnemonics; menu-bar items do.
     */
    private static boolean bPopup;

    /**
     *  Adds items for the given VmDisk object to the given JMenu
     */
    public static void addMenuItems(
            javax.swing.JMenu menu, VmDisk disk) {
        // A single disk is wrapped in a new vector so that the builders and validators always work
        // on a list.
        disks = new java.util.Vector();
        disks.add(disk);
        bPopup = false;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /**
     *  Adds items for the given VmDisk objects to the given JMenu
     *  @param menu javax.swing.JMenu
     *  @param disks Vector
     */
    public static void addMenuItems(
            javax.swing.JMenu menu, java.util.Vector disks) {
        // The caller's vector is stored by reference. It must hold at least one VmDisk because the
        // builders read element 0.
        DiskMenuFactory.disks = disks;
        bPopup = false;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /** Adds items for the free space of the given VmDisk object to the given JMenu
     */
    public static void addGapMenuItems(
            javax.swing.JMenu menu, VmDisk disk) {
        disks = new java.util.Vector();
        disks.add(disk);
        bPopup = false;
        // Gap menus skip setItemsEnabled, so cleanup does not run for them.
        createGapItems(new VMenuContainer(menu));
    }

    /*
     * Adds items for the given VmDisk object to the given JPopupMenu
     */
    public static void addMenuItems(
            javax.swing.JPopupMenu menu, VmDisk disk) {
        disks = new java.util.Vector();
        disks.add(disk);
        bPopup = true;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /*
     * Adds items for the given VmDisk objects to the given JPopupMenu
     */
    public static void addMenuItems(
            javax.swing.JPopupMenu menu, java.util.Vector disks) {
        DiskMenuFactory.disks = disks;
        bPopup = true;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    /** Adds items for the free space of the given VmDisk object to the given JPopupMenu
     */
    public static void addGapMenuItems(
            javax.swing.JPopupMenu menu, VmDisk disk) {
        disks = new java.util.Vector();
        disks.add(disk);
        bPopup = true;
        createGapItems(new VMenuContainer(menu));
    }



    private static final void createGapItems(VMenuContainer container) {

        // Only the first disk is read here, and elementAt throws if the vector is empty.
        VmDisk disk = (VmDisk) disks.elementAt(0);

        disk.getSubdisks();

        disk.getVxvmstate();

        VxVmCommon.getOSType(disk.getIData());
        disk.getDiskGroup();
        // This list starts empty, so the indexOf check below always fails. The wizard action is
        // therefore always registered under its class name and then looked up again by that name.
        java.util.List buttonActions = new Vector();


        // Create Volume
        ActionMenuUtility.addContainer(
                VxVmEntryPoint.createVolumeWizardAction,
                "ActionMenuConstants.ACTION_MENU");

        // The shared create-volume wizard action is registered with both the action-menu and
        // popup-menu containers before being added here.
        ActionMenuUtility.addContainer(
                VxVmEntryPoint.createVolumeWizardAction,
                "ActionMenuConstants.POPUP_MENU");

        if (buttonActions.indexOf(
                VxVmEntryPoint.createVolumeWizardAction)
                == -1) {
            ActionMenuUtility.addAction(
                    VxVmEntryPoint.createVolumeWizardAction,
                    buttonActions,
                    VxVmEntryPoint.createVolumeWizardAction.getClass().
                    getName());
        }
        // The enabled state comes straight from canCreateVolume over the selection, at the moment
        // the item is added.
        container.add(
                ActionMenuUtility.getAction(
                VxVmEntryPoint.createVolumeWizardAction.getClass().
                getName(),
                buttonActions)).setEnabled(
                DiskOpValidator.canCreateVolume(disks));

        // The mnemonic is stored on the shared wizard action itself, so it stays on that action
        // after this menu is built.
        if (!bPopup)
            VxVmEntryPoint.createVolumeWizardAction.
                    putValue("MnemonicKey",
                    new Integer(VxVmCommon.resource.getMnemonic(
                    "CREATE_VOLUME_ID")));
        container.addSeparator();

    }

    /**
     * Appends the full disk menu in fixed groups split by separators: create volume, then
     * disk-group and membership actions, then evacuate through initialize, then an optional
     * disk-group split, then usage, then the views. Items whose enabling belongs to
     * setItemsEnabled are kept in the static fields, while the split item is enabled here.
     */
    private static final void createItems(VMenuContainer container) {
        VmDisk disk = (VmDisk) disks.elementAt(0);
        disk.getSubdisks();

        disk.getVxvmstate();
        // Licence flags on this misc object decide whether the mirror and resize items appear.
        VmMisc misc = VmObjectFactory.getMiscObject(disk.getIData());

        VxVmCommon.getOSType(disk.getIData());
        container.addSeparator();
        disk.getDiskGroup();
        java.util.List buttonActions = new Vector();


        // Create Volume
        ActionMenuUtility.addContainer(
                VxVmEntryPoint.createVolumeWizardAction,
                "ActionMenuConstants.ACTION_MENU");

        ActionMenuUtility.addContainer(
                VxVmEntryPoint.createVolumeWizardAction,
                "ActionMenuConstants.POPUP_MENU");

        if (buttonActions.indexOf(
                VxVmEntryPoint.createVolumeWizardAction)
                == -1) {
            ActionMenuUtility.addAction(
                    VxVmEntryPoint.createVolumeWizardAction,
                    buttonActions,
                    VxVmEntryPoint.createVolumeWizardAction.getClass().
                    getName());
        }
        // Unlike the gap menu, this item is left disabled-or-enabled as-is for setItemsEnabled to
        // decide later.
        create_volume = container.add(
                ActionMenuUtility.getAction(
                VxVmEntryPoint.createVolumeWizardAction.getClass().
                getName(),
                buttonActions));

        if (!bPopup)
            VxVmEntryPoint.createVolumeWizardAction.
                    putValue("MnemonicKey",
                    new Integer(VxVmCommon.resource.getMnemonic(
                    "CREATE_VOLUME_ID")));
        container.addSeparator();


 //Create Diskgroup
    CreateDiskGroupAction newdgAction;
        newdgAction = new CreateDiskGroupAction(disks,true);
        newdg = container.add((newdgAction));

        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "CREATE_DISK_GROUP_ID"),
                    newdg);
                // Despite the indentation, setIdentity sits outside the if and runs for popups
                // too; only the mnemonic depends on bPopup. The same pattern holds for each item
                // below.
                VxVmCommon.setIdentity(newdg,newdgAction.getClass().getName());


        //Add Disk
        DiskAddAction addAction;
        addAction = new DiskAddAction(disks);
        add = container.add(addAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "DiskAddAction_TITLE_ID"),
                    add);
            VxVmCommon.setIdentity(add,addAction.getClass().getName());

        //Remove disk
        DiskRemoveAction removeAction;
        removeAction = new DiskRemoveAction(disks);
        remove = container.add(removeAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "DISK_REMOVE_ID"), remove);
                VxVmCommon.setIdentity(remove,removeAction.getClass().getName());

        // Uninitialize disk, only offered in debug mode
        if (Environment.getDebug()) {
            // This branch is only reached in debug mode. Otherwise uninit stays null and
            // setItemsEnabled skips it.
            DiskUninitializeAction uninitAction;
            uninitAction = new DiskUninitializeAction(disks);
            uninit = container.add(uninitAction);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "DISK_UNINIT_ID"), uninit);
                        VxVmCommon.setIdentity(uninit,uninitAction.getClass().getName());
        }

        //DisconnectDisk
        DiskDisconnectAction disconnectAction;
        disconnectAction = new DiskDisconnectAction(disks);
        disconnectdisk = container.add(disconnectAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "DISCONNECTDISK_ID"), disconnectdisk);
                VxVmCommon.setIdentity(disconnectdisk,disconnectAction.getClass().getName());

        //Mirror
        if (misc.getLic_mirror() || misc.getLic_root_mirror()) {
            // Shown when either the mirror licence or the root-mirror licence is present.
            DiskMirrorAction mirrorAction;
            mirrorAction = new DiskMirrorAction(disks);
            mirror = container.add(mirrorAction);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "MIRROR_DISK_ID"), mirror);
                        VxVmCommon.setIdentity(mirror,mirrorAction.getClass().getName());
        }

        //Rename disk
        DiskRenameAction renameAction;
        renameAction = new DiskRenameAction(disks);
        rename = container.add(renameAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "RENAME_DISK_ID"), rename);
                VxVmCommon.setIdentity(rename, renameAction.getClass().getName());

        // Resize disk
        if (misc.getLic_lunexp()) {
            DiskResizeAction resizeAction;
            // Resize is built for the first disk only, not the whole selection, although its
            // validator later checks all of disks.
            resizeAction = new DiskResizeAction(disk);
            resize = container.add(resizeAction);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "RESIZE_DISK_ID"), resize);
                        VxVmCommon.setIdentity(resize, resizeAction.getClass().getName());
        }

        container.addSeparator();


        //Evacuate
        DiskEvacuateAction evacuateAction;
        evacuateAction = new DiskEvacuateAction(disks);
        evacuate = container.add(evacuateAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "EVACUATE_ID"), evacuate);
                VxVmCommon.setIdentity(evacuate,evacuateAction.getClass().getName());

        //Replace
        DiskReplaceAction replaceAction;
        replaceAction = new DiskReplaceAction(disks);
        replace = container.add(replaceAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "REPLACE_ID"), replace);
                VxVmCommon.setIdentity(replace,replaceAction.getClass().getName());

        //Recover
        DiskRecoverAction recoverAction;
        recoverAction = new DiskRecoverAction(disks);
        recover = container.add(recoverAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "DISK_RECOVER_ID"), recover);
                VxVmCommon.setIdentity(recover,recoverAction.getClass().getName());


        //Ready disk
        DiskOnlineAction onlineAction;
        onlineAction = new DiskOnlineAction(disks);
        online = container.add(onlineAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "ONLINE_ID"), online);
                VxVmCommon.setIdentity(online, onlineAction.getClass().getName());

        //Initialize disk
        DiskInitAction initAction;
        initAction = new DiskInitAction(disks);
        init = container.add(initAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "INIT_ID"), init);
                VxVmCommon.setIdentity(init, initAction.getClass().getName());

        container.addSeparator();

        // The disk group of the first selected disk decides whether a split item appears; a disk
        // with no group gives none.
        VmDiskGroup diskGroup = ((VmDisk) disks.elementAt(0)).getDiskGroup();
        if (diskGroup != null) {
            //Group Split
            DGSplitAction splitAction;
            splitAction = new DGSplitAction(diskGroup);
            splitAction.setSource(disks, 2);
            split = container.add(splitAction);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "DISK_GROUP_SPLIT_ID"), split);
                        VxVmCommon.setIdentity(split, splitAction.getClass().getName());
            java.util.Vector operableObject = new java.util.Vector();
            operableObject.add(diskGroup);
            // Split is enabled here from the group rather than from the disks, because
            // setItemsEnabled has no entry for it.
            split.setEnabled(DiskGroupOpValidator.canSplit(operableObject));
            container.addSeparator();

        }

        //Disk Usage
        DiskUsageAction diskUsageAction;
        diskUsageAction = new DiskUsageAction(disks);
        usage = container.add(diskUsageAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "DISK_USAGE_ID"), usage);
                VxVmCommon.setIdentity(usage, diskUsageAction.getClass().getName());

        container.addSeparator();

        //Disk View
        DiskDiskViewAction diskViewAction;
        diskViewAction = new DiskDiskViewAction(disks);
        diskview = container.add(diskViewAction);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "DISK_VIEW_ID"), diskview);
                VxVmCommon.setIdentity(diskview, diskViewAction.getClass().getName());


        // Volume view appears only when this debug flag is set.
        if (Bug.DEBUGCJT) {
            //VolumeView
            VolumeViewAction volumeViewAction;
            volumeViewAction = new VolumeViewAction(disks);
            volumeview = container.add(volumeViewAction);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                        "VOLUME_VIEW_ID"), volumeview);
            VxVmCommon.setIdentity(volumeview,volumeViewAction.getClass().getName());
        }

    }


    /**
     * Sets each stored item from the DiskOpValidator check that matches it, all over the same
     * selection. It must run after createItems, which fills the fields it tests, and it finishes
     * by clearing the shared state.
     */
    private final static void setItemsEnabled() {
        if (create_volume != null)
            create_volume.setEnabled(
                    DiskOpValidator.canCreateVolume(disks));
        if (add != null)
            add.setEnabled(
                    DiskOpValidator.canAddToDiskGroup(disks));

        if (remove != null)
            remove.setEnabled(
                    DiskOpValidator.
                    canRemoveFromDiskGroup(disks));
        if (rename != null)
            rename.setEnabled(
                    DiskOpValidator.canRename(disks));
        if (resize != null)
            resize.setEnabled(
                    DiskOpValidator.canResize(disks));
        if (online != null)
            online.setEnabled(
                    DiskOpValidator.canOnline(disks));
        if (offline != null)
            offline.setEnabled(
                    DiskOpValidator.canOffline(disks));
        if (init != null)
            init.setEnabled(
                    DiskOpValidator.canInit(disks));
        if (evacuate != null)
            evacuate.setEnabled(
                    DiskOpValidator.canEvacuate(disks));
        if (mirror != null)
            mirror.setEnabled(
                    DiskOpValidator.canMirror(disks));
        if (recover != null)
            recover.setEnabled(
                    DiskOpValidator.canRecover(disks));

        if (newdg != null)
            newdg.setEnabled(
                    DiskOpValidator.canCreateDiskGroup(disks));
        if (replace != null)
            replace.setEnabled(
                    DiskOpValidator.canReplace(disks));
        if (usage != null)
            usage.setEnabled(
                    DiskOpValidator.canChangeUsage(disks));

        if (diskview != null)
            diskview.setEnabled(
                    DiskOpValidator.canDiskView(disks));
        if (disconnectdisk != null)
            disconnectdisk.setEnabled(
                    DiskOpValidator.canDisconnect(disks));

        if (volumeview != null)
            volumeview.setEnabled(
                    DiskOpValidator.canVolumeView(disks));

        if (uninit != null)
            uninit.setEnabled(
                    DiskOpValidator.canUninitialize(disks));
        // Clearing last means the next build starts with every item null. Items that the next
        // build does not create are therefore never touched through a leftover reference.
        cleanup();
    }

    /**
     * Drops the selection and all item references, so this class holds nothing from the finished
     * build.
     */
    private final static void cleanup() {
        disks = null;
        create_volume = null;
        add = null;
        remove = null;
        rename = null;
        online = null;
        offline = null;
        init = null;
        evacuate = null;
        mirror = null;
        recover = null;
        newdg = null;
        replace = null;
        usage = null;
        diskview = null;
        disconnectdisk = null;
        volumeview = null;
        importdg = null;
        uninit = null;
        split = null;
        resize = null;
    }
}
