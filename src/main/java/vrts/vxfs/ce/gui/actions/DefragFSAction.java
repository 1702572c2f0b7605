/*
 * Defragments a mounted file system using options from an FSParamDialog: directory and extent
 * reorganization, both checked by default, and a pass count that starts at 1. doOperation copies
 * the type and mount point from the file system and the options from the dialog into one defrag
 * operation, then sends it.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemDefrag;

/**
 * Defragments a mounted file system.
 */
public class DefragFSAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("DefragFSAction"), "DefragFSAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addCheckBox("DefragFSAction_DIRS", true);
        dialog.addCheckBox("DefragFSAction_EXTENTS", true);
        dialog.addTextField("DefragFSAction_PASSES", "1");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystemDefrag op = new VxFileSystemDefrag(fs);
        op.setType(fs.getType());
        op.setMount_point(fs.getMount_point());
        op.setDefrag_the_dirs(dialog.isChecked("DefragFSAction_DIRS"));
        op.setDefrag_the_extents(dialog.isChecked("DefragFSAction_EXTENTS"));
        // parseLong gets the field key along with the text. Its long result is narrowed to int,
        // which keeps only the low 32 bits, so the default "1" gives 1 pass.
        op.setNo_of_passes((int) parseLong(dialog.getText("DefragFSAction_PASSES"), "DefragFSAction_PASSES"));
        return send(op);
    }

    private VxFileSystem fs;

    public DefragFSAction(VxFileSystem fs) {
        super("DefragFSAction", fs);
        this.fs = fs;
    }
}
