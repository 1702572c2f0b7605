/*
 * Creates a request on one VmObject carrying an objid, a tagnames Vector and a tagvalues Vector;
 * its interface is set in every case.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VmMiscSetdisktag extends VmOperation
{
   public void setObjID(VISISObject objID) throws XError
   {
      setParameter("objid", objID);
   }

   public void setTagID(Vector v) throws XError
   {
      setParameter("tagnames", v);
   }

   public void setTagValue(Vector v) throws XError
   {
      setParameter("tagvalues", v);
   }

   /**
    * The type string is stored under the site key.
    */
   public void setTagType(String type) throws XError
   {
      setParameter("site", type);
   }

   public VmMiscSetdisktag(VmObject object)
   {
      super(0, 6023);
      setObject(object);
      setInterface("{e82690f8-1dd1-11b2-805a-2b7f063965ec}");
   }
}
