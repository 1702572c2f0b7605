/*
 * Creates a request on one VmObject on a fixed interface, carrying a single Option string.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPathDisable extends VmOperation
{
   public void setOption(String option) throws XError
   {
      setParameter("Option", option);
   }

   public VmPathDisable(VmObject object)
   {
      super(0, 3);
      setObject(object);
      setInterface("{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}");
   }
}
