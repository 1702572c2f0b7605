/*
 * Builds the cluster-node connect action and appends it to a caller-supplied action list for the
 * action and popup menus. Both entry points load the static node vector. Then createMenuItems
 * builds the action from the first node, and setItemsEnabled disables it when several nodes were
 * given and clears the statics. Concurrent calls would overwrite each other's static fields.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.NodeConnectAction;
import vrts.vxvm.util.objects2.VmClusterNode;

// does not subclass BaseMenuFactory
public class ClusterNodeActionMenuHelper {
    private static Vector nodes;
    
    private static NodeConnectAction nodeConnectAction;
    
    public static void addMenuItems(VmClusterNode node, List actionsList) {
        nodes = new Vector();
        nodes.add(node);
        createMenuItems(actionsList);
        setItemsEnabled();
    }
    
    public static void addMenuItems(Vector nodeList, List actionsList) {
        nodes = nodeList;
        createMenuItems(actionsList);
        setItemsEnabled();
    }
    
    private static final void createMenuItems(List actionsList) { 
        // Only the first node is passed to the action; an empty vector throws
        // ArrayIndexOutOfBoundsException here.
        VmClusterNode node = (VmClusterNode)nodes.elementAt(0);
        
        nodeConnectAction = new NodeConnectAction(node);
        nodeConnectAction.putValue("MnemonicKey", 
            new Integer(VxVmCommon.resource.getMnemonic("ClusterNodeMenuFactory_CONNECT_ID")));
        ActionMenuUtility.addContainer(nodeConnectAction, "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(nodeConnectAction, "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(nodeConnectAction, actionsList, nodeConnectAction.getClass().getName());
    }
       
    private static final void setItemsEnabled() {
        // disable connect if more then one element has been specified
        // for now connect is only allowed of one node at a time
        if (nodes.size() > 1) {
            // With two nodes, for example, the action stays in the list but is greyed out.
            nodeConnectAction.setEnabled(false);
        }
        cleanup();
    }
    
    private static final void cleanup() {
        nodes = null;
        nodeConnectAction = null;
    }
}
