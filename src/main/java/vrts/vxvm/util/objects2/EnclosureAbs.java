/*
 * Navigates from an enclosure up to its parent controllers and down to its child DDL disks, then
 * from those disks to their paths and VxVM disks. getPaths and getDisks both start from
 * getDdlDisks.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Enclosure lets you interact with a enclosure.
 */

abstract class EnclosureAbs
    extends VmObject
{
    /**
     * Is this enclosure connected?
     */

    abstract boolean getConnected();

    public Vector getControllers() {
	return VmObjectFactory.createControllers
	    (VmObjectFactory.getParents(getIData(),
					"vrts_ddl_controller"));
    }

    /**
     * Paths from every DDL disk are merged into one Vector, and a disk that returns null paths
     * adds nothing.
     */
    public Vector getPaths() {
	Vector paths = new Vector();
	Vector v = new Vector();
	Vector ddldisks = getDdlDisks();

	for (int i = 0; i < ddldisks.size(); i++) {
	    v = ((VmDdlDisk)ddldisks.elementAt(i)).getPaths();
	    if (v != null) {
		paths.addAll(v);
	    }
	}
	return paths;
    }

    /**
     * Copies the factory result into a fresh Vector, so a null result gives an empty Vector.
     */
    public Vector getDdlDisks() {
	Vector v = new Vector();
	Vector ddldisks = VmObjectFactory.createDdlDisks
	    (VmObjectFactory.getChildren(getIData(),
					"vrts_ddl_disk"));
	if (ddldisks != null) {
	    v.addAll(ddldisks);
	}
	return v;
    }

    public Vector getDisks() {
	Vector disks = new Vector();
	Vector v = new Vector();
	Vector ddldisks = getDdlDisks();

	for (int i = 0; i < ddldisks.size(); i++) {
	    VmDisk disk = ((VmDdlDisk)ddldisks.elementAt(i)).getDisk();
	    if (disk != null) {
		disks.add(disk);
	    }
	}
	return disks;
    }

    EnclosureAbs(IData iData)
	throws InvalidTypeException
    {
	super(iData);
    }
}
