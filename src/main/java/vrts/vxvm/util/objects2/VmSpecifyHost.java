/*
 * Builds a specify-hosts request for a target object, holding the host list under the key
 * "hostinfo" with no interface override.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/* The operation class for specify hosts */
public class VmSpecifyHost extends VmOperation {

    public void setHostsList(Vector s) throws XError {
	setParameter ("hostinfo", s);
    }

    public VmSpecifyHost(VmObject o) {
	super(0,1);
	setObject(o);
    }
}
