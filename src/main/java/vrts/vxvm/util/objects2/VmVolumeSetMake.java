/*
 * Builds an operation on the given object that collects a name, member volumes, makedev and access
 * mode settings, and file system parameters. The constructor sets a fixed interface identifier
 * when VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetMake extends VmOperation {

    public void setVolume(Vector volumes)
        throws XError
    {
        setParameter("volume", volumes);
    }

    public void setVolume(VmVolume volume)
        throws XError
    {
        setParameter("volume", volume);
    }

    public void setName(String s)
        throws XError
    {
        // The name is stored under the newname key, which is the same key the rename operations
        // use.
        setParameter("newname", s);
    }

    public void setMakeDev(boolean flag)
        throws XError
    {
        setParameter("makedev", flag);
    }

    public void setAccessMode(String s)
        throws XError
    {
        setParameter("compvol_access", s);
    }

    public void setFSOperation(PropertySet ps)
        throws XError
    {
        // A whole PropertySet is passed through as mkfs_parameters.
        setParameter("mkfs_parameters", ps);
    }

    public VmVolumeSetMake(VmObject object) {
        super(0, 11003);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{d9dcb612-1dd1-11b2-a37f-e87f557699f1}");
    }

}
