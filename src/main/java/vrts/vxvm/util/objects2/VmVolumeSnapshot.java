package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapshot extends VmOperation {

    /* Public methods */
    
    
    /**
     * Set the (optional) plex to be used as snapshot plex
     * @param plex the plex to be used as the snapshot plex
     */
    public void setPlexid(VmObject plex) throws XError
    {
	setParameter("plexid", plex);
    }
    
    /**
     * Set a boolean indicating whether to make the snapshot read only or not.
     * @param readonly make the snapshot read only
     */
    public void setReadonly(boolean readonly) throws XError
    {
	setParameter("readonly", readonly);
    }
    
    /**
     * Set the (optional) name of the snapshot to be created
     * @param snapshotname the name of the new snapshot
     */
    public void setSnapshotname(String snapshotname) throws XError
    {
	setParameter("snapshotname", snapshotname);
    }
    
    // Constructor
    public VmVolumeSnapshot(VmObject object)
    {
	// Same interface id as the other snapshot operations, applied only when isPal holds.
	super(0, 3016);
	setObject(object);

	if (vrts.vxvm.util.VxVmLibCommon.isPal(object)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
    
}
