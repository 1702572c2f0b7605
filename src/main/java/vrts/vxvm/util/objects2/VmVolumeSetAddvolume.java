/*
 * Builds an operation for a volume set object that takes the volumes to add, either as a vector or
 * as a single VmVolume, with an interface identifier set for isPal objects.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetAddvolume extends VmOperation {

    public void setVolume(Vector volumes)
        throws XError
    {
        setParameter("volume", volumes);
    }

    /**
     * Both overloads write the same volume key; this one passes one VmVolume instead of a vector.
     */
    public void setVolume(VmVolume volume)
        throws XError
    {
        setParameter("volume", volume);
    }

    public VmVolumeSetAddvolume(VmObject object) {
        super(0, 11004);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{d9dcb612-1dd1-11b2-a37f-e87f557699f1}");
    }

}
