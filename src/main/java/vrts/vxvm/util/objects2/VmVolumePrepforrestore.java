package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

/**  Prepares Volume for restore.
To be a valid Operation to get a valid CacheOperation Object call
VmVolume.prepforrestoreOp().
Parameters:	none
 */

public class VmVolumePrepforrestore extends VmOperation
{


	/**
	* @param vo the volume to operate on
	*/
	public VmVolumePrepforrestore(VmObject vo)
	{
		// Takes no parameters. Only the volume and, when isPal is true, its own interface string
		// are set.
		super(0, 3023);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo))
		{
		setInterface("{d4f49b42-1dd1-11b2-a6fd-2f32331ca5c1}");
		}
	}
}



// vi:ts=3
