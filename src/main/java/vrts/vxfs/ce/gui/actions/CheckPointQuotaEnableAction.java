package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.gui.dialogs.CheckPointQuotaEnableDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Enables checkpoint quotas on a file system through CheckPointQuotaEnableDialog.
 */
public class CheckPointQuotaEnableAction extends FSDefaultTaskAction {

    private CheckPointQuotaEnableDialog dialog;

    public void actionPerformed(ActionEvent e) {
        dialog = new CheckPointQuotaEnableDialog(getFrame(), fs, this);
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Called by the dialog's OK/Apply: sends the operation the dialog builds.
     */
    public OperationResponse doOperation() throws XError {
        return send(dialog.getEnableOp());
    }

    private VxFileSystem fs;

    public CheckPointQuotaEnableAction(VxFileSystem fs) {
        super("CheckPointQuotaEnableAction", fs);
        this.fs = fs;
    }
}
