/*
 * Deletes file system table entries for a list of file systems, one operation per entry keyed by
 * mount point, on the generic unix interface rather than the vxfs one. The first list element
 * becomes the base-class target, or null when the list is empty.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Removes the file system table entry of one or more unmounted file systems.
 */
public class RemoveFSAction extends FSDefaultTaskAction {

    /**
     * Asks once for the whole selection, then sends one operation per file system. The first
     * failure is shown and ends the run.
     */
    public void actionPerformed(ActionEvent e) {
        String names = "";
        for (int i = 0; i < fss.size(); i++)
            names += (i > 0 ? ", " : "") + ((VxFileSystem) fss.elementAt(i)).getMount_point();
        if (!confirm("RemoveFSAction", FSCommon.resource.getText("RemoveFSAction_CONFIRM") + " " + names))
            return;
        try {
            doOperation();
        } catch (XError err) {
            Bug.warn(err);
            VOptionPane.showErrorDialog(getFrame(), getDialogTitle("RemoveFSAction"), vrts.util.VISISCommon.getOutput(err));
        }
    }

    public OperationResponse doOperation() throws XError {
        OperationResponse response = null;
        for (int i = 0; i < fss.size(); i++) {
            VxFileSystem fs = (VxFileSystem) fss.elementAt(i);
            VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.FS_UNIX_DEL_FSTAB_ENTRY);
            op.setInterface(FSCodes.vrts_fs_unix_guid);
            op.setObject(fs);
            // The key here is the shared FSCodes.mount_point constant, where the other operations
            // in this package use a string literal.
            op.setParameter(FSCodes.mount_point, fs.getMount_point());
            // Only the last response is returned; for an empty list nothing is sent and the result
            // is null.
            response = send(op);
        }
        return response;
    }

    private Vector fss;

    public RemoveFSAction(Vector fss) {
        super("RemoveFSAction", fss.isEmpty() ? null : (VxFileSystem) fss.elementAt(0));
        this.fss = fss;
    }
}
