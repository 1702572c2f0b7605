package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupSetdiskdetpolicy extends VmOperation {
    
    /**
     * This sets the diskdetpolicy for the current disk group
     */
    public void setValue(int value) throws XError {
	// The policy is sent as a plain int, not through setUint32Parameter.
	setParameter("diskdetpolicy", value);
    }

    /** This constructor sets the diskdetpolicy for a disk group.
     * @param  object (VmObject)
     */
    public VmDiskGroupSetdiskdetpolicy(VmObject object) {
	super( 0, 2033 );
	setObject(object);
	// The interface is set only when isPal() is true.
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
