package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupGetfields extends VmOperation
{


    /**
     * @return the disk group activation mode
    */
    public String getActivation_mode() throws XError 
    {
	// Each getter reads a string result parameter by key, and XError propagates to the caller.
	return getParameterString("activation_mode");
    }


    /**
     * @return the disk group comment .
    */
    public String getComment() throws XError 
    {
	return getParameterString("comment");
    }


    /**
     * @return the disk group disk detection policy .
    */
    public String getDiskdetpolicy() throws XError 
    {
	return getParameterString("diskdetpolicy");
    }


    /**
     * @return the disk group failure policy .
    */
    public String getDgfailpolicy() throws XError 
    {
	return getParameterString("dgfailpolicy");
    }




   public VmDiskGroupGetfields(VmObject object)
   {
      super(0, 2012);
      setObject(object);

      // This interface id differs from the import one and is set only when isPal holds.
      if(VxVmLibCommon.isPal(object))
      {
    	  setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }

}
