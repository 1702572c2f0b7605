/*
 * Unmounts a cluster file system, or a checkpoint chosen in the dialog, either from every node
 * where it is mounted or from nodes the user types. The mounted-node query runs twice: once to
 * show the list when the dialog opens, and again in doOperation when the all-nodes box is checked,
 * so the nodes sent are those current at OK time. A failed query is logged and treated as no
 * nodes.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemUnmount;

/**
 * Unmounts a cluster file system (or one of its checkpoints) from the nodes picked.
 */
public class UnMountCFSAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle(checkpoint ? "UnMountCFSAction_CHKPT" : "UnMountCFSAction"), "UnMountCFSAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        if (checkpoint)
            dialog.addChoice("FSAction_CHECKPOINT", fs.getAllCheckpoints());
        // The node list appears as Vector text, for example "[n1, n2]".
        dialog.addInfo("UnMountCFSAction_NODES_MOUNTED", mountedNodes().toString());
        dialog.addCheckBox("UnMountCFSAction_ALL_NODES", true);
        dialog.addTextField("UnMountCFSAction_NODES", "");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        // This local target shadows the inherited field; it starts as fs and becomes the chosen
        // checkpoint in checkpoint mode.
        VxFileSystem target = fs;
        if (checkpoint) {
            target = (VxFileSystem) dialog.getChoice("FSAction_CHECKPOINT");
            if (target == null)
                throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_NO_CHECKPOINT"));
        }
        Vector nodes = mountedNodes();
        if (!dialog.isChecked("UnMountCFSAction_ALL_NODES")) {
            nodes = new Vector();
            // Typed names are split on commas and spaces; an empty field with the box unchecked
            // sends an empty node list.
            java.util.StringTokenizer st = new java.util.StringTokenizer(dialog.getText("UnMountCFSAction_NODES"), ", ");
            while (st.hasMoreTokens())
                nodes.add(st.nextToken());
        }
        VxFileSystemUnmount op = new VxFileSystemUnmount(target);
        op.setMount_point(target.getMount_point());
        op.setCluster_unmount_or_not(true);
        op.setNode_names(nodes);
        return send(op);
    }

    private Vector mountedNodes() {
        try {
            // The query runs against fs even in checkpoint mode.
            VxFileSystemListClusterMount list = new VxFileSystemListClusterMount(fs);
            list.doOperation();
            return strings(list.getNode_names());
        } catch (XError err) {
            Bug.log(err);
            return new Vector();
        }
    }

    private VxFileSystem fs;

    /** True when the action works on a checkpoint of fs, picked in the dialog. */
    private boolean checkpoint;

    public UnMountCFSAction(VxFileSystem fs) {
        this(fs, false);
    }

    public UnMountCFSAction(VxFileSystem fs, boolean checkpoint) {
        super(checkpoint ? "UnMountCFSAction_CHKPT" : "UnMountCFSAction", fs);
        this.fs = fs;
        this.checkpoint = checkpoint;
    }
}
