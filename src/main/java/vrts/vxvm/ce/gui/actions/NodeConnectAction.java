/*
 * Connects the console to a cluster node by reusing the current skin's connect action: the node's
 * name is set as the selected server and the original event is forwarded to it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.isis.ISISConnectAction;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmClusterNode;

public class NodeConnectAction
    extends VmDefaultTaskAction {
    VmClusterNode node;
    public void actionPerformed(ActionEvent e) {

	// get the connect action of the current skin object
	ISISConnectAction isisConnect =
	    (ISISConnectAction) Environment.getCurrentSkinObject().
	    getConnectAction();
	isisConnect.setSelectedServer(node.getName());
	isisConnect.actionPerformed(e);
    }

    public NodeConnectAction(VmClusterNode node) {
	super(VxVmCommon.resource.getText("NodeConnectAction_CONNECT_ID"));
	this.node = node;
    }
}
