/*
 * Builds a cluster mount listing query whose node name reply gets the same empty-entry
 * normalisation as the policy query. It uses the same interface ids as that query.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

public class VxFileSystemListClusterMount extends VISISOperation {

    public VxFileSystemListClusterMount(VISISObject object) {
        super(0, 503);
		setObject(object);
		if(FSCommonUtility.isPal(object)){
		    setInterface("{44f175e4-1dd2-11b2-a74a-0003ba44a638}");
		}
		else{
		    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
		}
	    setShowErrors(false);
    }

    public Vector getNode_names() throws XError {
        Vector nnms = getParameterVector("node_names");
		// a single empty entry means there are no nodes
		if(nnms.size() == 1 && nnms.elementAt(0).toString().length() == 0){
			// Example: one empty entry becomes an empty Vector, so callers can rely on size() for
			// the node count.
			nnms = new Vector();
		}
		return nnms;
    }

}
