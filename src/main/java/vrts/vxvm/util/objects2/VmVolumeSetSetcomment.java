package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetSetcomment extends VmOperation {
    
  /**
   * Set the new comment value for the object
   * @param value the new comment string
   */
    public void setValue(String value) throws XError {
	// an empty or missing comment is sent as a single blank
	if (value == null || value.length() == 0) value = " ";
	setParameter("value", value);
    }
    
    
    // Constructor
    public VmVolumeSetSetcomment(VmObject object) {
	// Same parameter and interface as VmVolumeSetcomment; only the second constructor argument
	// differs, 11001 here instead of 3027.
	super(0, 11001);
	setObject(object);


	if (VxVmLibCommon.isPal(object))
	{
	    setInterface("{ecb6059a-1dd1-11b2-8edf-fe479e6320de}");
	}
    }
    
}
