/*
 * Builds the volume action and context menus. For a selected volume, or a vector of volumes, it
 * creates action objects and registers each with ActionMenuUtility under menu containers,
 * perspectives and submenu IDs. It appends them in display order to the caller's list and then
 * sets their enabled state. Each addMenuItems overload stores the volumes in a static field, calls
 * createMenuItems to build the actions and record them in static fields, and then calls
 * setItemsEnabled, which reads those same fields and asks VolumeOpValidator about the stored
 * volumes. Which groups appear depends on license flags from the volume's VmMisc object and on
 * what the disk group supports, such as FMR3 and volume sets. Because all state is static, every
 * call shares it, and setItemsEnabled has to run after createMenuItems on the same volumes.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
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
import vrts.vxvm.ce.gui.actions.VolFMRAction;
import vrts.vxvm.ce.gui.actions.VolInstantSnapAction;
import vrts.vxvm.ce.gui.actions.VolLogAction;
import vrts.vxvm.ce.gui.actions.VolMirrorAction;
import vrts.vxvm.ce.gui.actions.VolPrepareAction;
import vrts.vxvm.ce.gui.actions.VolPrepareRestoreAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolRemoveFMRAction;
import vrts.vxvm.ce.gui.actions.VolRemoveLogAction;
import vrts.vxvm.ce.gui.actions.VolRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolRenameAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.actions.VolSiteConsistencyAction;
import vrts.vxvm.ce.gui.actions.VolSnapAbortAction;
import vrts.vxvm.ce.gui.actions.VolSnapAction;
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
import vrts.vxvm.ce.gui.actions.VolVolumeSetAction;
import vrts.vxvm.ce.gui.actions.VolumeMoveAction;
import vrts.vxvm.ce.gui.actions.VolumeUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * This class creates the menu items that pertain to a volume. This class
 * should only be used when calling the static methods. The menu items are
 * added to a list that is passed in by the caller.
 */

public class VolumeActionMenuHelper  {

    // Volumes to do the actions on.
    private static Vector volumes;

    // misc object for this disk group
    private static VmMisc misc;

    private static VmDiskGroup dg;
    
    /**
     * Each field holds the action made by the latest createMenuItems call, so that setItemsEnabled
     * can reach it afterwards. Actions built outside any condition, such as resize, rename, stop,
     * recover, delete, usage and the views, are replaced on every call. Those built inside license
     * or disk group branches are assigned only when that branch runs; otherwise they keep the
     * object from an earlier call or stay null. setItemsEnabled tests each one for null before
     * use.
     */
    private static VolResizeAction resizeAction;
    private static VolChangeLayoutAction changeLayoutAction;
    private static VolMirrorAction mirrorAction;
    private static VolAddMirrorAction addMirrorAction;
    private static VolRemoveMirrorAction removeMirrorAction;
    private static VolLogAction logAction;
    private static VolAddLogAction addLogAction;
    private static VolRemoveLogAction removeLogAction;
    private static VolSnapAction snapAction;
    private static VolSnapStartAction snapStartAction;
    private static VolSnapShotAction snapShotAction;
    private static VolSnapBackAction snapBackAction;
    private static VolSnapClearAction snapClearAction;
    private static VolSnapAbortAction snapAbortAction;
    private static VolFMRAction fmrAction;
    private static VolAddFMRAction volAddFMRAction;
    private static VolRemoveFMRAction volRemoveFMRAction;
    private static VolInstantSnapAction instantSnapAction;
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
    private static VolSnapAddMapAction addmapAction;
    private static VolVolumeSetAction volumeSetAction;
    private static VmVolumeAddAction addAction;
    private static VmVolumeRemoveAction removeAction;
    private static VolRenameAction renameAction;
    private static VolStopAction stopAction;
    private static VolRecoverAction volumeRecoverAction;
    private static VolDeleteAction deleteAction;
    private static VolumeUsageAction volumeUsageAction;
    private static DGSplitAction splitDGAction;
    private static DiskDiskViewAction ddAction;
    private static VolDexViewAction dexAction;
    private static VolumeViewAction vvAction;
    private static VolPrepareRestoreAction volPrepareRestoreAction;
    private static VolumeMoveAction volMovAction;
    private static VolSiteConsistencyAction  volSiteConAction;

    /**
     * @param caller  List of IActions to add to the menu bar.
     * @param image  The image to use to get the volume from.
     * This method does all the work.
     */
    public static void addMenuItems(IData image, List caller){
  	// Stays null if the factory rejects the IData type.
  	VmVolume volume = null;
	try {
	    volume = VmObjectFactory.createVolume(image);
   	} catch (InvalidTypeException e) {
	    // When createVolume throws InvalidTypeException, the failure is only logged with Bug.log.
	    // The method goes on, and the null volume is still placed in the vector at index 0.
	    Bug.log("Cant create volume !");
	}
	// A new single-element vector replaces whatever the static volumes field held from an earlier
	// call, so the next two steps see only this volume.
	volumes = new Vector();
	volumes.add(volume);
   	// Order matters here: setItemsEnabled reads the action fields that createMenuItems has just
   	// assigned.
   	createMenuItems(caller);
	setItemsEnabled();
    }

    /**
     * @param volume  The volume to do the action on.
     * @param caller  List of IActions to add to the menu bar.
     */
    public static void addMenuItems(VmVolume volume, List caller){
	// Same flow as the IData overload, but with a volume object the caller already holds, so there
	// is no factory lookup and no logging.
	volumes = new Vector();
	volumes.add(volume);
   	createMenuItems(caller);
	setItemsEnabled();
    }

    /**
     * This method does all the work.
     * Most actions are created for the first volume in the list.
     * @param volumes Volumes to do the action on.
     * @param caller  List of IActions to add to the menu bar.
     */
    public static void addMenuItems(Vector volumes, List caller){
	// Keeps a reference to the caller's own vector; no copy is made here. Later changes the caller
	// makes to that vector are seen by anything that reads the static field, including
	// setItemsEnabled.
	VolumeActionMenuHelper.volumes = volumes;
   	// With several volumes, createMenuItems builds most actions for element 0 only, while the
   	// delete, usage, view and move actions receive the whole vector. The VolumeOpValidator checks
   	// in setItemsEnabled get the whole vector.
   	createMenuItems(caller);
	setItemsEnabled();
    }
    /**
     * Public, so it can be called on its own, but it needs the static volumes field set first; a
     * null vector fails on size(). It builds actions in display order: resize and relayout; then
     * the mirror, log and snapshot submenus; the FMR or instant snapshot submenu; the volume set
     * submenu; then rename, stop, recover, restore preparation, delete, usage, tags, site
     * consistency, disk group split and the views. Enabled states set here for a few actions can
     * later be overwritten by setItemsEnabled.
     */
    public static void createMenuItems(List caller){
	// With an empty vector nothing is added to caller and no field changes. setItemsEnabled makes
	// the same check, so an empty selection yields no items at all.
	if(volumes.size() == 0){
	    return;
	}
	// Only the first volume drives the choice of menus; a second or later volume never affects
	// which groups are created.
	VmVolume volume = (VmVolume) volumes.elementAt(0);
	// diskGroup may be null. In that case every disk-group-dependent group below is skipped: the
	// old-style snapshot submenu, FMR or instant snapshot, volume sets and disk group split.
	VmDiskGroup diskGroup = volume.getDiskGroup();
	// misc supplies the license flags read below and is kept in the static field.
	misc = VmObjectFactory.getMiscObject(volume.getIData());
	// Resize is the only action here whose label comes from the resource bundle, looked up by the
	// key RESIZE_ID; the other actions are built from the volume alone.
	String resizeString = VxVmCommon.resource.getText("RESIZE_ID");
	resizeAction = new VolResizeAction(volume, resizeString);
	
	// The same five calls recur for every top-level item: two containers (action menu and popup
	// menu), two perspectives (default and assistant), and then addAction with caller and the
	// action's class name as the last two arguments.
	ActionMenuUtility.addContainer( resizeAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(resizeAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(resizeAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(resizeAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(resizeAction, caller, resizeAction.getClass().getName());	
	    
	// Change layout appears only when the relayout license flag is set; otherwise
	// changeLayoutAction keeps whatever value it had before.
	boolean lic_relayout = misc.getLic_relayout();
	if(lic_relayout){
	   
	    changeLayoutAction = new VolChangeLayoutAction(volume);
	    ActionMenuUtility.addContainer(changeLayoutAction, "ActionMenuConstants.ACTION_MENU");
	    ActionMenuUtility.addContainer(changeLayoutAction, "ActionMenuConstants.POPUP_MENU");
	    ActionMenuUtility.addPerspective(changeLayoutAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(changeLayoutAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addAction(changeLayoutAction, caller, changeLayoutAction.getClass().getName());
	}
	// this separator instance is added to the list again further below
	SeparatorAction separatorAction = new SeparatorAction();
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");	    
	// First use of the shared separator; it divides resize and change layout from the mirror and
	// later groups.
	caller.add(separatorAction);
	
	// All three flags are read once here and steer every licensed group below. Example: lic_mirror
	// true, lic_fmr true and supportsFMR3 true give the mirror and log submenus plus the instant
	// snapshot submenu, but no old-style snapshot submenu. With lic_fmr false instead, the
	// old-style snapshot submenu is built, and neither the FMR submenu nor the instant snapshot
	// submenu is.
	boolean lic_mirror = misc.getLic_mirror();
	boolean lic_fmr = misc.getLic_fmr();
	// Short-circuits to false when there is no disk group, so supportsFMR3 is never called on
	// null.
	boolean supportsFMR3 = diskGroup != null && diskGroup.supportsFMR3();
	if(lic_mirror){
	    mirrorAction = new VolMirrorAction(volume);
	    ActionMenuUtility.addContainer(mirrorAction, "ActionMenuConstants.ACTION_MENU");
	    ActionMenuUtility.addContainer(mirrorAction, "ActionMenuConstants.POPUP_MENU");
	    ActionMenuUtility.addPerspective(mirrorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(mirrorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addAction(mirrorAction, caller, mirrorAction.getClass().getName());
	    // The string given to setSubMenuID here matches the container ID of the add mirror and
	    // remove mirror items below.
	    ActionMenuUtility.setSubMenuID(mirrorAction, "VOLUME_ACTIONMENU_MIRRORADD_ID");
	    
	    addMirrorAction = new VolAddMirrorAction(volume);  
	    ActionMenuUtility.addContainer(addMirrorAction, "VOLUME_ACTIONMENU_MIRRORADD_ID");
	    ActionMenuUtility.addPerspective(addMirrorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(addMirrorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addAction(addMirrorAction, caller, addMirrorAction.getClass().getName());
	    
	    // Unlike its sibling, remove mirror is appended straight to caller with caller.add rather
	    // than through addAction.
	    removeMirrorAction = new VolRemoveMirrorAction(volume);   
	    ActionMenuUtility.addPerspective(removeMirrorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(removeMirrorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addContainer(removeMirrorAction, "VOLUME_ACTIONMENU_MIRRORADD_ID");
	    caller.add(removeMirrorAction);
	}

	// The log items and the old-style snapshot items also depend on the mirror license; this block
	// is separate from the mirror block above but tests the same flag.
	if(lic_mirror){
	    logAction = new VolLogAction(volume);
	    ActionMenuUtility.addContainer(logAction, "ActionMenuConstants.ACTION_MENU");
	    ActionMenuUtility.addContainer(logAction, "ActionMenuConstants.POPUP_MENU");
	    ActionMenuUtility.addPerspective(logAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(logAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addAction(logAction, caller, logAction.getClass().getName());
	    // Add log and remove log below use this submenu ID as their container.
	    ActionMenuUtility.setSubMenuID(logAction, "VOLUME_ACTIONMENU_LOG_ID");
	    
	    addLogAction = new VolAddLogAction(volume);
	    ActionMenuUtility.addContainer(addLogAction, "VOLUME_ACTIONMENU_LOG_ID");
	    ActionMenuUtility.addPerspective(addLogAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(addLogAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addAction(addLogAction, caller, addLogAction.getClass().getName());

	    removeLogAction = new VolRemoveLogAction(volume);
	    
	    ActionMenuUtility.addContainer(removeLogAction, "VOLUME_ACTIONMENU_LOG_ID");	
	    ActionMenuUtility.addContainer(removeLogAction, "VOLUME_ACTIONMENU_LOG_ID");
	    ActionMenuUtility.addPerspective(removeLogAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(removeLogAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");

	    ActionMenuUtility.addAction(removeLogAction, caller, removeLogAction.getClass().getName());

	    // The old-style snapshot submenu needs a disk group and is built when either FMR3 support
	    // or the FMR license is missing. With both present, the instant snapshot submenu below
	    // takes its place.
	    if(diskGroup != null) {
		if(!supportsFMR3 || !lic_fmr) {
		    
		    snapAction = new VolSnapAction(volume);
		    // The snapshot parent is registered only in the popup container, not the action menu,
		    // so it makes one fewer addContainer call than the other parent items.
		    ActionMenuUtility.addContainer(snapAction, "ActionMenuConstants.POPUP_MENU");
		    ActionMenuUtility.addAction(snapAction, caller, snapAction.getClass().getName());
		    ActionMenuUtility.setSubMenuID(snapAction, "VOLUME_ACTIONMENU_SNAP_ID");
		    ActionMenuUtility.addPerspective(snapAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		    ActionMenuUtility.addPerspective(snapAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");		    
		    
		    snapStartAction = new VolSnapStartAction(volume);
		    ActionMenuUtility.addContainer(snapStartAction, "VOLUME_ACTIONMENU_SNAP_ID");
		    ActionMenuUtility.addPerspective(snapStartAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		    ActionMenuUtility.addPerspective(snapStartAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		    ActionMenuUtility.addAction(snapStartAction, caller, snapStartAction.getClass().getName());
		    
		    snapShotAction = new VolSnapShotAction(volume);
		    ActionMenuUtility.addContainer(snapShotAction, "VOLUME_ACTIONMENU_SNAP_ID");
		    ActionMenuUtility.addPerspective(snapShotAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		    ActionMenuUtility.addPerspective(snapShotAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		    ActionMenuUtility.addAction(snapShotAction, caller, snapShotAction.getClass().getName());
		    
		    snapBackAction = new VolSnapBackAction(volume);
		    ActionMenuUtility.addContainer(snapBackAction, "VOLUME_ACTIONMENU_SNAP_ID");
		    ActionMenuUtility.addPerspective(snapBackAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		    ActionMenuUtility.addPerspective(snapBackAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		    ActionMenuUtility.addAction(snapBackAction, caller, snapBackAction.getClass().getName());
		    
		    snapClearAction = new VolSnapClearAction(volume);	
		    ActionMenuUtility.addContainer(snapClearAction, "VOLUME_ACTIONMENU_SNAP_ID");
		    ActionMenuUtility.addPerspective(snapClearAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		    ActionMenuUtility.addPerspective(snapClearAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		    ActionMenuUtility.addAction(snapClearAction, caller, snapClearAction.getClass().getName());
		    
		    snapAbortAction = new VolSnapAbortAction(volume);
		    ActionMenuUtility.addContainer(snapAbortAction, "VOLUME_ACTIONMENU_SNAP_ID");
		    ActionMenuUtility.addPerspective(snapAbortAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		    ActionMenuUtility.addPerspective(snapAbortAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		    ActionMenuUtility.addAction(snapAbortAction, caller, snapAbortAction.getClass().getName());
		}
	    }
	}
	// Exactly one of two submenus is built here: the FMR add/remove submenu when the disk group
	// lacks FMR3 support, or the instant snapshot submenu when it has it.
	if(lic_fmr && diskGroup != null) {	    
	    if(!supportsFMR3) {		
		fmrAction = new VolFMRAction(volume);
	        ActionMenuUtility.addContainer(fmrAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(fmrAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addPerspective(fmrAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(fmrAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(fmrAction, caller, fmrAction.getClass().getName());
		// The add FMR and remove FMR items below are placed under this submenu ID.
		ActionMenuUtility.setSubMenuID(fmrAction, "VOLUME_ACTIONMENU_FMR_ID");
		
		volAddFMRAction = new VolAddFMRAction(volume);
	        ActionMenuUtility.addContainer(volAddFMRAction, "VOLUME_ACTIONMENU_FMR_ID");
		ActionMenuUtility.addPerspective(volAddFMRAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(volAddFMRAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(volAddFMRAction, caller, volAddFMRAction.getClass().getName());
		
		volRemoveFMRAction = new VolRemoveFMRAction(volume);
	        ActionMenuUtility.addContainer(volRemoveFMRAction, "VOLUME_ACTIONMENU_FMR_ID");
		ActionMenuUtility.addPerspective(volRemoveFMRAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(volRemoveFMRAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(volRemoveFMRAction, caller, volRemoveFMRAction.getClass().getName());
	    }
	    else {
		// Every child of the instant snapshot submenu, separators included, is registered with the
		// container string passed to setSubMenuID just below.
		instantSnapAction = new VolInstantSnapAction(volume);
		ActionMenuUtility.addContainer(instantSnapAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(instantSnapAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addPerspective(instantSnapAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(instantSnapAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(instantSnapAction, caller, instantSnapAction.getClass().getName());
		ActionMenuUtility.setSubMenuID(instantSnapAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		
		createAction = new VolSnapCreateAction(volume);
		ActionMenuUtility.addContainer(createAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(createAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(createAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(createAction, caller, createAction.getClass().getName());
		
		// instantSnapSeparator is a single instance added to caller several times, each time after
		// registering the same container and perspectives again. Each caller.add appends it at the
		// current end of the list, between the instant snapshot items around it.
		SeparatorAction instantSnapSeparator = new SeparatorAction();
		ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(instantSnapSeparator);
		
		snapAddMirrorAction = new VolSnapAddMirrorAction(volume);
		ActionMenuUtility.addContainer(snapAddMirrorAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(snapAddMirrorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(snapAddMirrorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(snapAddMirrorAction, caller, snapAddMirrorAction.getClass().getName());
		
		snapRemoveMirrorAction = new VolSnapRemoveMirrorAction(volume);
		ActionMenuUtility.addContainer(snapRemoveMirrorAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(snapRemoveMirrorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(snapRemoveMirrorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(snapRemoveMirrorAction, caller, snapRemoveMirrorAction.getClass().getName());
		
		ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(instantSnapSeparator);
		
		
		prepareAction = new VolPrepareAction(volume);
		ActionMenuUtility.addContainer(prepareAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(prepareAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(prepareAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(prepareAction, caller, prepareAction.getClass().getName());
			
	
		unprepareAction = new VolUnPrepareAction(volume);
		ActionMenuUtility.addContainer(unprepareAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(unprepareAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(unprepareAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(unprepareAction, caller, unprepareAction.getClass().getName());

		ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(instantSnapSeparator); 
		
		
		disAction = new VolSnapDissociateAction(volume);
		ActionMenuUtility.addContainer(disAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(disAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(disAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(disAction, caller, disAction.getClass().getName());

 	    
		
		splitAction = new VolSnapSplitAction(volume);
		ActionMenuUtility.addContainer(splitAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(splitAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(splitAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(splitAction, caller, splitAction.getClass().getName());

		// Here the shared separatorAction, not instantSnapSeparator, is added inside the instant snapshot
		// submenu. From this point on it is registered in that submenu's container as well as in
		// the top-level menus.
		ActionMenuUtility.addContainer(separatorAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(separatorAction);
		
		
		refreshAction = new VolSnapRefreshAction(volume);
		ActionMenuUtility.addContainer(refreshAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(refreshAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(refreshAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(refreshAction, caller, refreshAction.getClass().getName());

		
		restoreAction = new VolSnapRestoreAction(volume);
		ActionMenuUtility.addContainer(restoreAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(restoreAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(restoreAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(restoreAction, caller, restoreAction.getClass().getName());
		

		reattachAction = new VolSnapReattachAction(volume);
		ActionMenuUtility.addContainer(reattachAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(reattachAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");  
		ActionMenuUtility.addPerspective(reattachAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(reattachAction, caller, reattachAction.getClass().getName());


		ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(instantSnapSeparator);


		syncAction = new VolSnapSyncstartAction(volume);
		ActionMenuUtility.addContainer(syncAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(syncAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(syncAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(syncAction, caller, syncAction.getClass().getName());


		ActionMenuUtility.addContainer(instantSnapSeparator, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(instantSnapSeparator, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(instantSnapSeparator); 


		addmapAction = new VolSnapAddMapAction(volume);
		ActionMenuUtility.addContainer(addmapAction, "VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addPerspective(addmapAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(addmapAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");		
		ActionMenuUtility.addAction(addmapAction, caller, addmapAction.getClass().getName());
	    }	    
	}

	// The volume set submenu appears only for a disk group that reports volume set support.
	if (diskGroup != null) {
	    if(diskGroup.supportsVSets()) {
		volumeSetAction = new VolVolumeSetAction(volume);
		ActionMenuUtility.addContainer(volumeSetAction, "ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(volumeSetAction, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addPerspective(volumeSetAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(volumeSetAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(volumeSetAction, caller, volumeSetAction.getClass().getName());
		ActionMenuUtility.setSubMenuID(volumeSetAction, "VOLUME_ACTIONMENU_VOLUMESET_ID");
		
		// createVSetWizardAction is a static action held by VxVmEntryPoint and shared by every
		// call. It is registered again each time rather than created here.
		ActionMenuUtility.addContainer(VxVmEntryPoint.createVSetWizardAction, "VOLUME_ACTIONMENU_VOLUMESET_ID");
		ActionMenuUtility.addPerspective(VxVmEntryPoint.createVSetWizardAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(VxVmEntryPoint.createVSetWizardAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(VxVmEntryPoint.createVSetWizardAction, caller, VxVmEntryPoint.createVSetWizardAction.getClass().getName());		
		// A fresh separator, used once, divides the wizard item from the add and remove items
		// inside the volume set submenu.
		SeparatorAction separator = new SeparatorAction();
		ActionMenuUtility.addContainer(separator,"VOLUME_ACTIONMENU_VOLUMESET_ID");
		ActionMenuUtility.addPerspective(separator, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(separator, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		caller.add(separator);
		
		addAction = new VmVolumeAddAction(volume);
		ActionMenuUtility.addContainer(addAction, "VOLUME_ACTIONMENU_VOLUMESET_ID");
		ActionMenuUtility.addPerspective(addAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(addAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(addAction, caller, addAction.getClass().getName());

		removeAction = new VmVolumeRemoveAction(volume);
		ActionMenuUtility.addContainer(removeAction, "VOLUME_ACTIONMENU_VOLUMESET_ID");
		ActionMenuUtility.addPerspective(removeAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
		ActionMenuUtility.addPerspective(removeAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
		ActionMenuUtility.addAction(removeAction, caller, removeAction.getClass().getName());		
		    
	    }	
	}


	// With neither the FMR nor the mirror license, the mirror, log, snapshot and FMR groups are
	// all absent, and this separator is skipped.
	if(lic_fmr || lic_mirror) {
	    ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	    ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	    ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	    caller.add(separatorAction);  
	}
	
	renameAction = new VolRenameAction(volume);
	ActionMenuUtility.addContainer(renameAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(renameAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(renameAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(renameAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(renameAction, caller, renameAction.getClass().getName());	

	stopAction = new VolStopAction(volume);
	ActionMenuUtility.addContainer(stopAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(stopAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(stopAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(stopAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(stopAction, caller, stopAction.getClass().getName());

	volumeRecoverAction = new VolRecoverAction(volume);
	ActionMenuUtility.addContainer(volumeRecoverAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(volumeRecoverAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(volumeRecoverAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(volumeRecoverAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(volumeRecoverAction, caller, volumeRecoverAction.getClass().getName());
	
	volPrepareRestoreAction = new VolPrepareRestoreAction(volume);
	ActionMenuUtility.addContainer(volPrepareRestoreAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(volPrepareRestoreAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(volPrepareRestoreAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(volPrepareRestoreAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(volPrepareRestoreAction, caller, volPrepareRestoreAction.getClass().getName());
	
       
        // Delete here, and usage, view and move below, are the actions constructed with the whole
        // volumes vector; every other volume action gets only the first volume.
        deleteAction = new VolDeleteAction(volumes);
        ActionMenuUtility.addContainer(deleteAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(deleteAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(deleteAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(deleteAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(deleteAction, caller, deleteAction.getClass().getName());
        volumeUsageAction = new VolumeUsageAction(volumes);
        ActionMenuUtility.addContainer(volumeUsageAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(volumeUsageAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(volumeUsageAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(volumeUsageAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(volumeUsageAction, caller, volumeUsageAction.getClass().getName());
	
	// The two tag wizard actions are shared VxVmEntryPoint objects, registered again on each call
	// just like the volume set wizard.
	ActionMenuUtility.addContainer(VxVmEntryPoint.volumeTagWizardAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(VxVmEntryPoint.volumeTagWizardAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(VxVmEntryPoint.volumeTagWizardAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(VxVmEntryPoint.volumeTagWizardAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(VxVmEntryPoint.volumeTagWizardAction, caller, VxVmEntryPoint.volumeTagWizardAction.getClass().getName());	

	ActionMenuUtility.addContainer(VxVmEntryPoint.FSVolTagWizardAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(VxVmEntryPoint.FSVolTagWizardAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(VxVmEntryPoint.FSVolTagWizardAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(VxVmEntryPoint.FSVolTagWizardAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(VxVmEntryPoint.FSVolTagWizardAction, caller, VxVmEntryPoint.FSVolTagWizardAction.getClass().getName());


	// Site consistency is always added, but it is left disabled when misc.getLic_CampCluster()
	// returns false. setItemsEnabled does not change it afterwards.
	volSiteConAction = new VolSiteConsistencyAction(volume);
	ActionMenuUtility.addContainer(volSiteConAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(volSiteConAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(volSiteConAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(volSiteConAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(volSiteConAction, caller,volSiteConAction.getClass().getName());
	if (!misc.getLic_CampCluster()) 
            volSiteConAction.setEnabled(false);	


	// The shared separator is appended again here, dividing the volume items from the disk group
	// split item and the views.
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	caller.add(separatorAction);      

	// Disk group split acts on the volume's disk group, not on the volume. Its enabled state comes
	// from DiskGroupOpValidator, given a one-element vector holding that group, and
	// setItemsEnabled does not touch it.
	if(diskGroup != null) {	    
	    splitDGAction = new DGSplitAction(diskGroup);
	    ActionMenuUtility.addContainer(splitDGAction, "ActionMenuConstants.ACTION_MENU");
	    ActionMenuUtility.addContainer(splitDGAction, "ActionMenuConstants.POPUP_MENU");
	    ActionMenuUtility.addPerspective(splitDGAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(splitDGAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	    ActionMenuUtility.addAction(splitDGAction, caller, splitDGAction.getClass().getName());
	    ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.ACTION_MENU");
	    ActionMenuUtility.addContainer(separatorAction, "ActionMenuConstants.POPUP_MENU");
	    ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	    ActionMenuUtility.addPerspective(separatorAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	    // When there is no disk group, this second separator is skipped along with the split item,
	    // so the views follow the earlier separator directly.
	    caller.add(separatorAction);
	    Vector dgs = new Vector();
	    dgs.add(diskGroup);
	    splitDGAction.setEnabled(DiskGroupOpValidator.canSplit(dgs));
	}
	
	
	ddAction = new DiskDiskViewAction(volume);
	ActionMenuUtility.addContainer(ddAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(ddAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(ddAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(ddAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(ddAction, caller, ddAction.getClass().getName());	

	// Both facts are computed once and used for the disk view and volume view items below.
	boolean isfmr3Snap = VxVmLibCommon.
	    getSnapDatabase(volume.getIData()).isFMR3Snap(volume);
	boolean hasCacheVolume = volume.hasCacheVolume();
	        
	// Disabled only when the volume is an FMR3 snapshot that also has a cache volume.
	// setItemsEnabled later calls setEnabled on ddAction again with the result of
	// VolumeOpValidator.canDiskView, and that later value is the one left in place.
	if(isfmr3Snap && hasCacheVolume) {
	    ddAction.setEnabled(false);
	}
	
	dexAction = new VolDexViewAction(volume);
	ActionMenuUtility.addContainer(dexAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(dexAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(dexAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(dexAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(dexAction, caller, dexAction.getClass().getName());

	vvAction = new VolumeViewAction(volumes);
	ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(vvAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(vvAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(vvAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(vvAction, caller, vvAction.getClass().getName());
	
	// Because && binds tighter than ||, this reads as: cache volume, OR (FMR3 snapshot AND has a
	// cache volume). As with ddAction, setItemsEnabled later sets vvAction from
	// VolumeOpValidator.canVolumeView.
	if(volume.getIData().isA(Codes.vrts_vxvm_cache_volume) ||
	    isfmr3Snap && hasCacheVolume) {
        vvAction.setEnabled(false);
	}

	// Move is the last item appended, so it ends the list handed back to caller.
	volMovAction = new VolumeMoveAction(volumes);
	ActionMenuUtility.addContainer(volMovAction, "ActionMenuConstants.ACTION_MENU");
	ActionMenuUtility.addContainer(volMovAction, "ActionMenuConstants.POPUP_MENU");
	ActionMenuUtility.addPerspective(volMovAction, "ActionMenuConstants.DEFAULT_PERSPECTIVE");
	ActionMenuUtility.addPerspective(volMovAction, "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
	ActionMenuUtility.addAction(volMovAction, caller, volMovAction.getClass().getName());

    }
   
    /**
     * Enables or disables the created actions according to the current volumes.
     */
    private final static void setItemsEnabled(){
	// Runs after createMenuItems; an empty vector leaves every action as it was created. A null
	// volumes field, as left by cleanup, fails here.
	if(volumes.size() == 0){
	    return;
	}

        // Each null check guards a field that createMenuItems may not have assigned. A field left
        // over from an earlier call is non-null and is updated against the current volumes.
        if(resizeAction != null)
            resizeAction.setEnabled(VolumeOpValidator.canResize(volumes));

	if(renameAction != null)
	    renameAction.setEnabled(VolumeOpValidator.canRename(volumes));
       
	// The five snapshot checks are evaluated even when the snapshot submenu was not built, because
	// their results also decide the parent item below.
	boolean canSnapShot = VolumeOpValidator.canSnapShot(volumes);
        boolean canSnapClear = VolumeOpValidator.canSnapClear(volumes);
        boolean canSnapBack = VolumeOpValidator.canSnapBack(volumes);
        boolean canSnapAbort = VolumeOpValidator.canSnapAbort(volumes);
        boolean canSnapStart = VolumeOpValidator.canSnapStart(volumes);

        if(snapShotAction != null)
            snapShotAction.setEnabled(canSnapShot);
        if(snapClearAction != null)
            snapClearAction.setEnabled(canSnapClear);
        if(snapBackAction != null)
            snapBackAction.setEnabled(canSnapBack);
        if(snapAbortAction != null)
            snapAbortAction.setEnabled(canSnapAbort);
        if(snapStartAction != null)
            snapStartAction.setEnabled(canSnapStart);

        // A parent item is only ever disabled here, never enabled. It is switched off when none of
        // its children can run, and otherwise keeps its existing state. Example: canSnapShot true
        // and the other four false leaves snapAction untouched.
        if (snapAction != null) {
            if(!canSnapShot && !canSnapClear && !canSnapBack && !canSnapAbort && !canSnapStart) {
                snapAction.setEnabled(false);
            }
        }

        if(changeLayoutAction != null)
            changeLayoutAction.setEnabled(VolumeOpValidator.canChangeLayout(volumes));

        if(removeAction != null)
            removeAction.setEnabled(VolumeOpValidator.canRemove(volumes));

        if(volumeRecoverAction != null)
            volumeRecoverAction.setEnabled(VolumeOpValidator.canRecover(volumes));
	
	if(volPrepareRestoreAction != null)
	    volPrepareRestoreAction.setEnabled(VolumeOpValidator.canPrepareForRestore(volumes));

        if(stopAction != null)
            stopAction.setEnabled(VolumeOpValidator.canStop(volumes));

        // The mirror submenu follows the same parent rule. Add false and remove true leaves
        // mirrorAction unchanged; both false disables it.
        boolean canAddMirror = VolumeOpValidator.canAddMirror(volumes);
        boolean canRemoveMirror = VolumeOpValidator.canRemoveMirror(volumes);
        if(addMirrorAction != null)
            addMirrorAction.setEnabled(canAddMirror);
        if(removeMirrorAction != null)
            removeMirrorAction.setEnabled(canRemoveMirror);

        if (mirrorAction != null) {
            if(!canAddMirror && !canRemoveMirror) {
                mirrorAction.setEnabled(false);
            }
        }
        // These calls pass the validator result outright, so they replace any disable made in
        // createMenuItems for FMR3 snapshots with cache volumes.
        if(ddAction != null)
            ddAction.setEnabled(VolumeOpValidator.canDiskView(volumes));
	if(vvAction != null)
            vvAction.setEnabled(VolumeOpValidator.canVolumeView(volumes));

        // The log submenu follows the same disable-only parent rule, based on these two checks.
        boolean canAddLog = VolumeOpValidator.canAddLog(volumes);
        boolean canRemoveLog = VolumeOpValidator.canRemoveLog(volumes);
        if(addLogAction != null)
            addLogAction.setEnabled(canAddLog);
        if(removeLogAction != null)
            removeLogAction.setEnabled(canRemoveLog);

        if (logAction != null) {
            if(!canAddLog && !canRemoveLog) {
                logAction.setEnabled(false);
            }
        }

        if(volumeUsageAction != null)
            volumeUsageAction.setEnabled(VolumeOpValidator.canChangeUsage(volumes));
	    
	    // The instant snapshot parent is judged on the first volume alone. It is disabled when
	    // that volume belongs to a volume set, is a cache volume, returns true from isdco(), or is
	    // stopped. Each child is set from its own VolumeOpValidator check on the whole vector.
	    if(instantSnapAction != null){
		VmVolume v = (VmVolume)volumes.elementAt(0);
		if(v.hasVolumeSet() || v.isCacheVolume() || v.isdco()|| v.isStopped() )
		    instantSnapAction.setEnabled(false);
		
		if(createAction != null)
		    createAction.setEnabled(VolumeOpValidator.canInstantSnapShot(volumes));
		if(snapAddMirrorAction != null)
		    snapAddMirrorAction.setEnabled(VolumeOpValidator.canAddSnapMirror(volumes));
		if(snapRemoveMirrorAction != null)
		    snapRemoveMirrorAction.setEnabled(VolumeOpValidator.canRemoveSnapMirror(volumes));
		if(prepareAction != null)
		    prepareAction.setEnabled(VolumeOpValidator.canPrepare(volumes));
		if(unprepareAction != null)
		    unprepareAction.setEnabled(VolumeOpValidator.canUnPrepare(volumes));
		if(disAction != null)
		    disAction.setEnabled(VolumeOpValidator.canDissociate(volumes));
		if(splitAction != null)
		    splitAction.setEnabled(VolumeOpValidator.canSplit(volumes));
		if(syncAction != null)
		    syncAction.setEnabled(VolumeOpValidator.canStartSync(volumes));
		if(addmapAction !=null)
		    addmapAction.setEnabled(VolumeOpValidator.canAddMap(volumes));
		if(reattachAction != null)
		    reattachAction.setEnabled(VolumeOpValidator.canReattach(volumes));
		if(restoreAction != null)
		    restoreAction.setEnabled(VolumeOpValidator.canRestore(volumes));
		if(refreshAction != null)
		    refreshAction.setEnabled(VolumeOpValidator.canRefresh(volumes));
	    }
	    // subMenuEnabled turns true as soon as the wizard, add or remove item ends up enabled;
	    // only when none does is the parent disabled. Example: canCreateVSet false and
	    // canAddToVSet true leaves volumeSetAction as it was.
	    if(volumeSetAction != null){
		boolean subMenuEnabled = false;
                	 
		if (VxVmEntryPoint.createVSetWizardAction != null) {
		    VxVmEntryPoint.createVSetWizardAction.setEnabled(VolumeOpValidator.canCreateVSet(volumes));
		    if(VxVmEntryPoint.createVSetWizardAction.isEnabled())
			subMenuEnabled = true;
		}
		
		if(addAction != null){
		    addAction.setEnabled(VolumeOpValidator.canAddToVSet(volumes));
		    if(addAction.isEnabled())
			subMenuEnabled = true;
		}
		
		if(VxVmEntryPoint.createVSetWizardAction != null){
		    removeAction.setEnabled(VolumeOpValidator.canRemoveFromVSet(volumes));
		    if(removeAction.isEnabled())
			subMenuEnabled = true;
		}
		if(!subMenuEnabled)
		    volumeSetAction.setEnabled(false);
	    }
	    
	    // Both tag wizards share one check, canTagVolume, so when both exist they end up in the
	    // same state.
	    if (VxVmEntryPoint.volumeTagWizardAction != null){
		VxVmEntryPoint.volumeTagWizardAction.setEnabled(VolumeOpValidator.canTagVolume(volumes));
	    }
	    
	    if (VxVmEntryPoint.FSVolTagWizardAction != null){
		VxVmEntryPoint.FSVolTagWizardAction.setEnabled(VolumeOpValidator.canTagVolume(volumes));
	    }

        // The FMR checks run even if the FMR submenu was never built; its parent follows the same
        // disable-only rule.
        boolean canEnableFMR = VolumeOpValidator.canEnableFMR(volumes);
        boolean canDisableFMR = VolumeOpValidator.canDisableFMR(volumes);
		
	if(volAddFMRAction != null)
	    volAddFMRAction.setEnabled(canEnableFMR);
	if(volRemoveFMRAction != null)
	    volRemoveFMRAction.setEnabled(canDisableFMR);
	if(fmrAction != null) {
	    if(!canEnableFMR && !canDisableFMR) {
		fmrAction.setEnabled(false);
	    }
	}
	
    }
   
    /**
     * This method should only be called when the menu bar is handed clean up.
     * This clears out all the references and eliminates everything. No more actions 
     * will work. This is type of like disposed().
     */
    private final static void cleanup(){
	// Clears the selection and most action references; dg, dexAction, volMovAction and
	// volSiteConAction are not reset. After this, the static volumes field stays null until one of
	// the addMenuItems overloads sets it again.
	volumes = null;

	resizeAction = null; 
	renameAction = null; 
	snapShotAction = null; 
	snapClearAction = null; 
	snapBackAction = null; 
	snapAbortAction = null; 
	snapStartAction = null; 
	changeLayoutAction = null; 
	deleteAction = null; 
	volumeRecoverAction = null; 
	volPrepareRestoreAction = null; 
	addMirrorAction = null; 
	removeMirrorAction = null; 
	ddAction = null; 
	vvAction = null;
	addLogAction = null;
	removeLogAction = null; 
	stopAction = null; 
	volumeUsageAction = null; 
	volAddFMRAction = null; 
	volRemoveFMRAction = null; 
	logAction = null; 
	mirrorAction = null; 
	snapAction = null; 
	instantSnapAction = null;
	createAction = null; 
	snapRemoveMirrorAction = null; 
	snapAddMirrorAction = null; 
	prepareAction = null; 
	unprepareAction = null; 
	disAction = null; 
	splitAction = null; 
	restoreAction = null; 
	refreshAction = null; 
	reattachAction = null; 
	syncAction = null; 
	addmapAction = null; 
	fmrAction = null; 
	misc = null;
	splitDGAction = null;
	volumeSetAction = null;
	addAction = null;
	removeAction =  null;
    }
    
}
