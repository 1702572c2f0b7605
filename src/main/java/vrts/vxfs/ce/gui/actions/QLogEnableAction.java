package vrts.vxfs.ce.gui.actions;

import vrts.vxfs.util.FSCodes;
import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Enables the quick log of a file system on a quick-log device.
 */
public class QLogEnableAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("QLogEnableAction"), "QLogEnableAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addTextField("QLogEnableAction_DEVICE", "");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_QLOG_ENABLE);
        op.setInterface(FSCodes.vrts_fs_vxfs_qlog_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        op.setParameter("qlog_device", dialog.getText("QLogEnableAction_DEVICE"));
        return send(op);
    }

    private VxFileSystem fs;

    public QLogEnableAction(VxFileSystem fs) {
        super("QLogEnableAction", fs);
        this.fs = fs;
    }
}
