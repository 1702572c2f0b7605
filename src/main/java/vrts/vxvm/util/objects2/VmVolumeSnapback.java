package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapback extends VmOperation {

    /* Public methods */
    
    /**
     * Set whether to resync from the replica
     * @param resyncfromreplica resync from replica
     */
    public void setResyncfromreplica(boolean resyncfromreplica) throws XError
    {
	setParameter("resyncfromreplica", resyncfromreplica);
    }

    /** 
     * Set the force flag of the snapback
     * @param force set forced snapback 
     */
    public void setForceFlag(boolean force) throws XError
    {
	setParameter("force", force);
    }

    /** 
     * Set if any synchronization occurs in the background (-b param).
     * @param dash_b Boolean value to set background
     */
    public void setDash_b(boolean dash_b) throws XError
    {
	setParameter("dash_b", dash_b);
    }

    // Constructor
    public VmVolumeSnapback(VmObject object)
    {
	// Same interface id as the other snapshot operations, applied only for objects where isPal is
	// true.
	super(0, 3017);
	setObject(object);

	if (vrts.vxvm.util.VxVmLibCommon.isPal(object)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
    
}
