/*
 * Collects a mount point, a size and a create-mount-point flag in a dialog and sends one snapshot
 * operation for the file system. actionPerformed must open the dialog before its OK calls
 * doOperation, which reads the fields back.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemSnapshot;

/**
 * Creates a snapshot of a mounted file system and mounts it.
 */
public class SnapshotFSAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("SnapshotFSAction"), "SnapshotFSAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        // The default mount point appends _snap, so /data proposes /data_snap.
        dialog.addTextField("SnapshotFSAction_MOUNT_POINT", fs.getMount_point() + "_snap");
        dialog.addTextField("SnapshotFSAction_SIZE", "");
        dialog.addCheckBox("FSAction_CREATE_MOUNT_POINT", true);
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystemSnapshot op = new VxFileSystemSnapshot(fs);
        op.setMount_point(dialog.getText("SnapshotFSAction_MOUNT_POINT"));
        // The size text is passed with its field key to the inherited parseLong; the field starts
        // empty.
        op.setSnap_size(parseLong(dialog.getText("SnapshotFSAction_SIZE"), "SnapshotFSAction_SIZE"));
        op.setCreate_mount_point(dialog.isChecked("FSAction_CREATE_MOUNT_POINT"));
        return send(op);
    }

    private VxFileSystem fs;

    public SnapshotFSAction(VxFileSystem fs) {
        super("SnapshotFSAction", fs);
        this.fs = fs;
    }
}
