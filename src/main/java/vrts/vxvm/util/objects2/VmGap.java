/*
 * Wraps a gap record: its offset and size come from the backing IData properties as 64-bit counts,
 * and its disk, disk group and names come from the parent lookup in VmGapAbs.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmGap extends VmGapAbs implements VmRegion {

    public String toString() {
        return new String(getName());
    }

    /**
     * Reads the "offset" property as a Uint64 and returns 0 when it is absent.
     */
    public long getOffset() {
	    Property pr = getIData().getProperty("offset");
	    if (pr != null) {
		    Uint64 off = (Uint64)pr.getValue();
		    return off.longValue();
	    }
	    return 0;
    }

    public long getSize() {
	    Property pr = getIData().getProperty("size");
	    if (pr != null) {
		    Uint64 size = (Uint64)pr.getValue();
		    return size.longValue();
	    }
	    return 0;
    }

    /**
     * Rejects any data that is not of the gap type, so the offset and size casts apply only to gap
     * records.
     */
    public VmGap(IData d) throws InvalidTypeException {
	    super(d);
	    if (! d.isA(Codes.vrts_vxvm_gap)) throw new InvalidTypeException();
    }
}
