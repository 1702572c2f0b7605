/*
 * Builds a VmOperation with super(0, 2010) and three booleans choosing disks, subdisks and
 * volumes. It then exposes seven named vectors, ids plus read and write blocks, ops and times,
 * read back through getParameterVector. The getters only return what the operation's parameters
 * hold under those names. The constructor binds the object and sets an interface id for objects
 * VxVmLibCommon.isPal accepts.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupStatistics extends VmOperation {

    public void setDisk(boolean value) throws XError {
	setParameter("disk", value);
    }

    public void setSubdisk(boolean value) throws XError {
	setParameter("subdisk", value);
    }

    public void setVolume(boolean value) throws XError {
	setParameter("volume", value);
    }

    public Vector getIds() throws XError {
	return getParameterVector("ids");
    }

    public Vector getRead_blocks() throws XError {
	return getParameterVector("read_blocks");
    }

    public Vector getRead_ops() throws XError {
	return getParameterVector("read_ops");
    }

    public Vector getRead_times() throws XError {
	return getParameterVector("read_times");
    }

    public Vector getWrite_blocks() throws XError {
	return getParameterVector("write_blocks");
    }

    public Vector getWrite_ops() throws XError {
	return getParameterVector("write_ops");
    }

    public Vector getWrite_times() throws XError {
	return getParameterVector("write_times");
    }


    public VmDiskGroupStatistics( VmObject daoObject ) {
	super( 0, 2010 );
	setObject(daoObject);
	if (VxVmLibCommon.isPal(daoObject)) {
	    setInterface( "{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
	}
    }
}
