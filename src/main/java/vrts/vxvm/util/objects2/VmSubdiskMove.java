package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
  VmSubdiskMove -- move a subdisk
*/
public class VmSubdiskMove extends VmOperation {

	/**
	 * Passes the disk object itself as the "dest_diskid" value, not an id extracted from it.
	 */
	public void setDest_diskid(VmObject vmDisk) throws XError {
		setParameter("dest_diskid",vmDisk);
	}
	/**
	  Set the dmoffset
	  @param dmo is a long
	  @pre good long
	*/
	public void setDmoffset(long dmo) throws XError {
		setParameter("dmoffset", dmo);
	}
	/**
	  Set the Hot Delete
	  @param value is a boolean
	  @pre good boolean
	*/
	public void setHot_delete(boolean value) throws XError {
		// The "hot_delete" and "hot_preserve" flags are separate parameters and are set
		// independently.
		setParameter("hot_delete", value);
	}

	public void setHot_preserve(boolean value) throws XError {
		setParameter("hot_preserve", value);
	}
	/**
	  Set the target subdisk name
	  @param name is the new name of the target
	*/
	public void setNewsdname(String name) throws XError {
		setParameter("newsdname", name);
	}
	/**
	  Set the remove value.
	  @param value is a boolean
	  @pre value is either true or false
	*/
	public void setRemove(boolean value) throws XError {
		setParameter("remove", value);
	}

	/**
	  Default constructor
	  @param vo is the vmsubdisk
	  @pre subdisk is good
	  @post procedure is ready
	*/
	public VmSubdiskMove(VmObject vo) { 
		super(0, 5003);
		setObject(vo);
		// The interface is set only when isPal accepts the subdisk.
		if (VxVmLibCommon.isPal(vo)) {
			setInterface("{c4a639f8-1dd1-11b2-b2c1-a27bad0be511}"); }
	}
}
