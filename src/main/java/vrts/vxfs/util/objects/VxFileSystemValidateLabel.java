/*
 * Prepares a request that sends a single label string for a file system object, using operation
 * number 517 and the interface string chosen by FSCommonUtility.isPal.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemValidateLabel.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemValidateLabel extends VISISOperation {
    
    public VxFileSystemValidateLabel(VISISObject obj) {
        super(0, 517);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
	}
     }

     public void setLabel(String label)
        throws XError
    {
        setParameter("label", label);
    }
   
}
