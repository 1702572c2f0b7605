/*
 * Clears the primary node policy of a cluster file system by sending a policy operation with no
 * node names. The user confirms first, with the mount point shown. A server error is logged and
 * shown in an error dialog rather than passed on.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;

/**
 * Clears the primary policy of a cluster file system (an empty node list).
 */
public class ClearPolicyAction extends FSDefaultTaskAction {

    /**
     * Asks for confirmation, then sends the operation.
     */
    public void actionPerformed(ActionEvent e) {
        if (confirm("ClearPolicyAction", FSCommon.resource.getText("ClearPolicyAction_CONFIRM") + " " + fs.getMount_point())) {
            try {
                doOperation();
            } catch (XError err) {
                Bug.warn(err);
                VOptionPane.showErrorDialog(getFrame(), getDialogTitle("ClearPolicyAction"), vrts.util.VISISCommon.getOutput(err));
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        VxFileSystemSetPolicy op = new VxFileSystemSetPolicy(fs);
        // A new, empty Vector is built on each call, so no node name from an earlier call can be
        // sent; the empty list is what clears the policy.
        op.setPolicy_node_names(new Vector());
        return send(op);
    }

    private VxFileSystem fs;

    public ClearPolicyAction(VxFileSystem fs) {
        super("ClearPolicyAction", fs);
        this.fs = fs;
    }
}
