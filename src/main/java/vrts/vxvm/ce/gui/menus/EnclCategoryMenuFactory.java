/*
 * Adds a set-I/O-policy item for an enclosure category to a JMenu or a JPopupMenu. Each
 * addMenuItems stores the node and the popup flag in static fields. createItems then finds the
 * node's first DDL service and adds a SetIOPolicyAction item through a VMenuContainer.
 * setItemsEnabled just clears the fields.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.SetIOPolicyAction;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class EnclCategoryMenuFactory{


    private static IData node;
    private static javax.swing.JMenuItem setiopolicy;
    private static boolean bPopup;

    /**
     * Adds items for the given enclosure category to the given JMenu
     */
    public static void addMenuItems(JMenu menu, IData node ) {
        EnclCategoryMenuFactory.node = node;
        bPopup = false;
        createItems(new VMenuContainer(menu));
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, IData node ) {
        EnclCategoryMenuFactory.node = node;
    	bPopup = true;
    	createItems(new VMenuContainer(menu));
        setItemsEnabled();
	}

    private final static void createItems(VMenuContainer container) {
        try {
    	    Vector categories = new Vector();
            java.util.Vector ddlServices =
                    vrts.vxvm.util.objects2.VmObjectFactory.getObjects(
                    node,
                    "vrts_ddl_service");
            // If the node has no DDL service objects, the menu gets no item.
            if (ddlServices != null && ddlServices.size() > 0) {
                DdlService ddlService=null;
                IData data = (IData) ddlServices.elementAt(0);
                try {
                    ddlService = VmObjectFactory.
                            createDdlService(data);
                }catch(InvalidTypeException ie) {
                    Bug.log(" EnclCategotyMenuFactory - Unable to create DdlService");
                }
                if (ddlService != null) {
                    SetIOPolicyAction setIOPolicyAction = new SetIOPolicyAction(ddlService);
                    setiopolicy = container.add(setIOPolicyAction);
                    // The mnemonic is set only for menu-bar menus, while the identity is set for
                    // both kinds.
                    if(!bPopup)
                        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SET_IO_POLICY_ID"),
                                               setiopolicy);
                    VxVmCommon.setIdentity(setiopolicy,setIOPolicyAction.getClass().getName());
                }
            }
        }catch(Exception e) {
            // Errors are logged so the rest of the menu can still be built without this item.
            Bug.log("EnclCategoryMenuFactory",e);
        }
    }

    /**
     * Nothing is enabled or disabled here; the item keeps the action's own state.
     */
    private final static void setItemsEnabled() {
        cleanup();
    }

    private final static void cleanup() {
        node = null;
        setiopolicy = null;
    }
}
