/*
 * Builds a VmOperation with super(0, 1002) taking an "ids" vector and a force flag. For isPal
 * objects the constructor sets the same interface id string as the offline operation.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskOnline extends VmOperation {

    public void setObjects(Vector ids) throws XError {
        setParameter("ids",ids);
    }

    public void setForce(boolean value) throws XError {
	setParameter("force",value);
    }

    public VmDiskOnline(VmObject object) {
	super( 0,
	       1002); 
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{af227344-1dd1-11b2-9eed-c05b0534d809}");
	}
    }
}
