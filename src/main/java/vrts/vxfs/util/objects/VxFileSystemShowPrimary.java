/*
 * Runs operation number 504 against a file system object, with the interface string chosen by
 * FSCommonUtility.isPal, and reads the "node_names" vector back from the reply.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemShowPrimary.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemShowPrimary extends VISISOperation {
    
    public VxFileSystemShowPrimary(VISISObject obj) {
        super(0, 504);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{44f175e4-1dd2-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}");
        }

     }

    /**
     * Replaces a result holding a single empty string with an empty Vector. For example, a reply
     * of [""] comes back with size 0, while ["n1"] or ["", "x"] are returned unchanged.
     */
    public Vector getNode_names()
        throws XError
    {
        Vector nodes = getParameterVector("node_names");
	if (nodes.size() == 1) {
	    String name = nodes.elementAt(0).toString();
	    if (name.length() == 0) {
		nodes = new Vector();
	    }
	}
	return nodes;
    }

    
}
