/*
 * Adds an enclosure rename action to a caller's action list for one or more enclosures. Each
 * addMenuItems overload fills the static encls vector. createMenuItems then builds one
 * EnclosureRenameAction over that vector and registers it with the action and popup menu
 * containers. setItemsEnabled enables it through EnclosureOpValidator and then clears the static
 * fields.
 */
package vrts.vxvm.ce.gui.menus;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.EnclosureRenameAction;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.EnclosureOpValidator;

public class EnclosureActionMenuHelper{


    private static java.util.Vector encls;

    private static EnclosureRenameAction renameAction;

    /**
     * Adds actions for the given Enclosure to the given action list
     */
    public static void addMenuItems(Enclosure enclosure, java.util.List buttonActions) {
        encls = new java.util.Vector();
        encls.add(enclosure);
        createMenuItems(buttonActions);
        setItemsEnabled();
    }

    public static void addMenuItems(IData encl, java.util.List buttonActions) {
        Enclosure vmencl=null;
        try {
            // If conversion fails, the error is logged and a null entry is still added to the
            // vector.
            vmencl = VmObjectFactory.createEnclosure(encl);
        }catch(InvalidTypeException ie) {
            Bug.log("Exception while creating encl object");
        }
        encls = new java.util.Vector();
        encls.add(vmencl);
        createMenuItems(buttonActions);
        setItemsEnabled();
    }

    public static void addMenuItems(java.util.Vector encls, java.util.List buttonActions) {
        // The vector must hold at least one element, because createMenuItems reads element 0.
        EnclosureActionMenuHelper.encls = encls;
        createMenuItems(buttonActions);
        setItemsEnabled();
    }

    private final static void createMenuItems(java.util.List buttonActions) {
        Enclosure vmencl = (Enclosure)encls.elementAt(0);

        renameAction = new EnclosureRenameAction(encls);

        ActionMenuUtility.addContainer(renameAction,
                "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(renameAction,
                "ActionMenuConstants.POPUP_MENU");
        // The mnemonic goes on the action itself, so it applies wherever the action is shown.
        renameAction.putValue("MnemonicKey",new Integer(VxVmCommon.resource.getMnemonic("EnclosureRenameAction_TITLE_ID")));
        ActionMenuUtility.addAction(
                renameAction,
                buttonActions,
                renameAction.getClass().getName());
    }

    private final static void setItemsEnabled() {

        // Enabling must come before cleanup, because cleanup nulls renameAction.
        renameAction.setEnabled(EnclosureOpValidator.canRename(encls));

        cleanup();

    }

    private final static void cleanup() {
        encls = null;
        renameAction = null;
    }
}
