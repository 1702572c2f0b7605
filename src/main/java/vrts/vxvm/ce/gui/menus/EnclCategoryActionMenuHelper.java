/*
 * Offers a set-I/O-policy action for an enclosure category in a caller's action list. addMenuItems
 * stores the category node in a static field. createMenuItems then looks up the node's DDL service
 * objects and, if one can be built, registers a SetIOPolicyAction with the action and popup menu
 * containers and adds it to the caller's list. setItemsEnabled then only clears the static fields.
 */
package vrts.vxvm.ce.gui.menus;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SetIOPolicyAction;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class EnclCategoryActionMenuHelper{


    private static IData node;
    private static SetIOPolicyAction setIOPolicyAction;

    /**
     * Adds actions for the given enclosure category to the given action list
     */
    public static void addMenuItems
            (IData _node, java.util.List buttonActions) {
        EnclCategoryActionMenuHelper.node = _node;
        createMenuItems(buttonActions);
        setItemsEnabled();
    }


    private final static void createMenuItems(java.util.List buttonActions) {
        try {
            java.util.List powerActions =
                    new java.util.Vector();
            java.util.Vector ddlServices =
                    vrts.vxvm.util.objects2.VmObjectFactory.getObjects(
                    node,
                    "vrts_ddl_service");
            if (ddlServices != null && ddlServices.size() > 0) {
                DdlService ddlService=null;
                // Only the first service found is used, and if none is found no action is added.
                IData data = (IData) ddlServices.elementAt(0);
                try {
                    ddlService = VmObjectFactory.
                            createDdlService(data);
                }catch(InvalidTypeException ie) {
                    Bug.log(" EnclCategotyMenuFactory - Unable to create DdlService");
                }
                // A failed conversion leaves ddlService null, so after logging the action is
                // simply skipped.
                if (ddlService != null) {
                    setIOPolicyAction = new SetIOPolicyAction(ddlService);
                    ActionMenuUtility.addContainer(setIOPolicyAction,
                            "ActionMenuConstants.ACTION_MENU");
                    ActionMenuUtility.addContainer(setIOPolicyAction,
                            "ActionMenuConstants.POPUP_MENU");
                    // The mnemonic is set on the action itself, regardless of which menu kind
                    // later shows it.
                    setIOPolicyAction.putValue("MnemonicKey",new Integer(VxVmCommon.resource.getMnemonic("SET_IO_POLICY_ID")));
                    ActionMenuUtility.addAction(
                            setIOPolicyAction,
                            buttonActions,
                            setIOPolicyAction.getClass().getName());

                }
            }
        }catch(Exception e) {
            // Any other failure while building is logged and swallowed, so the caller's list just
            // lacks the action.
            Bug.log("EnclCategoryMenuFactory",e);
        }
    }

    /**
     * Nothing is enabled here; the action keeps whatever state it was created with.
     */
    private final static void setItemsEnabled() {
        cleanup();
    }

    private final static void cleanup() {
        node = null;
        setIOPolicyAction = null;
    }
}
