package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Snapshot addmap operation definition.
 *
 */
public class VmSnapAddmap extends VmOperation {

   /**
    * Sets the allocation vector of the plex storage argument.
    *
    */
    public void setAlloc(Vector val) throws XError {
        // Vector and String overloads write the same parameter name, so the last call wins.
        setParameter("alloc", val);
    }

   /**
    * Sets the number of the plexes to be added as a vector.
    *
    */
    public void setNumber(Vector val) throws XError {
        setParameter("number", val);
    }

   /**
    * Sets the ids of the snapshots.
    *
    */
    public void setIds(Vector val) throws XError {
        setParameter("ids", val);
    }

   /**
    * Sets allocation argument as string.
    *
    */
    public void setAlloc(String val) throws XError {
        setParameter("alloc", val);
    }

   /**
    * Sets the number of plexes to be added as a string.
    */
    public void setNumber(String val) throws XError {
        setParameter("number", val);
    }

   /**
    * The constructor creates a snapshot addmap operation for the given vmobject.
    *
    */
    public VmSnapAddmap(VmObject obj) {
	super(0, 12011);
        setObject(obj);

	// The interface id is set only for objects where isPal is true; otherwise none is set here.
	if (VxVmLibCommon.isPal(obj)) {
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
	}
    }
}
