package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskRemove extends VmOperation{

	public void setDgname(String val) throws XError {
		setParameter("dgname",val);
	}

	public void setFdp(boolean val) throws XError {
		setParameter("fdp",val);
	}

	public void setDaids(Vector daid) throws XError {
		setParameter("daids", daid );
	}

	public void setDmnames(Vector dmname) throws XError {
		setParameter("dmnames", dmname );
	}

	public void setOverride(boolean val) throws XError {
		setParameter("override", val);
	}

    public void setVerify(boolean verify) throws XError {
        setParameter("verify", verify);
        setShowErrors(!verify);
    }    

    public VmDiskRemove(VmObject a_obj) {
      super(0, 1006);
	/*-Do not edit automatically below this line [Constructor] -*/
      setObject(a_obj);
	  /*+Do not edit automatically above this line [Constructor] +*/

	  if (VxVmLibCommon.isPal(a_obj)) {
	  	setInterface("{805f9d66-1dd2-11b2-b385-8fd5a4073e07}");
	  }


  }
}
