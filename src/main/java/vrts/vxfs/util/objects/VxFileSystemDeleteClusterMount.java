/*
 * Builds a request that deletes a cluster mount, identified only by its mount point, with the
 * interface id chosen by FSCommonUtility.isPal.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

public class VxFileSystemDeleteClusterMount extends VISISOperation {

    public VxFileSystemDeleteClusterMount(VISISObject object) {
        super(0, 506);
		setObject(object);
	    if(FSCommonUtility.isPal(object)){
	        setInterface("{444796c8-1dd2-11b2-a74a-0003ba44a638}");
	    }
	    else{
	        setInterface("{703c2856-1dd2-11b2-a4dd-080020b057b0}"); 
	    }
    }

    public void setMount_point(String sObject) throws XError {
	   setParameter("mount_point", sObject);
    }
    
}
