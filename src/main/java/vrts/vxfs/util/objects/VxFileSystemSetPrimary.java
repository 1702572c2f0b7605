/*
 * Prepares a request that carries one node name for a file system object, under operation number
 * 505 with an interface string chosen by FSCommonUtility.isPal; the caller sets node_name and runs
 * the request through the superclass.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemSetPrimary.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemSetPrimary extends VISISOperation {
    
    public VxFileSystemSetPrimary(VISISObject obj) {
        super(0, 505);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{444796c8-1dd2-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
        }

     }

    public void setNode_name(String node_name)
        throws XError
    {
        setParameter("node_name", node_name);
    }
    
}
