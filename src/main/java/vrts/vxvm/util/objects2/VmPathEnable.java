/*
 * Creates a request on one VmObject on the same fixed interface as VmPathDisable, carrying an
 * Enabled flag.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmPathEnable extends VmOperation
{
   public void setEnabled(boolean enabled) throws XError
   {
      setParameter("Enabled", enabled);
   }

   public VmPathEnable(VmObject object)
   {
      super(0, 2);
      setObject(object);
      setInterface("{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}");
   }
}
