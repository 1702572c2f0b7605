package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
  Get Fields
*/
public class VmSubdiskGetfields extends VmOperation {
	/*
	  Get the Plexname
	  @pre this procedure has been run
	*/
	public String getPlexname() throws XError {
		return getParameterString("plexname");
	}
	/**
	  Default constructor
	  @param vo is the VmSubdisk (palify)
	*/
	public VmSubdiskGetfields(VmObject vo) {
		// The result is read back through getPlexname, which expects the operation to have run.
		super(0, 5005);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo)) {
			// A different interface id from divide, join, move and split.
			setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
		}
	}
}
