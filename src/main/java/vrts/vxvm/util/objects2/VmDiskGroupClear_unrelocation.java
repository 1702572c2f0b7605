/*
 * Binds an operation to one object and sets an interface identifier only for objects that pass
 * isPal.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

/**
 * Performs the cleanup of relocation related transactions.
 */
 
public class VmDiskGroupClear_unrelocation extends VmOperation
{

    public VmDiskGroupClear_unrelocation(VmObject object)
    {
        // Same codes and interface as VmDiskGroupClearHotRelocationInfo, but this operation takes
        // no dmname parameter.
        super(0, 2022);
        setObject(object);

        if(VxVmLibCommon.isPal(object))
        {   
        	setInterface("{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
        }   
    }


}
