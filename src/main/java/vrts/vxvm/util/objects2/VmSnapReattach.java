/*
 * Builds a reattach-snapshot request: the constructor binds the target object and chooses the
 * interface through isPal, and the setters add ids, sources and a mirror count.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for reattach snapshot */
public class VmSnapReattach extends VmOperation {

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setSources(Vector s) throws XError {
        setParameter ("sources", s);
    }

    /**
     * The mirror count is passed as a String, so its text is not checked here.
     */
    public void setNmirrors(String s) throws XError {
	setParameter ("nmirrors", s);
    }


    public VmSnapReattach(VmObject o) {

	super(0,12007);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
