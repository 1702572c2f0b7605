/*
 * Takes one volume out of a multi-volume file system. Started from the file system, the dialog
 * offers all of its sub file systems; started from one sub file system, the parent is looked up
 * and that sub file system is the only choice. doOperation reads the choice back from the dialog
 * opened by actionPerformed and sends the removal, addressed by mount point and volume name.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.ce.gui.dialogs.FSParamDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;

/**
 * Removes a volume from a multi-volume file system.
 */
public class RemoveSubFSAction extends FSDefaultTaskAction {

    private FSParamDialog dialog;

    /**
     * Opens the operation dialog; its OK calls doOperation.
     */
    public void actionPerformed(ActionEvent e) {
        dialog = new FSParamDialog(getFrame(), getDialogTitle("RemoveSubFSAction"), "RemoveSubFSAction", this);
        dialog.addInfo("FSAction_FILESYSTEM", fs.getMount_point());
        Vector subs = fs.getSubFileSystems();
        // subfs is set only by the second constructor, so a start from a sub file system skips the
        // full list.
        if (subfs != null) {
            subs = new Vector();
            subs.add(subfs);
        }
        dialog.addChoice("RemoveSubFSAction_VOLUME", subs);
        dialog.open();
    }

    /**
     * Builds the operation from the dialog's fields and sends it.
     */
    public OperationResponse doOperation() throws XError {
        VxSubFileSystem sub = (VxSubFileSystem) dialog.getChoice("RemoveSubFSAction_VOLUME");
        // A missing choice reuses the field's own resource text as the error message.
        if (sub == null)
            throw new IllegalArgumentException(FSCommon.resource.getText("RemoveSubFSAction_VOLUME"));
        VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_MDS_REMOVE_SUBFS);
        op.setInterface(FSCodes.vrts_fs_vxfs_mds_guid);
        op.setObject(fs);
        op.setParameter("mount_point", fs.getMount_point());
        op.setParameter("mds_volume", sub.getName());
        return send(op);
    }

    private VxFileSystem fs;

    /** Set when started from one sub file system. */
    private VxSubFileSystem subfs;

    public RemoveSubFSAction(VxFileSystem fs) {
        super("RemoveSubFSAction", fs);
        this.fs = fs;
    }

    public RemoveSubFSAction(VxSubFileSystem subfs) {
        super("RemoveSubFSAction", subfs);
        this.subfs = subfs;
        // The parent is needed because the operation is addressed by the file system's mount
        // point.
        this.fs = VxFileSystemObjectFactory.getFileSystem(subfs);
    }
}
