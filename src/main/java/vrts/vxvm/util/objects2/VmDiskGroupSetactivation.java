package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupSetactivation extends VmOperation {
    
    /**
     * This sets the new activation mode for the disk group.
     */
    public void setMode(String mode) throws XError {
	// The mode string is sent unchanged, with no check of its value here.
	setParameter("mode", mode);
    }

    /** This constructor sets the activation mode of a disk group.
     * @param  object (VmObject)
     */
    public VmDiskGroupSetactivation(VmObject object) {
	super( 0, 2008 );
	setObject(object);
	// The interface is set only when isPal() is true.
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
