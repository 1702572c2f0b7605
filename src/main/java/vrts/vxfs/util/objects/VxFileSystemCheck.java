/*
 * Builds a file system check request. The constructor binds the target object and picks one of two
 * interface ids through FSCommonUtility.isPal. The setters then fill the fs_type, raw_device and
 * specific_checkfs_options parameters before the inherited operation runs.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * Check a File System.
 */
public class VxFileSystemCheck extends VISISOperation {

    public VxFileSystemCheck(VISISObject object) {
        super(0, 506);
		setObject(object);
	    if(FSCommonUtility.isPal(object)){
	        setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
	    }
	    else{
	        setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
	    }
    }

    public void setType(String type) throws XError {
            setSimpleStringParameter("fs_type", type);
    }

    public void setRaw_device(String Raw_device) throws XError {
          setParameter("raw_device", Raw_device);
    }
   
    /**
     * The argument is stored under specific_checkfs_options.
     */
    public void setSpecific_checkfs_options(String Specific_createfs_options) throws XError {
         setSimpleStringParameter("specific_checkfs_options", Specific_createfs_options);
    }


}
