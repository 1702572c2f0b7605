/*
 * Builds a snapshot-dissociate request as a VmOperation: the constructor binds the target object
 * and picks the interface, and the setters store the ids, snapshot objects and force flag as keyed
 * parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for dissociate snapshot */
public class VmSnapDis extends VmOperation {

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setSnapobjs(Vector s) throws XError {
        setParameter ("snapobjs", s);
    }

    public void setForce(boolean on) throws XError {
	setParameter ("force", on);
    }


    public VmSnapDis(VmObject o) {

	super(0,12008);
	setObject(o);
	// Objects that isPal rejects keep whatever interface VmOperation sets by default.
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
