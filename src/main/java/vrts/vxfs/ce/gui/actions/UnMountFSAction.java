package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemUnmount;

/**
 * Unmounts one or more file systems.
 */
public class UnMountFSAction extends FSDefaultTaskAction {

    /**
     * Asks once for the whole selection, then sends one operation per file system. The first
     * failure is shown and ends the run.
     */
    public void actionPerformed(ActionEvent e) {
        String names = "";
        for (int i = 0; i < fss.size(); i++)
            names += (i > 0 ? ", " : "") + ((VxFileSystem) fss.elementAt(i)).getMount_point();
        if (!confirm(nameKey, FSCommon.resource.getText(nameKey + "_CONFIRM") + " " + names))
            return;
        try {
            doOperation();
        } catch (XError err) {
            Bug.warn(err);
            VOptionPane.showErrorDialog(getFrame(), getDialogTitle(nameKey), vrts.util.VISISCommon.getOutput(err));
        }
    }

    public OperationResponse doOperation() throws XError {
        OperationResponse response = null;
        for (int i = 0; i < fss.size(); i++) {
            VxFileSystem fs = (VxFileSystem) fss.elementAt(i);
            VxFileSystemUnmount op = new VxFileSystemUnmount(fs);
            op.setMount_point(fs.getMount_point());
            op.setBlock_device(fs.getBlock_device());
            response = send(op);
        }
        return response;
    }

    private Vector fss;
    private final String nameKey;

    public UnMountFSAction(Vector fss) {
        this("UnMountFSAction", fss);
    }

    public UnMountFSAction(VxFileSystem fs) {
        this(new Vector());
        fss.add(fs);
        target = fs;
    }

    /** For actions that end a file system by unmounting it, under their own texts. */
    protected UnMountFSAction(String nameKey, Vector fss) {
        super(nameKey, fss.isEmpty() ? null : (VxFileSystem) fss.elementAt(0));
        this.nameKey = nameKey;
        this.fss = fss;
    }
}
