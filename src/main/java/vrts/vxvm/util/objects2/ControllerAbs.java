/*
 * Walks a controller's children to reach its paths and enclosures, and follows each path up to its
 * disk. getDdlDisks builds on getPaths, and getDisks builds on getDdlDisks, so all three share one
 * traversal from the controller's IData.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Controller lets you interact with a controller.
 */

abstract class ControllerAbs
    extends VmObject
{
    /**
     * Is this controller enabled?
     */

    abstract boolean getEnabled();

    public Vector getDdlDisks() {
	Vector ddldisks = new Vector();
	Vector paths = getPaths();

	// Paths whose getDisk returns null are dropped, so the result can be shorter than the path
	// list.
	for (int i = 0; i < paths.size(); i++) {
	    VmDdlDisk ddldisk = ((Path)paths.elementAt(i)).getDisk();
	    if (ddldisk != null) {
		ddldisks.add(ddldisk);
	    }
	}
	return ddldisks;
    }

    public Vector getDisks() {
	Vector disks = new Vector();
	Vector v = new Vector();
	Vector ddldisks = getDdlDisks();

	// Only DDL disks that map to a VxVM disk are added, and the rest are skipped.
	for (int i = 0; i < ddldisks.size(); i++) {
	    VmDisk disk = ((VmDdlDisk)ddldisks.elementAt(i)).getDisk();
	    if (disk != null) {
		disks.add(disk);
	    }
	}
	return disks;
    }

    public Vector getPaths() {
	return VmObjectFactory.createDdlPaths
	    (VmObjectFactory.getChildren(getIData(),
					"vrts_ddl_path"));
    }

    public Vector getEnclosures() {
	return VmObjectFactory.createEnclosures
	    (VmObjectFactory.getChildren(getIData(),
					 "vrts_ddl_enclosure"));
    }

    public static Vector getEnclosuresIData(IData iData) {
	return VmObjectFactory.getChildren(iData, "vrts_ddl_enclosure");
    }

    ControllerAbs(IData iData)
	throws InvalidTypeException
    {
	super(iData);
    }
}
