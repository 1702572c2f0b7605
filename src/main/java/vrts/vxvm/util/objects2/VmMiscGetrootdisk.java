/*
 * Operation that returns the root disk's name from the "root_disk" string parameter after it runs;
 * the interface id is set only for isPal targets.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Gets the name of the root disk.
 */
public class VmMiscGetrootdisk extends VmOperation {
    public String getRootDiskName() throws XError{
        return getParameterString("root_disk");
    }
    
    public VmMiscGetrootdisk ( VmObject object )
    {
	super( 0, 6020 );
	setObject( object );
	
	if ( VxVmLibCommon.isPal(object) ) {
	    setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
	}
    }
}
