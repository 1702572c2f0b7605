/*
 * Lets the user edit the ordered list of policy nodes of a cluster file system. Opening the dialog
 * runs two queries, one for the cluster's node names and one for the current policy, and shows
 * both as comma-joined text. A query that fails is logged and shown as empty. doOperation splits
 * the edited field and sends the resulting names, in order, as the new policy.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemGetPolicy;
import vrts.vxfs.util.objects.VxFileSystemSetPolicy;

/**
 * Sets the nodes (in order) that may become primary for a cluster file system.
 */
public class SetPolicyNodesAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("SetPolicyNodesAction"), "SetPolicyNodesAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addInfo("SetPolicyNodesAction_NODES_AVAILABLE", join(clusterNodes()));
        dialog.addTextField("SetPolicyNodesAction_NODES", join(currentPolicy()));
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        Vector nodes = new Vector();
        // Commas and spaces are both delimiters and empty tokens are dropped, so "n1, n2,,n3"
        // yields n1, n2 and n3; an empty field sends an empty list.
        java.util.StringTokenizer st = new java.util.StringTokenizer(dialog.getText("SetPolicyNodesAction_NODES"), ", ");
        while (st.hasMoreTokens())
            nodes.add(st.nextToken());
        VxFileSystemSetPolicy op = new VxFileSystemSetPolicy(fs);
        op.setPolicy_node_names(nodes);
        return send(op);
    }

    private Vector clusterNodes() {
        try {
            VxClusterInfo info = new VxClusterInfo(fs);
            info.doOperation();
            return info.getNode_names();
        } catch (XError err) {
            Bug.log(err);
            // An empty list keeps the dialog usable when the query fails.
            return new Vector();
        }
    }

    private Vector currentPolicy() {
        try {
            VxFileSystemGetPolicy get = new VxFileSystemGetPolicy(fs);
            get.doOperation();
            return get.getNode_names();
        } catch (XError err) {
            Bug.log(err);
            return new Vector();
        }
    }

    /**
     * Joins with a bare comma, so [n1, n2] gives "n1,n2"; a null or empty vector gives an empty
     * string.
     */
    private static String join(Vector v) {
        String s = "";
        for (int i = 0; v != null && i < v.size(); i++)
            s += (i > 0 ? "," : "") + v.elementAt(i);
        return s;
    }

    private VxFileSystem fs;

    public SetPolicyNodesAction(VxFileSystem fs) {
        super("SetPolicyNodesAction", fs);
        this.fs = fs;
    }
}
