/*
 * Prepares a resize request for a file system object under operation number 507, choosing the
 * interface string from FSCommonUtility.isPal on the target. Its setters each record one named
 * parameter in the inherited VISISOperation before the caller runs it.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemResize.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemResize extends VISISOperation {
    
    public VxFileSystemResize(VISISObject obj) {
        super(0, 507);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
	}
     }

    public void setType(String type)
        throws XError
    {
        setSimpleStringParameter("fs_type",type);
    }

    public void setMount_point(String mount_point)
      throws XError
    {
        setParameter("mount_point", mount_point);
    }
 
    public void setRaw_device(String raw_device)
      throws XError
    {
        setParameter("raw_device", raw_device);
    }

    /**
     * The new size is passed as a long under "size"; no range check is done here.
     */
    public void setSize(long size)
      throws XError
    {
        setParameter("size",size);
    }
     
    public void setRaise_resize_trigger(boolean resize_trigger)
        throws XError
    {
        setParameter("raise_resize_trigger",resize_trigger);
    }

}
