package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRepair extends VmOperation {

    public void setDisks(Vector vector)
        throws XError
    {
        // With debug logging on, the vector must be non-null because its size is logged before it
        // is stored.
        if(Bug.DEBUGLOG) {
            Bug.log(this, (new StringBuffer(" value.size() = ")).append(vector.size()).toString());
            Bug.log(this, (new StringBuffer(" value = ")).append(vector).toString());
        }
        setParameter("disks", vector);
    }

    public VmVolumeRepair(VmObject vmobject) {
        super(0, 3029);
        setObject(vmobject);
        // The interface is set only when isPal is true for the object.
        if(VxVmLibCommon.isPal(vmobject))
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }

}
