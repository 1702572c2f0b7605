package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  Gets the device paths of an existing volume.
To be a valid Operation to get a valid CacheOperation Object call
VmVolume.getdevpathsOp().
Then use the appropriate getMethods to read the results:
 <pre>
Parameters: 
		name
		altblockpath
		altblockpath_w
		altrawpath
		altrawpath_w
		blockpath
		blockpath_w
		prev_altblockpath_w
		prev_blockpath_w
		rawpath
		rawpath_w
		</pre>
 */

public class VmVolumeGetdevpaths extends VmOperation
{

/**
 * These getters only read results by name. Each path and its _w variant are separate parameters
 * and must be read separately.
 */
public String getAltblockpath() throws XError
	{
	return getParameterString("altblockpath");
	}
public String getAltblockpath_w() throws XError
	{
	return getParameterString("altblockpath_w");
	}
public String getAltrawpath() throws XError
	{
	return getParameterString("altrawpath");
	}
public String getAltrawpath_w() throws XError
	{
	return getParameterString("altrawpath_w");
	}
public String getBlockpath() throws XError
	{
	return getParameterString("blockpath");
	}
public String getBlockpath_w() throws XError
	{
	return getParameterString("blockpath_w");
	}
public String getPrev_altblockpath_w() throws XError
	{
	return getParameterString("prev_altblockpath_w");
	}
public String getPrev_blockpath_w() throws XError
	{
	return getParameterString("prev_blockpath_w");
	}
public String getRawpath() throws XError
	{
	return getParameterString("rawpath");
	}
public String getRawpath_w() throws XError
	{
	return getParameterString("rawpath_w");
	}


   /**
    * @param vo the volume to operate on
    */
   public VmVolumeGetdevpaths(VmObject vo)
   {
      // Set only when isPal is true. VmVolumeGetfields, VmVolumeGetstructure, VmVolumeIsopen and
      // VmVolumeMaxgrow use the same interface string.
      super(0, 3019);
      setObject(vo);
      if (VxVmLibCommon.isPal(vo))
      {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}



// vi:ts=3
