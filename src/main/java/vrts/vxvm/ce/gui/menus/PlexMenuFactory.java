/*
 * Adds the plex operations (remove mirror, remove log, attach, detach, a debug-only dissociate,
 * and remove plex) to a menu-bar menu or a popup menu, for one plex or a Vector of plexes. Each
 * public addMenuItems overload stores the selection and a popup flag in static fields, then calls
 * createItems followed by setItemsEnabled. setItemsEnabled asks PlexOpValidator whether each item
 * applies to the whole selection, then calls cleanup to null every static field. Because all of
 * this state is static and shared, one call must finish before the next starts, or the two would
 * overwrite each other's selection and items.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDissocMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveLogAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.validators.PlexOpValidator;

public class PlexMenuFactory
{
	/**
	 * Holds the current selection only while one addMenuItems call runs; cleanup resets it to
	 * null.
	 */
	private static Vector plexes;
	private static JMenuItem disable_mirror, repair_mirror;	
	private static JMenuItem dissoc_plex;
	private static JMenuItem assoc_plex;
	
	private static JMenuItem remove_mirror;
	private static JMenuItem remove_log;
	private static JMenuItem remove_plex;
	
	/**
	 * True when the target is a popup menu, which gets no mnemonics; every overload sets it before
	 * calling createItems.
	 */
	private static boolean bPopup = false;

	public static void addMenuItems(JMenu menu, VmPlex plex)
	{
		plexes = new Vector();
		plexes.add (plex);
		
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * The caller's Vector is stored by reference, not copied, and it must hold at least one plex
	 * because createItems reads element 0.
	 */
	public static void addMenuItems(JMenu menu, Vector plxs)
	{
		plexes = plxs;
		
		bPopup = false;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VmPlex plex)
	{
		plexes = new Vector();
		plexes.add (plex);
		
		bPopup = true;
		createItems (new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector plxs)
	{
		plexes = plxs;
		
		bPopup = true;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}
	
	private static final void createItems (VMenuContainer vmc)
	{
		// An empty selection fails here with ArrayIndexOutOfBoundsException before any item is
		// added.
		VmPlex plex = (VmPlex)plexes.elementAt(0);
		VxVmCommon.getOSType(plex.getIData());
		plex.getVolume();

		// The mirror, log, attach and detach actions receive the whole selection; only the final
		// remove action is bound to the first plex alone.
		PlexRemoveMirrorAction remmirAction = new PlexRemoveMirrorAction(plexes);
		remove_mirror = vmc.add (remmirAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_MIRROR_ID"), remove_mirror);
		VxVmCommon.setIdentity(remove_mirror, remmirAction.getClass().getName());
	
		PlexRemoveLogAction remlogAction = new PlexRemoveLogAction(plexes);
		remove_log = vmc.add (remlogAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_LOG_ID"), remove_log);
		VxVmCommon.setIdentity(remove_log, remlogAction.getClass().getName());
	
		vmc.addSeparator();

		PlexAttachMirrorAction attachAction = new PlexAttachMirrorAction(plexes);
		assoc_plex = vmc.add (attachAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ATTACH_MIRROR_ID"), assoc_plex);
		VxVmCommon.setIdentity(assoc_plex, attachAction.getClass().getName());
	
		PlexDetachMirrorAction detachAction = new PlexDetachMirrorAction (plexes);
		disable_mirror = vmc.add (detachAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DETACH_MIRROR_ID"), disable_mirror);
		VxVmCommon.setIdentity(disable_mirror, detachAction.getClass().getName());

		// Outside debug mode the dissociate item is never created, so dissoc_plex stays null and
		// setItemsEnabled skips it.
		if (Environment.getDebug())
		{
			vmc.addSeparator();
	
			PlexDissocMirrorAction dissociateAction = new PlexDissocMirrorAction(plexes);
			dissoc_plex = vmc.add (dissociateAction);
			if(!bPopup)
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISSOCIATE_MIRROR_ID"), dissoc_plex);
			VxVmCommon.setIdentity(dissoc_plex, dissociateAction.getClass().getName());
		}
		vmc.addSeparator();

		// Only the first plex is passed here, yet canRemove at enable time judges the full
		// selection.
		PlexRemoveAction pRemAction = new PlexRemoveAction (plex);
		remove_plex = vmc.add (pRemAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PLEX_REMOVE_ID"), remove_plex);
		VxVmCommon.setIdentity(remove_plex, pRemAction.getClass().getName());	
	}

	/**
	 * Runs after createItems so that every created item exists; the null checks skip any item that
	 * was not built on this call.
	 */
	private static final void setItemsEnabled()
	{
		if (disable_mirror != null) disable_mirror . setEnabled (PlexOpValidator.canDisableMirror(plexes));
		if (repair_mirror != null) repair_mirror . setEnabled (PlexOpValidator.canRepair(plexes));
	
		if (remove_mirror != null) remove_mirror . setEnabled (PlexOpValidator.canRemoveMirror(plexes));
		if (remove_log != null) remove_log . setEnabled (PlexOpValidator.canRemoveLog(plexes));
		if (dissoc_plex != null) dissoc_plex . setEnabled (PlexOpValidator.canDissociate(plexes));
		if (assoc_plex != null) assoc_plex . setEnabled (PlexOpValidator.canAttach(plexes));
		if (remove_plex != null) remove_plex . setEnabled (PlexOpValidator.canRemove(plexes));

		// Drops the static references so the plexes and menu items are not held after the menu is
		// built.
		cleanup();
	}

	private static final void cleanup()
	{
		plexes = null;

		disable_mirror = null;
		repair_mirror = null;
	
		remove_mirror = null;
		remove_log = null;
		dissoc_plex = null;
		assoc_plex = null;
		remove_plex = null;
}
}
