package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  Changes Volumes layout.
To be a valid Operation to get a valid CacheOperation Object call
VmVolume.changelayoutOp().
Then use the appropriate setMethods to create the Operation:
 <pre>
Parameters:	
    name type
	dest_layout (int)

	dest_ncol (int)

	dest_stwidth (int)

	disks (Vector, optional)

	keepsize (boolean, optional)

	plexname (string, optional)

	tmpdisks (Vector, optional)

	tmpsize (string, optional)

	</pre>
 */

public class VmVolumeChangelayout extends VmOperation
{

/**
 * Parameter names must match the keys listed in the class comment. The optional ones may be left
 * unset.
 */
public void setDest_layout(int params) throws XError
	{
	setParameter("dest_layout",params);
	}
public void setDest_ncol(int params) throws XError
	{
	setParameter("dest_ncol",params);
	}
public void setDest_stwidth(int params) throws XError
	{
	setParameter("dest_stwidth",params);
	}
public void setDisks(Vector params) throws XError
	{
	setParameter("disks",params);
	}
public void setKeepsize(boolean params) throws XError
	{
	setParameter("keepsize",params);
	}
public void setPlexname(String params) throws XError
	{
	setParameter("plexname",params);
	}
public void setTmpdisks(Vector params) throws XError
	{
	setParameter("tmpdisks",params);
	}
/**
 * tmpsize is passed as a String, not a number, as the class comment lists it.
 */
public void setTmpsize(String params) throws XError
	{
	setParameter("tmpsize",params);
	}


   /**
    * @param vo the volume to operate on
    */
   public VmVolumeChangelayout(VmObject vo)
   {
      super(0, 3012);
      setObject(vo);
      // This interface string differs from the one used by VmVolumeAddlog and VmVolumeAddmirror.
      // It is set only when isPal is true.
      if (VxVmLibCommon.isPal(vo))
      {
         setInterface("{ded01b82-1dd1-11b2-963e-df88930a5d8f}");
      }
   }
}



// vi:ts=3
