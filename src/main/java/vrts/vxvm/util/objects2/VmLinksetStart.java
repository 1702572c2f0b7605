package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmLinksetStart extends VmOperation{
    
    public final void setTargetdgname (String dgname) throws XError {
        setParameter("targetdgname",dgname);
    }
    
    public final void setPreserve (boolean flag) throws XError {
        setParameter("preserve_link_updates",flag);
    }
    
    public VmLinksetStart(VmObject a_obj) {
        super(0, 16003);
        setInterface("{c5ee490e-1dd1-11b2-83a6-080020d211df}");
	/*-Do not edit automatically below this line [Constructor] -*/
        setObject(a_obj);
	/*+Do not edit automatically above this line [Constructor] +*/
        if (VxVmLibCommon.isPal(a_obj)) {
            setInterface("{c5ee490e-1dd1-11b2-83a6-080020d211df}");
        }
    }
}
