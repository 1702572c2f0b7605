/*
 * Creates a request that takes no parameters on the VmObject that VmPlex.removelogOp supplies,
 * switching interface only when isPal accepts it.
 */
package vrts.vxvm.util.objects2;

import vrts.vxvm.util.VxVmLibCommon;

public class VmPlexRemovelog extends VmOperation
{
   public VmPlexRemovelog(VmObject object)
   {
      super(0, 4003);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}");
      }
   }
}
