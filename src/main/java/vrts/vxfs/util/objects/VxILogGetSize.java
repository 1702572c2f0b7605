package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Reads the intent log size of a file system, in bytes.
 */
public class VxILogGetSize extends VISISOperation {

    /**
     * Operation 501 on the intent log information interface.
     */
    public VxILogGetSize(VISISObject object) {
        super(0, 501);
        setObject(object);
        setInterface("{45dac3f2-1dd2-11b2-bbf9-080020b057b0}");
    }

    /**
     * From the last response; -1 before doOperation or when absent.
     */
    public long getIntent_log_size() throws XError {
        return getParameterUint64("intent_log_size");
    }
}
