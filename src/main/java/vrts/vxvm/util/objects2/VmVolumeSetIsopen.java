/*
 * Builds an operation that reports whether a volume set is open, with an interface identifier set
 * for isPal objects.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetIsopen extends VmOperation {

    public boolean getOpen()
        throws XError
    {
        // VmVolumeSet.isOpened calls doOperation first and then this method, and it treats any
        // XError as not open.
        return getParameterboolean("open");
    }

    public VmVolumeSetIsopen(VmObject object) {
        super(0, 11007);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }

}
