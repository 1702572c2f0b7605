package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Sets the checkpoint quota limits of a file system (in bytes) and, with enable_on_set, turns
 * the quota on.
 */
public class VxCheckPointSetQuota extends VISISOperation {

    /**
     * Operation 505 on the checkpoint interface.
     */
    public VxCheckPointSetQuota(VISISObject object) {
        super(0, 505);
        setObject(object);
        setInterface("{3905808a-1dd2-11b2-a4dd-080020b057b0}");
    }

    public void setChkpt_slimit(long val) throws XError {
        setParameter("chkpt_slimit", val);
    }

    public void setChkpt_hlimit(long val) throws XError {
        setParameter("chkpt_hlimit", val);
    }

    public void setFail_on_slimit(boolean val) throws XError {
        setParameter("fail_on_slimit", val);
    }

    public void setUse_removable(boolean val) throws XError {
        setParameter("use_removable", val);
    }

    public void setEnable_on_set(boolean val) throws XError {
        setParameter("enable_on_set", val);
    }
}
