/*
 * Turns off checkpoint quotas for a file system with one confirmed operation. actionPerformed asks
 * the user, naming the mount point, and calls doOperation only on yes. An XError from the send is
 * logged as a warning and shown in an error dialog; declining sends nothing.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointSetQuota;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Disables the checkpoint quotas of a file system.
 */
public class CheckPointQuotaDisableAction extends FSDefaultTaskAction {

    /**
     * Asks for confirmation, then sends the operation.
     */
    public void actionPerformed(ActionEvent e) {
        if (confirm("CheckPointQuotaDisableAction", FSCommon.resource.getText("CheckPointQuotaDisableAction_CONFIRM") + " " + fs.getMount_point())) {
            try {
                doOperation();
            } catch (XError err) {
                Bug.warn(err);
                VOptionPane.showErrorDialog(getFrame(), getDialogTitle("CheckPointQuotaDisableAction"), vrts.util.VISISCommon.getOutput(err));
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        VxCheckPointSetQuota op = new VxCheckPointSetQuota(fs);
        // Only the enable flag is set on this operation, and false is the value that turns the
        // quotas off.
        op.setEnable_on_set(false);
        return send(op);
    }

    private VxFileSystem fs;

    public CheckPointQuotaDisableAction(VxFileSystem fs) {
        super("CheckPointQuotaDisableAction", fs);
        this.fs = fs;
    }
}
