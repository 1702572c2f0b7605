/*
 * Builds an unmount request for a file system object under operation number 505, choosing by
 * FSCommonUtility.isPal between the same two interface strings as the remount and resize requests.
 * Its setters record the target, fstab, trigger, force, checkpoint and cluster options as named
 * parameters on the inherited VISISOperation. The caller sets what applies and then runs the
 * operation through the superclass.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemUnmount.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemUnmount extends VISISOperation {
    
    public VxFileSystemUnmount(VISISObject obj) {
        super(0, 505);
	setObject(obj);
        if (FSCommonUtility.isPal(obj)) {	
	    setInterface("{dbf450d4-1dd1-11b2-a74a-0003ba44a638}");
	}
	else {
	    setInterface("{93b228b0-2b64-11d3-b74b-00105a24bfbf}");
        }

     }

    public void setMount_point(String mount_point)
        throws XError
    {
        setParameter("mount_point", mount_point);
    }

    public void setUpdate_fstab(boolean update_fstab)
        throws XError
    {
        setParameter("update_fstab", update_fstab);
    }

    public void setDelete_vcs_resources(boolean delete_vcs_resources)
        throws XError
    {
        setParameter("delete_vcs_resources", delete_vcs_resources);
    }

    public void setBlock_device(String block_device)
        throws XError
    {
        setParameter("block_device", block_device);
    }

    /**
     * Like specific_umount_options, fstab_name goes through setSimpleStringParameter, while the
     * other string values use setParameter.
     */
    public void setFstab_Name(String fstab_name)
        throws XError
    {
        setSimpleStringParameter("fstab_name", fstab_name);
    }

    public void setRaise_unmount_trigger(boolean raise_trigger)
      throws XError
    {
        setParameter("raise_unmount_trigger",raise_trigger);
    }
     
    public void setSpecific_umount_options(String arg)
      throws XError
    {
        setSimpleStringParameter("specific_umount_options",arg);
    }
      
    public void setForce_unmount(boolean arg)
      throws XError
    {
        setParameter("force_unmount",arg);
    }
     
    public void setRemove_chkpt(boolean arg)
      throws XError
    {
        setParameter("remove_chkpt",arg);
    }
     
    /**
     * The node list is stored as given; cluster_unmount_or_not is a separate flag set by
     * setCluster_unmount_or_not.
     */
    public void setNode_names(Vector arg)
      throws XError
    {
        setParameter("node_names",arg);
    }
    
    public void setCluster_unmount_or_not(boolean arg)
      throws XError
    {
        setParameter("cluster_unmount_or_not",arg);
    }

}
