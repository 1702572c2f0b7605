package vrts.vxfs.ce.gui.actions;

import java.util.Vector;

import vrts.vxfs.util.FSCodes;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Removes one or more snapshot file systems: a snapshot ends when it is unmounted.
 */
public class RemoveSnapshotAction extends UnMountFSAction {

    /** The snapshots selected. */
    public RemoveSnapshotAction(Vector fss) {
        super("RemoveSnapshotAction", fss);
    }

    /** The snapshots of the mounted file system fs (as the task assistant picks it). */
    public RemoveSnapshotAction(VxFileSystem fs) {
        super("RemoveSnapshotAction", snapshotsOf(fs));
    }

    private static Vector snapshotsOf(VxFileSystem fs) {
        Vector snapshots = new Vector();
        Vector children = VxFileSystemObjectFactory.createFileSystems(
                VxFileSystemObjectFactory.getChildren(fs.getIData(), FSCodes.vrts_fs_basic));
        for (int i = 0; i < children.size(); i++) {
            if (((VxFileSystem) children.elementAt(i)).isSnapshot())
                snapshots.add(children.elementAt(i));
        }
        return snapshots;
    }
}
