/*
 * Builds subdisk actions as descriptors instead of Swing items and appends them to a
 * caller-supplied List, in the order separator, join, move, split, separator, remove.
 * ActionMenuUtility tags each action with the menus it belongs in (action menu and popup) and the
 * perspectives it shows in (default and assistant), and other code turns the list into menus. The
 * selection and the created actions sit in static fields between createMenuItems and
 * setItemsEnabled. setItemsEnabled then sets each action's enabled state from SubdiskOpValidator
 * and clears the fields. Because the fields are shared, calls must not overlap.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskRemoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.validators.SubdiskOpValidator;

public class SubdiskActionMenuHelper
{

    /**
     * Holds the selection for one addMenuItems call only; cleanup resets it to null.
     */
    private static Vector subdisks;
    
    private static SubDiskJoinAction subdiskJoinAction;
    
    private static SubDiskMoveAction subdiskMoveAction;
    
    private static SubDiskSplitAction subdiskSplitAction;
    
    private static SubDiskRemoveAction subdiskRemoveAction;
    
    public static void addMenuItems(VmSubdisk subd, List list)
    {
        subdisks = new Vector();
        subdisks.add(subd);        
        createMenuItems(list);
        setItemsEnabled();
    }
    
    /**
     * The Vector is kept by reference and must be non-empty, since createMenuItems reads element
     * 0.
     */
    public static void addMenuItems(Vector subdsks, List list)
    {
        subdisks = subdsks;
        createMenuItems(list);
        setItemsEnabled();
    }
    
    private static final void createMenuItems(List list)
    {
        // This single SeparatorAction instance is added to the list twice, so both entries are the
        // same object and every addContainer or addPerspective call on it applies to both.
        SeparatorAction separatorAction = new SeparatorAction();
        VmSubdisk subd = (VmSubdisk)subdisks.elementAt(0);

        subdiskJoinAction = new SubDiskJoinAction(subdisks);
        // "MnemonicKey" is the Swing Action.MNEMONIC_KEY property; unlike the menu factories, the
        // mnemonic is set here whatever menu the action ends up in.
        subdiskJoinAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("JOIN_ID")));
        // At its first registration the separator is tagged for the action menu only; the popup
        // container is added to the same object further down.
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addPerspective(separatorAction, 
            "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction, 
            "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        // Separators go straight into the list with list.add, while real actions are added through
        // ActionMenuUtility.addAction together with their class name.
        list.add(separatorAction);
        ActionMenuUtility.addContainer(subdiskJoinAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(subdiskJoinAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(subdiskJoinAction, 
            "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(subdiskJoinAction, 
            "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(subdiskJoinAction, list, 
            subdiskJoinAction.getClass().getName());

        subdiskMoveAction = new SubDiskMoveAction(subdisks);
        subdiskMoveAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("MOVE_ID")));
        ActionMenuUtility.addContainer(subdiskMoveAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(subdiskMoveAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(subdiskMoveAction, 
            "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(subdiskMoveAction, 
            "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(subdiskMoveAction, list, 
            subdiskMoveAction.getClass().getName());
        
        // Split and remove are bound to the first subdisk only, while join and move receive the
        // whole selection.
        subdiskSplitAction = new SubDiskSplitAction(subd);
        subdiskSplitAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("SPLIT_ID")));
        ActionMenuUtility.addContainer(subdiskSplitAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(subdiskSplitAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(subdiskSplitAction, 
            "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(subdiskSplitAction, 
            "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(subdiskSplitAction, list, 
            subdiskSplitAction.getClass().getName());
        
        // Registers the shared separator again, this time with the popup menu included.
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(separatorAction, 
            "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(separatorAction, 
            "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        list.add(separatorAction);

        subdiskRemoveAction = new SubDiskRemoveAction(subd);
        subdiskRemoveAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("SD_REMOVE_ID")));
        ActionMenuUtility.addContainer(subdiskRemoveAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(subdiskRemoveAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(subdiskRemoveAction, 
            "ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(subdiskRemoveAction, 
            "ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(subdiskRemoveAction, list, 
            subdiskRemoveAction.getClass().getName());        
    }

    /**
     * Enabled state is set on the Action objects that are already in the list, so it has to be
     * decided before any menu is built from them.
     */
    private static final void setItemsEnabled()
    {
        if(subdiskJoinAction != null)
        	subdiskJoinAction.setEnabled(SubdiskOpValidator.canJoin(subdisks)); 
        if(subdiskMoveAction != null)
        	subdiskMoveAction.setEnabled(SubdiskOpValidator.canMove(subdisks));
        if(subdiskSplitAction != null)
        	subdiskSplitAction.setEnabled(SubdiskOpValidator.canSplit(subdisks));
        if(subdiskRemoveAction != null) 
        	subdiskRemoveAction.setEnabled(SubdiskOpValidator.canRemove(subdisks));
        // Clears only the static references; the actions stay reachable through the caller's list.
        cleanup();
    }

    private static final void cleanup()
    {
        subdisks = null;
        subdiskJoinAction = null;
        subdiskMoveAction = null;
        subdiskSplitAction = null;
        subdiskRemoveAction = null;
    }
}
