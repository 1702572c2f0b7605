/*
 * Wraps a data object as a volume view, with its inherited name and a size read from the "size"
 * Uint64 property.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Encapsulate an abstraction of a volume
 *
 */
public class VmInnerVolume extends VmObject {



    public String toString() {
        return new String(getName());
    }

    public String getName() {
        return super.getName();
    }

    /**
     * Returns 0 when the "size" property is absent.
     */
    public long getSize() {
	    Property pr = getIData().getProperty("size");
	    if (pr != null) {
		    Uint64 size = (Uint64)pr.getValue();
		    return size.longValue();
	    }
	    return 0;
    }

    /**
     * Checks only the general vxvm type, not a volume-specific one.
     */
    public VmInnerVolume(IData d) throws InvalidTypeException {
	    super(d);
	    if (! d.isA(Codes.vrts_vxvm)) throw new InvalidTypeException();
    }

}
