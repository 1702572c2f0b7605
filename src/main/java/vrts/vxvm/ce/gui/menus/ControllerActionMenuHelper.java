/*
 * Appends a separator plus enable and disable controller actions to a caller-supplied action list,
 * registering each for the action and popup menus. The three entry points differ only in how they
 * fill the static controller vector: from one Controller, from an IData node converted by
 * VmObjectFactory, or from a caller's vector. createMenuItems then builds both actions over that
 * vector. setItemsEnabled asks ControllerOpValidator whether each operation applies, before
 * cleanup clears the statics.
 */
package vrts.vxvm.ce.gui.menus;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.actions.ControllerDisableAction;
import vrts.vxvm.ce.gui.actions.ControllerEnableAction;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.ControllerOpValidator;

// does not subclass BaseMenuFactory
public class ControllerActionMenuHelper {
    private static Vector controllers;
    
    private static ControllerEnableAction controllerEnableAction;
    private static ControllerDisableAction controllerDisableAction;
       
    public static void addMenuItems(Controller controller, List actionsList) {
        controllers = new Vector();
        controllers.add(controller);
        createMenuItems(actionsList);
        setItemsEnabled();
    }
    
    /**
     * If conversion throws InvalidTypeException, the error is only logged, and a null controller
     * is still placed in the vector handed to the actions and the validator.
     */
    public static void addMenuItems(IData node, List actionsList) {
        Controller controller = null;
        try {
            controller = VmObjectFactory.createController(node);
        } catch (InvalidTypeException e) {
            Bug.log("Exception creating Controller object");
        }
        controllers = new Vector();
        controllers.add(controller);
        createMenuItems(actionsList);
        setItemsEnabled();
    }
    
    public static void addMenuItems(Vector controllerList, List actionsList) {
        controllers = controllerList;
        createMenuItems(actionsList);
        setItemsEnabled();
    }
    
    private static final void createMenuItems(List actionsList) { 
        // add separator
        SeparatorAction sep = new SeparatorAction();
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
        // The separator goes straight into the list rather than through addAction.
        actionsList.add(sep);
        
        // Both actions receive the whole controller vector, not just its first element.
        controllerEnableAction = new ControllerEnableAction(controllers);
        // The mnemonics here are fixed key codes rather than resource lookups.
        controllerEnableAction.putValue("MnemonicKey", 
            new Integer(KeyEvent.VK_E));
        ActionMenuUtility.addContainer(controllerEnableAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(controllerEnableAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(controllerEnableAction, actionsList, controllerEnableAction.getClass().getName());
        controllerDisableAction = new ControllerDisableAction(controllers);
        controllerDisableAction.putValue("MnemonicKey", 
            new Integer(KeyEvent.VK_D));
        ActionMenuUtility.addContainer(controllerDisableAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(controllerDisableAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(controllerDisableAction, actionsList, controllerDisableAction.getClass().getName());
    }
       
    private static final void setItemsEnabled() {
        // Each flag is decided separately, so both, one or neither action may end up enabled.
        controllerEnableAction.setEnabled(ControllerOpValidator.canEnable(controllers));
        controllerDisableAction.setEnabled(ControllerOpValidator.canDisable(controllers));
        cleanup();
    }
    
    private static final void cleanup() {
        controllers = null;
        controllerEnableAction = null;
        controllerDisableAction = null;
    }
}
