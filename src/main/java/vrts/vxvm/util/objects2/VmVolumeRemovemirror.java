/*
 * Builds an operation for the given object with disk, copy-count and storage-priority parameters.
 * The constructor binds the object and sets a fixed interface identifier when VxVmLibCommon.isPal
 * accepts it.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRemovemirror extends VmOperation {

    public void setDisks(Vector disks)
        throws XError
    {
        setParameter("disks", disks);
    }

    public void setNcopies(int i)
        throws XError
    {
        setParameter("ncopies", i);
    }

    public void setAssignedStorage(Vector includes, Vector excludes)
        throws XError
    {
        // Both lists are merged by VxVmLibCommon.createAllocString into the single alloc_priority
        // string.
        setSimpleStringParameter("alloc_priority", VxVmLibCommon.createAllocString(includes, excludes));
    }

    public VmVolumeRemovemirror(VmObject object) {
        super(0, 3024);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
    }

}
