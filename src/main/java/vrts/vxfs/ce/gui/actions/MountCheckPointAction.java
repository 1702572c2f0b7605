/*
 * Mounts a checkpoint picked from the file system's checkpoints at a mount point the user types.
 * actionPerformed builds the dialog; its OK calls doOperation, which builds the mount operation on
 * the checkpoint object but takes the type and block device from the parent file system, then
 * sends it through the base send.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemMount;

/**
 * Mounts a checkpoint of a file system.
 */
public class MountCheckPointAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("MountCheckPointAction"), "MountCheckPointAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addChoice("FSAction_CHECKPOINT", fs.getAllCheckpoints());
        dialog.addTextField("MountFSAction_MOUNT_POINT", "");
        // Creating the mount point is checked by default.
        dialog.addCheckBox("FSAction_CREATE_MOUNT_POINT", true);
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystem ckpt = (VxFileSystem) dialog.getChoice("FSAction_CHECKPOINT");
        // No choice means no checkpoint was picked; the exception stops doOperation before
        // anything is sent.
        if (ckpt == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_NO_CHECKPOINT"));
        VxFileSystemMount op = new VxFileSystemMount(ckpt);
        op.setType(fs.getType());
        op.setChkpt_mount_or_not(true);
        // The device is the parent's block device with the checkpoint name after a colon, e.g.
        // block device /dev/vx/dsk/dg/vol and checkpoint ck1 give /dev/vx/dsk/dg/vol:ck1.
        op.setBlock_device(fs.getBlock_device() + ":" + ckpt.getName());
        op.setMount_point(dialog.getText("MountFSAction_MOUNT_POINT"));
        op.setCreate_mount_point(dialog.isChecked("FSAction_CREATE_MOUNT_POINT"));
        return send(op);
    }

    private VxFileSystem fs;

    public MountCheckPointAction(VxFileSystem fs) {
        super("MountCheckPointAction", fs);
        this.fs = fs;
    }
}
