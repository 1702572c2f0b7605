/*
 * Creates a request on one VmObject carrying a field name and a value, both as strings; the
 * interface changes only when VxVmLibCommon.isPal accepts the object.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscSetopts extends VmOperation
{
   public void setField(String field) throws XError
   {
      setParameter("field", field);
   }

   public void setValue(String value) throws XError
   {
      setParameter("value", value);
   }

   public VmMiscSetopts(VmObject object)
   {
      super(0, 6006);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{e82690f8-1dd1-11b2-805a-2b7f063965ec}");
      }
   }
}
