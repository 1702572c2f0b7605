/*
 * Creates a request on one VmObject carrying an objid and a Vector under tagnames; unlike the
 * isPal-checked operations, it always sets its interface.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VmMiscRemovedisktag extends VmOperation
{
   public void setObjID(VISISObject objID) throws XError
   {
      setParameter("objid", objID);
   }

   public void setTagID(Vector v) throws XError
   {
      setParameter("tagnames", v);
   }

   public VmMiscRemovedisktag(VmObject object)
   {
      super(0, 6024);
      setObject(object);
      setInterface("{e82690f8-1dd1-11b2-805a-2b7f063965ec}");
   }
}
