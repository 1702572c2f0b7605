/*
 * Builds a request that sets a file system label on a block device, optionally raising a label
 * trigger. The interface id is chosen by FSCommonUtility.isPal, the same pair as the create
 * request.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.util.FSCommonUtility;

public class VxFileSystemLabel extends VISISOperation {

    public VxFileSystemLabel(VISISObject object) {
        super(0, 502);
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
	public void setBlock_device(String object) throws XError {
		setParameter("block_device", object);
	}   
	public void setRaise_label_trigger(boolean val) throws XError {
		setParameter("raise_label_trigger", val);
	}
   
	/**
	 * Despite its name, this stores its argument under the label parameter, not operands.
	 */
	public void setOperands(String label) throws XError {
		  setParameter("label", label);   
	}
}
