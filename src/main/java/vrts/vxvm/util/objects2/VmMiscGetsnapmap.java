/*
 * Builds the request for a VmObject's snapshot map and wraps the database it returns as a
 * VmSnapDatabase. VmOperation.doSFLite exempts this class, so doOperation skips the license check
 * for it.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscGetsnapmap extends VmOperation
{
   public VmSnapDatabase getDatabase() throws XError
   {
      Database database = getParameterDatabase("database");
      PropertySet ps = getParameterPropertySet("index");
      // Null when the request carried no database; a missing index set is passed on as null.
      if (database != null) {
         return new VmSnapDatabase(database, getObject(), ps);
      }

      return null;
   }

   public VmMiscGetsnapmap(VmObject object)
   {
      super(0, 12001);
      setObject(object);
      if (VxVmLibCommon.isPal(object)) {
         setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
      }
   }
}
