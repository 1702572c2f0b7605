package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
  SubdiskSplit operation
*/
public class VmSubdiskSplit extends VmOperation {

	/**
	  Set the length
	  @param len is a long
	  @pre valid number
	*/
	public void setLength(long len) throws XError {
		// The length is sent as a long, the same type getSize and getOffset return.
		setParameter("length", len);
	}
	/**
	  Set the new subdisk name
	  @param name is the new name
	  @pre is valid name not already in use
	*/
	public void setNewsdname(String name) throws XError {
		setParameter("newsdname", name);
	}
	/**
	  Constructor
	  @param vo is the VmSubdisk
	  @post ready for life
	*/
	public VmSubdiskSplit(VmObject vo) {
		super(0, 5002);	
		setObject(vo);
		if (VxVmLibCommon.isPal(vo)) {
			// Same interface id as divide, join and move; set only when isPal accepts the object.
			setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}");
		}
	}	
}
