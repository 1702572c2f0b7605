/*
 * Creates a request on one VmObject that takes no parameters; its interface changes only for
 * objects VxVmLibCommon.isPal accepts.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscIODelayGet extends VmOperation
{
   public VmMiscIODelayGet(VmObject object)
   {
      super(0, 6010);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}
