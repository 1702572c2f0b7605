/*
 * Deletes one allocation policy, named by the user, from a file system. actionPerformed shows the
 * mount point and an empty policy field in an FSParamDialog. doOperation reads the policy name
 * under the same key and sends a delete operation with the mount point.
 */
package vrts.vxfs.ce.gui.actions;

import vrts.vxfs.util.FSCodes;
import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Deletes an allocation policy of a multi-volume file system.
 */
public class DeleteAllocpAction extends FSDefaultTaskAction {

    /**
     * Set by actionPerformed; doOperation depends on it having been set first.
     */
    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("DeleteAllocpAction"), "DeleteAllocpAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addTextField("AllocpAction_POLICY", "");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_AP_DELETE);
        op.setInterface(FSCodes.vrts_fs_vxfs_ckpt_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        // The policy name is sent as typed, with no check here that it is non-empty.
        op.setParameter("allocp_name", dialog.getText("AllocpAction_POLICY"));
        return send(op);
    }

    private VxFileSystem fs;

    public DeleteAllocpAction(VxFileSystem fs) {
        super("DeleteAllocpAction", fs);
        this.fs = fs;
    }
}
