package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmSubdiskListener;
import vrts.vxvm.util.event.VmSubdiskWatcher;

/**
  Abstract representation of subdisk
*/
abstract class VmSubdiskAbs extends VmObject implements VmSubdiskListener {

	/**
	  Maintain a subdiskwatcher.
	*/
	protected VmSubdiskWatcher sdwatcher;

	/**
	  Get the alert flags
	*/
	abstract int getAlertflags();
	/**
	  Get the bits of the subdisk.
	*/
	abstract long getBits();
	/**
	  Get the alert flags as a string.
	*/
	public String getAlertflagsString() {
		// Converts the flags from getAlertflags through AlertState.
		return AlertState.toString(getAlertflags());
	}
	/**
	  Determine if this subdisk is a SANVM subdisk.
	*/
	public boolean isSANVMSubdisk() { 
		if ((getBits()&VmSubdisk.BITS_SANVM) != 0) return true;
		return false;
	}
	/**
	  Get the Subdisk's disk
     * @return null if the disk could not be looked up or created
	*/
	public VmDisk getDisk() {
		// Takes the first disk parent; InvalidTypeException, XError and a missing parent give a
		// null result.
		try {
			return VmObjectFactory.createDisk((IData)
				getIData().getParentContainer().
				getObjects(getIData().getParents(Codes.vrts_vxvm_disk)).
				elementAt(0));
		} catch (InvalidTypeException ite) {
		} catch (XError xe) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return null;
	}
	/**
	  Get the parent disk group of this subdisk.
     * @return null if the Subdisk's disk could not be obtained
	*/
	public VmDiskGroup getDiskGroup() {
		// A null disk propagates as a null disk group.
		VmDisk d = getDisk();
		if (d == null) {
			return null;
		}
		return d.getDiskGroup();
	}
	/**
	  Get the parent plex for this subdisk.
     * @return null if the plex could not be looked up or created
	*/
	public VmPlex getPlex() {
		// Same lookup as getDisk, but for the first plex parent.
		try {
			return VmObjectFactory.createPlex((IData)
				getIData().getParentContainer().
				getObjects(getIData().getParents(Codes.vrts_vxvm_plex)).
				elementAt(0));
		} catch (InvalidTypeException ite) {
		} catch (XError xe) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return null;
	}
	/**
	  Get the parent volume.
	  @return null if there is no parent volume
	*/
	public VmVolume getVolume() {
		// Null when either the plex or that plex's volume is missing.
		VmVolume volume= null;
		VmPlex plex = null;
		plex = getPlex();

		if (plex != null) {
			volume = plex.getVolume();
		}
		return volume;
	}

	/**
	  Get the subdisk which is relocated for this subdisk.
	*/
	public Vector getUnallocatedSD() {

		IContainer parentContainer = getIData().getParentContainer();

		// Holds ids of children linked by the relocated relation.
		Vector parentsVector = new Vector();

		// Starts empty, so a failed or empty lookup returns an empty vector.
		Vector subDskObjectsVector = new Vector();

		try {
			parentsVector = getIData().getChildren("vrts_vxvm_subdisk_relocated");
		} catch (XError xe) {
		}

		if ((parentsVector != null) && (parentsVector.size() > 0)){
			try {
				subDskObjectsVector = parentContainer.getObjects(parentsVector);
			} catch (XError xe) { 
			}
		}

		return subDskObjectsVector;
	}
	/**
	  Add a listener to this Subdisk
	*/
	public void addSubdiskListener(VmSubdiskListener l) {
		// Same lazy watcher setup as the storage pool: the watcher exists only while listeners do.
		if (listeners.size() == 0) {
			sdwatcher = new VmSubdiskWatcher((VmSubdisk)this);
			sdwatcher.addObjectListener(this);
		}
		listeners.add(l);
	}
	/**
	  Remove a listener from this Subdisk
	*/
	public void removeSubdiskListener(VmSubdiskListener l) {
		listeners.remove(l);
		if (listeners.size() == 0) {
			cleanup();
		}
	}
	/**
	  Destructor
	*/
	protected void finalize() throws Throwable {
		cleanup();
	}
	/**
	  Reset all the internal state.
	*/
	public void cleanup() {
		// Nulling the watcher lets a later addSubdiskListener start a fresh one.
		if (sdwatcher != null) {
			sdwatcher.cleanup();
			sdwatcher = null;
		}
		super.cleanup();
	}
    /**
     * Whether instant_stat_flag is set to <b>true</b> on subdisk
     * @return true if the flag is set, false otherwise.
     */
    public boolean isInstantStatOn (){
		// A missing flag property reads as false.
		boolean flag =false;

		Property p = getIData().getProperty(
			"instant_stat_flag");
		if (p != null) {
			flag = ((Bool)p.getValue()).booleanValue();
		}
		return flag;
    }

    /**
     * Whether historical_stat_flag is set to <b>true</b> on subdisk
     * @return true if the flag is set, false otherwise.
     */
    public boolean isHistoricalStatOn() {
		boolean flag  = false;
		Property p = getIData().getProperty(
			"historical_stat_flag");
		if (p != null) {
			flag = ((Bool)p.getValue()).booleanValue();
		}
		return flag;
    }
    /**
     * Check usage to determine whether the subdisk is a drl.
     * @return True if the DRL usage bit is set.
    */
	public boolean isDRL()
    {
        // Usage bits: 1 DRL, 2 RAID-5 log, 4 DCO, 8 striped data, 0x10 RAID-5 data, 0x20 snapshot,
        // 0x80 cache object. A missing "usage" makes every test false.
        boolean flag=false;

		Property p = getIData().getProperty(
			"usage");
        if(p !=null)
        flag =  (((Uint32)p.getValue()).longValue()&
            1L)!= 0;
        return flag;
    }
	/**
     * Check usage to determine whether the subdisk is a raid5_log.
     * @return True if the RAID-5 log usage bit is set.
     */
    public boolean isRaid5Log()
    {
        boolean flag = false;
		Property p = getIData().getProperty(
			"usage");
        if(p!=null)
        flag=  (((Uint32)p.getValue()).longValue()&
            2)!= 0;
        return flag;
    }

    /**
     * Check usage to determine whether the subdisk is a concat data subdisk.
     * @return True if isStripedData and isRaid5Data are false, else false.
     */
	public boolean isConcatData()
    {
        // True whenever neither data bit is set, including DRL or log subdisks and a missing
        // "usage". Usage 0x18 sets both data bits, so this is false.
        return !(isStripedData()||isRaid5Data());
    }
	/**
     * Check usage to determine whether the subdisk is a stripe data subdisk.
     * @return True if the striped data usage bit is set.
     */
   public boolean isStripedData()
    {
        boolean flag = false;
		Property p = getIData().getProperty(
			"usage");
        if(p!=null)
        flag=  (((Uint32)p.getValue()).longValue()&
            8L)!= 0;
        return flag;
    }

    /**
     * Check usage to determine whether the subdisk is a Raid5 data subdisk.
     * @return True if the RAID-5 data usage bit is set.
     */
   public boolean isRaid5Data()
    {
        boolean flag = false;
		Property p = getIData().getProperty(
			"usage");
        if(p!=null)
        flag=  (((Uint32)p.getValue()).longValue()&
            0x10L)!= 0;

        return flag;
    }

   /**
     * Check usage to determine whether the subdisk is a Dco usage subdisk.
     * @return True if the DCO usage bit is set.
     */
   public boolean isDCO()
    {
        boolean flag = false;
		Property p = getIData().getProperty(
			"usage");
        if(p!=null)
        flag=  (((Uint32)p.getValue()).longValue()&
            4)!= 0;

        return flag;
    }
	/**
     * Check usage to determine whether the subdisk is a cache object subdisk.
     * @return True if the cache object usage bit is set.
     */
    public boolean isCacheObject()
    {
        boolean flag = false;
		Property p = getIData().getProperty(
			"usage");
        if(p!=null)
        flag=  (((Uint32)p.getValue()).longValue()&
            0x80L)!= 0;

        return flag;
    }

	/**
     * Check usage to determine whether the subdisk is a snapshot subdisk.
     * @return True if the snapshot usage bit is set.
    */
    public boolean isSnapshot()
    {
        boolean flag = false;
		Property p = getIData().getProperty(
			"usage");
        if(p!=null)
        flag=  (((Uint32)p.getValue()).longValue()&
            0x20L)!= 0;

        return flag;
    }


	/**
	  Get the comment on this subdisk.
	*/
	public String getComment() {
		// Returns an empty string when no comment property exists.
		Property p = getIData().getProperty("comment");
		if (p!=null) {
			Object value = p.getValue();
			return value.toString();
		}
		return "";
	}
	/**
	  Constructor
     * @exception InvalidTypeException
	*/
	VmSubdiskAbs(IData id) throws InvalidTypeException {
		super(id);
	}
}
