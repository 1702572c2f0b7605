/*
 * Attaches one or more volumes as quick-log volumes to a mounted file system the user chooses. The
 * constructors record the volumes; actionPerformed shows their names and offers the mounted file
 * systems found in the target's container; OK calls doOperation, which sends one attach operation
 * per volume, in list order, each through the base send.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Attaches quick-log volumes to a mounted file system.
 */
public class QLogAttachAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("QLogAttachAction"), "QLogAttachAction", this);
        dialog.addInfo("QLogAttachAction_VOLUMES", names());
        // The list comes from the container of target, so target has to be set before the dialog
        // opens.
        dialog.addChoice("FSAction_FILESYSTEM", VxFileSystemObjectFactory.getMountedVxFileSystems(target.getIContainer()));
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystem fs = (VxFileSystem) dialog.getChoice("FSAction_FILESYSTEM");
        // With no file system chosen, the exception stops the whole action before any volume is
        // attached.
        if (fs == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("FSAction_FILESYSTEM"));
        OperationResponse response = null;
        // Each volume goes in its own operation; if one send throws XError the loop stops, the
        // volumes before it stay attached and later ones are not tried.
        for (int i = 0; i < volumes.size(); i++) {
            VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_QLOG_ATTACH_VOLUME);
            op.setInterface(FSCodes.vrts_fs_vxfs_qlog_guid);
            op.setObject(fs);
            op.setParameter("volume_name", ((VISISObject) volumes.elementAt(i)).getName());
            op.setParameter("mount_point", fs.getMount_point());
            response = send(op);
        }
        // Only the last response is returned; with an empty volume list no operation is sent and
        // null comes back.
        return response;
    }

    /**
     * Joins the volume names with a comma and space, e.g. vol1 and vol2 give "vol1, vol2"; an
     * empty list gives no text.
     */
    private String names() {
        String s = "";
        for (int i = 0; i < volumes.size(); i++)
            s += (i > 0 ? ", " : "") + ((VISISObject) volumes.elementAt(i)).getName();
        return s;
    }

    /** The volumes: VmVolumeAcPt from the menus and VmVolume from the assistant. */
    private Vector volumes;

    public QLogAttachAction(Vector volumes) {
        // The first volume becomes the target used for dialog titles and the container lookup; an
        // empty list leaves it null, and getDialogTitle then falls back to the plain bundle text.
        super("QLogAttachAction", volumes.isEmpty() ? null : (VISISObject) volumes.elementAt(0));
        this.volumes = volumes;
    }

    public QLogAttachAction(VmVolume volume) {
        // The call to this must come first, so it starts with an empty list, leaving target null,
        // and the volume and target are set right after.
        this(new Vector());
        volumes.add(volume);
        target = volume;
    }
}
