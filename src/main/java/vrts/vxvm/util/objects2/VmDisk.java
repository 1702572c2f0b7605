/*
 * Wraps a VM disk object, reading its properties by name and creating operation objects bound to
 * this disk. Each property getter has a static form that takes a raw object, so callers can read a
 * value without building a wrapper; the instance forms pass their own object. Missing properties
 * give "", 0 or false. The only local state is a flag that lets getName prefer the dm name; the
 * constructor and reset clear it.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Disk object for the java side
 */

public class VmDisk extends VmDiskAbs {

    /**
     * Masks for the value returned by getBits. Each mask is a separate bit, so a bits value of 6
     * means both SAN-configured and CDS, and bits & BITS_EFI is nonzero only when the 8 bit is
     * set.
     */
    public static final int BITS_ALLOC_RESERVED = 1; // reserved for allocation

    public static final int BITS_SANVM = 2; // SAN configurated disk

    public static final int BITS_CDS = 4; // cds disk

    public static final int BITS_EFI = 8; // if EFI label

    private boolean dmNameAsDefaultName;

    public String toString() {
	return new String(getName());
    }

	/**
	 * With the flag set and a dmname of "disk01", this returns "disk01". An empty or null dmname
	 * falls back to the superclass name, and so does a cleared flag.
	 */
	public String getName() {
		if (dmNameAsDefaultName) {
			String dmName = getDmname();

			if (dmName != null && dmName.length() > 0) {
				return dmName;
			}
		}
		return super.getName();
	}

    public int getAlertflags() {
	Property property = getIData().getProperty("alertflags");
	if (property != null) {
	    return ((Int32) property.getValue()).intValue();
	}
	return 0;
    }

    public String getDaname() {
	return getDaname(getIData());
    }

    public int getDatype() {

	Property property = getIData().getProperty("datype");
	if (property != null) {
	    return ((Int32) property.getValue()).intValue();
	}
	return 0;
    }

    public String getDgname() {
	return getDgname(getIData());
    }

    public String getDmname() {
	return getDmname(getIData());
    }

    public long getPublen() {
	return getPublen(getIData());
    }

    public boolean getReserved() {
	return getReserved(getIData());
    }

    public boolean getSpare() {
	return getSpare(getIData());
    }

    public long getUnallocated() {
	return getUnallocated(getIData());
    }

    public int getVxvmstate() {
	return getVxvmstate(getIData());
    }

    /**
     * Return all the bits
     */
    public long getBits() {
	return getBits(getIData());
    }

    /**
     * Only clears the dm-name flag; this class keeps no cached property values to reset.
     */
    public void reset() {
		initFields();
    }

    public static String getDaname(IData obj) {
	Property property = obj.getProperty("daname");
	if (property != null) {
	    return property.getValue().toString();
	}
	return "";
    }

    public static long getBits(IData obj) {
	Property property = obj.getProperty("bits");
	if (property != null) {
	    return ((Uint64) property.getValue()).longValue();
	}
	return 0;
    }

    public static String getDmname(IData obj) {
	Property property = obj.getProperty("dmname");
	if (property != null) {
	    return property.getValue().toString();
	}
	return "";
    }

    public static long getPublen(IData obj) {
	Property property = obj.getProperty("publen");
	if (property != null) {
	    return ((Uint64) property.getValue()).longValue();
	}
	return 0;
    }

    public static boolean getReserved(IData obj) {
	Property property = obj.getProperty("reserved");
	if (property != null) {
	    return ((Bool) property.getValue()).booleanValue();
	}
	return false;
    }

    public static boolean getSpare(IData obj) {
	Property property = obj.getProperty("spare");
	if (property != null) {
	    return ((Bool) property.getValue()).booleanValue();
	}
	return false;
    }

    public static long getUnallocated(IData obj) {
	Property property = obj.getProperty("unallocated");
	if (property != null) {
	    return ((Uint64) property.getValue()).longValue();
	}
	return 0;
    }

    public static int getVxvmstate(IData obj) {
	Property property = obj.getProperty("vxvmstate");
	if (property != null) {
	    return ((Int32) property.getValue()).intValue();
	}
	return 0;
    }

    /**
     * Reads the disk group name as a property of the disk itself, unlike the parent lookup VmCdrom
     * uses.
     */
    public static String getDgname(IData obj) {
	Property property = obj.getProperty("dgname");
	if (property != null) {
	    return property.getValue().toString();
	}
	return "";
    }

    /**
     * Each of these factory calls builds a new operation object that targets this disk.
     */
    public VmDiskDisconnect disconnectOp() {
	return new VmDiskDisconnect(this);
    }

    public VmDiskEvacuate evacuateOp() {
	return new VmDiskEvacuate(this);
    }

    public VmDiskInit initOp() {
	return new VmDiskInit(this);
    }

    public VmDiskMirror mirrorOp() {
	return new VmDiskMirror(this);
    }

    public VmDiskOffline offlineOp() {
	return new VmDiskOffline(this);
    }

    public VmDiskOnline onlineOp() {
	return new VmDiskOnline(this);
    }

    public VmDiskRecover recoverOp() {
	return new VmDiskRecover(this);
    }

    public VmDiskRemove removeOp() {
	return new VmDiskRemove(this);
    }

    public VmDiskRename renameOp() {
	return new VmDiskRename(this);
    }

    public VmDiskSetcomment setcommentOp() {
	return new VmDiskSetcomment(this);
    }

    public VmDiskSetnohotuse setnohotuseOp() {
	return new VmDiskSetnohotuse(this);
    }

    public VmDiskSetreserve setreserveOp() {
	return new VmDiskSetreserve(this);
    }

    public VmDiskSetspare setspareOp() {
	return new VmDiskSetspare(this);
    }

    public VmDiskGetfields getfieldsOp() {
	return new VmDiskGetfields(this);
    }

	/**
	 * If set to true, getName will return the dmName when it is not empty
	 */
	public void setDmNameAsDefaultName(boolean dmNameAsDefaultName) {
		this.dmNameAsDefaultName = dmNameAsDefaultName;
	}

	/**
	 * Private and final, so the constructor can call it without a subclass override changing the
	 * starting state.
	 */
	private final void initFields() {
		dmNameAsDefaultName = false;
	}
	
	/**
	 * Constructor.
	 * 
	 * @exception InvalidTypeException
	 *                disk expected, another object found
	 */
    public VmDisk(IData iObj) throws InvalidTypeException {
	super(iObj);
	// Called right after super, so the flag is false before any caller can use the object.
	initFields();
	if (!iObj.isA(Codes.vrts_vxvm_disk)) {
	    throw new InvalidTypeException();
	}
    }
}
