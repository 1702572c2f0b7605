package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmDiskSetSmartMonitoring extends VmOperation{

    public void setRate(int val) throws XError {
        setParameter("smart monitor rate", val);
    }

    public void setEnable(boolean val) throws XError {
        setParameter("enable smart monitor", val);
    }

    public VmDiskSetSmartMonitoring(VmObject a_obj) {
        super(0, 1501);
        /*-Do not edit automatically below this line [Constructor] -*/
        setObject(a_obj);
        /*+Do not edit automatically above this line [Constructor] +*/

    }
}
