/*
 * Moves the primary role of a cluster file system to a node picked from the nodes where it is
 * mounted. actionPerformed queries the current primary and the mounting nodes to fill the dialog;
 * each query falls back to a default after logging a failure. The dialog's OK calls doOperation,
 * which sends the chosen node's name.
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
import vrts.vxfs.util.objects.VxFileSystemSetPrimary;
import vrts.vxfs.util.objects.VxFileSystemShowPrimary;

/**
 * Makes another node the primary of a cluster file system.
 */
public class SetPrimaryAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("SetPrimaryAction"), "SetPrimaryAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addInfo("SetPrimaryAction_CURRENT", currentPrimary());
        dialog.addChoice("SetPrimaryAction_NODE", mountedNodes());
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        Object node = dialog.getChoice("SetPrimaryAction_NODE");
        // With no pick, an IllegalArgumentException is thrown whose message is the field's
        // resource text.
        if (node == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("SetPrimaryAction_NODE"));
        VxFileSystemSetPrimary op = new VxFileSystemSetPrimary(fs);
        // The choice is sent by its toString, so whatever the node list holds is reduced to its
        // text.
        op.setNode_name(node.toString());
        return send(op);
    }

    private String currentPrimary() {
        try {
            VxFileSystemShowPrimary show = new VxFileSystemShowPrimary(fs);
            show.doOperation();
            Vector v = show.getNode_names();
            // Only the first name is shown; a null or empty answer, like a failed query, shows
            // "-".
            return (v == null || v.isEmpty()) ? "-" : v.elementAt(0).toString();
        } catch (XError err) {
            Bug.log(err);
            return "-";
        }
    }

    private Vector mountedNodes() {
        try {
            VxFileSystemListClusterMount list = new VxFileSystemListClusterMount(fs);
            list.doOperation();
            return list.getNode_names();
        } catch (XError err) {
            Bug.log(err);
            // An empty list leaves no node to pick in the dialog.
            return new Vector();
        }
    }

    private VxFileSystem fs;

    public SetPrimaryAction(VxFileSystem fs) {
        super("SetPrimaryAction", fs);
        this.fs = fs;
    }
}
