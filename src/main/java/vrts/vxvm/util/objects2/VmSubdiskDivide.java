package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
  VmSubdiskDivide -- Divide a subdisk
*/
public class VmSubdiskDivide extends VmOperation {

	/**
	  Set the number.
	*/
	public void setNumber(int value) throws XError {
		setParameter("number", value);
	}
	/**
	  Set the divided subdisk name.
	  @param name the name
	  @pre name is a valid and available name
	*/
	public void setSeedname(String name) throws XError {
		setParameter("seedname", name);
	}

	/**
	  Constructor
	  @param vo is the VmSubdisk
	*/
	public VmSubdiskDivide(VmObject vo) {
		// The interface is set only for objects isPal accepts; otherwise the operation keeps what
		// the superclass constructor gives it.
		super(0, 5004);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo)) {
			// The same interface id as the join, move and split operations.
			setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}");
		}
	}
}
