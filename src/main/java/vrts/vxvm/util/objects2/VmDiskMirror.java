/*
 * Builds a VmOperation with super(0, 1015) whose one input is a "targets" vector; the constructor
 * binds the object and sets an interface id for isPal objects.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskMirror extends VmOperation {

    public void setTargets(Vector targets) throws XError {
        setParameter("targets", targets);
     }


    public VmDiskMirror(VmObject object) {
	super( 0,
	       1015 ); 
	setObject(object);
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{af227344-1dd1-11b2-9eed-c05b0534d809}");
	}
    }

}
