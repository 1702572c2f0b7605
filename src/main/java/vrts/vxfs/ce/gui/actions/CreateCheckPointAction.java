/*
 * Creates a named storage checkpoint through an FSParamDialog. actionPerformed shows the mount
 * point and an empty name field. doOperation reads the name back, refuses an empty one, and
 * otherwise sends a checkpoint create operation that names the file system by its mount point.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Creates a storage checkpoint of a mounted file system.
 */
public class CreateCheckPointAction extends FSDefaultTaskAction {

    /**
     * Set by actionPerformed and read by doOperation, which must come after it.
     */
    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("CreateCheckPointAction"), "CreateCheckPointAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addTextField("CreateCheckPointAction_NAME", "");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        String chkptName = dialog.getText("CreateCheckPointAction_NAME");
        // An empty name stops here with an IllegalArgumentException carrying a localized message.
        // That exception is unchecked, so it leaves doOperation outside the declared XError, and
        // no operation is sent.
        if (chkptName.length() == 0)
            throw new IllegalArgumentException(FSCommon.resource.getText("CreateCheckPointAction_NO_NAME"));
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_CHKPT_CREATE);
        op.setInterface(FSCodes.vrts_fs_vxfs_ckpt_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        op.setParameter("chkpt_name", chkptName);
        return send(op);
    }

    private VxFileSystem fs;

    public CreateCheckPointAction(VxFileSystem fs) {
        super("CreateCheckPointAction", fs);
        this.fs = fs;
    }
}
