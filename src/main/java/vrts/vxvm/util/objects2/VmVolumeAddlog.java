package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  Adds a log to a volume.
To be a valid Operation to get a valid CacheOperation Object call VmVolume.addlogOp().
Then use the appropriate setMethods to create the Operation:
 <pre>
Parameter: 
		name 		type
		disks		Vector
		fmr		boolean
		override	boolean
		verify		boolean
</pre>
 */

public class VmVolumeAddlog extends VmOperation
{
   public void setDisks(Vector params) throws XError
     {
        setParameter("disks",params);
     }
	public void setFmr(boolean params) throws XError
	{
	   setParameter("fmr",params);
	}
   public boolean isOverrideSet() throws XError
	{
	   // Reads back the value stored by setOverride from the parameter set ps.
	   return ((Bool)ps.getProperty("override").getValue()).booleanValue();
	}
   public void setOverride(boolean params) throws XError
	{
	   setParameter("override",params);
	}
   public void setVerify(boolean params) throws XError
	{
	   setParameter("verify",params);
      // Turning verify on turns error display off, and turning it off turns display on. A later
      // setShowErrors call overrides this.
      setShowErrors(!params);
	}

   /**
    * @param vo the volume to operate on
    */
   public VmVolumeAddlog(VmObject vo)
   {
      // The interface string below is set only when isPal is true; otherwise none is set here.
      super(0, 3008);
      setObject(vo);
      if (VxVmLibCommon.isPal(vo))
      {
         setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
      }
   }
}



// vi:ts=3
