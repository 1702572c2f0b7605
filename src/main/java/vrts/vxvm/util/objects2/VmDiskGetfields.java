/*
 * Operation that reads a disk's comment and flag fields. The constructor binds the disk, and sets
 * an interface id when VxVmLibCommon.isPal holds. Each getter reads one named result parameter and
 * may throw XError.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* Reads the comment and the flag fields of a disk. */

public class VmDiskGetfields extends VmOperation {

	public String getComment() throws XError {
	    return getParameterString( "comment" );
	}
	 public boolean getNohotuse() throws XError {
	    return getParameterboolean( "nohotuse" );
	}
	public boolean getReserve() throws XError {
	    return getParameterboolean( "reserve" );
	}
	public boolean getSpare() throws XError {
	    return getParameterboolean( "spare" );
	}
	
	public boolean getAllocatorUse() throws XError {
		return getParameterboolean("allocreserved");
	}
	
	public VmDiskGetfields(VmObject disk) {
        super(0, 1014);
		setObject(disk);

		if(VxVmLibCommon.isPal(disk))
			setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");

	}
	
}
