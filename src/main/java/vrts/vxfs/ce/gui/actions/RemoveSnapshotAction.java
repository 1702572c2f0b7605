package vrts.vxfs.ce.gui.actions;

import java.util.Collections;
import java.util.Vector;

import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Removes one or more snapshot file systems: a snapshot ends when it is unmounted.
 */
public class RemoveSnapshotAction extends UnMountFSAction {

    public RemoveSnapshotAction(Vector fss) {
        super("RemoveSnapshotAction", fss);
    }

    public RemoveSnapshotAction(VxFileSystem fs) {
        super("RemoveSnapshotAction", new Vector(Collections.singletonList(fs)));
    }
}
