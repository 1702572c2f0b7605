/*
 * Builds a VmOperation with super(0, 2009) and no parameters of its own; the constructor binds the
 * object and sets an interface id for isPal objects.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupUpgrade extends VmOperation {

    public VmDiskGroupUpgrade(VmObject object) {
	super (0,
	       2009);
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
