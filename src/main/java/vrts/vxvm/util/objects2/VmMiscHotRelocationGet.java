/*
 * Creates a request on one VmObject that takes no parameters, switching its interface only when
 * VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscHotRelocationGet extends VmOperation
{
   public VmMiscHotRelocationGet(VmObject object)
   {
      super(0, 6013);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}
