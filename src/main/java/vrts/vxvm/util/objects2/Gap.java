package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Gap represents an unused region of a disk.
 */

public class Gap
    extends GapAbs
    implements VmRegion
{
    /**
     * These fields are held here, not read from the IData. They stay 0 unless the five-argument
     * constructor or the setters supply them.
     */
    private long offset;
    private long size;

    /**
     * Returns the offset at which this place starts.
     *
     * @return the starting offset of this place
     */

    public long getOffset() {
	return offset;
    }

    public void setOffset(long offset) {
	this.offset = offset;
    }

    /**
     * Returns the size of this place.
     *
     * @return the size of this place
     */

    public long getSize() {
	return size;
    }

    public void setSize(long size) {
	this.size = size;
    }

    /**
     * Returns a short one-liner description for this place.
     * Something like what you might put on a label.
     */

    public String toString() {
	// Produces e.g. "(Not used) offset = 2048 size = 4096". The label is fixed text, not the
	// localized name from getName.
	StringBuffer buf = new StringBuffer("(Not used)");

	buf.append(" offset = ").append(offset).append(" size = ").append(size);
	return buf.toString();
    }

    /**
     * Leaves disk null, offset and size 0, and noname true, so getName returns "".
     */
    public
    Gap(IData iData)
	throws InvalidTypeException
    {
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA(Codes.vrts_vxvm_gap)) {
	    throw new InvalidTypeException();
	}
    }

    /**
     * Passing noname false makes getName return the localized not-used label instead of "".
     */
    public
    Gap(IData iData, VmDisk disk, long offset, long size, boolean noname)
	throws InvalidTypeException
    {
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA(Codes.vrts_vxvm_gap)) {
	    throw new InvalidTypeException();
	}
	this.offset = offset;
	this.size = size;
	setDisk(disk);
	setNoname(noname);
    }
}
