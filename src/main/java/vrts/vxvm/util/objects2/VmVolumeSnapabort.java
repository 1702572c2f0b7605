package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapabort extends VmOperation {

    /* Public methods */
    
    /**
     * Set the plex to put back
     * @param plex the plex to put back
     */
    public void setPlexid(VmObject plex) throws XError
    {
	setParameter("plexid", plex);
    }

    
    // Constructor
    public VmVolumeSnapabort(VmObject object)
    {
	// Uses the same interface id as the other snapshot operations (snapback, snapclear, snapshot,
	// snapstart) and sets it only when isPal holds.
	super(0, 3022);
	setObject(object);

	if (vrts.vxvm.util.VxVmLibCommon.isPal(object)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
    
}
