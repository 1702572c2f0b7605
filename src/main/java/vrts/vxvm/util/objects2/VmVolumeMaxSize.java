package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  
Use the appropriate setMethods to create the Operation:
 <pre>
Parameter: 
		name 		type
		disks		Vector
</pre>
 */

public class VmVolumeMaxSize extends VmOperation
{
   

	public void setDisks(Vector params) throws XError
	{
	  setParameter("disks",params);
	}


   /**
    * @param vo the volume to operate on
    */
   public VmVolumeMaxSize(VmObject vo)
   {
      // Uses the same arguments (0, 3025) and interface string as VmVolumeMaxgrow. disks is the
      // only parameter either class sets.
      super(0, 3025);
      setObject(vo);
      if (VxVmLibCommon.isPal(vo))
      {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}



// vi:ts=3
