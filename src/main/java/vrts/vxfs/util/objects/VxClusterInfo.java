/*
 * Wraps a remote query for cluster details: the node names, the service groups, and whether the
 * reported cluster type equals 1.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * Queries the cluster information: node names, service groups and cluster type.
 */
public class VxClusterInfo extends VISISOperation {

    public VxClusterInfo(VISISObject object) {
        super(0, 505);
		setObject(object);
		// The interface id depends on FSCommonUtility.isPal for the bound object.
		if(FSCommonUtility.isPal(object)){
		    setInterface("{7b95f478-1dd2-11b2-a74a-0003ba44a638}");
		}
		else{
		    setInterface("{78280f1a-1dd2-11b2-a13f-080020b057b0}");
		}
	    setShowErrors(false);
    }

    public Vector getNode_names() throws XError {
        return getParameterVector("node_names");
    }

	public Vector getService_groups() throws XError{
		return getParameterVector("service_groups");
	}
	
	public boolean isVcsCluster() throws XError{
		// Any cluster_type other than 1 reports false.
		if (getParameterUint32("cluster_type") == 1) 
			return true;
		return false;
	}
}
