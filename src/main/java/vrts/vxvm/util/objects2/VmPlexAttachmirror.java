/*
 * Creates a request on the VmObject that VmPlex.attachmirrorOp supplies, carrying the target
 * volume object under volumeid; the interface changes only when VxVmLibCommon.isPal accepts the
 * object.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmPlexAttachmirror extends VmOperation
{
   public void setVolumeid(VmObject object) throws XError
   {
      setParameter("volumeid", object);
   }

   public VmPlexAttachmirror(VmObject object)
   {
      super(0, 4001);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}");
      }
   }
}
