/*
 * Builds the right-click and action-menu entries for one or more selected plexes. Each public
 * entry point stores the selection in the static plexes field. createMenuItems then builds the
 * actions and registers each one with its menu containers and perspectives, placing separators
 * between groups. setItemsEnabled asks PlexOpValidator which operations apply and ends with
 * cleanup, which nulls the static fields. The two steps must run in that order, so the class can
 * serve only one build at a time.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PlexAttachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexDissocMirrorAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveLogAction;
import vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.validators.PlexOpValidator;

/**
 * This class is used to put menu items in the menubar and context menu
 * for the Plex.
 */

public class PlexActionMenuHelper{

    /**
     * the set of plexes passed in
     */
    private static Vector plexes;

	/**
	 * These fields carry each action from createMenuItems to setItemsEnabled and are nulled again
	 * by cleanup. dissocMirrorAction is assigned only when debug mode is on, so it can be null
	 * when enabling runs.
	 */
	private static PlexRemoveMirrorAction removeMirrorAction;
	private static PlexRemoveLogAction removeLogAction;
	private static PlexAttachMirrorAction attachMirrorAction;
	private static PlexDetachMirrorAction detachMirrorAction;
	private static PlexDissocMirrorAction dissocMirrorAction;
	private static PlexRemoveAction removePlexAction;

    /**
     * Creates all the menus and all menu items for Plex and actionMenuContainers.
     * @param  VmPlex
     * @param  List containing ActionMenuContainers
     */

    public static void addMenuItems(VmPlex ins,List actionMenuContainers)
    {
	// A single plex is wrapped in a new Vector so the same code path serves one plex or many.
	plexes = new Vector();
	plexes.add(ins);

        /*
         * actually create the menu items. this will show up in the actionMenu also
         * vector helps in order in which menu items come up
         */
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * The caller's Vector is stored by reference. It must hold at least one VmPlex, because
     * createMenuItems reads element 0 and casts it; an empty Vector fails there.
     */
    public static void addMenuItems(Vector ins,List actionMenuContainers)
    {
	plexes = ins;

        /**
         * actually create the menu items. this will show up in the actionMenu also
         */
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /* This private method creates the menu items
     */
    private final static void createMenuItems(List actionMenuContainers)
    {
	//get Plex attributes
	VmPlex pl = (VmPlex)plexes.elementAt(0);
	VxVmCommon.getOSType(pl.getIData());
	pl.getVolume();
        // one separator instance is shared by all separator positions
        SeparatorAction sep = new SeparatorAction();

	// REMOVE MIRROR
	removeMirrorAction = new PlexRemoveMirrorAction(plexes);
	// The mnemonic is stored as an Action property under MNEMONIC_KEY, looked up from the resource
	// key, so any menu item built from the action gets it.
	removeMirrorAction.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("REMOVE_MIRROR_ID")));
        
        //Menu1
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
        // This first separator is registered for the action menu only, while the later separator
        // calls also register the popup menu container.
        ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        // Separators go straight into the list instead of through addAction. The same sep instance
        // is added here and at each later separator position.
        actionMenuContainers.add(sep);
	

        // Each action gets both containers and both perspectives before addAction, and the order
        // of the addAction calls sets the item order: remove mirror, remove log, then attach and
        // detach, then dissociate in debug mode, then remove plex, with sep calls between the
        // groups.
        ActionMenuUtility.addContainer(removeMirrorAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(removeMirrorAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(removeMirrorAction,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(removeMirrorAction,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(removeMirrorAction,actionMenuContainers,removeMirrorAction.getClass().getName());

        //remove log
        removeLogAction = new PlexRemoveLogAction(plexes);
        removeLogAction.putValue(Action.MNEMONIC_KEY, 
                new Integer(VxVmCommon.resource.getMnemonic("REMOVE_LOG_ID")));
        ActionMenuUtility.addContainer(removeLogAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(removeLogAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(removeLogAction,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(removeLogAction,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(removeLogAction,actionMenuContainers,removeLogAction.getClass().getName());

        //Menu2
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
        // From this separator on, sep is also registered for the popup menu container, on the same
        // shared instance.
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        actionMenuContainers.add(sep);

	// ATTACH MIRROR
	attachMirrorAction = new PlexAttachMirrorAction(plexes);
	// Attach and detach form one group between the second and third separator positions.
	attachMirrorAction.putValue(Action.MNEMONIC_KEY, 
        	new Integer(VxVmCommon.resource.getMnemonic("ATTACH_MIRROR_ID")));
        ActionMenuUtility.addContainer(attachMirrorAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(attachMirrorAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(attachMirrorAction,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(attachMirrorAction,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(attachMirrorAction,actionMenuContainers,attachMirrorAction.getClass().getName());

	// DETACH MIRROR
	detachMirrorAction = new PlexDetachMirrorAction(plexes);
	detachMirrorAction.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("DETACH_MIRROR_ID")));
        ActionMenuUtility.addContainer(detachMirrorAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(detachMirrorAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(detachMirrorAction,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(detachMirrorAction,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(detachMirrorAction,actionMenuContainers,detachMirrorAction.getClass().getName());


	//used internally
	if(Environment.getDebug()){
	    //menu3
            ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            actionMenuContainers.add(sep);
			

	    // Dissociate mirror
	    dissocMirrorAction = new PlexDissocMirrorAction(plexes);
	    // Dissociate is created only when Environment.getDebug() is true. Otherwise its field
	    // keeps the null that cleanup left, and setItemsEnabled skips it.
	    dissocMirrorAction.putValue(Action.MNEMONIC_KEY, 
		new Integer(VxVmCommon.resource.getMnemonic("DISSOCIATE_MIRROR_ID")));
            ActionMenuUtility.addContainer(dissocMirrorAction, "ActionMenuConstants.ACTION_MENU");
            ActionMenuUtility.addContainer(dissocMirrorAction, "ActionMenuConstants.POPUP_MENU");
            ActionMenuUtility.addPerspective(dissocMirrorAction,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
            ActionMenuUtility.addPerspective(dissocMirrorAction,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
            ActionMenuUtility.addAction(dissocMirrorAction,actionMenuContainers,dissocMirrorAction.getClass().getName());
	}

        //menu4
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(sep,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        actionMenuContainers.add(sep);

	//PLEX REMOVE

        removePlexAction = new PlexRemoveAction(pl);
        // Unlike the other actions, which receive the whole plexes Vector, PlexRemoveAction
        // receives only pl, the first selected plex.
        removePlexAction.putValue(Action.MNEMONIC_KEY, 
                    new Integer(VxVmCommon.resource.getMnemonic("PLEX_REMOVE_ID")));
        ActionMenuUtility.addContainer(removePlexAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(removePlexAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addPerspective(removePlexAction,"ActionMenuConstants.DEFAULT_PERSPECTIVE");
        ActionMenuUtility.addPerspective(removePlexAction,"ActionMenuConstants.ASSISTANT_PERSPECTIVE");
        ActionMenuUtility.addAction(removePlexAction,actionMenuContainers,removePlexAction.getClass().getName());


    }

    /* This private method enables/disables the menu items after they are created
     */
    private final static void setItemsEnabled()
    {
	// The null checks guard against actions that were never created, which in practice is
	// dissocMirrorAction when debug mode is off. Each validator gets the full selection vector.
	if(detachMirrorAction!=null){
	    detachMirrorAction.setEnabled(PlexOpValidator.canDisableMirror(plexes));
	}
	if(removeMirrorAction!=null){
	    removeMirrorAction.setEnabled(PlexOpValidator.canRemoveMirror(plexes));
	}
	if(removeLogAction!=null){
	    removeLogAction.setEnabled(PlexOpValidator.canRemoveLog(plexes));
	}
	if(dissocMirrorAction!=null){
	    dissocMirrorAction.setEnabled(PlexOpValidator.canDissociate(plexes));
	}
	if(attachMirrorAction!=null){
	    attachMirrorAction.setEnabled(PlexOpValidator.canAttach(plexes));
	}
	if(removePlexAction!=null){
	    removePlexAction.setEnabled(PlexOpValidator.canRemove(plexes));
	}
        // cleanup has to come after every validator call, because the validators read plexes and
        // cleanup sets it to null.
        cleanup();
    }

    /**
     * Clears the selection and every action reference so that nothing from one build is left in
     * the static fields for the next. The actions themselves stay reachable through the containers
     * list they were added to.
     */
    private final static void cleanup()
    {
        plexes = null;
	detachMirrorAction = null;
	removeMirrorAction = null;
	removeLogAction = null;
	dissocMirrorAction = null;
	attachMirrorAction = null;
	removePlexAction = null;
    }

}
