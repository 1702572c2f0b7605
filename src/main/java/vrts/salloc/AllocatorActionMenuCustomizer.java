/*
 * Adjusts the action and popup menus that the GUI builds for a selected volume-manager object: it
 * adds allocator actions, swaps legacy actions for allocator ones, or changes whether legacy
 * actions are enabled. updateActions checks the object type and hands the caller's action list to
 * one handler per type. Each handler edits that list in place and stops early when AllocatorHelper
 * says the object is not an allocator object. A replaced legacy action is found and removed by its
 * class name string through ActionMenuUtility. Its replacement is given the ACTION_MENU and
 * POPUP_MENU containers (or a submenu id) and is then put into the list with addAction. The only
 * state shared across calls is the static wizard action on VxVmEntryPoint.
 */
package vrts.salloc;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ActionMenuAdapter;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.disk.actions.AddDiskAction;
import vrts.salloc.disk.actions.EvacuateDiskAction;
import vrts.salloc.disk.actions.MoveSubDiskAction;
import vrts.salloc.disk.actions.RemoveDiskAction;
import vrts.salloc.storagepool.actions.AddRemoveDiskAction;
import vrts.salloc.storagepool.actions.AssociateTemplateSetAction;
import vrts.salloc.storagepool.actions.CreateStoragePoolAction;
import vrts.salloc.storagepool.actions.DeleteStoragePoolAction;
import vrts.salloc.storagepool.actions.DisassociateTemplateSetAction;
import vrts.salloc.storagepool.actions.OrganizeDiskGroupAction;
import vrts.salloc.storagepool.actions.RenameStoragePoolAction;
import vrts.salloc.storagepool.actions.SetPoolPolicyAction;
import vrts.salloc.task.actions.CancelTaskAction;
import vrts.salloc.task.actions.ClearFinishedTasksAction;
import vrts.salloc.usertemplate.actions.CreateUserTemplateAction;
import vrts.salloc.volume.actions.AddLogAction;
import vrts.salloc.volume.actions.AddMapAction;
import vrts.salloc.volume.actions.AddMirrorAction;
import vrts.salloc.volume.actions.ChangeVolumeLayoutAction;
import vrts.salloc.volume.actions.DeleteVolumeAction;
import vrts.salloc.volume.actions.MakeSnapShotAction;
import vrts.salloc.volume.actions.PrepareVolumeAction;
import vrts.salloc.volume.actions.RemoveLogAction;
import vrts.salloc.volume.actions.RemoveMirrorAction;
import vrts.salloc.volume.actions.ResizeVolumeAction;
import vrts.salloc.volume.actions.TransformVolumeAction;
import vrts.salloc.volume.actions.UnPrepareVolumeAction;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.actions.VolLogAction;
import vrts.vxvm.ce.gui.actions.VolMirrorAction;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * This class determines which are the available actions on a selected object.
 * It adds the allocator actions and replaces or disables the legacy ones.
 *
 * This is a customizer class which extends ActionMenuAdapter which is 
 * used to enable or disable actions depending on the selection.
 */

public class AllocatorActionMenuCustomizer extends ActionMenuAdapter {

	/**
	 * Adds, replaces, enables or disables the actions
	 * depending on the type of the selection.
	 *
	 * @param selectedObject     The current selected object.
	 * @param actionContainerArray Actions currently associated with the selection.
	 * @param disableActionIds   Not used.
	 */
	
	public void updateActions(IData selectedObject, List actionContainerArray, List disableActionIds)
  	{
        
		// An exception thrown by any handler is caught here and dropped. The list then keeps every
		// entry the handler added or removed before it failed, and the menu is built from that
		// partial result.
		try {
			// Only the first type name that matches is handled. An object that answers isA for
			// more than one of these names gets only the earlier branch, so reordering the tests
			// changes which menu it receives.
			if (selectedObject.isA("vrts_vxvm_diskgroup")) {
				addDGAllocatorMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_storage_pool")) {
				addSPAllocatorMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("VRTS_Task")) {
				addAllocatorTaskMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_disk")) {
				filterDiskMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_dco_log")) {
				filterLogMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_base_volume")) {
				filterVolumeMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_plex")) {
				filterPlexMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_subdisk")) {
				filterSubDiskMenu(selectedObject, actionContainerArray);
			} else if (selectedObject.isA("vrts_vxvm_volume_set")) {
				filterVSetMenu(selectedObject, actionContainerArray);
			} else if (AllocatorHelper.isGenericType(selectedObject)) {
				// The generic group type comes back as an int code. Code 2 adds the
				// create-user-template action; any other code leaves the action list as it was.
				switch(AllocatorHelper.getTypeofGenericGroup(selectedObject)) {
					// user template group
					case 2:
						addUserTemplateMenu(selectedObject, actionContainerArray);
						break;
					default:

				}

			}
		} catch (Exception ne) {}
		
	}

	/* Adds the allocator actions for a DG object
     */
	private final void addDGAllocatorMenu(IData selectedObject, List toolBarActionIds) {
		
		// isImported stays true when the "imported" property or its value is missing. The actions
		// created below are therefore enabled unless the group is explicitly reported as not
		// imported.
		boolean isImported = true;
		Property prop = selectedObject.getProperty("imported");
		if (prop != null) {
			Object pval  = prop.getValue();
			if (pval != null )
				isImported =  ((Bool)pval).booleanValue();
		}
		// A disk group whose dgversion is below 110 gets no allocator entries at all, not even the
		// separator. For example, version 90 returns here while 110 continues. If the property or
		// its value is absent, the version test is skipped.
		Property versionProp = selectedObject.getProperty("dgversion");
		if (versionProp != null) {
			Object pval = versionProp.getValue();
			if (pval  != null && (((Int32)pval).intValue() < 110)) {
				return;
			}
		}
		
		// This catch covers InvalidTypeException from building VmDiskGroup. If that happens, the
		// separator has already been added to the list, so the menu ends with a bare separator.
		try {
			//Separator on the top
			SeparatorAction separatorMenu = new SeparatorAction ();
			ActionMenuUtility.addContainer( separatorMenu,"ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer( separatorMenu,"ActionMenuConstants.POPUP_MENU");
			toolBarActionIds.add( separatorMenu );
			
			// Both actions are built for every group that reaches this point, but only one of them
			// is placed in the menu, chosen by whether this is an allocator disk group.
			OrganizeDiskGroupAction organizeDGAction = new OrganizeDiskGroupAction(new VmDiskGroup(selectedObject));
			CreateStoragePoolAction createSP =  new CreateStoragePoolAction(selectedObject);
			// Allocator disk groups get create storage pool and the volume migration wizard. Any
			// other disk group gets only the organize action. In every case the new entries are
			// enabled only when the group is imported.
			if (AllocatorHelper.isAllocatorDG(selectedObject)) {
				ActionMenuUtility.addContainer(createSP,"ActionMenuConstants.ACTION_MENU");
				ActionMenuUtility.addContainer(createSP,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(createSP, toolBarActionIds, createSP.getClass().getName());
				createSP.setEnabled(isImported);
				// The wizard action is a single static instance on VxVmEntryPoint, reused for
				// every disk group selected. Its enabled state set here replaces whatever an
				// earlier selection left on it.
				ActionMenuUtility.addContainer(VxVmEntryPoint.dgVolMigWizardAction, "ActionMenuConstants.ACTION_MENU");
                ActionMenuUtility.addContainer(VxVmEntryPoint.dgVolMigWizardAction, "ActionMenuConstants.POPUP_MENU");
                ActionMenuUtility.addAction(VxVmEntryPoint.dgVolMigWizardAction,toolBarActionIds, VxVmEntryPoint.dgVolMigWizardAction.getClass().getName());
                VxVmEntryPoint.dgVolMigWizardAction.setEnabled(isImported);
                // This check must come after the imported check because it can only switch the
                // wizard off. For example, an imported group with zero volumes ends up with the
                // wizard disabled, and a non-imported group stays disabled whatever its volume
                // count.
                VmDiskGroup dg = new VmDiskGroup (selectedObject);
                if (dg.getVolumes().size()  == 0)
                	VxVmEntryPoint.dgVolMigWizardAction.setEnabled (false);
			} else {
				ActionMenuUtility.addContainer(organizeDGAction,"ActionMenuConstants.ACTION_MENU");
				ActionMenuUtility.addContainer(organizeDGAction,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(organizeDGAction, toolBarActionIds, organizeDGAction.getClass().getName());
				organizeDGAction.setEnabled(isImported);
			}

		} catch (InvalidTypeException ne) {}
	}

	/**
	 * Adds six storage-pool actions in a fixed order. Each one wraps its own VmStoragePool built
	 * from the same selection. None has its enabled state set here, so each keeps the state its
	 * own class gives it. If a VmStoragePool cannot be built, InvalidTypeException reaches
	 * updateActions, and the actions added before it stay in the list.
	 */
	private final static void addSPAllocatorMenu(IData selectedObject, List toolBarActionIds) throws InvalidTypeException {

		RenameStoragePoolAction rsp = new RenameStoragePoolAction(new VmStoragePool(selectedObject));
		// Each action gets its menu containers before addAction registers it under its class name.
		// That is the same kind of name later handlers pass to getAction and removeAction when
		// they look up legacy actions.
		ActionMenuUtility.addContainer(rsp,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(rsp,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(rsp, toolBarActionIds, rsp.getClass().getName());

		DeleteStoragePoolAction dsp = new DeleteStoragePoolAction(new VmStoragePool(selectedObject));
		ActionMenuUtility.addContainer(dsp,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(dsp,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(dsp, toolBarActionIds, dsp.getClass().getName());

		SetPoolPolicyAction spp = new SetPoolPolicyAction(new VmStoragePool(selectedObject));
		ActionMenuUtility.addContainer(spp,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(spp,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(spp, toolBarActionIds, spp.getClass().getName());


		AddRemoveDiskAction ard = new AddRemoveDiskAction(new VmStoragePool(selectedObject));
		ActionMenuUtility.addContainer(ard,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(ard,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(ard, toolBarActionIds, ard.getClass().getName());

		AssociateTemplateSetAction ats = new AssociateTemplateSetAction(new VmStoragePool(selectedObject));
		ActionMenuUtility.addContainer(ats,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(ats,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(ats, toolBarActionIds, ats.getClass().getName());

		DisassociateTemplateSetAction dis = new DisassociateTemplateSetAction(new VmStoragePool(selectedObject));
		ActionMenuUtility.addContainer(dis,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(dis,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(dis, toolBarActionIds, dis.getClass().getName());
	}

	private final static void addAllocatorTaskMenu(IData selectedObject, List toolBarActionIds)	{
		// Tasks that are not allocator tasks get neither the cancel action nor the clear-finished
		// action.
		if (!AllocatorHelper.isAllocatorTask(selectedObject))
			return;
		ClearFinishedTasksAction action = new ClearFinishedTasksAction(selectedObject);
		CancelTaskAction cta = new CancelTaskAction(selectedObject);
		// Cancel is enabled only when the State property and its value are both present and the
		// Uint32 value is not 4, 5 or 6. For example, state 3 enables cancel, state 5 disables it,
		// and a missing property disables it. The clear-finished action keeps its constructed
		// state.
		Property stateProp = selectedObject.getProperty("State");
		if (stateProp != null) {
			Object prop = stateProp.getValue();
			if (prop != null) {
				int state  = ((Uint32) prop).intValue();
				// cancel is disabled for tasks in state 4, 5 or 6
				if(state != 4 && state != 6 && state != 5 )
					cta.setEnabled(true);
				else 
					cta.setEnabled(false);
			}else
				cta.setEnabled(false);
		} else
			cta.setEnabled(false);
		// Cancel is put into the list before clear finished tasks, so that is the order in which
		// the two entries are added.
		ActionMenuUtility.addContainer(cta,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(cta,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(cta, toolBarActionIds, cta.getClass().getName());

		ActionMenuUtility.addContainer(action,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(action, "ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(action, toolBarActionIds, action.getClass().getName());
	}

	private final static void filterDiskMenu (IData selectedObject, List toolBarActionIds) {
		// Disk handling has two stages. First, a disk under a disk group may get the add/remove
		// storage-pool pair. Then, for allocator disks only, the legacy disk actions are disabled
		// or replaced.
		boolean isAllocatorDisk = AllocatorHelper.isAllocatorDisk(selectedObject);
		if (AllocatorHelper.isDiskPresentUnderDG(selectedObject)) {
			// enable is an int used as a flag. It stays 1 for allocator disks. For a non-allocator
			// disk it stays 1 only when no volume sits on the disk; for example, a non-allocator
			// disk carrying one volume gets no add/remove pair and no separator.
			int enable = 1;
			
			if (!isAllocatorDisk) {
				if (isVolumePresentOverDisk(selectedObject))
					enable = 0;
			}
			if (enable == 1) {
				SeparatorAction separatorMenu = new SeparatorAction ();
				ActionMenuUtility.addContainer( separatorMenu,"ActionMenuConstants.ACTION_MENU");
				ActionMenuUtility.addContainer( separatorMenu,"ActionMenuConstants.POPUP_MENU");
				toolBarActionIds.add( separatorMenu );
				AddDiskAction addDiskToSP = new AddDiskAction(selectedObject);
				ActionMenuUtility.addContainer(addDiskToSP,"ActionMenuConstants.ACTION_MENU");
				ActionMenuUtility.addContainer(addDiskToSP,"ActionMenuConstants.POPUP_MENU");
				ActionMenuUtility.addAction(addDiskToSP, toolBarActionIds, addDiskToSP.getClass().getName());
			
				RemoveDiskAction removeDiskToSp = new RemoveDiskAction(selectedObject);
				ActionMenuUtility.addContainer(removeDiskToSp,"ActionMenuConstants.ACTION_MENU");
				ActionMenuUtility.addContainer(removeDiskToSp,"ActionMenuConstants.POPUP_MENU");
				ActionMenuUtility.addAction(removeDiskToSp, toolBarActionIds, removeDiskToSp.getClass().getName());
			
				// Exactly one of the pair is enabled. A disk already in a storage pool can only be
				// removed from it, and a disk outside any pool can only be added.
				if (AllocatorHelper.isDiskPresentUnderSP(selectedObject)) {
					addDiskToSP.setEnabled(false);
					removeDiskToSp.setEnabled(true);
				} else {
					addDiskToSP.setEnabled(true);
					removeDiskToSp.setEnabled(false);
				}
			}
		}
		// Non-allocator disks stop here, so their legacy mirror, evacuate and split actions are
		// left exactly as the caller supplied them.
		if (!isAllocatorDisk) {
			return;
		}

		// Mirror disk is offered only with a mirror licence; the other legacy actions looked up below
		// are used without a null check.
		Action mirroraction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.DiskMirrorAction",toolBarActionIds);
		if (mirroraction != null)
			mirroraction.setEnabled(false);

		// The allocator evacuate action copies the enabled state of the legacy evacuate action.
		// That state is read from the reference fetched before removeAction takes the legacy
		// action out of the list.
		mirroraction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.DiskEvacuateAction",toolBarActionIds);
		EvacuateDiskAction eda = new EvacuateDiskAction(selectedObject, Environment.getParentFrame());
		eda.setEnabled(mirroraction.isEnabled());
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.DiskEvacuateAction", toolBarActionIds);
		ActionMenuUtility.addContainer(eda,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(eda,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(eda, toolBarActionIds, eda.getClass().getName());
		
		mirroraction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.DiskReplaceAction",toolBarActionIds);

		// Splitting the disk group is turned off whenever the selected disk is an allocator disk.
		mirroraction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.DGSplitAction",toolBarActionIds);
		mirroraction.setEnabled(false);

	}

	/**
	 * Returns true only when AllocatorHelper gives back a non-null list with at least one volume
	 * name. A null list counts the same as an empty one, meaning no volumes.
	 */
	private final static boolean isVolumePresentOverDisk (IData selectedObject) {
		boolean isVolumePresent = false;
		ArrayList volumeNames= AllocatorHelper.getVolumeNameOfDisk(selectedObject);
		if (volumeNames != null && volumeNames.size() > 0)
			isVolumePresent = true;
		return isVolumePresent;
	}
	
	private final static void filterLogMenu (IData selectedObject, List toolBarActionIds) {
		if (!AllocatorHelper.isAllocatorVolume(selectedObject))
			return;
	}

	/**
	 * Enables the action only when the Int32 "type" property is 1, 2 or 4. Any other number, a
	 * missing property or a null value disables it; for example, type 3 disables it. A value that
	 * is not an Int32 throws ClassCastException, which updateActions swallows.
	 */
	private final static void setRelyoutVolumeEnabled(Action action, IData selectedObject) {
		Property property = selectedObject.getProperty("type");
		boolean enabled = false;
		if (property != null) {
			Int32 typeValue =  (Int32) property.getValue();
			if (typeValue != null) {
				int type  = typeValue.intValue();
				if (type== 1 || type == 2 || type == 4)
					enabled = true;
			}
		}
		action.setEnabled(enabled);
	}

	private final static void filterVolumeMenu(IData selectedObject, List toolBarActionIds) throws InvalidTypeException {
		// Volumes that are not allocator volumes keep their legacy menu unchanged.
		if (!AllocatorHelper.isAllocatorVolume(selectedObject))
			return;

		// This one-element vector is what VolumeOpValidator checks further down when it decides
		// the snap-mirror add and remove states.
		VmVolume vol = new VmVolume (selectedObject);
		Vector volumes = new Vector ();
		volumes.add(vol);

		// Each legacy volume action here is removed by class name before its allocator replacement
		// is built and added to both menus. Without the removal the menu would show both versions.
		ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolResizeAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolResizeAction", toolBarActionIds);
		ResizeVolumeAction rva = new ResizeVolumeAction(selectedObject);
		ActionMenuUtility.addContainer(rva,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(rva,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(rva, toolBarActionIds, rva.getClass().getName());
		
		ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolChangeLayoutAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolChangeLayoutAction", toolBarActionIds);
		ChangeVolumeLayoutAction cva = new ChangeVolumeLayoutAction(selectedObject);
		// The change-layout action takes its enabled state from the volume type, not from the
		// legacy action it replaces.
		setRelyoutVolumeEnabled (cva, selectedObject);
		ActionMenuUtility.addContainer(cva,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(cva,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(cva, toolBarActionIds, cva.getClass().getName());
		
		ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolDeleteAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolDeleteAction", toolBarActionIds);
		DeleteVolumeAction dva = new DeleteVolumeAction(selectedObject);
		ActionMenuUtility.addContainer(dva,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(dva,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(dva, toolBarActionIds, dva.getClass().getName());
		
		ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolMirrorAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolMirrorAction", toolBarActionIds);
		// This mirror action serves as a submenu parent. setSubMenuID gives it the id that add
		// mirror and remove mirror then use as their container, so those two appear under it
		// instead of in the top-level menus.
		VolMirrorAction vma = new VolMirrorAction (new VmVolume(selectedObject));
		ActionMenuUtility.addContainer(vma,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(vma,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(vma, toolBarActionIds, vma.getClass().getName());
		ActionMenuUtility.setSubMenuID(vma, "VOLUME_ACTIONMENU_MIRRORADD_ID");
		
		AddMirrorAction amma = new AddMirrorAction (selectedObject);
		ActionMenuUtility.addContainer(amma,"VOLUME_ACTIONMENU_MIRRORADD_ID");
		ActionMenuUtility.addAction(amma, toolBarActionIds, amma.getClass().getName());
		
		// Remove mirror is appended straight to the list instead of going through addAction, so it
		// is not registered under its class name the way the other entries are.
		RemoveMirrorAction rma = new RemoveMirrorAction(selectedObject);
		ActionMenuUtility.addContainer(rma,"VOLUME_ACTIONMENU_MIRRORADD_ID");
		toolBarActionIds.add (rma);		
		
		// For a cache volume the legacy log action is only disabled and no log submenu is built.
		// For any other volume the legacy action is replaced by a VolLogAction submenu holding
		// allocator add-log and remove-log entries.
		Action logAction  = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolLogAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolLogAction", toolBarActionIds);
		if(selectedObject.isA("vrts_vxvm_cache_volume")) {
			logAction.setEnabled(false);
		}else {
			VolLogAction vla = new VolLogAction (new VmVolume(selectedObject));	
			ActionMenuUtility.addContainer(vla,"ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer(vla,"ActionMenuConstants.POPUP_MENU");
			ActionMenuUtility.addAction(vla, toolBarActionIds, vla.getClass().getName());
			ActionMenuUtility.setSubMenuID(vla, "VOLUME_ACTIONMENU_LOG_ID");
			
			AddLogAction AddLog = new AddLogAction (selectedObject, Environment.getParentFrame());
			ActionMenuUtility.addContainer(AddLog,"VOLUME_ACTIONMENU_LOG_ID");
			ActionMenuUtility.addAction(AddLog, toolBarActionIds, AddLog.getClass().getName());
			
			RemoveLogAction RemoveLog = new RemoveLogAction (selectedObject, Environment.getParentFrame());
			ActionMenuUtility.addContainer(RemoveLog,"VOLUME_ACTIONMENU_LOG_ID");
			ActionMenuUtility.addAction(RemoveLog, toolBarActionIds, RemoveLog.getClass().getName());
		}
		// Disk group split is disabled whenever the selection is an allocator volume.
		logAction  = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.DGSplitAction",toolBarActionIds);
		logAction.setEnabled(false);
		
		// snapshot
		
		logAction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolInstantSnapAction", toolBarActionIds);
		// The instant snapshot submenu exists only with the FastResync licence
		if (logAction != null) {
		// Inside this block the legacy instant snapshot action controls the new entries. All of
		// them go into the VOLUME_ACTIONMENU_INSTANTSNAP_ID container rather than the top-level
		// menus.
		Action snapShot = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapCreateAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolSnapCreateAction", toolBarActionIds);
		MakeSnapShotAction msa = new MakeSnapShotAction(selectedObject);
		// The DCO check runs first and the instant snapshot check can only disable the action
		// afterwards. For example, a volume with a DCO log whose instant snapshot action is
		// disabled ends up with create snapshot disabled.
		setCreateSnapShotEnabled(msa, selectedObject);
		if (!logAction.isEnabled())
			msa.setEnabled(false);
		ActionMenuUtility.addContainer(msa,"VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addAction(msa, toolBarActionIds, msa.getClass().getName());
			
		snapShot = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapAddMapAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolSnapAddMapAction", toolBarActionIds);
		AddMapAction ama = new AddMapAction(selectedObject);
		// Add map is enabled exactly when the legacy instant snapshot action is enabled, whatever
		// the state of the legacy add-map action it replaces.
		ama.setEnabled(logAction.isEnabled());
		ActionMenuUtility.addContainer(ama,"VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addAction(ama, toolBarActionIds, ama.getClass().getName());

		// Prepare and unprepare take the enabled state of the legacy ones they replace.
		snapShot = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolPrepareAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolPrepareAction", toolBarActionIds);
		PrepareVolumeAction pva = new PrepareVolumeAction(selectedObject);
		// The legacy reference is still held after removeAction, so its enabled state can be read
		// even though it is no longer in the list.
		pva.setEnabled(snapShot.isEnabled());
		ActionMenuUtility.addContainer(pva,"VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addAction(pva, toolBarActionIds, pva.getClass().getName());

		snapShot = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolUnPrepareAction", toolBarActionIds);
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolUnPrepareAction", toolBarActionIds);
		UnPrepareVolumeAction upv = new UnPrepareVolumeAction(selectedObject);
		upv.setEnabled(snapShot.isEnabled());
		ActionMenuUtility.addContainer(upv,"VOLUME_ACTIONMENU_INSTANTSNAP_ID");
		ActionMenuUtility.addAction(upv, toolBarActionIds, upv.getClass().getName());

		snapShot = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction", toolBarActionIds);
		// The snap-mirror add and remove actions stay as legacy entries. Only their enabled state
		// is recomputed, by VolumeOpValidator, from the one-volume vector.
		snapShot.setEnabled(VolumeOpValidator.canAddSnapMirror(volumes));
		snapShot = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction", toolBarActionIds);
		snapShot.setEnabled(VolumeOpValidator.canRemoveSnapMirror(volumes));
		}
		
		//Separator before the transform action
		SeparatorAction separatorMenu = new SeparatorAction ();
		ActionMenuUtility.addContainer( separatorMenu,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer( separatorMenu,"ActionMenuConstants.POPUP_MENU");
		toolBarActionIds.add( separatorMenu );
		
		// The separator and the transform action are added for every allocator volume, whether or
		// not the instant snapshot block ran.
		TransformVolumeAction transformVolumeAction = new TransformVolumeAction(selectedObject);
		ActionMenuUtility.addContainer(transformVolumeAction,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(transformVolumeAction,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(transformVolumeAction, toolBarActionIds, transformVolumeAction.getClass().getName());
	}
	
	/**
	 * Disables the action when the object has no vrts_vxvm_dco_log children, when getChildren
	 * returns null, or when it throws XError. With at least one DCO log child it returns without
	 * calling setEnabled.
	 */
	private final static void setCreateSnapShotEnabled(Action completeAction, IData object) {
		boolean enabled = false;
		try {
			Vector dco = object.getChildren("vrts_vxvm_dco_log");
			// with a DCO log present the action keeps its current state
			if (dco != null && dco.size() > 0) {
				enabled = true;
				return;
			}
		} catch (XError se) {}
		completeAction.setEnabled(enabled);
	}


	/**
	 * For an allocator plex, each of the two legacy plex actions is replaced when the plex is of
	 * the matching kind, mirror or log. Otherwise that legacy action is kept but disabled.
	 */
	private final static void filterPlexMenu(IData selectedObject, List toolBarActionIds) {
		if (!AllocatorHelper.isAllocatorPlex(selectedObject))
			return;
		Action plexAction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction", toolBarActionIds);
		if (AllocatorHelper.isPlexAMirror(selectedObject)) {
			ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction", toolBarActionIds);
			RemoveMirrorAction mirror = new RemoveMirrorAction(selectedObject);
			ActionMenuUtility.addContainer(mirror,"ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer(mirror,"ActionMenuConstants.POPUP_MENU");
			ActionMenuUtility.addAction(mirror, toolBarActionIds, mirror.getClass().getName());
		} else {
			plexAction.setEnabled(false);
		}
		plexAction = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.PlexRemoveLogAction", toolBarActionIds);
		if (AllocatorHelper.isPlexALog(selectedObject)) {
			ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.PlexRemoveLogAction", toolBarActionIds);
			RemoveLogAction log = new RemoveLogAction (selectedObject);		
			// The mnemonic comes from the REMOVE_LOG_ID resource entry and is boxed in an Integer
			// because Action values are Objects. "MnemonicKey" is the key Swing defines as
			// Action.MNEMONIC_KEY.
			log.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("REMOVE_LOG_ID")));
			ActionMenuUtility.addContainer(log,"ActionMenuConstants.ACTION_MENU");
			ActionMenuUtility.addContainer(log,"ActionMenuConstants.POPUP_MENU");
			ActionMenuUtility.addAction(log, toolBarActionIds, log.getClass().getName());
		} else {
			plexAction.setEnabled(false);
		}
	}

	private final static void filterSubDiskMenu(IData selectedObject, List toolBarActionIds) {
		// Only allocator subdisks have their legacy move action replaced; other subdisks keep the
		// legacy one.
		if (!AllocatorHelper.isAllocatorSubDisk(selectedObject))
			return;
		Action action = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.SubDiskMoveAction", toolBarActionIds);
		MoveSubDiskAction msd = new MoveSubDiskAction(selectedObject);
		// The enabled state is copied from the legacy move action before that action is removed,
		// so the allocator move is usable in exactly the cases the legacy move was.
		msd.setEnabled (action.isEnabled());
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.SubDiskMoveAction", toolBarActionIds);
		msd.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("MOVE_ID")));
		ActionMenuUtility.addContainer(msd,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(msd,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(msd, toolBarActionIds, msd.getClass().getName());
	}
	
	private final static void filterVSetMenu(IData selectedObject, List toolBarActionIds) {
		// Volume sets that are not allocator volume sets keep their legacy snapshot menu.
		if (!AllocatorHelper.isAllocatorVolumeSet(selectedObject))
			return;
		

		Action action_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolInstantSnapAction", toolBarActionIds);
		
		Action snapShot_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapCreateAction", toolBarActionIds);
		MakeSnapShotAction msa = new MakeSnapShotAction (selectedObject);
		setCreateVsetSnapShotEnabled(msa, selectedObject);
		// Create snapshot ends up enabled only when the set is prepared and the legacy instant
		// snapshot action is enabled. For example, a prepared set whose instant snapshot action is
		// disabled gets create snapshot disabled.
		if (!action_.isEnabled())
			msa.setEnabled(false);
		ActionMenuUtility.addContainer(msa,"VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
		msa.putValue ("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_SNAP_CREATE_ID")));
		ActionMenuUtility.addAction(msa, toolBarActionIds, msa.getClass().getName());
		
			
		snapShot_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolPrepareAction", toolBarActionIds);
		PrepareVolumeAction pva = new PrepareVolumeAction(selectedObject);
		// Prepare and unprepare both copy the enabled state of the legacy instant snapshot action,
		// not the state of the legacy prepare and unprepare actions they replace.
		pva.setEnabled(action_.isEnabled());
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolPrepareAction", toolBarActionIds);
		ActionMenuUtility.addContainer(pva,"VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
		pva.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_PREPARE_ID")));
		ActionMenuUtility.addAction(pva, toolBarActionIds, pva.getClass().getName());



		snapShot_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolUnPrepareAction", toolBarActionIds);
		UnPrepareVolumeAction upv = new UnPrepareVolumeAction(selectedObject);
		upv.setEnabled(action_.isEnabled());
		ActionMenuUtility.removeAction("vrts.vxvm.ce.gui.actions.VolUnPrepareAction", toolBarActionIds);
		ActionMenuUtility.addContainer(upv,"VOLUMESETPOPUP_INSTANT_SNAPSHOT_1");
		upv.putValue("MnemonicKey", new Integer(VxVmCommon.resource.getMnemonic("VOL_PREPARE_ID")));
		ActionMenuUtility.addAction(upv, toolBarActionIds, upv.getClass().getName());

		// Reattach, snap add mirror and snap remove mirror are always disabled for an allocator
		// volume set, whatever state they came in with.
		snapShot_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapReattachAction", toolBarActionIds);
		snapShot_.setEnabled(false);

		snapShot_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction", toolBarActionIds);
		snapShot_.setEnabled(false);

		snapShot_ = ActionMenuUtility.getAction("vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction", toolBarActionIds);
		snapShot_.setEnabled(false);
	}

	/**
	 * Enables the action exactly when AllocatorHelper reports the volume set as prepared, and
	 * disables it otherwise.
	 */
	private static final void setCreateVsetSnapShotEnabled(Action action_, IData object) {
		boolean isPrepared = AllocatorHelper.isVolumeSetPrepared(object);	
		action_.setEnabled(isPrepared);
	}


	/**
	 * Adds one create-user-template action to both menus and leaves its enabled state as
	 * constructed.
	 */
	private final static void addUserTemplateMenu(IData selectedObject, List toolBarActionIds) {
		CreateUserTemplateAction cuta = new CreateUserTemplateAction(selectedObject);
		ActionMenuUtility.addContainer(cuta,"ActionMenuConstants.ACTION_MENU");
		ActionMenuUtility.addContainer(cuta,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addAction(cuta, toolBarActionIds, cuta.getClass().getName());
	}

}
