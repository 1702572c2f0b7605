/*
 * Wraps a disk group's IData. Property getters read named properties and fall back to false, 0, -1
 * or an empty value when the property is absent; instance getters that have static twins delegate
 * to them, so raw IData can be queried directly. The constructor rejects data that is not a
 * diskgroup. Factory methods return fresh operation objects bound to this group, and the site
 * methods read site properties or query each disk of the group through a per-disk tag operation.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmDiskGroup extends VmDiskGroupAbs {


    public String toString() {
        // The display text is a copy of getName.
        return new String(getName());
    }

    public String getName() {
        return super.getName();
    }

    public boolean getCurrent() {
        return getCurrent(getIData());
    }

    public String getDgid() {
        // A missing dgid gives an empty string.
        Property p = getIData().getProperty("dgid");
        if (p != null)
            return p.getValue().toString();
        return "";
    }

    public long getFreespace() {
        return getFreespace(getIData());
    }

    public boolean getHasalert() {
        // These instance-only flag getters read the property directly, and an absent property
        // gives false.
        Property p = getIData().getProperty("hasalert");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public boolean getHasclonedisks() {
        Property p = getIData().getProperty("hasclonedisks");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public boolean getImported() {
        return getImported(getIData());
    }

    public int getNumdisks() {
        return getNumdisks(getIData());
    }

    public int getNumvolumes() {
        return getNumvolumes(getIData());
    }

    public boolean getRelocated() {
        Property p = getIData().getProperty("relocated");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public boolean getSanflag() {
        Property p = getIData().getProperty("sanflag");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public boolean getShared() {
        return getShared(getIData());
    }

    public boolean getDisabled() {
        return getDisabled(getIData());
    }

    public int getDgversion() {
        return getDgversion(getIData());
    }

    public long getSize() {
        return getSize(getIData());
    }

    public long getBits() {
        return getBits(getIData());
    }

    /* Static Methods */

    public static boolean getCurrent(IData obj) {
        // When the property is absent, the boolean getters give false and the count and size
        // getters give 0.
        Property p = obj.getProperty("current");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public static long getFreespace(IData obj) {
        Property p = obj.getProperty("freespace");
        if (p != null)
            return ((Uint64) p.getValue()).longValue();
        return 0;
    }

    public static boolean getImported(IData obj) {
        Property p = obj.getProperty("imported");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public static int getNumdisks(IData obj) {
        Property p = obj.getProperty("numdisks");
        if (p != null)
            return ((Int32) p.getValue()).intValue();
        return 0;
    }

    public static int getNumvolumes(IData obj) {
        Property p = obj.getProperty("numvolumes");
        if (p != null)
            return ((Int32) p.getValue()).intValue();
        return 0;
    }

    public static boolean getShared(IData obj) {
        Property p = obj.getProperty("shared");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public static boolean getDisabled(IData obj) {
        Property p = obj.getProperty("disabled");
        if (p != null)
            return ((Bool) p.getValue()).booleanValue();
        return false;
    }

    public static int getDgversion(IData obj) {
        Property p = obj.getProperty("dgversion");
        if (p != null)
            return ((Int32) p.getValue()).intValue();
        // Unlike the other numeric getters, a missing dgversion gives -1, which sets an absent
        // version apart from 0.
        return -1;
    }

    public static long getSize(IData obj) {
        Property p = obj.getProperty("size");
        if (p != null)
            return ((Uint64) p.getValue()).longValue();
        return 0;
    }

    public static long getBits(IData obj) {
        Property p = obj.getProperty("bits");
        if (p != null)
            return ((Uint64) p.getValue()).longValue();
        return 0;
    }


    public VmDiskGroup(IData data) throws InvalidTypeException {
        super(data);
        // The type check runs after super, so data of the wrong type passes through the parent
        // constructor before InvalidTypeException is thrown.
        if (!data.isA(Codes.vrts_vxvm_diskgroup)) {
            throw new InvalidTypeException();
        }
    }

	/**
	 * These are masks over the group's bits property, as returned by getBits.
	 */
	public static final int BITS_SPPRESENT = 0x1;
	public static final int BITS_SANVM = 0x2;
	public static final int BITS_CDS = 0x4;



	public VmDiskGroupClear_unrelocation clear_unrelocationOp() {
		// Each factory call builds a new operation for this group. Nothing is cached, so
		// parameters set on one operation do not carry over to the next.
		return new VmDiskGroupClear_unrelocation(this);
	}
	public VmDiskGroupDeport deportOp() {
		return new VmDiskGroupDeport(this);
	}
	public VmDiskGroupDestroy destroyOp() {
		return new VmDiskGroupDestroy(this);
	}
	public VmDiskGroupDowngrade_sandg downgrade_sandgOp() {
		return new VmDiskGroupDowngrade_sandg(this);
	}
	public VmDiskGroupImport importOp() {
		return new VmDiskGroupImport(this);
	}
	public VmDiskGroupJoin joinOp() {
		return new VmDiskGroupJoin(this);
	}
	public VmDiskGroupMove moveOp() {
		return new VmDiskGroupMove(this);
	}
	public VmDiskGroupRecover recoverOp() {
		return new VmDiskGroupRecover(this);
	}
	public VmDiskGroupRename renameOp() {
		return new VmDiskGroupRename(this);
	}
	public VmDiskGroupSetactivation setactivationOp() {
		return new VmDiskGroupSetactivation(this);
	}
	public VmDiskGroupSetcomment setcommentOp() {
		return new VmDiskGroupSetcomment(this);
	}
	public VmDiskGroupSplit splitOp() {
		return new VmDiskGroupSplit(this);
	}
	public VmDiskGroupUnrelocate_disk unrelocate_diskOp() {
		return new VmDiskGroupUnrelocate_disk(this);
	}
	public VmDiskGroupUpgrade upgradeOp() {
		return new VmDiskGroupUpgrade(this);
	}
	public VmDiskGroupUpgrade_sandg upgrade_sandgOp() {
		return new VmDiskGroupUpgrade_sandg(this);
	}
	public VmDiskGroupVolcreate volcreateOp() {
		return new VmDiskGroupVolcreate(this);
	}
	public VmDiskGroupGetfields getfieldsOp() {
        return new VmDiskGroupGetfields(this);
    }
    public VmDiskGroupStatistics statisticsOp() {
        return new VmDiskGroupStatistics(this);
    }			

	// following below are additional methods for managing SiteInfo Operations

	public boolean isSiteConsitencyOn() {
		// An absent site_consistency property reads as false.
		Property p = getIData().getProperty("site_consistency");
		if (p != null)
			return ((Bool)p.getValue()).booleanValue();

		return false;

	}

	public String getReattachPolicy() {

		Property p = getIData().getProperty("reattach_policy");
		if (p != null)
			return p.getValue().toString();
		return "";

	}


	public Vector getSites() {

		// The stored Vector of site names is returned as is; an absent property gives a new empty
		// Vector.
		Property p = getIData().getProperty("sites");
		// a vector of sitenames strings.
		if (p != null) {
			return (Vector)p.getValue();
		}
		return new Vector();
	}

	public Vector getSiteTagsAddedToDisks() {
		VmMiscGetdisktags getdisktagsop = null;
		OperationResponse resp = null;

		PropertySet ps = null;
		Vector propList = null;

		// collect the distinct site tags set on the disks of this group

		Vector dList = getAllDisks();
		Vector total = new Vector();
		Property currProp = null;
		String sName = null, sDesc = null;

		if (dList != null) {
			for (int i = 0; i < dList.size(); i++) {
				VmDisk disk = (VmDisk)dList.get(i);
				try {
				  getdisktagsop = new VmMiscGetdisktags(disk);
				  getdisktagsop.setObjID(disk);
				  resp = getdisktagsop.doOperation();
				} catch (XError xe) {
			     Bug.log(this, " setSiteTagsAddedToDisks XError = "+xe);
				 // An XError on any disk stops the scan and returns the tags gathered so far.
				 return total;
				}

				// A null or unsuccessful response skips that disk without stopping the scan.
				if (resp != null && resp.isOperationSuccess()) {
				  ps = resp.getPropertySet();
				  if (ps != null) {
					propList = ps.getProperties();
					for (int j=0;j<propList.size();j++) {
						currProp = (Property)propList.elementAt(j);
						sName = currProp.getKey();
						sDesc = ((SimpleString)currProp.getValue()).toString();
						if (sName.equals("site") && !total.contains(sDesc))
							total.add(sDesc);
					}
				  }
				}
		    }
			return total;
		}
		return total;

	}

	public Vector getPFlags() {
		// The site_pflags Vector is returned itself when present; otherwise the result is an empty
		// Vector.
		Property p = getIData().getProperty("site_pflags");
		Vector pFlags = new Vector();

		if (p != null) {
			pFlags = (Vector)p.getValue();
			return pFlags;
		}
		return pFlags;

	}

}
