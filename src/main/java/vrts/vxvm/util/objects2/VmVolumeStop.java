package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeStop extends VmOperation
{
    /**
     * Set the stop to only stop the specified objects
     */
    public void setObjects(Vector ids) throws XError
    {
	setParameter("ids", ids);
    }

    /**
     * Set the stop option force flag
     * @param force use force flag
     */
    public void setForce(boolean force) throws XError
    {
	setParameter("force", force);
    }

    // Constructor
    public VmVolumeStop(VmObject object)
    {
	super(0, 3007);
	setObject(object);

	if (VxVmLibCommon.isPal(object))
	{
	    // Same interface id as VmVolumeSetrdpol, applied only when isPal holds.
	    setInterface("{4647fe24-1dd2-11b2-93b3-0003ba81b9e9}");
	}
    }

}
