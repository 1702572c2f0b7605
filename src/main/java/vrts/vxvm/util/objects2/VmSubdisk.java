package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
  Representation of subdisk
*/
public class VmSubdisk extends VmSubdiskAbs implements VmRegion {
	/**
	 * Mask for the "bits" property, tested by isSANVMSubdisk.
	 */
	public static final int BITS_SANVM = 2;

	/**
	  For viewing pleasure...
	*/
	public String toString() {
		return new String(getName());
	}
	/**
	  Get the name for a specific model.
	*/
	public String getName() { return super.getName(); }
	/**
	  Get the alert flags
	*/
	public int getAlertflags() { 
		Property p = getIData().getProperty("alertflags");
		if (p != null) {
			// Alert flags are read as a signed Int32, unlike usage, which is a Uint32.
			return ((Int32)p.getValue()).intValue();
		}
		return 0;
	}
	/**
	  Get the bits of the subdisk.
	*/
	public long getBits() { 
		Property p = getIData().getProperty("bits");
		if (p != null) {
			return ((Uint64)p.getValue()).longValue();
		}
		return 0;
	}
	/**
	  Get the column of this subdisk.
	*/
	public int getColumn() { 
		Property p = getIData().getProperty("column");
		if (p!=null) {
			return ((Int32)p.getValue()).intValue();
		}
		return 0;
	}
	/**
	  Get the offset of this subdisk.
	*/
	public long getOffset() { 
		Property p = getIData().getProperty("offset");
		if (p!=null) {
			return ((Uint64)p.getValue()).longValue();
		}
		return 0;
	}
	/**
	  Get the plex offset of this subdisk.
	*/
	public long getPl_offset() { 
		Property p = getIData().getProperty("pl_offset");
		if (p!=null) {
			return ((Uint64)p.getValue()).longValue();
		}
		return 0;
	}
	/**
	  Get the size of this subdisk.
	*/
	public long getSize() { 
		Property p = getIData().getProperty("size");
		if (p!=null) {
			return ((Uint64)p.getValue()).longValue();
		}
		return 0;
	}
	/**
	  Get the usage of this subdisk.
	*/
	public int getUsage() { 
		Property p = getIData().getProperty("usage");
		if (p!=null) {
			// The bits of this value are what isDRL, isRaid5Log, isStripedData and the other usage
			// tests examine.
			return ((Uint32)p.getValue()).intValue();
		}
		return 0;
	}
	/*
	  Prepare to divide this subdisk.
	  @pre model is good
	  @post procedure is ready
	*/
	public VmSubdiskDivide divideOp() {
		// Each of these returns a new operation object with this subdisk set as its object.
		return new VmSubdiskDivide(this);
	}
	/**
	  Prepare to join this subdisk to another.
	  @pre model is good
	  @post procedure is ready
	*/
	public VmSubdiskJoin joinOp() {
		return new VmSubdiskJoin(this);
	}
	/**
	  Prepare to move this subdisk.
	  @pre model is good
	  @post procedure is ready
	*/
	public VmSubdiskMove moveOp() {
		return new VmSubdiskMove(this);
	}
	/**
	  Prepare to split this subdisk.
	  @pre model is good
	  @post procedure is ready
	*/
	public VmSubdiskSplit splitOp() {
		return new VmSubdiskSplit(this);
	}
	/**
	  Constructor 
	  @exception InvalidTypeException
	  @pre id is good
	  @post object ready for life 
	*/
	public VmSubdisk(IData id) throws InvalidTypeException {
		// Only data that isA vrts_vxvm_subdisk is accepted; the superclass constructor still runs
		// first.
		super(id);
		if (!id.isA(Codes.vrts_vxvm_subdisk)) {
			throw new InvalidTypeException();
		}
	}
}
