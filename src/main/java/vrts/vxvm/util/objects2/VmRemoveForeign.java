package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;

/**
 * Remove Foreign disk operation definition.
 *
 */
public class VmRemoveForeign extends VmOperation {

   /**
    * This sets the DevicePaths property value.
    *
    */
    public void setDevicePaths(PropertySet dlist) throws XError {
        // The PropertySet is passed as given, with no null check.
        setParameter("DevicePaths", dlist);
    }

   /**
    * This constructor creates a remove foreign disk operation for 
    * the given object (array node).
    *
    */
    public VmRemoveForeign(VmObject object) {
	super(0, 1);
        setObject(object);
	// Unlike the snapshot operations, this interface is set unconditionally.
	setInterface("{E83E1828-FCE9-4B3B-F0EB-03F9B4E8A6CF}");
    }
}
