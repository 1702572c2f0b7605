/*
 * Adds enable and disable controller items, after a separator, to a Swing menu or popup menu, and
 * also offers a variant that feeds the same two actions into an action list. The four menu entry
 * points set the static controller vector and bPopup, wrap the menu in a VMenuContainer, and call
 * createItems then setItemsEnabled. setItemsEnabled enables each item per ControllerOpValidator
 * and clears the statics. The action-list variant uses only local variables and leaves the static
 * fields alone.
 */
package vrts.vxvm.ce.gui.menus;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.ControllerDisableAction;
import vrts.vxvm.ce.gui.actions.ControllerEnableAction;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.validators.ControllerOpValidator;

public class ControllerMenuFactory {
    /**
     * Holds the selection for the current call only; the same vector object is passed to both
     * actions and to the validator.
     */
    private static Vector controllers;
    
    private static JMenuItem enable;
    private static JMenuItem disable;
   
    // true if creating items for popup menu
    private static boolean bPopup;
    
    
    public static void addMenuItems(JMenu menu, Controller controller) {
        controllers = new Vector();
        controllers.add(controller);
        bPopup = false;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JMenu menu, Vector controllerList) {
        controllers = controllerList;
        bPopup = false;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JPopupMenu menu, Controller controller) {
        controllers = new Vector();
        controllers.add(controller);
        bPopup = true;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JPopupMenu menu, Vector controllerList) {
        controllers = controllerList;
        bPopup = true;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    /**
     * Each action is built for the single controller, while the validator is given a one-element
     * vector holding it. Enablement is set right after each addAction, and no separator is added.
     */
    public static void addMenuItems(Controller ctrlr, List actionsList, List menuItemsList) {
        Vector controllerList = new Vector();
        controllerList.add(ctrlr);
        ControllerEnableAction cea = new ControllerEnableAction(ctrlr);
        cea.putValue("MnemonicKey", new Integer(KeyEvent.VK_E));

        ActionMenuUtility.addContainer(cea, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(cea, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(cea, actionsList, cea.getClass().getName());
        cea.setEnabled(ControllerOpValidator.canEnable(controllerList));
        ControllerDisableAction cda = new ControllerDisableAction(ctrlr);
        cda.putValue("MnemonicKey", new Integer(KeyEvent.VK_D));

        ActionMenuUtility.addContainer(cda, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addContainer(cda, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addAction(cda, actionsList, cda.getClass().getName());
        cda.setEnabled(ControllerOpValidator.canDisable(controllerList));

    }
    
    private static final void createItems(VMenuContainer container) {
        // The separator precedes the two items in both menu kinds.
        container.addSeparator();
        ControllerEnableAction action = new ControllerEnableAction(controllers);
        enable = container.add(action);
        // Resource mnemonics are applied only for menu-bar menus; popup items get none.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ControllerMenuFactory_ENABLE_ID"), enable);
        }
        VxVmCommon.setIdentity(enable, 
            action.getClass().getName());
        // Both actions share the same static controller vector.
        ControllerDisableAction disableAction = new ControllerDisableAction(controllers);
        disable = container.add(disableAction);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ControllerMenuFactory_DISABLE_ID"), disable);
        }
        VxVmCommon.setIdentity(disable, 
            disableAction.getClass().getName());
    }
    
    private static final void setItemsEnabled() {
        // The two checks are independent, so both, one or neither item may end up enabled.
        enable.setEnabled(ControllerOpValidator.canEnable(controllers));
        disable.setEnabled(ControllerOpValidator.canDisable(controllers));
        cleanup();
    }
    
    /**
     * Clearing here means the fields are only valid between addMenuItems and the end of
     * setItemsEnabled.
     */
    private static final void cleanup() {
        controllers = null;
        enable = null;
        disable = null;
    }
}
