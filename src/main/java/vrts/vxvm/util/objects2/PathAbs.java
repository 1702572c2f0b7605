/*
 * Looks up a path's parent DDL disk and parent controllers through VmObjectFactory.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Path lets you interact with a path.
 */

abstract class PathAbs
    extends VmObject
{
    /**
     * Is this path enabled?
     */

    abstract boolean getEnabled();

    /**
     * Takes the first vrts_ddl_disk parent, and a wrong type gives null.
     */
    public VmDdlDisk getDisk() {
	Vector disks = VmObjectFactory.getParents(getIData(),
    						"vrts_ddl_disk");
	try {
	    return VmObjectFactory.createDdlDisk((IData)disks.elementAt(0));
	} catch (InvalidTypeException e) {
	    return null;
	}
    }

    /**
     * The empty Vector is replaced by the factory result, which is returned as it is.
     */
    public Vector getControllers() {
	Vector v = new Vector();
	v = VmObjectFactory.createControllers
	    (VmObjectFactory.getParents(getIData(),
					"vrts_ddl_controller"));
	return v;
    }

    PathAbs(IData iData)
	throws InvalidTypeException
    {
	super(iData);
    }
}
