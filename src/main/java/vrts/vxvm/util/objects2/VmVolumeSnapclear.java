package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSnapclear extends VmOperation {

    /* Public methods */
    
    /**
     * Set snapshot name
     * @param snapshotname the name of the snapshot
     */
    public void setSnapshotname(String snapshotname) throws XError
    {
	// The name is passed through unchanged; unlike the comment setters, a null or empty name is
	// not replaced with a blank.
	setParameter("snapshotname", snapshotname);
    }
    
    // Constructor
    public VmVolumeSnapclear(VmObject object)
    {
	super(0, 3018);
	setObject(object);

	if (vrts.vxvm.util.VxVmLibCommon.isPal(object)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
    
}
