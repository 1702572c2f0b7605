/*
 * Builds a prepare-snapshot request bound to a target object, with setters for allocation, ids,
 * DCO mirror count, region size and the drl flag. Objects accepted by isPal get an alternate
 * interface id.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for prepare snapshot */
public class VmSnapPrepare extends VmOperation {

    public void setAlloc(Vector s) throws XError {
	setParameter ("alloc", s);
    }

    public void setDrl(boolean on) throws XError {
	// The drl flag is sent as the string "yes" or "no", not as a boolean value like the force or
	// syncing flags elsewhere.
	if( on)
	    setParameter ("drl", "yes");
	else
	    setParameter ("drl", "no");
    }

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setNdcomirs(String s) throws XError {
	setParameter ("ndcomirs", s);
    }

    public void setRegionsize(String s) throws XError {
	setParameter ("regionsize", s);
    }


    public VmSnapPrepare(VmObject o) {

	super(0,12002);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
