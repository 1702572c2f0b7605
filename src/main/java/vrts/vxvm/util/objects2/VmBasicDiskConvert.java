package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmBasicDiskConvert extends VmOperation {
	/**
	 * The style goes as an unsigned 32-bit "STYLE" parameter of op 1111.
	 */
	public void setStyle(int style) throws XError {
		setUint32Parameter("STYLE", style);
	}

    public VmBasicDiskConvert(VmObject object) {
    	super(0, 1111);
    	// Set the object op will be performed upon.
    	setObject(object);
    }
}
