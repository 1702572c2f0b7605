package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Snapshot addmirror operation definition.
 *
 */
public class VmSnapAddmirror extends VmOperation {

   /**
    * This sets the alloc parameter to the given included and excluded storage.
    *
    */
    public void setAssignedStorage(Vector includes, Vector excludes) throws XError {

	// Included and excluded storage become one alloc string, wrapped in a one-element Vector.
	String alloc = VxVmLibCommon.createAllocString(includes, excludes);
	Vector allocs = new Vector();
	allocs.add(alloc);

	setParameter("alloc", allocs);
    }

   /**
    * Sets the mirror volume objects as a vector.
    *
    */
    public void setMirrorVolume(Vector vols) throws XError {
        setParameter("mirvols", vols);
    }

   /**
    * Sets the ids of the snapshots.
    *
    */
    public void setIds(Vector val) throws XError {
        setParameter("ids", val);
    }

   /**
    * Sets the disk group objects as a vector.
    *
    */
    public void setMirrorDiskGroup(Vector val) throws XError {
        setParameter("mirdgs", val);
    }

   /**
    * The constructor creates a snapshot addmirror operation for the given vmobject.
    *
    */
    public VmSnapAddmirror(VmObject obj) {
	super(0, 12013);
        setObject(obj);

	// The interface id is set only for objects where isPal is true; otherwise none is set here.
	if (VxVmLibCommon.isPal(obj)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
}
