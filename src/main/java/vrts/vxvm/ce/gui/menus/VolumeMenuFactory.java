/*
 * Builds the volume actions for one or more selected volumes into a menu bar menu or a popup menu,
 * then enables or disables each item that was built. Each public addMenuItems overload stores the
 * selection and a popup flag in static fields, calls createItems to build items and submenus
 * chosen from the first volume's disk group and VmMisc flags, then calls setItemsEnabled to ask
 * VolumeOpValidator about each built item. The built items live in static fields only between
 * those two calls, because setItemsEnabled ends by calling cleanup, which nulls most of them.
 * Since this state is static and shared, one build must complete before another begins.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolAddFMRAction;
import vrts.vxvm.ce.gui.actions.VolAddLogAction;
import vrts.vxvm.ce.gui.actions.VolAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolChangeLayoutAction;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.actions.VolDexViewAction;
import vrts.vxvm.ce.gui.actions.VolPrepareAction;
import vrts.vxvm.ce.gui.actions.VolPrepareRestoreAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolRemoveFMRAction;
import vrts.vxvm.ce.gui.actions.VolRemoveLogAction;
import vrts.vxvm.ce.gui.actions.VolRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolRenameAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.actions.VolSnapAbortAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMapAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapBackAction;
import vrts.vxvm.ce.gui.actions.VolSnapClearAction;
import vrts.vxvm.ce.gui.actions.VolSnapCreateAction;
import vrts.vxvm.ce.gui.actions.VolSnapDissociateAction;
import vrts.vxvm.ce.gui.actions.VolSnapReattachAction;
import vrts.vxvm.ce.gui.actions.VolSnapRefreshAction;
import vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapRestoreAction;
import vrts.vxvm.ce.gui.actions.VolSnapShotAction;
import vrts.vxvm.ce.gui.actions.VolSnapSplitAction;
import vrts.vxvm.ce.gui.actions.VolSnapStartAction;
import vrts.vxvm.ce.gui.actions.VolSnapSyncstartAction;
import vrts.vxvm.ce.gui.actions.VolStopAction;
import vrts.vxvm.ce.gui.actions.VolUnPrepareAction;
import vrts.vxvm.ce.gui.actions.VolumeSetCreateAction;
import vrts.vxvm.ce.gui.actions.VolumeUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * Builds the volume menu items and enables them according to the
 * selected volumes.
 *
 */
public class VolumeMenuFactory {

	/**
	 * Selection for the current build. createItems takes element 0 for the disk group, the misc
	 * flags and the single-volume actions, while most actions and every VolumeOpValidator call
	 * receive the whole vector. The Vector overloads store the caller's vector itself, and cleanup
	 * nulls it.
	 */
	private static Vector volumes;

	// Menu items that don't contain submenus
	private static JMenuItem resize;
	private static JMenuItem rename;
	private static JMenuItem snapshot;
	private static JMenuItem snapclear;
	private static JMenuItem snapback;
	private static JMenuItem snapabort;
	private static JMenuItem snapstart;
	private static JMenuItem change_layout;
	private static JMenuItem remove;
	private static JMenuItem recover;
	private static JMenuItem prepare_for_restore;
	private static JMenuItem start;
	private static JMenuItem add_mirror;
	private static JMenuItem remove_mirror;
	private static JMenuItem add_log;
	private static JMenuItem remove_log;
	private static JMenuItem stop;
	private static JMenuItem usage;
	private static JMenuItem diskview, dexview;
	private static JMenuItem volumeview;
    private static JMenuItem add_fmr;
    private static JMenuItem remove_fmr;
    private static JMenuItem split;
    private static JMenuItem backup;

	// Menu items that contain submenus
	private static VMenu log_menu;
	/**
	 * Each submenu field stays null unless its condition in createItems holds, which is why
	 * setItemsEnabled tests every one for null before touching it.
	 */
	private static VMenu mirror_menu;
	private static VMenu snap_menu;
    private static VMenu fmr_menu;
	private static VMenu instant_snap_menu;

	/**
	 * Items of instant_snap_menu, built only when the disk group is non-null, supportsFMR3 is true
	 * and getLic_fmr is set.
	 */
	private static JMenuItem create;
    private static JMenuItem prepare;
    private static JMenuItem unprepare;
    private static JMenuItem dis;
    private static JMenuItem split_snap;
    private static JMenuItem refresh;
    private static JMenuItem restore;
    private static JMenuItem reattach;
    private static JMenuItem sync;
    private static JMenuItem addmap;
    private static JMenuItem removeSnapMirror;
    private static JMenuItem addSnapMirror;

	/**
	 * Volume set submenu and its three items, built only when the first volume's disk group
	 * supportsVSets.
	 */
	private static VMenu vset;
	private static JMenuItem vset_create;
	private static JMenuItem vset_add;
	private static JMenuItem vset_remove;

	/**
	 * Flags read from the first volume's IData; getLic_relayout, getLic_mirror and getLic_fmr
	 * decide which sections createItems builds.
	 */
	private static VmMisc misc;

	/**
	 * True for popup builds; every mnemonic assignment in createItems is skipped when it is set.
	 */
	private static boolean bPopup;

	/**
	 * Every member is static, so an instance carries no state and the static addMenuItems methods
	 * are used directly.
	 */
	public VolumeMenuFactory() {
	}

	/**
	 * Wraps the single volume in a new one-element vector so the rest of the build works the same
	 * as for a multi-selection.
	 */
	public static void addMenuItems(JMenu menu, VmVolume vol){
		volumes = new Vector();
		volumes.add(vol);
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * A Vector with no elements makes both createItems and setItemsEnabled return at once, so
	 * nothing is added to the menu.
	 */
	public static void addMenuItems(JMenu menu, Vector volumes){
		VolumeMenuFactory.volumes = volumes;
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * Popup form of the single-volume overload; bPopup is set so no mnemonics are assigned.
	 */
	public static void addMenuItems(JPopupMenu menu, VmVolume vol){
		volumes = new Vector();
		volumes.add(vol);
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * Popup form for a multi-selection; the caller's vector is stored directly, as in the menu bar
	 * form.
	 */
	public static void addMenuItems(JPopupMenu menu, Vector volumes){
		VolumeMenuFactory.volumes = volumes;
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * Create menu items for actions being supported.
	 *
	 */
	private final static void createItems(VMenuContainer container){

		// Guards the elementAt(0) below; an empty selection builds nothing.
		if (volumes.size() == 0)
			return;

		// Only this first volume decides which sections appear and is the target of the actions
		// that take a single volume.
		VmVolume volume = (VmVolume)volumes.elementAt(0); // Get the first volume

        // May be null; every section below that needs the disk group tests it first, so a volume
        // without one gets none of the snapshot, FastResync, volume set or split items.
        VmDiskGroup diskgroup = volume.getDiskGroup();

		// Fetched once per build and kept in a static field until cleanup.
		misc = VmObjectFactory.getMiscObject(volume.getIData());


		// Create various menu items
        char mnemonicText;

		// Resize
		String resize_ID = VxVmCommon.resource.getText("RESIZE_ID");
		// Resize is always built and acts on the first volume only, even for a multi-selection.
		VolResizeAction action = new VolResizeAction(volume, resize_ID);
		resize = container.add(action);
        // Mnemonics are set only for menu bar menus; popup builds skip them.
        if (!bPopup) {
            mnemonicText = VxVmCommon.resource.getMnemonic("RESIZE_ID");
            MnemonicUtil.setMnemonicToControl(mnemonicText, resize);
        }
		// Tags the item with its action's class name; submenus are tagged with fixed strings
		// instead.
		VxVmCommon.setIdentity(resize, action.getClass().getName());

		// Change layout
		if (misc.getLic_relayout()){
			// Built only when getLic_relayout is set, and acts on the first volume.
			VolChangeLayoutAction volChangeLayoutAction = new VolChangeLayoutAction(volume);
			change_layout = container.add(volChangeLayoutAction);
            if (!bPopup) {
                mnemonicText
                    = VxVmCommon.resource.getMnemonic(
                        "VolChangeLayoutAction_CHANGE_LAYOUT_ID");
                MnemonicUtil.setMnemonicToControl(mnemonicText,
                                                  change_layout);
            }
			VxVmCommon.setIdentity(change_layout, volChangeLayoutAction.getClass().getName());
		}

		// Added unconditionally, so it follows resize or change layout whether or not any submenu
		// comes after it.
		container.addSeparator();
		// Mirror menu

		if (misc.getLic_mirror()) {

			// Mirror submenu, built only under getLic_mirror.
			mirror_menu = new VMenu(VxVmCommon.resource.getText("MIRROR_MENU_ID"));

			// Mirror submenu Add
			VolAddMirrorAction volAddMirrorAction = new VolAddMirrorAction(volume);
			// Adding a mirror targets the first volume, while removal below receives the whole
			// selection.
			add_mirror = mirror_menu.add(volAddMirrorAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_ID"), add_mirror);
            }
			VxVmCommon.setIdentity(add_mirror, volAddMirrorAction.getClass().getName());

			// Mirror submenu Remove
			VolRemoveMirrorAction volRemoveMirrorAction = new VolRemoveMirrorAction(volumes);
			remove_mirror = mirror_menu.add(volRemoveMirrorAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_ID"),
                                                  remove_mirror);
            }
			VxVmCommon.setIdentity(remove_mirror, volRemoveMirrorAction.getClass().getName());

			// set identity
			VxVmCommon.setIdentity(mirror_menu, "vrts.vxvm.submenu.mirror");

			container.add(mirror_menu);

		}

		// Same getLic_mirror test as the mirror submenu; the older snapshot submenu is nested in
		// this block, so it also requires that flag.
		if (misc.getLic_mirror()) {

			log_menu = new VMenu(VxVmCommon.resource.getText("LOG_MENU_ID"));

			// Log Add
			VolAddLogAction volAddLogAction = new VolAddLogAction(volumes);
			add_log = log_menu.add(volAddLogAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_ID"), add_log);
            }
			VxVmCommon.setIdentity(add_log, volAddLogAction.getClass().getName());

			// Log Remove
			VolRemoveLogAction volRemoveLogAction = new VolRemoveLogAction(volumes);
			remove_log = log_menu.add(volRemoveLogAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_ID"),
			                                      remove_log);
            }
			VxVmCommon.setIdentity(remove_log, volRemoveLogAction.getClass().getName());

			VxVmCommon.setIdentity(log_menu, "vrts.vxvm.submenu.log");

			container.add(log_menu);



			// Chooses the older snapshot submenu. Example: a non-null disk group with supportsFMR3
			// false builds it; with supportsFMR3 true and getLic_fmr false it is also built; with
			// both true it is skipped and the instant snapshot submenu is built in the FastResync
			// section instead.
			if( (diskgroup != null) && ((!diskgroup.supportsFMR3()) || !(misc.getLic_fmr())))
			{


		      // All five snapshot actions here receive the whole selection.
		      snap_menu = new VMenu(VxVmCommon.resource.getText("SNAP_MENU_ID"));

	            // Snapstart
	            VolSnapStartAction volSnapStartAction = new VolSnapStartAction(volumes);
        	    snapstart = snap_menu.add(volSnapStartAction);
            		if (!bPopup) {
			    		MnemonicUtil.setMnemonicToControl(
			        		VxVmCommon.resource.getMnemonic("SNAPSTART_ID"), snapstart);
            		}
            		VxVmCommon.setIdentity(snapstart, volSnapStartAction.getClass().getName());

			// Snapshot
			VolSnapShotAction volSnapShotAction = new VolSnapShotAction(volumes);
			snapshot = snap_menu.add(volSnapShotAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPSHOT_ID"),
			    								snapshot);
            }
			VxVmCommon.setIdentity(snapshot, volSnapShotAction.getClass().getName());

			// Snapback
			VolSnapBackAction volSnapBackAction = new VolSnapBackAction(volumes);
			snapback = snap_menu.add(volSnapBackAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPBACK_ID"),
			    								snapback);
            }
			VxVmCommon.setIdentity(snapback, volSnapBackAction.getClass().getName());

			// Snapclear
			VolSnapClearAction volSnapClearAction = new VolSnapClearAction(volumes);
			snapclear = snap_menu.add(volSnapClearAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPCLEAR_ID"),
			    								snapclear);
            }
			VxVmCommon.setIdentity(snapclear, volSnapClearAction.getClass().getName());

			// Snapabort
			VolSnapAbortAction volSnapAbortAction = new VolSnapAbortAction(volumes);
			snapabort = snap_menu.add(volSnapAbortAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPABORT_ID"),
			    								snapabort);
            }
			VxVmCommon.setIdentity(snapabort, volSnapAbortAction.getClass().getName());


	            // Submenu tagged with a fixed identity string rather than a class name.
	            VxVmCommon.setIdentity(snap_menu, "vrts.vxvm.submenu.snapshot");

		    // add snapshot menu
        	    container.add(snap_menu);


			}
		}

        // Start FastResync menu section.
        if (misc.getLic_fmr() && diskgroup != null ) {

            // Picks exactly one of two submenus. Example: getLic_fmr set and supportsFMR3 false
            // yields the FastResync submenu with add and remove; getLic_fmr set and supportsFMR3
            // true yields the instant snapshot submenu.
            if(!diskgroup.supportsFMR3()) {
                // Both FastResync actions receive the whole selection, and setItemsEnabled judges
                // them with canEnableFMR and canDisableFMR.
                fmr_menu = new VMenu(VxVmCommon.resource.getText("FastResync_MENU_ID"));

                // add FMR
                VolAddFMRAction volAddFMRAction = new VolAddFMRAction(volumes);
                add_fmr = fmr_menu.add(volAddFMRAction);
                if (!bPopup) {
                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FMR_Add_ID"),
                                                      add_fmr);
                }
                VxVmCommon.setIdentity(add_fmr, volAddFMRAction.getClass().getName());

                // remove FMR
                VolRemoveFMRAction volRemoveFMRAction = new VolRemoveFMRAction(volumes);
                remove_fmr = fmr_menu.add(volRemoveFMRAction);
                if (!bPopup) {
                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FMR_Remove_ID"),
                                                      remove_fmr);
                }
                VxVmCommon.setIdentity(remove_fmr, volRemoveFMRAction.getClass().getName());

                VxVmCommon.setIdentity(fmr_menu, "vrts.vxvm.submenu.fmr");

        	// Added to the container only in the non-FMR3 branch; the instant snapshot submenu is
        	// added at the end of the else branch.
        	container.add(fmr_menu);
            }
            else{

                // Start instant snap menu section
                instant_snap_menu = new VMenu(VxVmCommon.resource.getText("INSTANT_SNAP_MENU_ID"));

                // create instant snapshot
        	VolSnapCreateAction volSnapCreateAction = new VolSnapCreateAction(volume);
                // Instant snapshot creation acts on the first volume only.
                create = instant_snap_menu.add(volSnapCreateAction);
    	        if (!bPopup) {
            	    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_CREATE_ID");
                	MnemonicUtil.setMnemonicToControl(mnemonicText, create);
        	}
                VxVmCommon.setIdentity(create, volSnapCreateAction.getClass().getName());


                // Separators split the submenu into groups: create, snap mirror add and remove,
                // prepare and unprepare, dissociate and split, refresh, restore and reattach,
                // sync, and addmap.
                instant_snap_menu.addSeparator();

                // add full sized snapshot mirror
        	    VolSnapAddMirrorAction volSnapAddMirrorAction = new VolSnapAddMirrorAction(volume);
                // Adding and removing a full-sized snapshot mirror both act on the first volume.
                addSnapMirror = instant_snap_menu.add(volSnapAddMirrorAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("SNAP_ADD_MIRROR_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, addSnapMirror);
                }
                VxVmCommon.setIdentity(addSnapMirror, volSnapAddMirrorAction.getClass().getName());

                // remove full sized snapshot mirror
                VolSnapRemoveMirrorAction volSnapRemoveMirrorAction = new VolSnapRemoveMirrorAction(volume);
                removeSnapMirror = instant_snap_menu.add(volSnapRemoveMirrorAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("SNAP_REMOVE_MIRROR_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, removeSnapMirror);
                }
                VxVmCommon.setIdentity(removeSnapMirror, volSnapRemoveMirrorAction.getClass().getName());

                instant_snap_menu.addSeparator();

        	// prepare volume
		VolPrepareAction volPrepareAction = new VolPrepareAction(volumes);
                // Prepare and unprepare receive the whole selection.
                prepare= instant_snap_menu.add(volPrepareAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_PREPARE_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, prepare);
                }
                VxVmCommon.setIdentity(prepare, volPrepareAction.getClass().getName());

                // unprepare volume
        	VolUnPrepareAction volUnPrepareAction= new VolUnPrepareAction(volumes);
                unprepare = instant_snap_menu.add(volUnPrepareAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_UNPREPARE_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, unprepare);
                }
                VxVmCommon.setIdentity(unprepare, volUnPrepareAction.getClass().getName());

                instant_snap_menu.addSeparator();

                // Dissociate a snap mirror
        	VolSnapDissociateAction volSnapDissociateAction= new VolSnapDissociateAction(volumes);
                // Dissociate and split receive the whole selection.
                dis = instant_snap_menu.add(volSnapDissociateAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("SNAP_DIS_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, dis);
                }
                VxVmCommon.setIdentity(dis, volSnapDissociateAction.getClass().getName());

                // Split a snap table
        	VolSnapSplitAction volSnapSplitAction= new VolSnapSplitAction(volumes);
                split_snap = instant_snap_menu.add(volSnapSplitAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_SPLIT_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, split_snap);
                }
                VxVmCommon.setIdentity(split_snap, volSnapSplitAction.getClass().getName());

                instant_snap_menu.addSeparator();

                // Refresh ret volume
                VolSnapRefreshAction volSnapRefreshAction= new VolSnapRefreshAction(volume);
                // Refresh, restore, reattach and addmap act on the first volume only, while sync
                // below receives the whole selection.
                refresh = instant_snap_menu.add(volSnapRefreshAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_REFRESH_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, refresh);
                }
                VxVmCommon.setIdentity(refresh, volSnapRefreshAction.getClass().getName());

                // Restore one volume from another snapshot object
                VolSnapRestoreAction volSnapRestoreAction= new VolSnapRestoreAction(volume);
                restore = instant_snap_menu.add(volSnapRestoreAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_RESTORE_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, restore);
                }
                VxVmCommon.setIdentity(restore, volSnapRestoreAction.getClass().getName());

                // Reattach a snap mirror
                VolSnapReattachAction volSnapReattachAction= new VolSnapReattachAction(volume);
                reattach= instant_snap_menu.add(volSnapReattachAction);
                    if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_REATTACH_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, reattach);
                    }
                VxVmCommon.setIdentity(reattach, volSnapReattachAction.getClass().getName());

                instant_snap_menu.addSeparator();

                // Start synchronization of instant snapshots
                VolSnapSyncstartAction volSnapSyncstartAction = new VolSnapSyncstartAction(volumes);
                sync = instant_snap_menu.add(volSnapSyncstartAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_SYNC_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, sync);
                }
                VxVmCommon.setIdentity(sync, volSnapSyncstartAction.getClass().getName());

                instant_snap_menu.addSeparator();

                // Remap the snapshot
                VolSnapAddMapAction volSnapAddMapAction = new VolSnapAddMapAction(volume);
                addmap = instant_snap_menu.add(volSnapAddMapAction);
                if (!bPopup) {
                    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_SNAP_ADDMAP_ID");
                    MnemonicUtil.setMnemonicToControl(mnemonicText, addmap);
                }
                VxVmCommon.setIdentity(addmap, volSnapAddMapAction.getClass().getName());

	            // Tagged with a fixed identity string before being added as the last section of
	            // the FastResync branch.
	            VxVmCommon.setIdentity(instant_snap_menu,
    		                               "vrts.vxvm.submenu.instantsnap");

                container.add(instant_snap_menu);

	    	} // end else
        } // end FastResync support menu section.

		// Volume set submenu, independent of the getLic flags; it needs only a non-null disk group
		// that supportsVSets.
		if (diskgroup != null && diskgroup.supportsVSets()){
			vset = new VMenu(VxVmCommon.resource.getText("VOLUME_SET_MENU_ID"));

			// create volume set
			VolumeSetCreateAction volumeSetCreateAction = new VolumeSetCreateAction(volumes);
			// All three volume set actions receive the whole selection.
			vset_create = vset.add(volumeSetCreateAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_CREATE_ID"),
			    								vset_create);
            }
			VxVmCommon.setIdentity(vset_create, volumeSetCreateAction.getClass().getName());

			// Separates creation from adding and removing members.
			vset.addSeparator();

			// add volume to vset
			VmVolumeAddAction vmVolumeAddAction = new VmVolumeAddAction(volumes);
			vset_add = vset.add(vmVolumeAddAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_ADD_ID"),
			    								vset_add);
            }
			VxVmCommon.setIdentity(vset_add, vmVolumeAddAction.getClass().getName());

			// remove volume from vset
			VmVolumeRemoveAction vmVolumeRemoveAction = new VmVolumeRemoveAction(volumes);
			vset_remove = vset.add(vmVolumeRemoveAction);
            if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_REMOVE_ID"),
			    								vset_remove);
            }
			VxVmCommon.setIdentity(vset_remove, vmVolumeRemoveAction.getClass().getName());

			// Added after any snapshot or FastResync submenus and before the closing separator.
			container.add(vset);
		}

        // Avoids a second separator. Example: with getLic_fmr and getLic_mirror both false, no
        // mirror, log, snapshot or FastResync submenu exists, so only the volume set submenu can
        // follow the earlier separator and no extra one is added.
        if (misc.getLic_fmr() || misc.getLic_mirror()) {
            container.addSeparator();
        }

		// Rename
		VolRenameAction volRenameAction = new VolRenameAction(volumes);
		// Rename, stop, recover, prepare for restore, delete and usage are always built, each with
		// the whole selection, and are enabled later by their own VolumeOpValidator checks.
		rename = container.add(volRenameAction);
        if (!bPopup) {
		    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_RENAME_ID");
            MnemonicUtil.setMnemonicToControl(mnemonicText, rename);
        }
		VxVmCommon.setIdentity(rename, volRenameAction.getClass().getName());

		// Stop
		VolStopAction volStopAction = new VolStopAction(volumes);
		stop = container.add(volStopAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STOP_ID"), stop);
        }
		VxVmCommon.setIdentity(stop, volStopAction.getClass().getName());

		// Recover
		VolRecoverAction volRecoverAction = new VolRecoverAction(volumes,
                                                    VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
		// The recover action receives its label text directly, with the mnemonic looked up under
		// the same resource key.
		recover = container.add(volRecoverAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_RECOVER_ID"),
											recover);
        }
		VxVmCommon.setIdentity(recover, volRecoverAction.getClass().getName());

		// Prepare For Restore
		VolPrepareRestoreAction volPrepareRestoreAction = new VolPrepareRestoreAction(volumes);
		prepare_for_restore = container.add(volPrepareRestoreAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PREPARE_RESTORE_ID"),
										prepare_for_restore);
        }
		VxVmCommon.setIdentity(prepare_for_restore, volPrepareRestoreAction.getClass().getName());

		// remove
		VolDeleteAction volDeleteAction = new VolDeleteAction(volumes);
		// Delete action, bound to the remove field that setItemsEnabled checks with canRemove.
		remove = container.add(volDeleteAction);

        if (!bPopup) {

		    mnemonicText = VxVmCommon.resource.getMnemonic("VOL_DELETE_ID");
            MnemonicUtil.setMnemonicToControl(mnemonicText, remove);
        }
		VxVmCommon.setIdentity(remove, volDeleteAction.getClass().getName());

		// Usage
		VolumeUsageAction volumeUsageAction = new VolumeUsageAction(volumes);
		// Usage item, enabled later by canChangeUsage.
		usage = container.add(volumeUsageAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_USAGE_ID"),
		    								usage);
        }
		VxVmCommon.setIdentity(usage, volumeUsageAction.getClass().getName());

		// Closes the group of always-present volume operations.
		container.addSeparator();

		// Disk group split appears only when the first volume has a disk group.
		if (diskgroup != null) {
			// Split
			DGSplitAction dgSplitAction = new DGSplitAction(diskgroup);
			// Passes the whole selection with the value 1 to the split action's source.
			dgSplitAction.setSource(volumes, 1);
			split = container.add(dgSplitAction);
            if (!bPopup) {
                MnemonicUtil.setMnemonicToControl(
                                VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID"), split);
            }
			VxVmCommon.setIdentity(split, dgSplitAction.getClass().getName());
			// The split item is enabled here rather than in setItemsEnabled, using a one-element
			// vector holding just the disk group; setItemsEnabled never touches it, so this state
			// stands.
			Vector split_dgs = new Vector();
			split_dgs.add(diskgroup);
			split.setEnabled(DiskGroupOpValidator.canSplit(split_dgs));

			container.addSeparator();
		}


		// diskview
		DiskDiskViewAction diskDiskViewAction = new DiskDiskViewAction(volumes);
		// The disk view item is created enabled; the check below may turn it off before
		// setItemsEnabled runs.
		diskview = container.add(diskDiskViewAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(
		        VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"), diskview);
        }
		VxVmCommon.setIdentity(diskview, diskDiskViewAction.getClass().getName());

		// Looked up from the first volume's IData and used for all three view items below.
		VmSnapDatabase snapDatabase = VxVmLibCommon.getSnapDatabase(volume.getIData());

		// Turned off here for an FMR3 snap that has a cache volume; setItemsEnabled ANDs with the
		// current state, so this stays off whatever canDiskView returns.
		if(snapDatabase.isFMR3Snap(volume)) {
			if(volume.hasCacheVolume())	diskview.setEnabled(false);
		}

		// dexview
		VolDexViewAction volDexViewAction = new VolDexViewAction(volumes);
		// Dex view gets no VolumeOpValidator check in setItemsEnabled; only the condition below
		// can turn it off.
		dexview = container.add(volDexViewAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(
		        VxVmCommon.resource.getMnemonic("DEX_VIEW_ID"), dexview);
        }
		VxVmCommon.setIdentity(dexview, volDexViewAction.getClass().getName());

		if(snapDatabase.isFMR3Snap(volume)) {
			// Disables the action rather than the item, so the item is affected only to the extent
			// that it follows its action's enabled state.
			if(volume.hasCacheVolume())	volDexViewAction.setEnabled(false);
		}

		// volumeview
		VolumeViewAction volumeViewAction = new VolumeViewAction(volumes);
		// Volume view acts on the whole selection but is judged here on the first volume.
		volumeview = container.add(volumeViewAction);
        if (!bPopup) {
		    MnemonicUtil.setMnemonicToControl(
		        VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);
        }
		VxVmCommon.setIdentity(volumeview, volumeViewAction.getClass().getName());

		// Example: a first volume that isA Codes.vrts_vxvm_cache_volume disables the view, as does
		// an FMR3 snap with a cache volume; otherwise it stays enabled until setItemsEnabled ANDs
		// in canVolumeView.
		if( volume.getIData().isA(Codes.vrts_vxvm_cache_volume) ||
							(snapDatabase.isFMR3Snap(volume)
							&& volume.hasCacheVolume()))
			volumeViewAction.setEnabled(false);

	}

	/**
	 * Runs right after createItems and reads the static item fields it filled, skipping every
	 * field left null by an unmet condition, then calls cleanup.
	 */
	private final static void setItemsEnabled(){

		// Same empty-selection guard as createItems; in that case cleanup is not reached either.
		if (volumes.size() == 0)
			return;

        // Each item below is enabled from a VolumeOpValidator check over the whole selection, not
        // just the first volume.
        if (resize != null) {
            resize.setEnabled(VolumeOpValidator.canResize(volumes));
        }

		if (rename != null)
			rename.setEnabled(VolumeOpValidator.canRename(volumes));

		// Computed once so the same results drive both the five snapshot items and their submenu.
		boolean enablesnap = VolumeOpValidator.canSnapShot(volumes);
		boolean enablesnapclear = VolumeOpValidator.canSnapClear(volumes);
		boolean enablesnapback = VolumeOpValidator.canSnapBack(volumes);
		boolean enablesnapabort = VolumeOpValidator.canSnapAbort(volumes);
		boolean enablesnapstart = VolumeOpValidator.canSnapStart(volumes);

		if (snapshot != null)
			snapshot.setEnabled(enablesnap);

		if (snapclear != null)
			snapclear.setEnabled(enablesnapclear);

		if (snapback != null)
			snapback.setEnabled(enablesnapback);

		if (snapabort != null)
			snapabort.setEnabled(enablesnapabort);

		if (snapstart != null)
			snapstart.setEnabled(enablesnapstart);

		// The snapshot submenu is disabled only when all five checks fail and is never explicitly
		// re-enabled here. Example: if canSnapShot alone is true, the submenu stays enabled with
		// only that item active.
		if (snap_menu != null && !enablesnap && !enablesnapclear && !enablesnapback &&
						!enablesnapabort && !enablesnapstart)
			snap_menu.setEnabled(false);

		if (change_layout != null)
			change_layout.setEnabled(VolumeOpValidator.canChangeLayout(volumes));

		if (remove != null)
			remove.setEnabled(VolumeOpValidator.canRemove(volumes));

		if (recover != null)
			recover.setEnabled(VolumeOpValidator.canRecover(volumes));

		if (prepare_for_restore != null)
			prepare_for_restore.setEnabled(VolumeOpValidator.canPrepareForRestore(volumes));

		if (start != null)
			start.setEnabled(VolumeOpValidator.canStart(volumes));

		if (stop != null)
			stop.setEnabled(VolumeOpValidator.canStop(volumes));

		if (start != null)
			start.setEnabled(VolumeOpValidator.canStart(volumes));

		// Shared by the two mirror items and the mirror submenu test below.
		boolean enablemirror = VolumeOpValidator.canAddMirror(volumes);
		boolean enableremmirror = VolumeOpValidator.canRemoveMirror(volumes);

		if (add_mirror != null)
			add_mirror.setEnabled(enablemirror);

		if (remove_mirror != null)
			remove_mirror.setEnabled(enableremmirror);

		// Disabled only when neither add nor remove is possible; otherwise left in its default
		// state.
		if (mirror_menu != null){
			if (!enablemirror && !enableremmirror)
				mirror_menu.setEnabled(false);
		}

		// ANDs with the item's current state so a disable applied in createItems is kept.
		if (diskview != null)
			diskview.setEnabled(diskview.isEnabled() && VolumeOpValidator.canDiskView(volumes));

		// Same AND as disk view, preserving the cache-volume disable from createItems.
		if (volumeview != null)
			volumeview.setEnabled(volumeview.isEnabled() && VolumeOpValidator.canVolumeView(volumes));

		// Shared by the two log items and the log submenu test below.
		boolean addlog = VolumeOpValidator.canAddLog(volumes);
		boolean remlog = VolumeOpValidator.canRemoveLog(volumes);

		if (add_log != null)
			add_log.setEnabled(addlog);

		if (remove_log != null)
			remove_log.setEnabled(remlog);

		// The log submenu follows the same rule as the mirror submenu.
		if (log_menu != null){
			if (!addlog && !remlog)
				log_menu.setEnabled(false);
		}

		if (usage != null)
			usage.setEnabled(VolumeOpValidator.canChangeUsage(volumes));

		// The instant snapshot submenu state depends on the first volume, but its items are still
		// judged one by one against the whole selection.
		if (instant_snap_menu != null){
			VmVolume volume = (VmVolume)volumes.elementAt(0); // Get the first volume

			// A first volume that hasVolumeSet, isCacheVolume, isdco or isStopped disables the
			// whole submenu, even when some item checks below pass.
			if(volume.hasVolumeSet() || volume.isCacheVolume() || volume.isdco() ||
							volume.isStopped())
			instant_snap_menu.setEnabled(false);

			// Each instant snapshot item is tested for null even though all of them are built
			// together with the submenu.
			if(create != null)
				create.setEnabled(VolumeOpValidator.canInstantSnapShot(volumes));

			if(addSnapMirror != null)
				addSnapMirror.setEnabled(VolumeOpValidator.canAddSnapMirror(volumes));

			if(removeSnapMirror != null)
				removeSnapMirror.setEnabled(VolumeOpValidator.canRemoveSnapMirror(volumes));

			if(prepare != null)
				prepare.setEnabled(VolumeOpValidator.canPrepare(volumes));

			if(unprepare != null)
				unprepare.setEnabled(VolumeOpValidator.canUnPrepare(volumes));

			if(dis != null)
				dis.setEnabled(VolumeOpValidator.canDissociate(volumes));

			if(split_snap != null)
				split_snap.setEnabled(VolumeOpValidator.canSplit(volumes));

			if(sync != null)
				sync.setEnabled(VolumeOpValidator.canStartSync(volumes));

			if(addmap != null)
				addmap.setEnabled(VolumeOpValidator.canAddMap(volumes));

			if(reattach != null)
				reattach.setEnabled(VolumeOpValidator.canReattach(volumes));

			if(restore != null)
				restore.setEnabled(VolumeOpValidator.canRestore(volumes));

			if(refresh != null)
				refresh.setEnabled(VolumeOpValidator.canRefresh(volumes));

		}

		// Unlike the other submenus, the volume set submenu is set enabled or disabled explicitly,
		// from whether any of its items ended up enabled.
		if (vset != null){
			// Starts false and becomes true when any enabled item is found; reading isEnabled
			// after setEnabled picks up the validator result just applied.
			boolean enable = false;

			if (vset_create != null){
				vset_create.setEnabled(VolumeOpValidator.canCreateVSet(volumes));
                if (vset_create.isEnabled()){
                    enable = true;
                }
			}

			if (vset_add != null){
				vset_add.setEnabled(VolumeOpValidator.canAddToVSet(volumes));
                if (vset_add.isEnabled()){
                    enable = true;
                }
			}

			if (vset_create != null){
				vset_remove.setEnabled(VolumeOpValidator.canRemoveFromVSet(volumes));
                if (vset_remove.isEnabled()){
                    enable = true;
                }
			}

                // Example: if only canAddToVSet is true, enable becomes true and the submenu stays
                // usable; if all three checks fail, it is disabled.
                vset.setEnabled(enable);


		}

       // Computed even when no FastResync submenu was built; the null checks below then skip every
       // use.
       boolean enablefmr = VolumeOpValidator.canEnableFMR(volumes);
       boolean remfmr = VolumeOpValidator.canDisableFMR(volumes);

       if (add_fmr != null)
            add_fmr.setEnabled(enablefmr);

       if (remove_fmr != null)
            remove_fmr.setEnabled(remfmr);

       // Disabled only when neither enabling nor disabling FastResync is possible.
       if (fmr_menu != null){
            if (!enablefmr && !remfmr)
                fmr_menu.setEnabled(false);
        }

		// Drops the static references now that every item has its final state; reached only when
		// the selection is non-empty.
		cleanup();
	}

	/**
	 * Nulls the selection, the misc flags and most item and submenu fields, so the next build
	 * starts with null for whatever its conditions skip and the static fields no longer hold this
	 * menu's components.
	 */
	private final static void cleanup(){
		volumes 	= null;
		resize 		= null;
		rename 		= null;
		snapshot 	= null;
		snapclear 	= null;
		snapback 	= null;
		snapabort 	= null;
		snapstart 	= null;
		change_layout = null;
		remove 		= null;
		recover 	= null;
		prepare_for_restore = null;
		start 		= null;
		add_mirror 	= null;
		remove_mirror = null;
		diskview 	= null;
		volumeview	= null;
		add_log 	= null;
		remove_log 	= null;
		stop 		= null;
		usage 		= null;
		add_fmr 	= null;
		remove_fmr 	= null;
		backup 		= null;
		log_menu 	= null;
		mirror_menu = null;
		snap_menu 	= null;
		instant_snap_menu = null;

		create		= null;
		removeSnapMirror = null;
		addSnapMirror = null;
		prepare		= null;
		unprepare	= null;
		dis			= null;
		split_snap	= null;
		restore		= null;
		refresh	= null;
		reattach	= null;
		sync		= null;
		addmap		= null;

		fmr_menu	= null;
		misc		= null;
		split		= null;
		vset		= null;
		vset_create	= null;
		vset_add	= null;
		vset_remove	= null;
	}
}
