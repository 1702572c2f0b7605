/*
 * Deletes a file system's cluster mount after the user confirms, with the mount point shown.
 * doOperation puts the mount point into a single delete operation and sends it. An XError is
 * logged as a warning and shown in an error dialog, and declining sends nothing.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemDeleteClusterMount;

/**
 * Deletes the cluster mount of a file system.
 */
public class DeleteClusterMountAction extends FSDefaultTaskAction {

    /**
     * Asks for confirmation, then sends the operation.
     */
    public void actionPerformed(ActionEvent e) {
        if (confirm("DeleteClusterMountAction", FSCommon.resource.getText("DeleteClusterMountAction_CONFIRM") + " " + fs.getMount_point())) {
            try {
                doOperation();
            } catch (XError err) {
                Bug.warn(err);
                VOptionPane.showErrorDialog(getFrame(), getDialogTitle("DeleteClusterMountAction"), vrts.util.VISISCommon.getOutput(err));
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        VxFileSystemDeleteClusterMount op = new VxFileSystemDeleteClusterMount(fs);
        // The mount point is read from the file system when the operation is built, not when the
        // action is created.
        op.setMount_point(fs.getMount_point());
        return send(op);
    }

    private VxFileSystem fs;

    public DeleteClusterMountAction(VxFileSystem fs) {
        super("DeleteClusterMountAction", fs);
        this.fs = fs;
    }
}
