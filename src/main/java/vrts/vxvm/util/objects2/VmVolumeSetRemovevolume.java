package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetRemovevolume extends VmOperation {

    public void setVolume(Vector vector)
        throws XError
    {
        // Both overloads store under the same volume key, either as a list or as a single volume.
        setParameter("volume", vector);
    }

    public void setVolume(VmVolume vmvolume)
        throws XError
    {
        setParameter("volume", vmvolume);
    }

    public void setForce(boolean flag)
        throws XError
    {
        setParameter("force", flag);
    }

    public VmVolumeSetRemovevolume(VmObject vmobject) {
        super(0, 11005);
        setObject(vmobject);
        // The interface is set only when isPal is true for the object.
        if(VxVmLibCommon.isPal(vmobject))
            setInterface("{d9dcb612-1dd1-11b2-a37f-e87f557699f1}");
    }

}
