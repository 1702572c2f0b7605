/*
 * Asks the user to confirm, then sends one operation that removes the file change log of the file
 * system at its mount point. actionPerformed calls doOperation only on Yes, and doOperation sends
 * through the base send, which follows any task the server starts.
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
 * Removes the file change log of a file system.
 */
public class FCLRemoveAction extends FSDefaultTaskAction {

    /**
     * Asks for confirmation, then sends the operation.
     */
    public void actionPerformed(ActionEvent e) {
        if (confirm("FCLRemoveAction", FSCommon.resource.getText("FCLRemoveAction_CONFIRM") + " " + fs.getMount_point())) {
            try {
                // Nothing is sent on No; on Yes a failure comes back as XError and is caught
                // below.
                doOperation();
            } catch (XError err) {
                Bug.warn(err);
                VOptionPane.showErrorDialog(getFrame(), getDialogTitle("FCLRemoveAction"), vrts.util.VISISCommon.getOutput(err));
            }
        }
    }

    /**
     * Builds the delete request on the same interface as the other file change log actions and
     * sends it directly, without a dialog.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_FCL_DELETE);
        op.setInterface(FSCodes.vrts_fs_vxfs_fcl_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        return send(op);
    }

    private VxFileSystem fs;

    public FCLRemoveAction(VxFileSystem fs) {
        super("FCLRemoveAction", fs);
        this.fs = fs;
    }
}
