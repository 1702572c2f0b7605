package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
  Set Comment
*/
public class VmSubdiskSetcomment extends VmOperation {
	/*
	  Set the comment
	  @param value is the comment
	*/
	public void setValue(String value) throws XError {
		// Null or empty input is sent as a single space, so the parameter is never empty;
		// getComment may then return " ".
		if (value == null || value.length() == 0) {
			value = " ";
		}
		setParameter("value", value);
	}
	/**
	  Default constructor
	  @param vo is the VmSubdisk (palify)
	*/
	public VmSubdiskSetcomment(VmObject vo) {
		super(0, 5006);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo)) {
			// A different interface id from the divide, join, move and split operations.
			setInterface("{ecb6059a-1dd1-11b2-8edf-fe479e6320de}");
		}
	}
}
