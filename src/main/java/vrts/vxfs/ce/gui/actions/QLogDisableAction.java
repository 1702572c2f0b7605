/*
 * Asks for confirmation with the file system's mount point and, if the user accepts, sends one
 * quick-log disable operation addressed by that mount point. An XError is logged as a warning and
 * shown in an error dialog.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Disables the quick log of a file system.
 */
public class QLogDisableAction extends FSDefaultTaskAction {

    /**
     * Asks for confirmation, then sends the operation.
     */
    public void actionPerformed(ActionEvent e) {
        if (confirm("QLogDisableAction", FSCommon.resource.getText("QLogDisableAction_CONFIRM") + " " + fs.getMount_point())) {
            try {
                doOperation();
            } catch (XError err) {
                Bug.warn(err);
                VOptionPane.showErrorDialog(getFrame(), getDialogTitle("QLogDisableAction"), vrts.util.VISISCommon.getOutput(err));
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_QLOG_DISABLE);
        op.setInterface(FSCodes.vrts_fs_vxfs_qlog_guid);
        // The file system is the operation's object, and its mount point is the operation's only
        // parameter.
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        return send(op);
    }

    private VxFileSystem fs;

    public QLogDisableAction(VxFileSystem fs) {
        super("QLogDisableAction", fs);
        this.fs = fs;
    }
}
