/*
 * The constructor accepts only data objects of type vrts_fs_nt and throws InvalidTypeException for
 * anything else, so only such objects get wrapped.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.FSCodes;

/**
 * Wraps a Windows file system object (vrts_fs_nt).
 */
public class VxFileSystemNT extends VISISObject {

    public VxFileSystemNT(IData iData) throws InvalidTypeException {
        super(iData);
        if (!iData.isA(FSCodes.vrts_fs_nt)) {
            throw new InvalidTypeException();
        }
    }
}
