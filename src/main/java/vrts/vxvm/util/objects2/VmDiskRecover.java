package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskRecover extends VmOperation{

    public void setObjects(Vector oids) throws XError {
        setParameter("ids", oids);
    }

    public void setDaid(VmObject dad) throws XError {
        setParameter("daid", dad);
    }

    public void setOverride(boolean override) throws XError {
        setParameter("override", override);
    }

    public void setVerify(boolean verify) throws XError {
        setParameter("verify", verify);
        setShowErrors(!verify);
    }

    public VmDiskRecover(VmObject a_obj) {
        super(0, 1008);
        /*-Do not edit automatically below this line [Constructor] -*/
        setObject(a_obj);
        /*+Do not edit automatically above this line [Constructor] +*/


        if (VxVmLibCommon.isPal(a_obj)) {
            setInterface("{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
        }

    }
}
