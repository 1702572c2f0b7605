/*
 * Runs a file system check on the target the action was built with, after the user confirms. When
 * the target is a file system object, its own type and raw device are used. When it is a volume or
 * a volume set, the type is looked up for it, and the raw device comes from its file system when
 * one is found. An XError from the send is logged and shown in an error dialog.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemCheck;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * Checks (fsck) the file system on a volume, a volume set or of a file system object.
 */
public class CheckFSAction extends FSDefaultTaskAction {

    public void actionPerformed(ActionEvent e) {
        // If the user declines, the method returns before any operation is built.
        if (!confirm("CheckFSAction", FSCommon.resource.getText("CheckFSAction_CONFIRM") + " " + target.getName()))
            return;
        try {
            doOperation();
        } catch (XError err) {
            Bug.warn(err);
            VOptionPane.showErrorDialog(getFrame(), getDialogTitle("CheckFSAction"), vrts.util.VISISCommon.getOutput(err));
        }
    }

    public OperationResponse doOperation() throws XError {
        VxFileSystemCheck op = new VxFileSystemCheck(target);
        if (target instanceof VxFileSystem) {
            VxFileSystem fs = (VxFileSystem) target;
            op.setType(fs.getType());
            op.setRaw_device(fs.getRaw_device());
        } else {
            op.setType(FSCommonUtility.findFSType(target));
            VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(target);
            // With no file system found, the raw device stays unset and only the type is sent.
            if (fs != null)
                op.setRaw_device(fs.getRaw_device());
        }
        return send(op);
    }

    /**
     * @param obj a VmVolumeAcPt, a VmVolumeSetAcPt or a VxFileSystem
     */
    public CheckFSAction(VISISObject obj) {
        super("CheckFSAction", obj);
    }
}
