/*
 * Adds join, move, split and remove subdisk items to a menu-bar or popup menu for one subdisk or a
 * Vector of them. The matching items are created first, then each is enabled or disabled by
 * SubdiskOpValidator over the whole selection. The selection, the items and the popup flag are
 * kept in static fields only between those two steps, so calls must not overlap.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskRemoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.validators.SubdiskOpValidator;

public class SubdiskMenuFactory
{
	private static Vector subdisks;
	
	private static JMenuItem join_subdisk;
	private static JMenuItem move_subdisk;
	private static JMenuItem split_subdisk; 
	private static JMenuItem remove_subdisk;
	
	/**
	 * When true, the items get no keyboard mnemonics; each overload sets it before calling
	 * createItems.
	 */
	private static boolean bPopup = false;
	
	public static void addMenuItems(JMenu menu, VmSubdisk subd)
	{
		subdisks = new Vector();
		subdisks.add(subd);
		
		bPopup = false;
		createItems (new VMenuContainer(menu));
		setItemsEnabled();
	}
	
	/**
	 * The Vector is stored by reference, not copied, and must contain at least one subdisk.
	 */
	public static void addMenuItems(JMenu menu, Vector subds)
	{
		subdisks = subds;
		
		bPopup = false;
		createItems (new VMenuContainer(menu));
		setItemsEnabled();
	}	

	public static void addMenuItems(JPopupMenu menu, VmSubdisk subd)
	{
		subdisks = new Vector();
		subdisks.add(subd);
		
		bPopup = true;
		createItems ( new VMenuContainer (menu));
		setItemsEnabled();
	}
	
	public static void addMenuItems(JPopupMenu menu, Vector subds)
	{
		subdisks = subds;
		
		bPopup = true;
		createItems ( new VMenuContainer (menu));
		setItemsEnabled();
	}
	
	private static final void createItems (VMenuContainer vmc)
	{
		// Element 0 is read here, so an empty selection throws ArrayIndexOutOfBoundsException.
		VmSubdisk subd = (VmSubdisk)subdisks.elementAt(0);
		
		SubDiskJoinAction join_subdiskAction = new SubDiskJoinAction(subdisks);
		join_subdisk = vmc.add (join_subdiskAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("JOIN_ID"), join_subdisk);
		VxVmCommon.setIdentity(join_subdisk, join_subdiskAction.getClass().getName());
		
		SubDiskMoveAction move_subdiskAction = new SubDiskMoveAction (subdisks);
		move_subdisk = vmc.add (move_subdiskAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MOVE_ID"), move_subdisk);
		VxVmCommon.setIdentity(move_subdisk, move_subdiskAction.getClass().getName());
		
		// Split and remove act on the first subdisk only, while join and move get the whole
		// selection.
		SubDiskSplitAction split_subdiskAction = new SubDiskSplitAction(subd);
		split_subdisk = vmc.add (split_subdiskAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SPLIT_ID"), split_subdisk);
		VxVmCommon.setIdentity(split_subdisk, split_subdiskAction.getClass().getName());
	
		// The separator places the destructive remove item apart from the other three.
		vmc.addSeparator();

		SubDiskRemoveAction remove_subdiskAction = new SubDiskRemoveAction(subd);
		remove_subdisk = vmc.add (remove_subdiskAction);
		if(!bPopup)
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SD_REMOVE_ID"), remove_subdisk);
		VxVmCommon.setIdentity(remove_subdisk, remove_subdiskAction.getClass().getName());
	}

	/**
	 * Each item is judged against the full selection, even those bound only to the first subdisk.
	 */
	private static final void setItemsEnabled()
	{
		if (join_subdisk != null) 
			join_subdisk . setEnabled (SubdiskOpValidator.canJoin (subdisks));
		if (move_subdisk != null)
			move_subdisk . setEnabled (SubdiskOpValidator.canMove(subdisks));
		if (split_subdisk != null)
			split_subdisk . setEnabled (SubdiskOpValidator.canSplit (subdisks));
		if (remove_subdisk != null)
			remove_subdisk . setEnabled (SubdiskOpValidator.canRemove (subdisks));

		// Nulls the static fields so they do not keep the selection or items once the menu is
		// built.
		cleanup();
	}

	private static final void cleanup()
	{
		subdisks = null;

		join_subdisk = null;
		move_subdisk = null;
		split_subdisk = null;
		remove_subdisk = null;
	}
}
