package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemSetCapacityMonitor;
import vrts.vxfs.util.objects.VxSubFileSystem;

/**
 * Sets the usage threshold at which a file system (or one volume of a multi-volume one) raises an alert.
 */
public class FSUsageAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("FSUsageAction"), "FSUsageAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point() + (subfs == null ? "" : " : " + subfs.getName()));
        dialog.addTextField("FSUsageAction_THRESHOLD", "80");
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        int threshold = (int) parseLong(dialog.getText("FSUsageAction_THRESHOLD"), "FSUsageAction_THRESHOLD");
        if (threshold < 0 || threshold > 100)
            throw new IllegalArgumentException(FSCommon.resource.getText("FSUsageAction_THRESHOLD_RANGE"));
        VxFileSystemSetCapacityMonitor op;
        if (subfs != null) {
            op = new VxFileSystemSetCapacityMonitor(fs, true);
            op.setMds_volume(subfs.getName());
        } else {
            op = new VxFileSystemSetCapacityMonitor(fs);
        }
        op.setCapmon_threshold(threshold);
        return send(op);
    }

    private VxFileSystem fs;

    /** Set when the threshold is for one volume of a multi-volume file system. */
    private VxSubFileSystem subfs;

    public FSUsageAction(VxFileSystem fs) {
        super("FSUsageAction", fs);
        this.fs = fs;
    }

    public FSUsageAction(VxSubFileSystem subfs) {
        super("FSUsageAction", subfs);
        this.subfs = subfs;
        this.fs = VxFileSystemObjectFactory.getFileSystem(subfs);
    }
}
