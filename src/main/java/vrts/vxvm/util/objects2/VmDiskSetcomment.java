package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskSetcomment extends VmOperation{

	public void setValue(String value) throws XError {
        // an empty comment is sent as a single blank
        if (value == null || value.length() == 0) {
            value = " ";
        }
		setParameter("value", value);
	}

    public VmDiskSetcomment(VmObject a_obj) {
      super(0, 1013);
	/*-Do not edit automatically below this line [Constructor] -*/
      setObject(a_obj);
	  /*+Do not edit automatically above this line [Constructor] +*/

	  if (VxVmLibCommon.isPal(a_obj)) {
	  	setInterface("{ecb6059a-1dd1-11b2-8edf-fe479e6320de}");
	  }
    }
}
