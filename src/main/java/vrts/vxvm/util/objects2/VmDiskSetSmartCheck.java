package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetSmartCheck extends VmOperation{

    public void setSmartCheck(boolean val) throws XError {
        setParameter("smart check", val);
    }

    public VmDiskSetSmartCheck(VmObject a_obj) {
        super(0, 1502);
        /*-Do not edit automatically below this line [Constructor] -*/
        setObject(a_obj);
        /*+Do not edit automatically above this line [Constructor] +*/

    }
}
