package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

/**
 * Sets the intent log size of a file system, optionally placing the log on one volume of a
 * multi-volume file system.
 */
public class VxILogEnable extends VISISOperation {

    /**
     * Operation 501 on the intent log interface.
     */
    public VxILogEnable(VISISObject object) {
        super(0, 501);
        setObject(object);
        setInterface("{78f2d9ec-1dd2-11b2-bbf8-080020b057b0}");
    }

    public void setIntent_log_size(long val) throws XError {
        setParameter("intent_log_size", val);
    }

    public void setVolume_name(String name) throws XError {
        setParameter("volume_name", name);
    }
}
