package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Snapshot adopt operation definition.
 *
 */
public class VmSnapAdopt extends VmOperation {

   /**
    * Sets the ids of the snapshots.
    *
    */
    public void setIds(Vector val) throws XError {
        setParameter("ids", val);
    }

   /**
    * Sets the snap objects to be adopted.
    *
    */
    public void setSnapobjs(Vector val) throws XError {
        setParameter("snapobjs", val);
    }

   /**
    * Constructor creates a snapshot adopt operation for the given vmobject.
    *
    */
    public VmSnapAdopt(VmObject obj) {
	super(0, 12009);
        setObject(obj);

	// This uses the same interface id as addmap and addmirror and is set only when isPal holds.
	if (VxVmLibCommon.isPal(obj)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
}
