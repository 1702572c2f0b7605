package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupSetcomment extends VmOperation {
    
    /**
     * This sets the comment for the disk group
     */
    public void setValue(String value) throws XError {
        // A null or empty comment is replaced by a single space, so "" is sent as " ".
        if ( value == null || value.length() == 0 )
            value = " ";
	setParameter("value", value);
    }

    /** This constructor sets the comment of a disk group.
     * @param  object (VmObject)
     */
    public VmDiskGroupSetcomment(VmObject object) {
	super( 0, 2011 );
	setObject(object);
	// The interface is set only when isPal() is true.
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{ecb6059a-1dd1-11b2-8edf-fe479e6320de}");
	}
    }
}
