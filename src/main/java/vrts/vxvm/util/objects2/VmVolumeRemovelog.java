/*
 * Builds an operation on one object and fills its named parameters through setters, which may be
 * called in any order before the operation runs. The constructor binds the object and sets a fixed
 * interface identifier only for objects accepted by VxVmLibCommon.isPal.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRemovelog extends VmOperation {

    public void setDisks(Vector disks)
        throws XError
    {
        setParameter("disks", disks);
    }

    public void setFmr(boolean flag)
        throws XError
    {
        setParameter("fmr", flag);
    }

    public void setNcopies(int i)
        throws XError
    {
        setParameter("ncopies", i);
    }

    public void setOverride(boolean flag)
        throws XError
    {
        setParameter("override", flag);
    }

    public void setVerify(boolean flag)
        throws XError
    {
        setParameter("verify", flag);
        // Error display is the inverse of verify: setVerify(true) turns it off, and
        // setVerify(false) turns it on.
        setShowErrors(!flag);
    }

    public void setAssignedStorage(Vector includes, Vector excludes)
        throws XError
    {
        // The include and exclude lists become one string stored as a simple string parameter, not
        // as two vectors.
        setSimpleStringParameter("alloc_priority", VxVmLibCommon.createAllocString(includes, excludes));
    }

    public VmVolumeRemovelog(VmObject object) {
        super(0, 3009);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
    }

}
