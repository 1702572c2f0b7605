/*
 * Builds an operation for the given object that takes a disk vector. The constructor sets a fixed
 * interface identifier when VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRepair extends VmOperation {

    public void setDisks(Vector disks)
        throws XError
    {
        // The size and contents are logged only when Bug.DEBUGLOG is set, and this happens before
        // the parameter is stored.
        if(Bug.DEBUGLOG) {
            Bug.log(this, (new StringBuffer(" value.size() = ")).append(disks.size()).toString());
            Bug.log(this, (new StringBuffer(" value = ")).append(disks).toString());
        }
        setParameter("disks", disks);
    }

    public VmVolumeRepair(VmObject object) {
        super(0, 3029);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }

}
