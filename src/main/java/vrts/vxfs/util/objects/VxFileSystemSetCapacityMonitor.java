/*
 * Builds a request that sets capacity-monitoring values on a file system object. One constructor
 * uses operation number 511 and the other 512, and both pick the interface string by
 * FSCommonUtility.isPal. Setters record the threshold, the alert throttle interval and the volume
 * parameters on the inherited VISISOperation.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemSetCapacityMonitor.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemSetCapacityMonitor extends VISISOperation {
    
    public VxFileSystemSetCapacityMonitor(VISISObject obj) {
        super(0, 511);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
	}
     }
     
    /**
     * Passes operation number 512 instead of 511; the interface choice is the same as in the other
     * constructor.
     */
    public VxFileSystemSetCapacityMonitor(VISISObject obj,boolean mds) {
        super(0, 512);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
	}
     }
     
    /**
     * The int is written with setUint32Parameter under "capmon_threshold_percent", so both the key
     * and the encoding differ from the other setters.
     */
    public void setCapmon_threshold(int capmon_threshold)
      throws XError
    {
        setUint32Parameter("capmon_threshold_percent",capmon_threshold);
    }

    public void setCapmon_alert_throttle_interval(long capmon_alert_throttle_interval)
      throws XError
    {
        setParameter("capmon_alert_throttle_interval",capmon_alert_throttle_interval);
    }

    public void setMds_volobj(VISISObject obj)
      throws XError
    {
        setParameter("mds_volobj",obj);
    }
     
    public void setMds_volume(String name)
      throws XError
    {
        setParameter("mds_volume",name);
    }

}
