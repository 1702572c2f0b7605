/*
 * Lists the file system's checkpoints in a dialog opened by actionPerformed. Its OK calls
 * doOperation, which reads the choice back from the same dialog field and sends an unmount
 * operation flagged to remove the checkpoint.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;

/**
 * Removes a checkpoint of a file system.
 */
public class RemoveCheckPointAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("RemoveCheckPointAction"), "RemoveCheckPointAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addChoice("FSAction_CHECKPOINT", fs.getAllCheckpoints());
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystem ckpt = (VxFileSystem) dialog.getChoice("FSAction_CHECKPOINT");
        // With no choice an IllegalArgumentException is thrown and no operation is sent.
        if (ckpt == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_NO_CHECKPOINT"));
        VxFileSystemUnmount op = new VxFileSystemUnmount(ckpt);
        op.setMount_point(ckpt.getMount_point());
        // The remove flag separates this from UnMountCheckPointAction, which sends the same
        // operation without it.
        op.setRemove_chkpt(true);
        return send(op);
    }

    private VxFileSystem fs;

    public RemoveCheckPointAction(VxFileSystem fs) {
        super("RemoveCheckPointAction", fs);
        this.fs = fs;
    }
}
