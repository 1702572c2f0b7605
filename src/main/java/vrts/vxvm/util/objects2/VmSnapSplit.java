/*
 * Builds a split-snapshot request for a target object, carrying ids and a force flag. Objects
 * accepted by isPal get an alternate interface id.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for split snapshot */
public class VmSnapSplit extends VmOperation {

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setForce( boolean on ) throws XError {
	setParameter ("force", on);
    }


    public VmSnapSplit(VmObject o) {

	super(0,12010);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
