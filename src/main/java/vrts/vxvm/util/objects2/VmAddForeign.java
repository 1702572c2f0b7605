package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

/**
 * This class provides add foreign related operations
 */
public class VmAddForeign extends VmOperation {
	
	public void setDevicePaths(PropertySet paths) throws XError {
		setParameter("DevicePaths", paths);
	}
			
    /**
     * Op id 0 on its own interface. All device paths go as one PropertySet.
     */
    public VmAddForeign(VmObject object) {
    	super(0, 0);
    	// Set the object op will be performed upon.
    	setObject(object);
    	 
    	setInterface("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}");
    }
}
