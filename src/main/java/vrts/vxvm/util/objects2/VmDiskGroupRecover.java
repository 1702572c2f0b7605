package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupRecover extends VmOperation {

    /**
     * This method sets the objects to recover.
     *
     * @param   ids (Vector)
     * @exception vrts.ob.ci.utils.XError
     */
    public void setObjects(Vector ids) throws XError {
        // The Vector is passed unchanged under the key "ids".
        setParameter("ids",ids);
    }

    /**
     * This constructor sets up recovery of disks, subdisks, etc. inside the
     * given disk group.
     *
     * @param  object (VmObject)
     */
    public VmDiskGroupRecover(VmObject object) {
	super( 0, 2004 );
	setObject(object);
	// The interface is set only for objects where isPal() is true.
	if (VxVmLibCommon.isPal(object)) {
	    setInterface( "{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
	}
    }
}
