/*
 * Lists only the checkpoints of a file system that report being mounted, filtered from the full
 * list when actionPerformed runs. doOperation reads the choice back and sends a plain unmount
 * addressed by the checkpoint's mount point.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;

/**
 * Unmounts a mounted checkpoint of a file system.
 */
public class UnMountCheckPointAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("UnMountCheckPointAction"), "UnMountCheckPointAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        dialog.addChoice("FSAction_CHECKPOINT", mountedCheckpoints());
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystem ckpt = (VxFileSystem) dialog.getChoice("FSAction_CHECKPOINT");
        // A null choice throws IllegalArgumentException before anything is sent.
        if (ckpt == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_NO_CHECKPOINT"));
        VxFileSystemUnmount op = new VxFileSystemUnmount(ckpt);
        op.setMount_point(ckpt.getMount_point());
        return send(op);
    }

    private Vector mountedCheckpoints() {
        // The filter keeps the original order; with no checkpoints the result is empty.
        Vector all = fs.getAllCheckpoints();
        Vector mounted = new Vector();
        for (int i = 0; i < all.size(); i++) {
            if (((VxFileSystem) all.elementAt(i)).isMounted())
                mounted.add(all.elementAt(i));
        }
        return mounted;
    }

    private VxFileSystem fs;

    public UnMountCheckPointAction(VxFileSystem fs) {
        super("UnMountCheckPointAction", fs);
        this.fs = fs;
    }
}
