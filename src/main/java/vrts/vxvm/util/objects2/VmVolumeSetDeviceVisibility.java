/*
 * Builds an operation for the given object with makedev and force flags; no interface identifier
 * is set here.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetDeviceVisibility extends VmOperation {

    public void setMakeDev(boolean flag)
        throws XError
    {
        setParameter("makedev", flag);
    }

    public void setForce(boolean flag)
        throws XError
    {
        setParameter("force", flag);
    }

    public VmVolumeSetDeviceVisibility(VmObject object) {
        super(0, 11009);
        setObject(object);
    }

}
