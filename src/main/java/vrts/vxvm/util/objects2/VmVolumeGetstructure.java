package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  Gets volumes entire structure.
To be a valid Operation to get a valid CacheOperation Object call
VmVolume.getstructureOp().
 <pre>
returns:	
 	name
	database
	root
	</pre>
 */

public class VmVolumeGetstructure extends VmOperation
{

	public Database getDatabase() throws XError
	{
	return getParameterDatabase("database");
	}
	/**
	 * root comes back untyped, while database comes back as a Database.
	 */
	public Object getRoot() throws XError
	{
		return getParameterObject("root");
	}

	/**
	* @param vo the volume to operate on
	*/
	public VmVolumeGetstructure(VmObject vo)
	{
		// The interface is set only when isPal is true.
		super(0, 3026);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo))
		{
		setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
		}
	}
}



// vi:ts=3
