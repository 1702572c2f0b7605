package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * VmCacheGetstats fetches usage statistics of a cache.
 */

public class VmCacheGetstats
    extends VmOperation

{
    public long getInuse() throws XError {
        return getParameterUint64("inuse");
    }
    
    public long getTotal() throws XError {
	return getParameterUint64("total");
    }

    /**
     * Both counts are shifted right by 10 and the percentage is truncated: 5,242,880 of 10,485,760
     * gives 5120/10240, which is 50. On XError the error is logged and 0 is returned.
     */
    public int getUsage() {
	try {
	    long total = getTotal() >> 10;
	    return (int)((double)(getInuse() >> 10) / total * 100.0);
	} catch (XError e) {
	    Bug.log(e);
	    return 0;
	}
    }

    /**
     * The interface is set only for objects that VxVmLibCommon.isPal accepts. Others keep the
     * default.
     */
    public VmCacheGetstats(VmObject object) {
        super(0, 14005);
	// Set the object op will be performed upon.
	setObject(object);
	// check for pal version
        if (VxVmLibCommon.isPal (
		object)) {
            setInterface(
		"{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
        }  // endif
    }
}
