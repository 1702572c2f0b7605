package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**  creates a new mirror.
Adds a mirror to a volume.
To be a valid Operation to get a valid CacheOperation Object call VmVolume.addmirrorOp().
Then use the appropriate setMethods to create the Operation.
 */

public class VmVolumeAddmirror extends VmOperation
{
   public void setColumns(int params) throws XError
     {
        setParameter("columns",params);
     }
   public void setDisks(Vector params) throws XError
     {
        setParameter("disks",params);
     }
   public void setLayout(int params) throws XError
     {
        setParameter("layout",params);
     }
   public void setMirror_disks(Vector params) throws XError
     {
        setParameter("mirror_disks",params);
     }
   public void setNmirrors(int params) throws XError
     {
        setParameter("nmirrors",params);
     }
   public boolean isOverrideSet() throws XError
	{
	   return ((Bool)ps.getProperty("override").getValue()).booleanValue();
	} 
	public void setOverride(boolean params) throws XError
	{
	   setParameter("override",params);
	}
   public void setRootvol(boolean params) throws XError
	{
	   setParameter("rootvol",params);
	}
   public void setStripe_disks(Vector params) throws XError
     {
        setParameter("stripe_disks",params);
     }
   public void setUnitsize(int params) throws XError
     {
        setParameter("unitsize",params);
     }
   public void setVerify(boolean params) throws XError
	{
	   setParameter("verify",params);
      // As in VmVolumeAddlog, verify and error display are always set to opposite values.
      setShowErrors(!params);
	}

	public void setAssignedStorage(Vector includes, Vector excludes) throws XError
	{
	   // The text comes from VxVmLibCommon.createAllocString over the included and excluded storage. It is
	   // stored as the simple string parameter alloc_priority.
	   String allocCmd = VxVmLibCommon.createAllocString(includes, excludes);
	   setSimpleStringParameter("alloc_priority", allocCmd);
	}

	public void setStripeAcross(int destination_obj) throws XError
	{
	   // VxVmLibCommon turns the int target into the stripe_priority text. setMirrorAcross does
	   // the same for mirror_priority.
	   String stripeCmd = VxVmLibCommon.getStripeCommand(destination_obj);
	   setSimpleStringParameter("stripe_priority", stripeCmd);
	}
	
	public void setMirrorAcross(int destination_obj) throws XError
	{
	   String mirrorCmd = VxVmLibCommon.getMirrorCommand(destination_obj);
	   setSimpleStringParameter("mirror_priority", mirrorCmd);
	}

   /**
    * @param vo the volume to operate on
    */
   public VmVolumeAddmirror(VmObject vo)
   {
      // As in VmVolumeAddlog, the interface is set only when isPal is true.
      super(0, 3005);
      setObject(vo);
      if (VxVmLibCommon.isPal(vo))
      {
         setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
      }
   }
}



// vi:ts=3
