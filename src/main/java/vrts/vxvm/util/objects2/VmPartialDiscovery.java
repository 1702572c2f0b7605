/*
 * Creates a request on one VmObject on a fixed interface, carrying a PropertySet of constraints
 * under the Constraints key.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

public class VmPartialDiscovery extends VmOperation
{
   public void setConstraints(PropertySet pset) throws XError
   {
      setParameter("Constraints", pset);
   }

   public VmPartialDiscovery(VmObject object)
   {
      super(0, 1);
      setObject(object);
      setInterface("{48224317-A9E5-45A6-86E5-54DDBD9643E5}");
   }
}
