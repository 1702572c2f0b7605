package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.gui.dialogs.ILogEnableDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Sets the intent log options of a file system through ILogEnableDialog.
 */
public class ILogEnableAction extends FSDefaultTaskAction {

    private ILogEnableDialog dialog;

    public void actionPerformed(ActionEvent e) {
        dialog = new ILogEnableDialog(getFrame(), fs, this);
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

    public ILogEnableAction(VxFileSystem fs) {
        super("ILogEnableAction", fs);
        this.fs = fs;
    }
}
