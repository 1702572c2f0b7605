/*
 * Builds a VmOperation with super(0, 2007) carrying a "dmname" string, an "exact" flag and a
 * "new_dm" VmObject, each stored by name. The interface id is set only for objects
 * VxVmLibCommon.isPal accepts.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupUnrelocate_disk extends VmOperation {

    public void setDmname(String lname) throws XError {
	setParameter("dmname", lname);
    }

    public void setExact(boolean value) throws XError {
	setParameter("exact", value);
    }

    public void setNew_dm(VmObject value) throws XError {
	setParameter("new_dm", value);
    }

    public VmDiskGroupUnrelocate_disk(VmObject object) {
	super (0,
	       2007);
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
	}
    }
}
