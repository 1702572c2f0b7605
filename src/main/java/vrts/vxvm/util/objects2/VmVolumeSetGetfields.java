/*
 * Builds an operation for a volume set and reads back its comment field, with an interface
 * identifier set for isPal objects.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetGetfields extends VmOperation {

    public String getComment()
        throws XError
    {
        // This reads a result parameter, so it is meaningful only after the operation has run.
        return getParameterString("comment");
    }

    public VmVolumeSetGetfields(VmObject object) {
        super(0, 11006);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }

}
