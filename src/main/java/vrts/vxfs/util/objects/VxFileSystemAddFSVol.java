package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Adds volumes of the volume set to a multi-volume file system, each with its size in bytes.
 */
public class VxFileSystemAddFSVol extends VISISOperation {

    /**
     * Operation 504 on the multi-volume interface.
     */
    public VxFileSystemAddFSVol(VISISObject object) {
        super(0, 504);
        setObject(object);
        setInterface("{fd4b4452-1dd1-11b2-b481-080020e65ad2}");
    }

    /**
     * Volume names (Strings).
     */
    public void setMds_volumes(Vector names) throws XError {
        setParameter("mds_volumes", names);
    }

    /**
     * One size per volume, in the same order (Longs, sent as Uint64).
     */
    public void setSizes_in_bytes(Vector sizes) throws XError {
        setParameter("sizes_in_bytes", sizes);
    }
}
