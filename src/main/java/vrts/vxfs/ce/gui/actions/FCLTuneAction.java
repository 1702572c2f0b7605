/*
 * Collects three file change log tunables in a dialog and sends them in one tune operation for the
 * file system's mount point. actionPerformed builds the dialog, whose OK calls doOperation;
 * doOperation reads each field back by the same key, so a key renamed in one method must be
 * renamed in the other.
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
 * Sets the tunables of a file system's file change log.
 */
public class FCLTuneAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("FCLTuneAction"), "FCLTuneAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        // Each field starts at 0; nothing is parsed until OK runs doOperation.
        dialog.addTextField("FCLTuneAction_KEEPTIME", "0");
        dialog.addTextField("FCLTuneAction_MAXALLOC", "0");
        dialog.addTextField("FCLTuneAction_WINTIME", "0");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_FCL_TUNE);
        op.setInterface(FSCodes.vrts_fs_vxfs_fcl_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        // parseLong trims the text and throws IllegalArgumentException naming the field on a bad
        // value, e.g. " 5 " gives 5 while "5s" stops the operation; all three fields are parsed
        // before send, so nothing is sent if any one is bad.
        op.setParameter("fcl_keeptime", parseLong(dialog.getText("FCLTuneAction_KEEPTIME"), "FCLTuneAction_KEEPTIME"));
        op.setParameter("fcl_maxalloc", parseLong(dialog.getText("FCLTuneAction_MAXALLOC"), "FCLTuneAction_MAXALLOC"));
        op.setParameter("fcl_winterval", parseLong(dialog.getText("FCLTuneAction_WINTIME"), "FCLTuneAction_WINTIME"));
        return send(op);
    }

    private VxFileSystem fs;

    public FCLTuneAction(VxFileSystem fs) {
        super("FCLTuneAction", fs);
        this.fs = fs;
    }
}
