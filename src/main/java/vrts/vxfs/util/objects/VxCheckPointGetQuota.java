package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Reads the checkpoint quota of a file system: hard limit, soft limit and usage, in bytes.
 */
public class VxCheckPointGetQuota extends VISISOperation {

    /**
     * Operation 502 on the checkpoint information interface.
     */
    public VxCheckPointGetQuota(VISISObject object) {
        super(0, 502);
        setObject(object);
        setInterface("{9848203a-1dd1-11b2-81bb-080020c0d83e}");
    }

    /**
     * The values come from the last response; -1 before doOperation or when absent.
     */
    public long getChkpt_hlimit() throws XError {
        return getParameterUint64("chkpt_hlimit");
    }

    public long getChkpt_slimit() throws XError {
        return getParameterUint64("chkpt_slimit");
    }

    public long getChkpt_usage() throws XError {
        return getParameterUint64("chkpt_usage");
    }
}
