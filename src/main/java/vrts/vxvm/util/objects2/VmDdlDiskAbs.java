/*
 * Shared base for DDL disk wrappers. It follows the object model's parent and child links to find
 * the owning disk group, VM disk, enclosures and paths, and it reads the UDID and WWN properties.
 * Lookups that fail return null, "-" or false instead of throwing.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

abstract class VmDdlDiskAbs extends VmObject {

	/**
	 * Takes the first disk-group parent. When there is no parent, the index is out of bounds; that
	 * case, like a type error or XError, returns null.
	 */
	public VmDiskGroup getDiskGroup() {
		try {
			return VmObjectFactory.createDiskGroup((IData) getIData()
					.getParentContainer().getObjects(
							getIData().getParents(Codes.vrts_vxvm_diskgroup))
					.elementAt(0));
		} catch (InvalidTypeException e) {
			return null;
		} catch (XError e) {
			return null;
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	/**
	 * Returns null when there is no disk parent or the first parent is not a disk type.
	 */
	public VmDisk getDisk() {
		try {
			VmDisk disk = null;
			Vector vect = VmObjectFactory.getParents(getIData(),
					Codes.vrts_vxvm_disk);
			if ((vect != null) && (vect.size() > 0)) {
				disk = VmObjectFactory.createDisk((IData) vect.elementAt(0));
			}
			return disk;
		} catch (InvalidTypeException e) {
			return null;
		}
	}

	public Vector getEnclosures() {
		new Vector();
		Vector vect = VmObjectFactory.getParents(getIData(),
				"vrts_ddl_enclosure");
		return VmObjectFactory.createEnclosures(vect);
	}

	protected void finalize() throws Throwable {
		cleanup();
	}

	public void cleanup() {
		super.cleanup();
	}

	public Vector getPaths() {
		Vector vect = VmObjectFactory.getChildren(getIData(),
				"vrts_ddl_path");
		return VmObjectFactory.createDdlPaths(vect);
	}

	public String getUDID() {
		return getUDID(getIData());
	}

	public boolean getWWN() {
		return getWWN(getIData());
	}

	public static boolean getWWN(IData obj) {
		Property property = obj.getProperty("Wwn");
		if (property != null) {
			return ((Bool) property.getValue()).booleanValue();
		}
		return false;
	}

	/**
	 * A missing Udid gives "-", the same placeholder VmCdrom.getDiskType uses for an unknown
	 * value.
	 */
	public static String getUDID(IData obj) {
		String retVal = "-";
		Property property = obj.getProperty("Udid");
		if (property != null) {
			retVal = ((UnicodeString) property.getValue()).toString();
		}
		return retVal;
	}

	/**
	 * Package-private, so only classes in this package can subclass it; each subclass does its own
	 * type check.
	 */
	VmDdlDiskAbs(IData obj) throws InvalidTypeException {
		super(obj);
	}

}
