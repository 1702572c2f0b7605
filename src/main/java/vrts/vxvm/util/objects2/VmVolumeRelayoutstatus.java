/*
 * Builds an operation for the given object with fixed codes, and sets a fixed interface identifier
 * only when VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRelayoutstatus extends VmOperation {

    public VmVolumeRelayoutstatus(VmObject object) {
        super(0, 3020);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }

}
