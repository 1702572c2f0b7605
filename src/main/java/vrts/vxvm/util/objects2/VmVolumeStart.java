package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeStart extends VmOperation
{
    /**
     * Set the start to only start the specified objects
     */
    public void setObjects(Vector ids) throws XError
    {
	setParameter("ids", ids);
    }

    /**
     * Set the start option force flag
     * @param force use force flag
     */
    public void setForce(boolean force) throws XError
    {
	setParameter("force", force);
    }


    // Constructor
    public VmVolumeStart(VmObject object)
    {
	super(0, 3006);
	setObject(object);

	// The interface id is set only when isPal holds.
	if (VxVmLibCommon.isPal(object))
	{
	    setInterface("{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
	}
    }

}
