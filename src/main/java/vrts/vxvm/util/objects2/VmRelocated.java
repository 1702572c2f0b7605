package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

/**
 * VmRelocated object definition.
 *
 */
public class VmRelocated extends VmObject {

   /**
    * The toString method for the relocated subdisk object.
    *
    */
    public String toString() {
	return new String(getName());
    }

   /**
    * Get the original disk media name.
    *
    */
    public String getOrig_dmname() {
	// A missing orig_dmname yields an empty string, never null.
	Property pn = getIData().getProperty("orig_dmname");
	return pn != null ? pn.getValue().toString() : "";
    }

   /**
    * Get the original disk media offset.
    *
    */
    public long getOrig_dmoffset() {
	// An absent orig_dmoffset reads as 0, the same as a real zero offset.
	long offset = 0L;
	Property pn = getIData().getProperty("orig_dmoffset");
	if (pn != null) {
		Uint64 ro = (Uint64) pn.getValue();
		offset = ro.longValue();
	}

	return offset;
    }

   /**
    * The public constructor given an IData component.
    *
    */
    public VmRelocated(IData pd) throws InvalidTypeException {
	super(pd);

	// Only vrts_vxvm_subdisk_relocated data is accepted. Anything else throws
	// InvalidTypeException.
	if (!pd.isA("vrts_vxvm_subdisk_relocated")) {
	    throw new InvalidTypeException();
	}
    }
}
