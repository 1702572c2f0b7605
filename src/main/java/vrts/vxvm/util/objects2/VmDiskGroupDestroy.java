/*
 * Binds an operation to one object with fixed base codes and sets an interface only when isPal
 * holds.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupDestroy extends VmOperation
{

    public VmDiskGroupDestroy(VmObject object)
    {
        super(0, 2002);
        setObject(object);

        if(VxVmLibCommon.isPal(object))
        {   
        setInterface("{805f9d66-1dd2-11b2-b385-8fd5a4073e07}");
        }   
    }


}
