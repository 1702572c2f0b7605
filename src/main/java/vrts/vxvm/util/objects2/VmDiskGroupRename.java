package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupRename extends VmOperation {
    
    /**
     * This sets the new name for the current disk group
     */
    public void setNewname(String newname) throws XError {
	// The new name is sent as given; this class does not check it for null or empty.
	setParameter("newname", newname);
    }

    /** This constructor renames a disk group.
     * @param  object (VmObject)
     */
    public VmDiskGroupRename(VmObject object) {
	super( 0, 2005 );
	setObject(object);
	// The interface is set only when isPal() is true for the group.
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
	}
    }
}
