/*
 * Builds a query for the node names of a cluster mount policy, normalising a reply of one empty
 * entry to an empty Vector. It uses the same interface ids as the cluster mount listing.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * Get the CVM Node Names.
 */
public class VxFileSystemGetPolicy extends VISISOperation {

    public VxFileSystemGetPolicy(VISISObject object) {
        super(0, 511);
		setObject(object);
	    if(FSCommonUtility.isPal(object)){
	        setInterface("{44f175e4-1dd2-11b2-a74a-0003ba44a638}");
	    }
	    else{
	        setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
	    }
    }

    public Vector getNode_names() throws XError {
        Vector nnms = getParameterVector("node_names");
		// a single empty entry means there are no nodes
		if(nnms.size() == 1 && nnms.elementAt(0).toString().length() == 0){
			// Example: a reply of one empty string gives size 0; a reply of one name, or of two
			// entries even if one is empty, is returned unchanged.
			nnms = new Vector();
		}
		return nnms;
    }


}
