/*
 * Builds operation 3014 on the given object, setting an explicit interface only when
 * VxVmLibCommon.isPal accepts that object.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeReverserelayout extends VmOperation
{
    // Constructor
    public VmVolumeReverserelayout(VmObject object)
    {
	super(0, 3014);
	setObject(object);

	// When isPal is false, no interface is set here.
	if (VxVmLibCommon.isPal(object))
	{
	    setInterface("{ded01b82-1dd1-11b2-963e-df88930a5d8f}");
	}
    }

}
