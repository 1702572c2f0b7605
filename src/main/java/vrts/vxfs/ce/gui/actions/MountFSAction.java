package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * Mounts the file system found on a volume or volume set, or the volume or volume set itself when
 * no file system is known on it.
 */
public class MountFSAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("MountFSAction"), "MountFSAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", device(false));
        dialog.addTextField("MountFSAction_MOUNT_POINT", fs == null ? "" : fs.getMount_point());
        dialog.addTextField("MountFSAction_OPTIONS", "");
        dialog.addCheckBox("MountFSAction_READ_ONLY", false);
        dialog.addCheckBox("FSAction_CREATE_MOUNT_POINT", true);
        dialog.addCheckBox("MountFSAction_AT_BOOT", fs != null && fs.inFstab());
        if (fs != null && fs.isCluster())
            dialog.addCheckBox("MountFSAction_CLUSTER", true);
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxFileSystemMount op = new VxFileSystemMount(target);
        op.setType(fs == null ? null : fs.getType());
        op.setBlock_device(device(false));
        op.setRaw_device(device(true));
        op.setMount_point(dialog.getText("MountFSAction_MOUNT_POINT"));
        op.setSpecific_mount_options(dialog.getText("MountFSAction_OPTIONS"));
        op.setRead_only(dialog.isChecked("MountFSAction_READ_ONLY"));
        op.setCreate_mount_point(dialog.isChecked("FSAction_CREATE_MOUNT_POINT"));
        op.setMount_at_boot_or_not(dialog.isChecked("MountFSAction_AT_BOOT"));
        op.setUpdate_fstab(dialog.isChecked("MountFSAction_AT_BOOT"));
        if (fs != null && fs.isCluster() && dialog.isChecked("MountFSAction_CLUSTER")) {
            // A cluster mount goes to every node of the cluster.
            VxClusterInfo info = new VxClusterInfo(fs);
            info.doOperation();
            op.setCluster_mount_or_not(true);
            op.setNode_names(strings(info.getNode_names()));
        }
        return send(op);
    }

    /**
     * The block (or raw) device to mount: the file system's, else that of the volume or volume set
     * with no file system yet.
     */
    private String device(boolean raw) {
        if (fs != null)
            return raw ? fs.getRaw_device() : fs.getBlock_device();
        if (volOrVset instanceof VmVolumeAcPt)
            return raw ? ((VmVolumeAcPt) volOrVset).getRawPath() : ((VmVolumeAcPt) volOrVset).getBlockPath();
        return raw ? ((VmVolumeSetAcPt) volOrVset).getRawPath() : ((VmVolumeSetAcPt) volOrVset).getBlockPath();
    }

    private VxFileSystem fs;

    /** The volume or volume set access point the file system is on (may be null when fs is not). */
    private VISISObject volOrVset;

    public MountFSAction(VISISObject volOrVset, VxFileSystem fs) {
        super("MountFSAction", fs != null ? fs : volOrVset);
        this.fs = fs;
        this.volOrVset = volOrVset;
    }
}
