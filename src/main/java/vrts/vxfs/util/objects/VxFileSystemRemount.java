/*
 * Builds a remount request for a file system object. The constructor fixes operation number 509
 * and picks one of two interface strings according to FSCommonUtility.isPal on the target object.
 * Each setter then stores one named parameter on the inherited VISISOperation. Callers construct
 * it with the object, call whichever setters apply and run it through the superclass; the class
 * holds no state beyond what the superclass records.
 */
package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

/**
 * This is the operation VxFileSystemRemount.
 * Method signatures are the same as the operation.
 */

public class VxFileSystemRemount extends VISISOperation {
    
    public VxFileSystemRemount(VISISObject obj) {	
        super(0, 509);
	setObject(obj);
        // Only the interface string depends on this check; both branches use the same operation
        // number.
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

    public void setMountPoint(String mntPoint)
      throws XError
    {
        setParameter("mount_point", mntPoint);
    }

    public void setUpdateFsTab(boolean updateFsTab)
        throws XError
    {
        setParameter("update_fstab",updateFsTab);
    }
     
    /**
     * Stored under "cluster_mount_or_not", a key that does not match the method name.
     */
    public void setClusterMount(boolean clusterMount) 
        throws XError
    {
        setParameter("cluster_mount_or_not",clusterMount);
    }

    public void setMountOnAllNodes(boolean allNodes)
        throws XError
    {
        setParameter("mount_on_all_nodes",allNodes);
    }

    public void setSpecificMountOptions(String mountOpts)
        throws XError
    {
        setSimpleStringParameter("specific_mount_options",mountOpts);
    }
    
    /**
     * Despite the parameter name, the boolean is sent under "read_write".
     */
    public void setReadWrite(boolean mountOpts)
        throws XError
    {
        setParameter("read_write",mountOpts);
    }

    public void setNode_names(Vector nodes)
        throws XError
    {
        setParameter("node_names",nodes);
    }

    public void setNode_readwrite(Vector nodes)
        throws XError
    {
        setParameter("node_readwrite",nodes);
    }

    /**
     * Writes the key "node_mount_options". The three per-node vectors are separate parameters,
     * each stored as given with no length comparison here.
     */
    public void setNode_mountOption(Vector nodes)
        throws XError
    {
        setParameter("node_mount_options",nodes);
    }

    public void setSuperCedeOptions(boolean sOpt)
        throws XError
    {
        setParameter("supercede_options",sOpt);
    }

    /**
     * Sets the "chkpt_mount_or_not" flag; the checkpoint name itself goes through setChkPtName.
     */
    public void setChkPt_Or_Not(boolean sOpt)
        throws XError
    {
        setParameter("chkpt_mount_or_not",sOpt);
    }

    public void setChkPtName(String name)
        throws XError
    {
        setParameter("chkpt_name",name);
    }
}
