package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PathDisableAction;
import vrts.vxvm.ce.gui.actions.PathEnableAction;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.PathOpValidator;

/**
 * This class is used to get context menus for the VmPath.
 * The 'Path' can be any of the following:
 * 1. VmPath defined in vxvm object library - for simulation of paths
 * 2. IData for paths defined in 'ddl'
 */
public class PathActionMenuHelper
{
    /**
     * the path selection passed in
     */
    private static Vector paths;

    /**
     * store references to different menu items.
     */
    private static PathEnableAction pathEnableAction;
    /**
     * Both actions are created by createMenuItems and cleared by cleanup at the end of every
     * addMenuItems call.
     */
    private static PathDisableAction pathDisableAction;

    /**
     * This routine is used to attach the different possible menu items
     * for a specific VmPath.
     * @param  Path
     */

    public static void addMenuItems(Path ins,List actionMenuContainers)
    {
	paths = new Vector();
	paths.add(ins);

	//add all the menu items
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    public static void addMenuItems(Vector ins, List actionMenuContainers)
    {
	// The caller's Vector is stored as given, not copied, and both actions and validators receive
	// that same Vector.
	paths = ins;

	//add all the menu items
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    /**
     * This method gets called for the DDL based path (Not VM based!).
     * @param pathData IData
     */
    public static void addMenuItems(IData pathData, List actionMenuContainers)
    {
	// If createDdlPath throws InvalidTypeException, the exception is only logged. path stays null,
	// and that null is still added to the selection that the actions and validators receive.
	Path path = null;
	try {
	    path = VmObjectFactory.createDdlPath(pathData);
	} catch (InvalidTypeException ite) {
	    Bug.log("Exception while creating path object");
	}
	paths = new Vector();
	paths.add(path);

	//add all the menu items
	createMenuItems(actionMenuContainers);

        //enable the state of all the menu items
        setItemsEnabled();
    }

    private final static void createMenuItems(List actionMenuContainers)
    {
        pathEnableAction = new PathEnableAction(paths);
        // The separator is marked for the action menu only, so it comes before the enable item
        // there but is not marked for the popup menu.
        SeparatorAction sep=new SeparatorAction();
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
        actionMenuContainers.add(sep);
        ActionMenuUtility.addContainer(pathEnableAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(pathEnableAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(pathEnableAction,actionMenuContainers,pathEnableAction.getClass().getName());

        // Here the mnemonic is put on the action after addAction has registered it.
        pathEnableAction.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("PathMenuFactory_ENABLE_ID")));
        
        pathDisableAction = new PathDisableAction(paths);
        ActionMenuUtility.addContainer(pathDisableAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(pathDisableAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(pathDisableAction,actionMenuContainers,pathDisableAction.getClass().getName());
        
        pathDisableAction.putValue(Action.MNEMONIC_KEY, 
            new Integer(VxVmCommon.resource.getMnemonic("PathMenuFactory_DISABLE_ID")));
        
    }

    /**
     * enable / disable different menu items based on the valid operation
     * for the type of VmPath.
     */
    private final static void setItemsEnabled()
    {
	// Runs after createMenuItems has assigned both actions and before cleanup nulls them. Both
	// validators check the same selection the actions were built with.
	pathEnableAction.setEnabled(PathOpValidator.canEnable(paths));
	pathDisableAction.setEnabled(PathOpValidator.canDisable(paths));
        cleanup();
    }

    /**
     * Sets member variables to null to release them for Garbage Collection.
     */
    private final static void cleanup()
    {
        paths = null;
        pathEnableAction = null;
        pathDisableAction = null;

    }
}
