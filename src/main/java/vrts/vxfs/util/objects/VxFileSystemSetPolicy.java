/*
 * Prepares a request carrying a vector of policy node names for a file system object, using
 * operation number 507 and an interface string chosen by FSCommonUtility.isPal. Both interface
 * strings here differ from those used by the remount and resize requests.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemSetPolicy
 * Method signatures are the same as the operation.
 */

public class VxFileSystemSetPolicy extends VISISOperation {

    public VxFileSystemSetPolicy(VISISObject objid) { 
        super(0, 507);
        setObject(objid);
	if (FSCommonUtility.isPal(objid)) {	
	    setInterface("{444796c8-1dd2-11b2-a74a-0003ba44a638}"); 
	}
	else {
	    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
        }
    }

    public void setPolicy_node_names(Vector policy_node_name)
        throws XError
    {
        setParameter("policy_node_names", policy_node_name);
    }
    
}
