package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmLinkSetDelete extends VmOperation{

    private VmLinkSet linkset;	
    
    public final void setTargetDiskgroup(String targetdg) throws XError {
        setParameter("targetdgname", targetdg);
    }
    
    public final void setRecurse (boolean flag) throws XError {
        setParameter("recurse", flag);
    }
    
    public VmLinkSetDelete(VmLinkSet a_obj) {
	super(0, 16001);
	setInterface("{c5ee490e-1dd1-11b2-83a6-080020d211df}");
	/*-Do not edit automatically below this line [Constructor] -*/
	setObject(a_obj);
	/*+Do not edit automatically above this line [Constructor] +*/
        if (VxVmLibCommon.isPal(a_obj)) {
            setInterface("{c5ee490e-1dd1-11b2-83a6-080020d211df}");
        }
    }
}
