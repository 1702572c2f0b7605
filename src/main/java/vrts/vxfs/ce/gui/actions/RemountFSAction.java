/*
 * Remounts a file system, or a checkpoint of it, with new mount options and a read-write choice.
 * actionPerformed fills the shared dialog field with the mount point, an optional checkpoint list,
 * the current mnttab options and a read-write box. The dialog's OK later calls doOperation, which
 * reads those fields back, so the dialog has to be open first. The flag fixed at construction
 * switches the titles, the resource key and the target between the file system and a checkpoint.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemRemount;

/**
 * Remounts a mounted file system (or one of its checkpoints) with other options.
 */
public class RemountFSAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle(checkpoint ? "RemountFSAction_CHKPT" : "RemountFSAction"), "RemountFSAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        if (checkpoint)
            dialog.addChoice("FSAction_CHECKPOINT", fs.getAllCheckpoints());
        dialog.addTextField("MountFSAction_OPTIONS", fs.getMnttab_options());
        dialog.addCheckBox("RemountFSAction_READ_WRITE", true);
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        // Built for fs first; in checkpoint mode it is replaced by an operation for the chosen
        // checkpoint.
        VxFileSystemRemount op = new VxFileSystemRemount(fs);
        if (checkpoint) {
            VxFileSystem ckpt = (VxFileSystem) dialog.getChoice("FSAction_CHECKPOINT");
            // An empty choice throws an unchecked exception before anything is sent.
            if (ckpt == null)
                throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_NO_CHECKPOINT"));
            op = new VxFileSystemRemount(ckpt);
            op.setChkPt_Or_Not(true);
            op.setChkPtName(ckpt.getName());
            op.setMountPoint(ckpt.getMount_point());
        } else {
            op.setMountPoint(fs.getMount_point());
        }
        // Type and cluster flag come from the parent fs in both branches, even when a checkpoint
        // is remounted.
        op.setType(fs.getType());
        op.setClusterMount(fs.isCluster());
        op.setSpecificMountOptions(dialog.getText("MountFSAction_OPTIONS"));
        op.setReadWrite(dialog.isChecked("RemountFSAction_READ_WRITE"));
        return send(op);
    }

    private VxFileSystem fs;

    /** True when the action works on a checkpoint of fs, picked in the dialog. */
    private boolean checkpoint;

    public RemountFSAction(VxFileSystem fs) {
        this(fs, false);
    }

    public RemountFSAction(VxFileSystem fs, boolean checkpoint) {
        super(checkpoint ? "RemountFSAction_CHKPT" : "RemountFSAction", fs);
        this.fs = fs;
        this.checkpoint = checkpoint;
    }
}
