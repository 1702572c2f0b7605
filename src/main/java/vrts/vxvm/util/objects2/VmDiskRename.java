package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskRename extends VmOperation{

	public void setNewname(String newname) throws XError {
		setParameter("newname", newname);
	}

    public VmDiskRename(VmObject a_obj) {
      super(0, 1003);
	/*-Do not edit automatically below this line [Constructor] -*/
      setObject(a_obj);
	  /*+Do not edit automatically above this line [Constructor] +*/

	  if (VxVmLibCommon.isPal(a_obj)) {
	  	setInterface("{e82690f8-1dd1-11b2-805a-2b7f063965ec}");
	  }

    }
}
