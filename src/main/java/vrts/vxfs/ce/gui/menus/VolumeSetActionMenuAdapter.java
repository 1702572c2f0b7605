/*
 * Builds the file-system entries of the action and popup menus for one or more selected volume
 * sets. Each updateActions entry point wraps the selected data objects as volume set access points
 * in the shared static vsets vector. It then calls createActions, which adds a separator, a file
 * system submenu and, when the OS type check passes, the create, mount, remount, unmount, check
 * and defrag actions to the caller's list. Next it calls enableDisableAddActions, which enables
 * each action from the state of the first volume set's file system. The static fields carry state
 * between these two calls, and cleanup nulls them at the end, so createActions must run first.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectActionMenuCustomizer;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.ce.gui.actions.SubMenuAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

public class VolumeSetActionMenuAdapter implements IActionMenuCustomizer, 
	IMultiSelectActionMenuCustomizer
{
	
	/**
	 * Holds one access point per selected object; only element 0 drives which actions are built
	 * and how they are enabled, and a size above 1 means multiselection.
	 */
	private static Vector vsets;				
	/**
	 * The action fields are set by createActions and read by enableDisableAddActions; they stay
	 * null when the OS type check fails, and remountFS also stays null when the license does not
	 * support remount.
	 */
	private static Action createFS = null;
	private static Action checkFS = null;
	private static Action defragFS = null;
	private static Action mountFS = null;
	private static Action remountFS = null;
	private static Action unmountFS = null;
	private static Action fsUsage = null;
	private static Action fsMenu = null;


	
	/**
	* Builds the file system actions for a single selected volume set
	* and sets their enabled state.
	*/
	public void updateActions(IData object, List actions, List keyStrokeActions)
	{
		vsets = new Vector();
		try
		{
			// A non-volume-set object makes this factory throw InvalidTypeException; it is logged
			// and no actions are added to the list.
			VmVolumeSetAcPt vset = VmObjectFactory.createVolumeSetAcPt(object);
			vsets.add(vset);
			createActions(actions);
			enableDisableAddActions();
		} catch (InvalidTypeException e) 
		{
			Bug.log(e);
		}
	}

	/**
	* Does nothing.
	*/
	public void update(IData object, Object options) 
	{
	}

	/**
	* Called by framework when multiple VxFS objects are selected
	*/
	public void updateActions(List objects, List actions, List keyStrokeActions)
	{
		// Initialize the vsets Vector, and fill it with volume set Access point objects
		vsets = new Vector();
		try 
		{
			// A single object that fails conversion ends the loop and skips createActions, so the
			// menu gets none of the file system entries.
			for (int i = 0; objects != null && i < objects.size(); i++) 
			{
				VmVolumeSetAcPt vset = VmObjectFactory.createVolumeSetAcPt((IData) objects.get(i));
				vsets.add(vset);
			}
			createActions(actions);
			enableDisableAddActions();
		} catch (InvalidTypeException e)
		{
			Bug.log(e);
		}
	}

	/**
	* Always returns false.
	*/
	public boolean isInterfaceEnabled() 
	{
		return false;
	}
		
	/**
	* Creates the file system submenu and the create, mount, remount, unmount, check
	* and defrag actions, and uses ActionMenuUtility to add them to the correct containers.
	*/
	private void createActions(List actions) 
	{
		// Only the first volume set is used; vxfs may be null, and later branches treat null as
		// "no file system on this volume set".
		VmVolumeSetAcPt   vs     = (VmVolumeSetAcPt)vsets.elementAt(0);
		VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(vs);
		
		SeparatorAction sep = new SeparatorAction();
		// The separator and submenu go into both the popup and action menu containers, while the
		// file system actions go into the FILE_SYSTEM_ID container tied to the submenu, so they
		// appear inside it.
		ActionMenuUtility.addContainer(sep,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addContainer(sep,"ActionMenuConstants.ACTION_MENU");
		actions.add(sep);
		fsMenu = new SubMenuAction(FSCommon.resource.getText("FILE_SYSTEM_ID"));
		ActionMenuUtility.setSubMenuID(fsMenu,"FILE_SYSTEM_ID");
		ActionMenuUtility.addContainer(fsMenu,"ActionMenuConstants.POPUP_MENU");
		ActionMenuUtility.addContainer(fsMenu,"ActionMenuConstants.ACTION_MENU");
		actions.add(fsMenu);
		// When the OS type is 0, only the separator and an empty submenu are added and createFS
		// stays null, because cleanup reset it after the previous pass.
		if(VISISCommon.getOSType(vs.getIData()) != 0)
		{
			createFS  = new CreateFSAction(vs);
			ActionMenuUtility.addContainer(createFS,"FILE_SYSTEM_ID");
			actions.add(createFS);
			mountFS   = new MountFSAction(vs, vxfs);
			ActionMenuUtility.addContainer(mountFS,"FILE_SYSTEM_ID");
			actions.add(mountFS);
			
			LicenseManager lm = LicenseManager.getInstance
			(vs.getIContainer());
			// Remount is offered only when the license manager for this volume set's container
			// allows it, which is why remountFS is null-checked everywhere below.
			if(lm.isRemountSupported())
			{
				remountFS	= new RemountFSAction(vxfs);
				ActionMenuUtility.addContainer(remountFS,"FILE_SYSTEM_ID");
				actions.add(remountFS);
			}
			// Cluster file systems get the cluster unmount action; a null vxfs falls to the else
			// branch.
			if(vxfs != null && vxfs.isCluster())
			{
				unmountFS = new UnMountCFSAction(vxfs);
				ActionMenuUtility.addContainer(unmountFS,"FILE_SYSTEM_ID");
				actions.add(unmountFS);
			}
			else 
			{
				unmountFS = new UnMountFSAction(vxfs);
				ActionMenuUtility.addContainer(unmountFS,"FILE_SYSTEM_ID");
				actions.add(unmountFS);
			}
			// Splits the mount group from the check and defrag group inside the submenu.
			SeparatorAction sepCheckFS = new SeparatorAction();
			ActionMenuUtility.addContainer(sepCheckFS,"FILE_SYSTEM_ID");
			actions.add(sepCheckFS);
			checkFS   = new CheckFSAction(vs);
			ActionMenuUtility.addContainer(checkFS,"FILE_SYSTEM_ID");
			actions.add(checkFS);
			defragFS  = new DefragFSAction(vxfs);
			
			ActionMenuUtility.addContainer(defragFS,"FILE_SYSTEM_ID");
			actions.add(defragFS);
		}
	}

	/**
	* Enables and disables the actions based on whether the button should be 
	* active or not.
	*/

	private void enableDisableAddActions()
	{
		
		// A null createFS means createActions built no file system actions, so there is nothing to
		// enable and only the statics are cleared.
		if(createFS == null)
		{
			cleanup();
			return;
		}
		VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem((VmVolumeSetAcPt)vsets.elementAt(0));
		//multiselected items have everything disabled
		if(vsets.size() > 1)
		{
			// A multiselection disables every entry, including the submenu itself.
			createFS.setEnabled(false);
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
			mountFS.setEnabled(false);			
			if(remountFS != null)
				remountFS.setEnabled(false);
			unmountFS.setEnabled(false);
			fsMenu.setEnabled(false);
		}
		else if(vxfs != null)
		{
			// type may be null; the remount and check rules below test it before use.
			VxFileSystemType type = vxfs.getFileSystemTypeObject();
			createFS.setEnabled(false);
			if(vxfs.isMounted())
			{
				mountFS.setEnabled(false);
				checkFS.setEnabled(false);
				if(remountFS != null && type!= null &&  type.isRemountable())
					remountFS.setEnabled(true);
				else if(remountFS != null)
					remountFS.setEnabled(false);
						
			}
			else if(remountFS != null)
				remountFS.setEnabled(false);

			// Cluster settings override the mounted case: a mounted cluster file system with a
			// remountable type ends with mount and remount enabled and check disabled.
			if(vxfs.isCluster())
			{
				mountFS.setEnabled(true);
				if(remountFS != null && type!= null &&  type.isRemountable())
					remountFS.setEnabled(true);

			}
			if(vxfs.isRoot())
				unmountFS.setEnabled(false);

			if(!vxfs.canDefrag())
				defragFS.setEnabled(false);

			if(type!= null && !type.getCan_checkfs())
				checkFS.setEnabled(false);

			// Applied last, so an unmounted file system always has unmount and defrag disabled
			// whatever the earlier rules set.
			if(!vxfs.isMounted())
			{
				unmountFS.setEnabled(false);
				defragFS.setEnabled(false);
			}
		}
		else
		{
			// No file system on the volume set: only create and mount are enabled.
			createFS.setEnabled(true);
			mountFS.setEnabled(true);
			if(remountFS != null)
				remountFS.setEnabled(false);
			unmountFS.setEnabled(false);
 			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
		}

		// Clears the static references once states are set; the caller's list still holds the
		// actions.
		cleanup();

	}

	/**
	 * cleanup the statics.
	 */
	private static void cleanup()
	{
		// Nulling vsets requires each updateActions call to create a new vector before use, which
		// both entry points do.
		createFS = null;
		checkFS  = null;
		defragFS = null;
		mountFS  = null;
		remountFS = null;
		unmountFS  = null;
		fsUsage = null;
		fsMenu = null;
		vsets = null;
	}
		
}
