/*
 * Builds a snapshot request against a file system object under operation number 501, selecting the
 * interface string by FSCommonUtility.isPal. Its setters for the device object, snapshot size,
 * mount point, node and service group each store one parameter on the inherited VISISOperation.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemSnapshot.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemSnapshot extends VISISOperation {
    
    public VxFileSystemSnapshot(VISISObject obj) {
        super(0, 501);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{169d0c4e-1dd2-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
        }

     }

    /**
     * Takes the device as a VISISObject rather than a name and stores it under "device_objid".
     */
    public void seDevice_objid(VISISObject device_objid)
        throws XError
    {
        setParameter("device_objid", device_objid);
    }
    
    public void setSnap_size(long snapSize)
        throws XError
    {
        setParameter("snap_size", snapSize);
    }

    public void setMount_point(String mountPoint)
        throws XError
    {
        setParameter("mount_point", mountPoint);
    }
     
    /**
     * Stored as "create_mount_point", a flag set independently of the mount point path itself.
     */
    public void setCreate_mount_point(boolean creatMountPoint)
        throws XError
    {
        setParameter("create_mount_point", creatMountPoint);
    }
     
    public void setNode_name(String nodeName)
        throws XError
    {
        setParameter("node_name", nodeName);
    }
     
    public void setService_group(String svc_grp)
        throws XError
    {
        setParameter("service_group", svc_grp);
    }
    
}
