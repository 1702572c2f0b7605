/*
 * Builds a VmOperation with super(0, 2019) carrying a new name and five booleans (clearhostid,
 * force, nameistemporary, shared, startvols), each stored under its own key. The constructor binds
 * the object and sets an interface id only when VxVmLibCommon.isPal accepts it.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupUpgrade_sandg extends VmOperation {

    public void setClearhostid(boolean value) throws XError {
	setParameter("clearhostid",value);
    }

    public void setForce(boolean value) throws XError {
	setParameter("force",value);
    }

    public void setNameistemporary(boolean value) throws XError {
	setParameter("nameistemporary",value);
    }

    public void setNewname(String value) throws XError {
	setParameter("newname",value);
    }

    public void setShared(boolean value) throws XError {
	setParameter("shared",value);
    }

    public void setStartvols(boolean value) throws XError {
	setParameter("startvols",value);
    }

    public VmDiskGroupUpgrade_sandg(VmObject object) {
	super ( 0,
		2019);
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
