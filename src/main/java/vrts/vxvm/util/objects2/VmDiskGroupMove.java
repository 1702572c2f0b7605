/*
 * Builds a VmOperation with super(0, 2018) whose parameters are a source disk group name, a
 * destination VmDiskGroup, the "objects" vector, flags and three booleans, each stored by name.
 * The constructor binds the target object and sets a fixed interface id only when
 * VxVmLibCommon.isPal accepts it.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupMove extends VmOperation {

    public void setDGname(String value) throws XError {
	setParameter("dgname", value);
    }

    public void setDestdg(VmDiskGroup value) throws XError {
	setParameter("destdg", value);
    }

    public void setDaids(Vector value) throws XError {
	setParameter("objects", value);
    }

    public void setFlags(int value) throws XError {
	setUint32Parameter("flags", value);
    }

    public void setExpand(boolean value) throws XError {
	setParameter("expand",value);
    }

    public void setOverride(boolean value) throws XError {
	setParameter("override",value);
    }


    /**
     * One flag drives two settings: true stores verify=true and turns error display off.
     */
    public void setVerify(boolean infoOnly) throws XError {
	setParameter("verify", infoOnly);
        setShowErrors(!infoOnly);
    }

    /**
     * This constructor sets up the operation that moves objects
     * to another disk group.
     */
    public VmDiskGroupMove( VmObject daoObject ) {
	super( 0, 2018 );
	setObject(daoObject);
	if (VxVmLibCommon.isPal(daoObject)) {
	    setInterface( "{bdf6804a-1dd1-11b2-ac2a-ce764436cf1a}");
	}
    }
}
