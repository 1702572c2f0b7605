/*
 * Builds an unprepare-snapshot request for a target object; its only parameter is the ids list,
 * and the interface is switched for isPal objects.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for unprepare snapshot */
public class VmSnapUnprepare extends VmOperation {

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }


    public VmSnapUnprepare(VmObject o) {
	super(0,12003);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
