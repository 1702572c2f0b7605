/*
 * Asks the user to confirm, then sends one file change log sync operation for the file system's
 * mount point. On Yes, actionPerformed calls doOperation, which sends the operation through the
 * base send, so a task started by the server is tracked.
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
 * Synchronizes the file change log of a file system.
 */
public class FCLSyncAction extends FSDefaultTaskAction {

    /**
     * Asks for confirmation, then sends the operation.
     */
    public void actionPerformed(ActionEvent e) {
        if (confirm("FCLSyncAction", FSCommon.resource.getText("FCLSyncAction_CONFIRM") + " " + fs.getMount_point())) {
            try {
                doOperation();
            } catch (XError err) {
                Bug.warn(err);
                // The message comes from VISISCommon.getOutput on the caught error, shown under
                // this action's localized dialog title.
                VOptionPane.showErrorDialog(getFrame(), getDialogTitle("FCLSyncAction"), vrts.util.VISISCommon.getOutput(err));
            }
        }
    }

    /**
     * Used only from actionPerformed here, so an XError thrown by send is reported by the catch
     * there.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_FCL_SYNC);
        op.setInterface(FSCodes.vrts_fs_vxfs_fcl_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        return send(op);
    }

    private VxFileSystem fs;

    public FCLSyncAction(VxFileSystem fs) {
        super("FCLSyncAction", fs);
        this.fs = fs;
    }
}
