package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskSetallocatoruse extends VmOperation{

	public void setValue(boolean value) throws XError {
		setParameter("value", value);
	}

    public VmDiskSetallocatoruse(VmObject a_obj) {
      super(0, 1017);
	/*-Do not edit automatically below this line [Constructor] -*/
      setObject(a_obj);
	  /*+Do not edit automatically above this line [Constructor] +*/

	  if (VxVmLibCommon.isPal(a_obj)) {
	  	setInterface("{af227344-1dd1-11b2-9eed-c05b0534d809}");
	  }
    }
}
