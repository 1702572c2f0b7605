/*
 * Adds a single connect item for cluster nodes to a Swing menu or popup menu. Each of the four
 * entry points sets the static node vector and bPopup, wraps the menu in a VMenuContainer, then
 * calls createItems and setItemsEnabled. That order matters, since setItemsEnabled reads the item
 * createItems stores. setItemsEnabled ends with cleanup, so the statics hold nothing between
 * calls.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.NodeConnectAction;
import vrts.vxvm.util.objects2.VmClusterNode;

public class ClusterNodeMenuFactory {
    
    private static Vector nodes;
    
    private static JMenuItem connect;
   
    // true if creating items for popup menu
    private static boolean bPopup;
    
    
    public static void addMenuItems(JMenu menu, VmClusterNode node) {
        nodes = new Vector();
        nodes.add(node);
        bPopup = false;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JMenu menu, Vector nodeList) {
        nodes = nodeList;
        bPopup = false;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JPopupMenu menu, VmClusterNode node) {
        nodes = new Vector();
        nodes.add(node);
        bPopup = true;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    public static void addMenuItems(JPopupMenu menu, Vector nodeList) {
        nodes = nodeList;
        bPopup = true;
        VMenuContainer container = new VMenuContainer(menu);
        createItems(container);
        setItemsEnabled();
    }
    
    private static final void createItems(VMenuContainer container) {
        // The action is built from the first node only, so an empty vector fails here.
        VmClusterNode node = (VmClusterNode)nodes.elementAt(0);
        
        NodeConnectAction action = new NodeConnectAction(node);
        connect = container.add(action);
        // Mnemonics are set only for menu-bar menus; popup items get none.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ClusterNodeMenuFactory_CONNECT_ID"), connect);
        }
        VxVmCommon.setIdentity(connect, 
            action.getClass().getName());
    }
    
    private static final void setItemsEnabled() {
        // disable connect if more then one element has been specified
        // for now connect is only allowed of one node at a time
        if (nodes.size() > 1) {
            // connect is set by createItems before this runs, so it is not null here.
            connect.setEnabled(false);
        }
        cleanup();
    }
    
    /**
     * Dropping the references keeps the static fields from retaining the nodes or the menu item
     * after the call.
     */
    private static final void cleanup() {
        nodes = null;
        connect = null;
    }
}
