package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Remove volume name and/or disk media names (comma separated list
 * if more than one) from the hot relocation map. This will cause
 * unrelocate not to unrelocate subdisks belonging to those volume or
 * disk media names. It is assumed that the volume name or disk media
 * names have no spaces in their names.
 *
 */
public class VmDiskGroupClearHotRelocationInfo extends VmOperation
{

    /**
    * @param dmname is a comma separated list of media names whose information is
    *               to be cleared from hot relocation map stored in the DG.
    */
    public void setDmname(String dmname) throws XError
    {
	// The list is sent as one string under "dmname". Nothing here splits or trims it, so names
	// must already be comma separated without spaces.
	setParameter("dmname", dmname);
    }


   public VmDiskGroupClearHotRelocationInfo(VmObject object)
   {
      super(0, 2022);
      setObject(object);

      // The interface id is set only for objects where VxVmLibCommon.isPal holds.
      if(VxVmLibCommon.isPal(object))
      {
	  setInterface("{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
      }
   }

}
