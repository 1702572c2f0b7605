/*
 * Builds a defragmentation request for a mounted file system. The constructor binds the target
 * object and picks an interface id by FSCommonUtility.isPal. The setters supply the type, mount
 * point, free-form options and tuning values: age threshold, whether directories and extents are
 * processed, large extent size, time limit and number of passes.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * Defragment a File System.
 */
public class VxFileSystemDefrag extends VISISOperation {

    public VxFileSystemDefrag(VISISObject object) {
        super(0, 508);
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

    public void setMount_point(String object) throws XError {
          setParameter("mount_point", object);
    }
    /**
     * Free-form options go through setSimpleStringParameter, like fs_type, while mount_point uses
     * setParameter.
     */
    public void setOptions(String object) throws XError {
 	     setSimpleStringParameter("options", object);
   }
    public void setAge_in_days(int val) throws XError {
        setParameter("age_in_days", val);
    }
    public void setDefrag_the_dirs(boolean val) throws XError {
        setParameter("defrag_the_dirs", val);
    }
    public void setDefrag_the_extents(boolean val) throws XError {
        setParameter("defrag_the_extents", val);
    }
    public void setLarge_extent_size(long val) throws XError {
        setParameter("large_extent_size", val);
    }
    /**
     * Time limit in seconds, passed as a long.
     */
    public void setMax_time_in_secs(long val) throws XError {
        setParameter("max_time_in_secs", val);
    }
    /**
     * Pass count, passed as an int.
     */
    public void setNo_of_passes(int val) throws XError {
        setParameter("no_of_passes", val);
    }
}
