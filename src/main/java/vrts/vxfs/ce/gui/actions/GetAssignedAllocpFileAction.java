/*
 * Asks the server which allocation policy is assigned to one file of the file system and shows its
 * name. actionPerformed adds a file name field, empty at first; OK calls doOperation, which sends
 * the query with that name through the base send and reads allocp_name back from the operation
 * when it returns.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Shows the allocation policy assigned to a file of a multi-volume file system.
 */
public class GetAssignedAllocpFileAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("GetAssignedAllocpFileAction"), "GetAssignedAllocpFileAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addTextField("AllocpAction_FILE", "");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_AP_INFO_QUERY_FILE);
        op.setInterface(FSCodes.vrts_fs_vxfs_ckpt_info_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        // The text is passed exactly as typed, with no trimming or check, so an empty field sends
        // an empty file name.
        op.setParameter("file_name", dialog.getText("AllocpAction_FILE"));
        OperationResponse response = send(op);
        // Shown only after send returned without an XError; the result is the operation's
        // allocp_name parameter, in an info dialog over the action's dialog.
        VOptionPane.showInfoDialog(dialog, getDialogTitle("GetAssignedAllocpFileAction"), FSCommon.resource.getText("AllocpAction_RESULT") + " " + op.getParameterString("allocp_name"), true);
        return response;
    }

    private VxFileSystem fs;

    public GetAssignedAllocpFileAction(VxFileSystem fs) {
        super("GetAssignedAllocpFileAction", fs);
        this.fs = fs;
    }
}
