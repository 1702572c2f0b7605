package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupSetdgfailpolicy extends VmOperation {
    
    /**
     * This sets the dgfailpolicy for the current disk group
     */
    public void setValue(int value) throws XError {
	// The policy is sent as a plain int, not through setUint32Parameter.
	setParameter("dgfailpolicy", value);
    }

    /** This constructor sets the dgfailpolicy for a disk group.
     * @param  object (VmObject)
     */
    public VmDiskGroupSetdgfailpolicy(VmObject object) {
	super( 0, 2034 );
	setObject(object);
	// The interface is set only when isPal() is true.
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
