package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRemovemirror extends VmOperation {

    public void setDisks(Vector vector)
        throws XError
    {
        setParameter("disks", vector);
    }

    public void setNcopies(int i)
        throws XError
    {
        setParameter("ncopies", i);
    }

    public void setAssignedStorage(Vector vector, Vector vector1)
        throws XError
    {
        // The two vectors are combined into a single allocation string and sent as alloc_priority.
        setSimpleStringParameter("alloc_priority", VxVmLibCommon.createAllocString(vector, vector1));
    }

    public VmVolumeRemovemirror(VmObject vmobject) {
        super(0, 3024);
        setObject(vmobject);
        // The interface is set only when isPal is true for the object.
        if(VxVmLibCommon.isPal(vmobject))
            setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
    }

}
