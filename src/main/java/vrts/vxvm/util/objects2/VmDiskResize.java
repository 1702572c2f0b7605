package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskResize extends VmOperation{

	public void setSize(String size) throws XError {
		setParameter("size", size);
	}

    public void setForce(boolean flag) throws XError {
        setParameter("force", flag);
    }

    public VmDiskResize(VmObject a_obj) {

      super(0, 1018);
	/*-Do not edit automatically below this line [Constructor] -*/
      setObject(a_obj);
	  /*+Do not edit automatically above this line [Constructor] +*/

	  if (VxVmLibCommon.isPal(a_obj)) {
	  	setInterface("{e3857438-1dd1-11b2-9b0a-205f4602d530}");
	  }
    }
}
