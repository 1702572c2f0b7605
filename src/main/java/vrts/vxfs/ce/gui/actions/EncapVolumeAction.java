package vrts.vxfs.ce.gui.actions;

import vrts.vxfs.util.FSCodes;
import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Encapsulates a volume holding a file system as a volume of a multi-volume file system.
 */
public class EncapVolumeAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("EncapVolumeAction"), "EncapVolumeAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addTextField("EncapVolumeAction_VOLUME", "");
        dialog.addTextField("EncapVolumeAction_FILE", "");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_MDS_ENCAPSULATE_VOL);
        op.setInterface(FSCodes.vrts_fs_vxfs_mds_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        op.setParameter("volume_name", dialog.getText("EncapVolumeAction_VOLUME"));
        op.setParameter("file_name", dialog.getText("EncapVolumeAction_FILE"));
        return send(op);
    }

    private VxFileSystem fs;

    public EncapVolumeAction(VxFileSystem fs) {
        super("EncapVolumeAction", fs);
        this.fs = fs;
    }
}
