/*
 * Creates a request on one VmObject whose setters each store one integer under their own
 * task_io_delay key. Only the setters called before doOperation add parameters to the request. The
 * interface changes only when VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscIODelaySet extends VmOperation
{
   public void setGlobal(int t) throws XError
   {
      setParameter("task_io_delay_global", t);
   }

   public void setMirrorCreate(int t) throws XError
   {
      setParameter("task_io_delay_mirror_create", t);
   }

   public void setMirrorAttach(int t) throws XError
   {
      setParameter("task_io_delay_mirror_attached", t);
   }

   public void setVolumeZero(int t) throws XError
   {
      setParameter("task_io_delay_volume_zero", t);
   }

   public void setResync(int t) throws XError
   {
      setParameter("task_io_delay_resync", t);
   }

   public void setRecover(int t) throws XError
   {
      setParameter("task_io_delay_recover", t);
   }

   public void setParityVerity(int t) throws XError
   {
      setParameter("task_io_delay_parity_verify", t);
   }

   public void setSubdiskMove(int t) throws XError
   {
      setParameter("task_io_delay_subdisk_move", t);
   }

   public void setDrlsync(int t) throws XError
   {
      setParameter("task_io_delay_drlsync", t);
   }

   public void setSnapshotAttach(int t) throws XError
   {
      setParameter("task_io_delay_snapshot_attach", t);
   }

   /**
    * VmOperation's constructor runs first and may already set parameters and the interface from
    * Codes.svmProps; the setInterface call below overrides that interface.
    */
   public VmMiscIODelaySet(VmObject object)
   {
      super(0, 6011);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}
