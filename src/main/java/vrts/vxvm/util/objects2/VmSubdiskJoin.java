package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
  VmSubdiskJoin -- combine subdisks
*/
public class VmSubdiskJoin extends VmOperation {
	/*
	  Set the new subdisk name.
	  @param newsdname the name of the new subdisk
	*/
	public void setNewsdname(String newsdname) throws XError {
		setParameter("newsdname", newsdname);
	}
	/**
	  Set the subdisk id's to join.
	  @param vsdids subdisk ids to join
	*/
	public void setSdids(Vector vsdids) throws XError {
		// The whole vector of subdisk ids is passed as one parameter.
		setParameter("sdids",vsdids);
	}
	/**
	  Constructor
	  @param vo is the first in the list
	  @post operation is ready
	*/
	public VmSubdiskJoin(VmObject vo) {
		super(0, 5001);
		setObject(vo);
		if (VxVmLibCommon.isPal(vo)) {
			// Same interface id as divide, move and split; set only when isPal accepts the object.
			setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}");
		}
	}
}
