package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetcomment extends VmOperation
{
    /**
     * Set the new Alias (Comment) value for the object
     * @param value the new Alias string
     */
    public void setValue(String value) throws XError
    {
	// an empty or missing comment is sent as a single blank
	if (value == null || value.length() == 0) value=" ";
	setParameter("value", value);
    }

    // Constructor
    public VmVolumeSetcomment(VmObject object)
    {
	super(0, 3027);
	setObject(object);

	// The interface id matches VmVolumeSetSetcomment and is set only for objects where isPal is
	// true; otherwise none is set here.
	if (VxVmLibCommon.isPal(object))
	{
	    setInterface("{ecb6059a-1dd1-11b2-8edf-fe479e6320de}");
	}
    }
    
}
