/*
 * Creates a request on the VmObject that VmPlex.removemirrorOp supplies, with a force flag added
 * only if setForce is called; the interface changes only when VxVmLibCommon.isPal accepts the
 * object.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmPlexRemovemirror extends VmOperation
{
   public void setForce(boolean force) throws XError
   {
      setParameter("force", force);
   }

   public VmPlexRemovemirror(VmObject object)
   {
      super(0, 4004);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}");
      }
   }
}
