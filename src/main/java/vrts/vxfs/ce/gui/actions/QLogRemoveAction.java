/*
 * Asks for confirmation with the target volume's name, then sends one quick-log remove-volume
 * operation that names that volume. The flow matches the make action in this package except for
 * the operation code.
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
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Removes the quick-log device made on a volume.
 */
public class QLogRemoveAction extends FSDefaultTaskAction {

    public void actionPerformed(ActionEvent e) {
        if (!confirm("QLogRemoveAction", FSCommon.resource.getText("QLogRemoveAction_CONFIRM") + " " + target.getName()))
            return;
        try {
            doOperation();
        } catch (XError err) {
            Bug.warn(err);
            // The error is logged as a warning and shown to the user; nothing is retried.
            VOptionPane.showErrorDialog(getFrame(), getDialogTitle("QLogRemoveAction"), vrts.util.VISISCommon.getOutput(err));
        }
    }

    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_QLOG_REMOVE_VOLUME);
        op.setInterface(FSCodes.vrts_fs_vxfs_qlog_guid);
        op.setObject(target);
        // The volume is identified twice: as the operation's object and by name in volume_name.
        op.setParameter("volume_name", target.getName());
        return send(op);
    }

    public QLogRemoveAction(VmVolumeAcPt volume) {
        super("QLogRemoveAction", volume);
    }
}
