package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  if the volume is open
To be a valid Operation to get a valid CacheOperation Object call
VmVolume.isopenOp().
 <pre>
returns:	
 	name type
	open
			</pre>
 */

public class VmVolumeIsopen extends VmOperation
{

	public boolean getOpen() throws XError
	{
	// open is a result of the operation; it is only read here and never set by the caller.
	return getParameterboolean("open");
	}

	/**
	* @param vo the volume to operate on
	*/
	public VmVolumeIsopen(VmObject vo)
	{
		super(0, 3021);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo))
		{
		setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
		}
	}
}



// vi:ts=3
