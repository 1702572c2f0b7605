package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * Creates a file system on a volume or volume set through CreateFileSystemDialog.
 */
public class CreateFSAction extends FSDefaultTaskAction {

    private CreateFileSystemDialog dialog;

    public void actionPerformed(ActionEvent e) {
        dialog = new CreateFileSystemDialog(getFrame(), target.getIData(), this);
        dialog.setVisible(true);
    }

    /**
     * Called by the dialog's OK: sends the create operation the dialog builds.
     */
    public OperationResponse doOperation() throws XError {
        return send(dialog.getCreateOp());
    }

    /**
     * @param volOrVset a VmVolumeAcPt or a VmVolumeSetAcPt
     */
    public CreateFSAction(VISISObject volOrVset) {
        super("CreateFSAction", volOrVset);
    }
}
