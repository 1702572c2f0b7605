/*
 * Builds a query that lists the file system types known on the target object; the interface id
 * depends on FSCommonUtility.isPal.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * Get the File System Types.
 */
public class VxFileSystemGetFsTypes extends VISISOperation {

    public VxFileSystemGetFsTypes(VISISObject object) {
        super(0, 526);
		setObject(object);
	    if(FSCommonUtility.isPal(object)){
	        setInterface("{dd9677dc-1dd1-11b2-a74a-0003ba44a638}");
	    }
	    else{
	        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
	    }
    }

    /**
     * Returns the fs_types parameter as a Vector; failures surface as XError.
     */
    public Vector getFs_types() throws XError {
        return  getParameterVector("fs_types");
    }
}
