/*
 * Builds a VmOperation with super(0, 1001) taking an "ids" vector; the constructor binds the
 * object and sets an interface id when VxVmLibCommon.isPal accepts it.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskOffline extends VmOperation {

    public void setObjects(Vector ids) throws XError {
        setParameter("ids",ids);
    }

    public VmDiskOffline(VmObject object) {
	super( 0,
	       1001 ); 
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{af227344-1dd1-11b2-9eed-c05b0534d809}");
	}

    }
}
