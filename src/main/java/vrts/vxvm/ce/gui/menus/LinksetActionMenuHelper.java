package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.LinksetAssignTargetAction;
import vrts.vxvm.ce.gui.actions.LinksetCreateSnapAction;
import vrts.vxvm.ce.gui.actions.LinksetDeleteAction;
import vrts.vxvm.ce.gui.actions.LinksetDeleteSnapAction;
import vrts.vxvm.ce.gui.actions.LinksetStartAction;
import vrts.vxvm.ce.gui.actions.LinksetStopAction;
import vrts.vxvm.util.objects2.VmLinkSet;

/**
 * This class is used to put menu items in the menubar and context menu
 * for the Linkset.
 */

public class LinksetActionMenuHelper{

    /**
     * the set of linksets passed in
     */
    private static Vector vsets;

    /** 
     * Creates all the menus and all menu items for linkset and actionMenuContainers.
     * @param  Vector of VmLinkSet objects
     * @param  List containing ActionMenuContainers
     */

    public static void addMenuItems(Vector ins,List actionMenuContainers)
    {
	// The caller's Vector is stored as given, not copied.
	vsets = ins;

        /**
         * actually create the menu items. this will show up in the actionMenu also
         * List helps in order in which menu items come up
         */
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * Creates all the menus and all menu items for a single linkset.
     * @param actionMenuContainers ActionMenuContainers
     */

    public static void addMenuItems(VmLinkSet ins,List actionMenuContainers)
    {
	// A single linkset is wrapped in a one-element Vector so both overloads share createMenuItems.
	vsets = new Vector();
	vsets.add(ins);

        /**
         * actually create the menu items. this will show up in the actionMenu also
         */
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * Assume only one selected linkset, can be parametrized later.
     */
    private final static void createMenuItems(List actionMenuContainers)
    {
	//Selected LinkSet
	VmLinkSet lset = (VmLinkSet)vsets.elementAt(0);
        
        // Every action gets only the first linkset, so the rest of a multi-selection is ignored.
        // An empty selection throws at elementAt(0) above. Actions are appended to
        // actionMenuContainers in this order: delete, start, stop, assign target, create snapshot,
        // delete snapshot.
        LinksetDeleteAction ldact = new LinksetDeleteAction(lset);
        ldact.putValue(Action.MNEMONIC_KEY, 
                new Integer(VxVmCommon.resource.getMnemonic("DELETE_LINKSET_ID")));
        // Both containers are set on the action before addAction registers it, so the action is
        // already marked for the popup and action menus when it is added.
        ActionMenuUtility.addContainer(ldact, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(ldact, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(ldact,actionMenuContainers,ldact.getClass().getName());
        
        LinksetStartAction lsact = new LinksetStartAction(lset);
        lsact.putValue(Action.MNEMONIC_KEY, 
                new Integer(VxVmCommon.resource.getMnemonic("START_LINKSET_ID")));
        ActionMenuUtility.addContainer(lsact, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(lsact, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(lsact,actionMenuContainers,lsact.getClass().getName());

        LinksetStopAction lstopact = new LinksetStopAction(lset);
        lstopact.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("STOP_LINKSET_ID")));
        ActionMenuUtility.addContainer(lstopact, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(lstopact, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(lstopact,actionMenuContainers,lstopact.getClass().getName());
        
        // The mnemonic for the assign-target action is read from the REVERSE_LINKSET_ID resource
        // entry.
        LinksetAssignTargetAction latact = new LinksetAssignTargetAction(lset);
        latact.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("REVERSE_LINKSET_ID")));
        ActionMenuUtility.addContainer(latact, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(latact, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(latact,actionMenuContainers,latact.getClass().getName());
        
        LinksetCreateSnapAction snactc = new LinksetCreateSnapAction(lset);
        snactc.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("CREATESNAP_LINKSET_ID")));
        ActionMenuUtility.addContainer(snactc, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(snactc, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(snactc,actionMenuContainers,snactc.getClass().getName());
        
        LinksetDeleteSnapAction sndactc = new LinksetDeleteSnapAction(lset);
        sndactc.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("DELETESNAP_LINKSET_ID")));
        ActionMenuUtility.addContainer(sndactc, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(sndactc, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(sndactc,actionMenuContainers,sndactc.getClass().getName());

    }

    /**
     * No enable state is computed here, so every action keeps whatever state it was built with.
     * Nothing clears vsets, so it holds the last selection until the next call replaces it.
     */
    private final static void setItemsEnabled()
    {
    }

}
