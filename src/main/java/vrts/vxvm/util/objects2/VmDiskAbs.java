/*
 * Gives a disk object its derived views over the object model. It walks the parent and child links
 * of the disk's IData to find its disk group, subdisks, volumes, regions, DDL paths, controllers,
 * enclosures and storage pool, and it reads state and flag properties. Most instance methods
 * delegate to static counterparts that take an IData, so callers holding only raw data get the
 * same answers. Disk listeners are fanned out through a VmDiskWatcher that exists only while at
 * least one listener is registered. Missing properties and lookup errors map to defaults such as
 * null, false, 0 or empty.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.DiskType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmDiskWatcher;

abstract class VmDiskAbs extends VmObject implements VmDiskListener {

	/**
	 * These are the values of the vxtf_emc_disk_type property that isSTD and isBCV compare
	 * against; an absent property also reads as 0, which matches NON_EMC_DISK.
	 */
	public static final int NON_EMC_DISK = 0;
	public static final int STD_DISK = 1;
	public static final int BCV_DISK = 2;

	/**
	 * The concrete subclass supplies these raw state, type and flag values; the string getters
	 * below translate them through AlertState, DiskState and DiskType.
	 */
	abstract int getAlertflags();
	abstract int getVxvmstate();
	abstract int getDatype();
	abstract long getBits();

	/**
	 * This field is set only while listeners is non-empty: the first addDiskListener creates it
	 * and cleanup releases it.
	 */
	protected VmDiskWatcher diskwatcher;

	public String getAlertflagsString() {
		return AlertState.toString(getAlertflags());
	}

	public String getVxvmstateString() {
		return getVxvmstateString(getIData());
	}

	public String getTypeString() {
		return DiskType.toString(getDatype());
	}

	public VmDiskGroup getDiskGroup() {
		return getDiskGroup(getIData());
	}

	public Vector getSubdisks() {
		return VmObjectFactory.getSubdisksOnDisk(getIData());
	}

	public Vector getVolumesOnDisk() {
		Vector volumes = new Vector();
		// The chain works like this: subdisk parents are plex ids, which are resolved against this
		// disk's IData into plexes; the plexes' parents are volume ids, which are resolved again
		// into volumes. With no subdisks the result is an empty Vector, never null.
		Vector subdisks = getSubdisks();

		if (subdisks != null) {
			Vector plexIData = VmObjectFactory.getParents(subdisks);
			Vector volumeIData =
				VmObjectFactory.getParents(
					VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(getIData(), plexIData)));
			volumes = VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId(getIData(), volumeIData));
		}


		return volumes;
	}

	public Vector getDataVolumesOnDisk() {
		Vector volumes = new Vector();
		Vector subdisks = getSubdisks();
		Vector volumeIData;

		if (subdisks != null) {
			Vector plexIData = VmObjectFactory.getParents(subdisks);
			// This follows the same chain as getVolumesOnDisk, but the plex parents are limited to
			// objects of type Codes.vrts_vxvm_volume.
			volumeIData =
				VmObjectFactory.getParents(
					VmObjectFactory.createPlexes(VmObjectFactory.getIDataFromId(getIData(), plexIData)),
					Codes.vrts_vxvm_volume);
			volumes = VmObjectFactory.createVolumes(VmObjectFactory.getIDataFromId(getIData(), volumeIData));
		}
		return volumes;
	}

	public Vector getRegions() {
		return VmObjectFactory.getRegionsOnDisk(getIData());
	}

	public Vector getGaps() {
		return VmObjectFactory.getGapsOnDisk(getIData());
	}

	public boolean isDiskEmpty() {
		Vector regions = getRegions();
		Vector gaps = getGaps();
		// Emptiness is decided only by comparing the two counts: 3 regions and 3 gaps gives true,
		// while 3 regions and 2 gaps gives false.
		if (regions.size() == gaps.size()) {
			return true;
		} else {
			return false;
		}
	}

	public String getDiskType() {
		return getDiskType(getIData());
	}

	public boolean getNoHotUse() {
		return getNoHotUse(getIData());
	}

	public void addDiskListener(VmDiskListener l) {
		// The watcher is created only on the first registration, with this object as its listener,
		// so watcher events arrive at addRegion/removeRegion below and are fanned out from there.
		// The cast requires this instance to be a VmDisk.
		if (listeners.size() == 0) {
			diskwatcher = new VmDiskWatcher((VmDisk)this);
			diskwatcher.addObjectListener(this);
		}

		listeners.add(l);
	}

	public void removeDiskListener(VmDiskListener l) {
		listeners.remove(l);
		// Dropping the last listener tears the watcher down through cleanup, so a later
		// addDiskListener builds a fresh one.
		if (listeners.size() == 0) {
			cleanup();
		}
	}

	/**
	 * VmDiskListener Support
	 */

	public void addRegion(VmDisk disk, VmRegion region) {
		// The event is forwarded to every registered listener, and null entries are removed along
		// the way.
		VmDiskListener l = null;
		for (int i = 0; i < listeners.size(); i++) {
			l = (VmDiskListener) listeners.elementAt(i);
			if (l != null) {
				l.addRegion(disk, region);
			} else {
				listeners.removeElementAt(i);
				// Stepping back keeps the element that shifted into slot i from being skipped. For
				// example, with [a, null, b], removing index 1 moves b into slot 1, and i returns
				// to 1 on the next pass.
				i--;
			}
		}
	}

	public void removeRegion(VmDisk disk, VxObjID id) {
		// This uses the same forwarding and null pruning as addRegion, for region removal.
		VmDiskListener l = null;
		for (int i = 0; i < listeners.size(); i++) {
			l = (VmDiskListener) listeners.elementAt(i);
			if (l != null) {
				l.removeRegion(disk, id);
			} else {
				listeners.removeElementAt(i);
				i--;
			}
		}
	}

	protected void finalize() throws Throwable {
		// The watcher is released when the object is garbage collected, even if no caller ran
		// cleanup.
		cleanup();
	}

	public void cleanup() {
		if (diskwatcher != null) {
			diskwatcher.cleanup();
			// Nulling the field means the watcher is cleaned up at most once, even when cleanup
			// runs again, for example from finalize.
			diskwatcher = null;
		}
		super.cleanup();
	}

	public VmDdlDisk getDdlDisk() {
		// Only the first vrts_ddl_disk child is used. If there is none the result is null; if the
		// factory rejects the child, the result is also null and the failure is logged.
		Vector disks = VmObjectFactory.getChildren(getIData(), "vrts_ddl_disk");
		VmDdlDisk ddlDisk = null;

		if ((disks != null) && (disks.size() > 0)) {
			try {
				ddlDisk = VmObjectFactory.createDdlDisk((IData) disks.elementAt(0));
			} catch (InvalidTypeException it) {
				Bug.log(this, "Unable to create VmDdlDisk");
			}
		}
		return ddlDisk;
	}

	public Vector getDdlPaths() {
		VmDdlDisk ddlDisk = getDdlDisk();
		// Without a DDL disk the result is an empty Vector.
		Vector paths = new Vector();
		if (ddlDisk != null) {
			paths = ddlDisk.getPaths();
		}

		return paths;
	}

	//
	// Get the controllers this Disk is connected to
	//
	public Vector getControllers() {
		// Controllers are collected from every DDL path in path order. addAll keeps duplicates, so
		// a controller reached through two paths appears twice.
		Vector controllers = new Vector();
		VmDdlDisk ddlDisk = getDdlDisk();
		if (ddlDisk != null) {
			Vector paths = ddlDisk.getPaths();
			for (int i = 0; i < paths.size(); i++) {
				Path path = (Path)paths.elementAt(i);
				Vector cs = path.getControllers();
				if (cs != null)
					controllers.addAll(cs);
			}
		}

		return controllers;
	}

	//
	// Get the Enclosures this Disk in
	//
	public Vector getEnclosures() {
		// The result is an empty Vector when there is no DDL disk; otherwise it is the DDL disk's
		// own enclosure list.
		Vector enclosures = new Vector();
		VmDdlDisk ddlDisk = getDdlDisk();
		if (ddlDisk != null)
			enclosures = ddlDisk.getEnclosures();
		return enclosures;
	}

	public boolean isFailed() {
		boolean ret = false;
		// A disk counts as failed only when its state value is 0 and it has at least one child of
		// type Codes.vrts_vxvm_disk_failed.
		if (getVxvmstate() == 0) {
			Vector plexes = VmObjectFactory.getChildren(getIData(), Codes.vrts_vxvm_disk_failed);
			if ((plexes != null) && (plexes.size() > 0))
				ret = true;
		}

		return ret;
	}

	public boolean isExternal() {
		return isExternal(getIData());
	}

	public boolean isDiskStateFree() {
		return isDiskStateFree(getIData());
	}

	public boolean isAllocatorDisk() {
		return isAllocatorDisk(getIData());
	}

	public VmStoragePool getStoragePool() {
		VmStoragePool sp = null;

		try {
			// The first storage pool parent is taken. An XError during lookup, or an object the
			// factory rejects, leaves the result null.
			Vector spIDatas = getIData().getParents(Codes.vrts_vxvm_sp);

			//
			// Only zero or one allocator SP
			//
			if (spIDatas != null && spIDatas.size() > 0) {
				VxObjID spID = (VxObjID) spIDatas.elementAt(0);
				IData sp_iop = getIData().getParentContainer().getObject(spID);
				try {
					sp = VmObjectFactory.createStoragePool(sp_iop);
				} catch (InvalidTypeException it) {
					// not a storage pool?
				}
			}
		} catch (XError xe) {
			// something bad happened. Fall through.
		}
		return sp;
	}

	public String getPoolName() {
		return getPoolName(getIData());
	}

	public int getVxtf_emc_disk_type(){
		return getVxtf_emc_disk_type(getIData());
	}

	public boolean isSTD(){
		return isSTD(getIData());
	}

	public boolean isBCV(){
		return isBCV(getIData());
	}

	public boolean isCDSDisk() {
		return isCDSDisk(getIData());
	}

	public boolean isEFIDisk() {
		return isEFIDisk(getIData());
	}

	// SANVM New disk specific to SANVM which is used to
	// Pick up partitions from Volume manager for SANVM
	public boolean isSANVMDisk() {
		// The answer comes from bit 0x2 of getBits.
		if ((getBits() & 2) != 0)
			return true;
		return false;
	}

	public String getComment(){
		// A missing comment property gives an empty string.
		Property p = getIData().getProperty("comment");
		if (p != null)
			return p.getValue().toString();
		return "";
	}

	public boolean hasExportedVolumes() {

		// The scan stops at the first exported volume; a disk with no volumes gives false.
		Vector volumes = getVolumesOnDisk();

		for (int i=0; i<volumes.size(); i++) {
			VmVolume vol = (VmVolume)volumes.elementAt(i);
			if (vol.getExported())
				return true;
		}
		return false;

	}

/** static methods **/


	public static String getVxvmstateString(IData it) {
		// This uses VmDisk's static state reader on raw data, so no disk object is needed.
		return DiskState.toString(VmDisk.getVxvmstate(it));
	}


	public static IData getDiskGroupIData(IData it) {

		IData ret = null;

		try{
			// The first disk group parent is resolved; no parent, or an XError, gives null.
			Vector dgv = it.getParents(Codes.vrts_vxvm_diskgroup);
			Vector vdgv = it.getParentContainer().getObjects(dgv);
			if (vdgv.size() > 0)
				ret = (IData) vdgv.elementAt(0);
		} catch (XError xe) {
		}

		return ret;
	}


	public static VmDiskGroup getDiskGroup(IData it) {
		VmDiskGroup ret = null;

		try{
			// This works like getDiskGroupIData but wraps the result. An XError, or a type the
			// factory rejects, gives null.
			Vector dgv = it.getParents(Codes.vrts_vxvm_diskgroup);
			Vector vdgv = it.getParentContainer().getObjects(dgv);
			if (vdgv.size() > 0)
				ret = VmObjectFactory.createDiskGroup((IData) vdgv.elementAt(0));
		} catch (InvalidTypeException e) {
		} catch (XError xe) {
		}

		return ret;
	}

	public static boolean getNoHotUse(IData it) {

		boolean ret = false;

		VxVmLibCommon.getOSType(it);
	    // A missing nohotuse property reads as false.
	    Property p = it.getProperty("nohotuse");

        if (p != null) {
        	ret = ((Bool)p.getValue()).booleanValue();
		}

		return ret;
	}

	public static IData getDdlDisk(IData it) {

		// This is the raw-data form of getDdlDisk, without factory wrapping: it returns the first
		// vrts_ddl_disk child, or null.
		Vector disks = VmObjectFactory.getChildren(it, "vrts_ddl_disk");
		IData ddlDisk = null;

		if ((disks != null) && (disks.size() > 0)) {
			ddlDisk = (IData) disks.elementAt(0);
		}
		return ddlDisk;
	}

	public static IData getStoragePoolIData(IData it) {
		IData ret = null;

		try {
			// This is the same first-parent lookup as getStoragePool, without wrapping; an XError
			// or no parent gives null.
			Vector spIDatas = it.getParents(Codes.vrts_vxvm_sp);

			//
			// Only zero or one allocator SP
			//
			if (spIDatas != null && spIDatas.size() > 0) {
				VxObjID spID = (VxObjID) spIDatas.elementAt(0);
				IData sp_iop = it.getParentContainer().getObject(spID);
				ret = sp_iop;
			}
		} catch (XError xe) {
			// something bad happened. Fall through.
		}

		return ret;
	}

	public static String getPoolName(IData it) {
		// With no storage pool, the name is the localized STORAGE_POOL_DEFAULT text rather than an
		// empty string.
		String ret = "";
		IData sp = getStoragePoolIData(it);
		if (sp != null) {
			ret = VmStoragePool.getName(sp);
		} else {
			ret = VxVmLibCommon.resource.getText("STORAGE_POOL_DEFAULT");
		}
		return ret;
	}

	public static boolean isCDSDisk(IData obj) {
		// The CDS flag is bit 0x4 of the disk bits; isEFIDisk below tests bit 0x8 in the same way.
		if ((VmDisk.getBits(obj) & 0x4)!=0) {
			return true;
		}
		return false;
	}

	public static boolean isEFIDisk(IData obj) {
		if ((VmDisk.getBits(obj) & 0x8L) !=0) {
			return true;
		}
		return false;
	}

	/* Basic or dynamic could only be selected if the status is online or
	*  force dynamic otherwise it is simple or spanned on AIX
	*/
	public static String getDiskType(IData obj) {
		String unknown = "-";
		try {
			// Only state value 2 maps to the basic label and every other state maps to dynamic;
			// any exception while reading gives "-".
			if (VmDisk.getVxvmstate(obj) == 2) {
				return VxVmLibCommon.resource.getText("DISK_BASIC_ID");
			} else {
				return VxVmLibCommon.resource.getText("DISK_DYNAMIC_ID");
			}
		} catch (Exception e) {
			return unknown;
		}
	}

	public static boolean isSTD(IData obj) {
		if(getVxtf_emc_disk_type(obj) == STD_DISK)
			return true;
		else
			return false;
	}

	public static int getVxtf_emc_disk_type(IData obj) {
		int ret = 0;
		// A missing property gives 0 (NON_EMC_DISK), so isSTD and isBCV are both false for such a
		// disk.
		Property p = obj.getProperty("vxtf_emc_disk_type");
		if(p != null)
			ret = ((Uint32)p.getValue()).intValue();

		return ret;
	}

	public static boolean isBCV(IData obj) {
		if (getVxtf_emc_disk_type(obj) == BCV_DISK)
			return true;
		else
			return false;
	}

	public static boolean isDiskStateFree(IData obj) {

		int vxvmstate = VmDisk.getVxvmstate(obj);
		if (vxvmstate == DiskState.free)
			return true;

		return false;
	}

	public static boolean isExternal(IData obj) {

		int vxvmstate = VmDisk.getVxvmstate(obj);
		if (vxvmstate == 11)
			return true;

		return false;
	}

	public static boolean isUninitialized(IData obj) {

		int vxvmstate = VmDisk.getVxvmstate(obj);
		if (vxvmstate == DiskState.notinitialized)
			return true;

		return false;
	}

	public static boolean isAllocatorDisk(IData obj) {

		// It's an allocator disk either if it is claimed
		//  by a storage pool, or if BIT_ISFREE is set
		try {
			// Two tests run in order. Any storage pool parent returns true at once. If that lookup
			// finds none or fails with XError, bit 0x1 of the bits property decides, and a missing
			// bits property gives false.
			Vector spIDatas = obj.getParents(Codes.vrts_vxvm_sp);
			if (spIDatas != null && spIDatas.size() > 0) {
				return true;
			}

		} catch (XError xe) {
			// something bad happened. Fall through.
		}

		// nope. check BIT_ISFREE anyway
		long bits;
        Property p = obj.getProperty("bits");

        if (p != null) {
        	bits = ((Uint64)p.getValue()).longValue();
			if ((bits & 1L) == 1L)
				return true;
		}

		return false;
	}

	VmDiskAbs(IData data) throws InvalidTypeException {
		super(data);
	}

}
