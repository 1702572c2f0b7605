/*
 * Fills a Swing menu bar menu or a popup menu with the disk group actions (volume creation, disk
 * add and remove, import, deport, recovery, upgrade, relocation, split, join, move and the view
 * actions), then enables or disables each item for the selected disk groups. Each public entry
 * point stores the disk groups and the popup flag in static fields and then calls createItems
 * followed by setItemsEnabled. createItems keeps each added JMenuItem in a static field so that
 * setItemsEnabled can ask DiskGroupOpValidator about the same disk groups. setItemsEnabled ends
 * with cleanup, which resets every static field to null so that nothing carries over into the next
 * call.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.util.system.ISISSystem;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGCreateLinksetAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGDetachPolicyAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGJoinAction;
import vrts.vxvm.ce.gui.actions.DGMoveAction;
import vrts.vxvm.ce.gui.actions.DGRecoverAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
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
 * DiskGroupMenuFactory creates menus and menu items for 
 * one or more disk groups.
 */

public class DiskGroupMenuFactory {

    /**
     * Holds the disk groups for the current call only, from entry point to cleanup. The first
     * element drives item construction, while the whole vector is passed to the validators.
     */
    private static Vector diskgroups;
    /**
     * Each item field is set by createItems when its action is added and read by setItemsEnabled.
     * A field left null means the item was not added in this call, and the enabling step then
     * skips it.
     */
    private static JMenuItem rename; 
    private static JMenuItem create_volume, createMultiVol; 
    private static JMenuItem upgrade;
    private static JMenuItem detachpolicy;
    private static JMenuItem add_disk;
    private static JMenuItem remove_disk;
    private static JMenuItem move_disk;
    private static JMenuItem diskview;
    private static JMenuItem voldiskview;
    private static JMenuItem voldiskview_stats;
    private static JMenuItem recover;
    private static JMenuItem setactivation;
    private static JMenuItem importdg;
    private static JMenuItem destroy;
    private static JMenuItem deport;
    private static JMenuItem volumeview;
    private static JMenuItem disview;
    private static JMenuItem join;
    private static JMenuItem split;
    private static JMenuItem move;
    private static JMenuItem unrelocate_disk;
    private static JMenuItem clear_relocation_info;
    /**
     * Assigned only when live links are enabled for the first disk group. setItemsEnabled never
     * reads this field, so the item keeps whatever enabled state its action gives it.
     */
    private static JMenuItem create_linkset;

    /**
     * Fetched from the first disk group's data and read only for the split/join/move licence
     * check.
     */
    private static VmMisc misc;


    /* The state that determines if the PopUp menu are to be created 
       or the normal menu's.
    */
    private static boolean bPopup;
    
    


    // ------------------------------------------------------------
	// addMenuItems
	// ------------------------------------------------------------

    public static void addMenuItems(JMenu menu, VmDiskGroup dg){
        // Wraps the single group in a new one-element vector, so createItems and the validators
        // can work on the same list shape that the vector overloads use.
        diskgroups = new Vector();
        diskgroups.add(dg);
        // A plain menu gets a keyboard mnemonic for each item, and a popup gets none.
        bPopup = false;
        // The order matters: createItems must fill the item fields before setItemsEnabled reads
        // them, and setItemsEnabled then clears them through cleanup.
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }




    // ------------------------------------------------------------
	// addMenuItems
	// ------------------------------------------------------------

    public static void addMenuItems(JMenu menu, Vector dgs){
        // Keeps the caller's vector by reference, so later changes to it during this call are
        // visible here. Its first element must be a VmDiskGroup, because createItems casts
        // elementAt(0).
        diskgroups = dgs;
        bPopup = false;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }




    // ------------------------------------------------------------
	// addMenuItems
	// ------------------------------------------------------------

    public static void addMenuItems(JPopupMenu menu, VmDiskGroup dg){
        diskgroups = new Vector();
        diskgroups.add(dg);
        // Popup menus skip every MnemonicUtil call in createItems. Identities are still set.
        bPopup = true;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }




    // ------------------------------------------------------------
	// addMenuItems
	// ------------------------------------------------------------

    public static void addMenuItems(JPopupMenu menu, Vector dgs){
        // Same flow as the other popup overload, with the caller's vector used directly.
        diskgroups = dgs;
        bPopup = true;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }




    // ------------------------------------------------------------
	// createItems
	// ------------------------------------------------------------

    private final static void createItems(VMenuContainer menu){    
        // An empty vector fails here with ArrayIndexOutOfBoundsException. For a selection [A, B],
        // the create volume, multi-volume, linkset, add and remove disk, detach policy,
        // unrelocate, clear relocation and destroy actions are built for A alone. Rename,
        // activation, import, deport, recover, upgrade, split, join, move and the views get [A,
        // B].
        VmDiskGroup dg = (VmDiskGroup) diskgroups.elementAt(0);
        // The OS type of the first group's host decides whether the activation item is added.
        int os_type = VxVmCommon.getOSType(dg.getIData());
        /* Create vol creation item */
        DGCreateVolAction createvolaction = new DGCreateVolAction(dg , true);
        // The item returned by the container is stored so that setItemsEnabled can later enable or
        // disable that exact item.
        create_volume = menu.add(createvolaction); 
        if (! bPopup )
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID") , create_volume );
        // Tags the item with the action's class name. This runs for both menu kinds, because only
        // the mnemonic call sits under the popup check.
        VxVmCommon.setIdentity(create_volume, createvolaction.getClass().getName());

        /* action for creating multivolume */
        DGCreateMultiVolAction multivolaction = new DGCreateMultiVolAction (dg);
        createMultiVol = menu.add (multivolaction) ;
        if ( ! bPopup )
            MnemonicUtil.setMnemonicToControl( 
                VxVmCommon.resource.getMnemonic("CREATE_MULTI_VOLUME_ID"),
                        createMultiVol );
        VxVmCommon.setIdentity(createMultiVol, multivolaction.getClass().getName());

        //create linkset
        if(VxVmCommon.isLiveLinksEnabled(dg.getIData())){
                // Added only when live links are enabled. The separator that follows is added
                // either way.
                DGCreateLinksetAction createlinksetAction = new DGCreateLinksetAction(dg);
                create_linkset = menu.add(createlinksetAction);
        }

        /* Seperator */
        menu.addSeparator();
        /* Create Disk Add Menu item */
        DiskAddAction diskaddAction = new DiskAddAction(dg);
        add_disk = menu.add(diskaddAction);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DiskAddAction_TITLE_ID") , add_disk );
        VxVmCommon.setIdentity(add_disk, diskaddAction.getClass().getName());

        // The class literal gives the same name as getClass() on the instance, because the action
        // is built directly from DiskRemoveAction.
        remove_disk = menu.add(new DiskRemoveAction(dg));
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_REMOVE_ID"), remove_disk );
        VxVmCommon.setIdentity(remove_disk, DiskRemoveAction.class.getName());
        /* Seperator */
        menu.addSeparator();

        /* Create DiskGroup rename item*/
        DGRenameAction rename_action =  new DGRenameAction(diskgroups);
        // Rename is built from the whole selection rather than from the first group.
        rename = menu.add(rename_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_GROUP_RENAME_ID") , rename );
        VxVmCommon.setIdentity(rename, rename_action.getClass().getName());

        /* Create DiskGroup setactivation item*/
        DGSetActivationAction diskgroup_setactivation_action = new DGSetActivationAction(diskgroups);
        // The activation action is always constructed but is added only on HP-UX. On other systems
        // setactivation stays null, since cleanup nulled it, and the enabling step skips it.
        if(os_type == ISISSystem.HPUX){
            setactivation = menu.add(diskgroup_setactivation_action);
            if (! bPopup)
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ACTIVATE_DISKGROUP_ID") , setactivation );
            VxVmCommon.setIdentity(setactivation, diskgroup_setactivation_action.getClass().getName());
        }

        /* Create DG Import Menu item */
        DGImportAction importaction = new DGImportAction(diskgroups);
        importdg = menu.add(importaction);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("IMPORT_DISK_GROUP_ID") , importdg );
            // Despite its indentation, this line is outside the if and runs for plain and popup
            // menus alike. The same holds for the setIdentity lines after the deport and both
            // volume disk view items.
            VxVmCommon.setIdentity(importdg, importaction.getClass().getName());

        /* Create DG Deport Menu item */
        DGDeportAction deportaction = new DGDeportAction(diskgroups);
        deport = menu.add(deportaction);
        if (! bPopup)        
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DEPORT_DISK_GROUP_ID") , deport );
            VxVmCommon.setIdentity(deport, deportaction.getClass().getName());

        /* Create DiskGroup recover item*/
        DGRecoverAction dg_recover_action = new DGRecoverAction(diskgroups);
        recover = menu.add(dg_recover_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_GROUP_RECOVER_ID") , recover );
        VxVmCommon.setIdentity(recover, dg_recover_action.getClass().getName());

        /* Seperator */
        menu.addSeparator();



        /* Create DiskGroup upgrade item*/
        DGUpgradeAction dg_upgrade_action = new DGUpgradeAction(diskgroups);
        upgrade = menu.add(dg_upgrade_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("UPGRADE_DISK_GROUP_ID") , upgrade );
        VxVmCommon.setIdentity(upgrade, dg_upgrade_action.getClass().getName());

        /* Create DiskGroup detach local mirrors policy item*/
        DGDetachPolicyAction dg_detachpolicy_action = new DGDetachPolicyAction(dg);
        // The detach policy action targets only the first group, yet canSetDetachPolicy is later
        // checked against the whole selection.
        detachpolicy = menu.add(dg_detachpolicy_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("SET_LOCAL_DETACH_POLICY_ID") , detachpolicy );
        VxVmCommon.setIdentity(detachpolicy, dg_detachpolicy_action.getClass().getName());

        /* Create DiskGroup Unrelocate disk item*/
        DGUnrelocateDiskAction dg_unrelocate_disk_action = new DGUnrelocateDiskAction(dg);
        unrelocate_disk = menu.add(dg_unrelocate_disk_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("UNRELOCATE_DISK_ID") , unrelocate_disk );
        VxVmCommon.setIdentity(unrelocate_disk, dg_unrelocate_disk_action.getClass().getName());

        /* Create DiskGroup Clear relocation information item*/
        DGClearUnrelocateInfoAction dg_clearunrelocateinfo_action = new DGClearUnrelocateInfoAction(dg);
        clear_relocation_info = menu.add(dg_clearunrelocateinfo_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("CLEAR_RELOCATE_INFO_ID") , clear_relocation_info );
        VxVmCommon.setIdentity(clear_relocation_info, dg_clearunrelocateinfo_action.getClass().getName());

        /* Create DiskGroup destroy item*/
        DGDestroyAction dg_destroy_action = new DGDestroyAction(dg);
        // Destroy is built for the first group only, while canDestroy judges the whole vector.
        // With [A, B], the validator decides whether the item is enabled, but the action refers to
        // A.
        destroy = menu.add(dg_destroy_action);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DESTROY_DISK_GROUP_ID") , destroy );
        VxVmCommon.setIdentity(destroy, dg_destroy_action.getClass().getName());

        // Stored in a field but used only for the licence check right below.
        misc = VmObjectFactory.getMiscObject(dg.getIData());
		
        // Only construct the split/join/move actions when licensed for them
        if (misc.getLic_dg_sj()) {
            /* seperator */
            menu.addSeparator();

            /* Create DiskGroup split item */
            DGSplitAction dg_split_action =  new DGSplitAction(diskgroups);
            // These three items exist only when the check is true. Otherwise split, join and move
            // stay null and their enabling calls are skipped.
            split = menu.add(dg_split_action);
            if (! bPopup)
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID") , split );
            VxVmCommon.setIdentity(split, dg_split_action.getClass().getName());

            /* Create DiskGroup join item */
            DGJoinAction dg_join_action =  new DGJoinAction(diskgroups);
            join = menu.add(dg_join_action);
            if (! bPopup)
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_GROUP_JOIN_ID") , join );
            VxVmCommon.setIdentity(join, dg_join_action.getClass().getName());

            /* Create DiskGroup Move item */
            DGMoveAction dg_move_action =  new DGMoveAction(diskgroups);
            move = menu.add(dg_move_action);
            if (! bPopup)
                MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_GROUP_MOVE_ID") , move );
            VxVmCommon.setIdentity(move, dg_move_action.getClass().getName());
        }
        
        /* Seperator */
        menu.addSeparator();


        /* Add Disk View item */
        DiskDiskViewAction disk_diskview_action = new DiskDiskViewAction(diskgroups);
        diskview = menu.add(disk_diskview_action);    
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISK_VIEW_ID") , diskview );
        VxVmCommon.setIdentity(diskview, disk_diskview_action.getClass().getName());

        /* Add Volume Views */
        /* VolumeViewAction is told that it is showing disk groups */
        VolumeViewAction volumeviewaction = new VolumeViewAction(diskgroups, VolumeViewAction.DISKGROUPS);
        // The DISKGROUPS constant tells the view action that its list holds disk groups rather
        // than some other object type.
        volumeview = menu.add(volumeviewaction);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID") , volumeview );
        VxVmCommon.setIdentity(volumeview, volumeviewaction.getClass().getName());

    	/* Add Dissociated Plex View item */
	DissociatedViewAction dis_view_action = new DissociatedViewAction(diskgroups);
        disview = menu.add(dis_view_action);    
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DISSOCIATED_PLEX_VIEW_ID") , disview );
        VxVmCommon.setIdentity(disview, dis_view_action.getClass().getName());
                                                                                                                                               
        /* Add a menu item for a VolDiskViewAction */
        VolDiskViewAction volDiskAction = new VolDiskViewAction(diskgroups);
        voldiskview = menu.add(volDiskAction);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VoldiskView_ID") , voldiskview );
            VxVmCommon.setIdentity(voldiskview, volDiskAction.getClass().getName());

        // This is a second volume disk view item, built with an extra true argument and its own
        // mnemonic key. It shares the same validator check as the first item.
        VolDiskViewAction volDiskAction_stats = new VolDiskViewAction(diskgroups, true);
        voldiskview_stats = menu.add(volDiskAction_stats);
        if (! bPopup)
            MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("VoldiskViewStats_ID") , voldiskview_stats );
            VxVmCommon.setIdentity(voldiskview_stats, volDiskAction_stats.getClass().getName());
    }
        




    // ------------------------------------------------------------
	// setItemsEnabled
	// ------------------------------------------------------------

    private final static void setItemsEnabled(){   
        // Each null check skips items not added in this call: activation off HP-UX,
        // linkset-dependent paths, or split/join/move without the licence flag. move_disk is never
        // assigned in createItems, so its check is always skipped.
        if (rename != null)
            rename.setEnabled(DiskGroupOpValidator.canRename(diskgroups));       
        if(setactivation != null)
                setactivation.setEnabled(DiskGroupOpValidator.canSetactivation(diskgroups));
        if (create_volume != null)
            create_volume.setEnabled(DiskGroupOpValidator.canCreateVolume(diskgroups));
        if (upgrade != null)
            upgrade.setEnabled(DiskGroupOpValidator.canUpgrade(diskgroups));
        if (detachpolicy != null)
            detachpolicy.setEnabled(DiskGroupOpValidator.canSetDetachPolicy(diskgroups));
        if (add_disk != null)
            add_disk.setEnabled(DiskGroupOpValidator.canAddDisk(diskgroups)); 
        if (remove_disk != null)
            remove_disk.setEnabled(DiskGroupOpValidator.canRemoveDisk(diskgroups));
        if (move_disk != null)
            move_disk.setEnabled(DiskGroupOpValidator.canMove(diskgroups));
	// Both volume disk view items get the same canVolDiskView result, so they are always enabled
	// or disabled together.
	if (voldiskview != null)
            voldiskview.setEnabled(DiskGroupOpValidator.canVolDiskView(diskgroups));
	if (voldiskview_stats != null)
            voldiskview_stats.setEnabled(DiskGroupOpValidator.canVolDiskView(diskgroups));
        if (diskview != null)
            diskview.setEnabled(DiskGroupOpValidator.canDiskView(diskgroups));
        if (recover != null)
            recover.setEnabled(DiskGroupOpValidator.canRecover(diskgroups));
        if (importdg != null)
            importdg.setEnabled(DiskGroupOpValidator.canImport(diskgroups));
        if (destroy != null)
            destroy.setEnabled(DiskGroupOpValidator.canDestroy(diskgroups));
        if (deport != null)
            deport.setEnabled(DiskGroupOpValidator.canDeport(diskgroups));
        if (volumeview != null)
            volumeview.setEnabled(DiskGroupOpValidator.canVolumeView(diskgroups));
        if (disview != null)
            disview.setEnabled(DiskGroupOpValidator.canDissociatedPlexView(diskgroups));
        if (join != null)
            join.setEnabled(DiskGroupOpValidator.canJoin(diskgroups));
        if (split != null )
            split.setEnabled(DiskGroupOpValidator.canSplit(diskgroups));
        if (move != null)
            move.setEnabled(DiskGroupOpValidator.canMove(diskgroups));
        if (unrelocate_disk != null)
            unrelocate_disk.setEnabled(DiskGroupOpValidator.canUnrelocate(diskgroups));
        if (clear_relocation_info != null)
            clear_relocation_info.setEnabled(DiskGroupOpValidator.canClearRelocationInfo(diskgroups));
        // Runs only after every item has its enabled state, because cleanup nulls the fields this
        // method reads.
        cleanup();        
    }




    // ------------------------------------------------------------
	// cleanup
	// ------------------------------------------------------------

    private final static void cleanup(){
        // Resetting every field keeps one call's items out of the next. For example, if a call on
        // HP-UX set setactivation and a later call on another system did not reset it, the old
        // item would be re-enabled against the new groups. Some fields are nulled more than once,
        // which has no further effect.
        volumeview = null;
	voldiskview = null;
	voldiskview_stats = null;
        unrelocate_disk = null;
        clear_relocation_info = null;
        // Only the static reference is dropped. A vector passed in by the caller keeps its
        // contents.
        diskgroups = null;
        rename = null;
        setactivation =  null;
        create_volume = null;
        upgrade = null;
        detachpolicy = null;
        add_disk = null;
        remove_disk = null;
        move_disk = null;
        diskview = null;
        recover = null;
        split = null;
        join = null;
        importdg = null;
        move = null;
        destroy = null;
        deport = null;
        join = null;
        split = null;
        move = null;
        misc = null;
        create_linkset = null;
    }   
}
