/*
 * Wraps a CD-ROM object from the object model. It reads the object's properties by name and finds
 * its disk group and volume relatives through VmObjectFactory. The constructor rejects any object
 * that is not a CD-ROM type and keeps the raw object in a field, which the Windows-only hardware
 * readers use for property lookups. Missing properties fall back to 0, "" or "-" instead of
 * throwing, and some absences are also reported through Bug.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.win.CdromState;

public class VmCdrom extends VmObject {

	/**
	 * Holds the same object passed to the constructor, assigned only after the type check passes.
	 */
	IData object;

	public String toString() {
		return new String(getName());
	}

	public String getName() {
		return super.getName();
	}

	public VmDiskGroup getDiskGroup() {
		try {
			// Only the first disk-group parent is used. A type error, XError or missing parent yields
			// null instead of an exception.
			return VmObjectFactory.createDiskGroup(
					(IData) getIData().getParentContainer().getObjects(
							getIData().getParents(Codes.vrts_vxvm_diskgroup))
							.elementAt(0));
		} catch (InvalidTypeException ex) {
			return null;
		} catch (XError ex) {
			return null;
		} catch (ArrayIndexOutOfBoundsException ex) {
			return null;
		}
	}

	/**
	 * Returns "" instead of null when no disk group can be found, so callers can display the
	 * result directly.
	 */
	public String getDgname() {
		VmDiskGroup diskgrp = this.getDiskGroup();
		String retval = "";
		if (diskgrp != null)
			retval = diskgrp.getName();
		return retval;
	}

	public long getPublen() {
		Property property = getIData().getProperty("publen");
		if (property != null) {
			return ((Uint64) property.getValue()).longValue();
		} else {
			Bug.rmitchell("************ No CDROM property 'publen'", true);
		}
		return 0;
	}

	/**
	 * Reads a 32-bit signed value and widens it to long; when the property is absent it reports
	 * through Bug and returns 0.
	 */
	public long getVxvmstate() {
		Property property = getIData().getProperty("vxvmstate");
		if (property != null) {
			return ((Int32) property.getValue()).intValue();
		} else {
			Bug.rmitchell("************ No CDROM property 'vxvmstate'", true);
		}
		return 0;
	}

	public String getDiskType() {
		String diskType = "-";

		// The "LDM DEVICE TYPE" property is read only for OS type 0; for any other type, or when
		// the property is absent, the result stays "-".
		if (VxVmLibCommon.getOSType(object) == 0) {
			Property property = (Property) object
					.getProperty("LDM DEVICE TYPE");
			if (property != null) { // got windows diskgroup
				long diskgroupType = ((Uint32) property.getValue()).longValue();

				// need to assign right type id to display to the user
				if (diskgroupType == 1) {
					diskType = VxVmLibCommon.resource
							.getText("DISK_DYNAMIC_ID");
				} else if (diskgroupType == 0) {
					diskType = VxVmLibCommon.resource
							.getText("DISK_UNKNOWN_ID");
				} else if ((diskgroupType == 4) || (diskgroupType == 5)
						|| (diskgroupType == 2)) {
					// Types 2, 4 and 5 all display as basic, so type 4 gives DISK_BASIC_ID, while
					// an unlisted value such as 7 falls through to DISK_EXTERNAL_ID.
					diskType = VxVmLibCommon.resource.getText("DISK_BASIC_ID");
				} else if (diskgroupType == 3) {
					diskType = VxVmLibCommon.resource.getText("DISK_CDROM_ID");
				} else {
					diskType = VxVmLibCommon.resource
							.getText("DISK_EXTERNAL_ID");
				}
			}
		}
		return diskType;
	}

	public String getHardwareDeviceConfig() {
		StringBuffer sb = new StringBuffer();

		// Builds "port,target,lun" from whichever parts exist. With PORT 2, target 0 and LUN 5 it
		// gives "2,0,5", while a missing LUN leaves a trailing comma, as in "2,0,". Other OS types
		// give "".
		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			Property property = object.getProperty("PORT");
			if (property != null) {
				long value = ((Uint32) property.getValue()).longValue();
				sb.append(value);
				sb.append(",");
			}

			property = object.getProperty("DISK TARGET ID");
			if (property != null) {
				long value = ((Uint32) property.getValue()).longValue();
				sb.append(value);
				sb.append(",");
			}

			property = object.getProperty("LUN ID");
			if (property != null) {
				long value = ((Uint32) property.getValue()).longValue();
				sb.append(value);
			}
		}
		return sb.toString();
	}

	public String getHardwareVendor() {
		StringBuffer sb = new StringBuffer();

		if (VxVmLibCommon.getOSType(getIData()) == 0) {
			Property property = object.getProperty("VENDOR");
			if (property != null) {
				Object value = property.getValue();
				sb.append(value.toString());
			}
		}
		return sb.toString();
	}

	public String getVxvmstateString() {
		return CdromState.toString(getVxvmstate());
	}

	// this method locates all volume objects below this cdrom object

	public Vector getVolumesOnDisk() {
		Vector volumes = new Vector();
		// get volume children
		Vector childrenList = VmObjectFactory.getChildren(getIData(),
				Codes.vrts_vxvm_volume);
		// A null child list is reported through Bug and gives an empty vector. A type error
		// partway through stops the loop but keeps the volumes already added.
		if (childrenList != null) {
			try {
				for (int i = 0; i < childrenList.size(); i++) {
					volumes
							.addElement(VmObjectFactory
									.createVolume((IData) childrenList
											.elementAt(i)));
				}
			} catch (InvalidTypeException ex) {
				Bug.log("this, InvalidTypeException in locate CDROM volume");
			}
		} else {
			Bug.rmitchell("************ No CDROM volume children found", true);
		}
		return volumes;
	}

	public VmCdrom(IData obj) throws InvalidTypeException {
		super(obj);
		if (!obj.isA("vrts_vxvm_cdrom"))
			throw new InvalidTypeException();
		object = obj;
	}
}
