/*
 * Builds a VmOperation with super(0, 2013) whose parameters are a source disk group name, a name
 * stored under "newdgname", the "objects" vector, flags and three booleans, each stored by name.
 * The constructor binds the object and sets a fixed interface id only for objects
 * VxVmLibCommon.isPal accepts.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskGroupSplit extends VmOperation {

    public void setDGname(String value) throws XError {
	setParameter("dgname", value);
    }

    public void setNewname(String value) throws XError {
	setParameter("newdgname",value);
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
     * true stores verify=true and hides errors; false stores verify=false and shows them.
     */
    public void setVerify(boolean infoOnly) throws XError {
	setParameter("verify", infoOnly);
        setShowErrors(!infoOnly);
    }

    /**
     * This constructor sets up the operation that splits objects
     * into a new disk group.
     */
    public VmDiskGroupSplit( VmObject daoObject ) {
	super( 0, 2013 );
	setObject(daoObject);
	if (VxVmLibCommon.isPal(daoObject)) {
	    setInterface( "{bdf6804a-1dd1-11b2-ac2a-ce764436cf1a}");
	}
    }
}
