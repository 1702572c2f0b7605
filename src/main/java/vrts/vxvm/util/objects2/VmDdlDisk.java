/*
 * Exposes a DDL disk's host, capacity, block size and state properties, returning "" or 0 when a
 * property is missing; parent and child lookups come from VmDdlDiskAbs.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

public class VmDdlDisk extends VmDdlDiskAbs {

	public String toString() {
		return new String(getName());
	}

	public String getName() {
		return super.getName();
	}

	public String getHostName() {
		Property prop = getIData().getProperty("Host");
		if (prop != null) {
			return prop.getValue().toString();
		}
		return "";
	}

	/**
	 * A missing property gives 0 here and in getBlockSize, so an absent value cannot be told apart
	 * from a real zero.
	 */
	public long getCapacity() {
		Property property = getIData().getProperty("Capacity");
		if (property != null) {
			return ((Uint64) property.getValue()).longValue();
		}
		return 0;
	}

	public int getBlockSize() {
		Property property = getIData().getProperty("Block Size");
		if (property != null) {
			return ((Uint32) property.getValue()).intValue();
		}
		return 0;
	}

	public int getState() {
		Property property = getIData().getProperty("State");
		if (property != null) {
			return ((Int32) property.getValue()).intValue();
		}
		return 0;
	}

	public VmDdlDisk(IData obj) throws InvalidTypeException {
		super(obj);
		if (!obj.isA("vrts_ddl_disk")) {
			throw new InvalidTypeException();
		}
	}
}
