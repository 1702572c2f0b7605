/*
 * Creates a request on one VmObject that carries a single hot_relocation_policy integer; the
 * interface changes only when VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscHotRelocationSet extends VmOperation
{
   public void setHotRelocationPolicy(int hot_relocation_policy) throws XError
   {
      setParameter("hot_relocation_policy", hot_relocation_policy);
   }

   public VmMiscHotRelocationSet(VmObject object)
   {
      super(0, 6012);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}
