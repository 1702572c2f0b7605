package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.FSCodes;

/**
 * Wraps a sub file system (vrts_fs_vxfs_subfs): the part of a multi-volume file system on one
 * volume of the volume set. Its Name is the volume's name.
 */
public class VxSubFileSystem extends VISISObject {

    public VxSubFileSystem(IData iData) throws InvalidTypeException {
        super(iData);
        if (!iData.isA(FSCodes.vrts_fs_vxfs_subfs)) {
            throw new InvalidTypeException();
        }
    }

    /**
     * The name, so that combo boxes of sub file systems show it.
     */
    public String toString() {
        return getName();
    }
}
