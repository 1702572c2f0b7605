/*
 * Wraps a data object as a plex view. Its name comes from the superclass, while its type and size
 * are read from IData properties, and a missing property yields 0.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Encapsulate an abstraction of a plex
 *
 */
public class VmInnerPlex extends VmObject {


	public String toString() {
        return new String(getName());
    }

	public String getName() {
		return super.getName();
    }

	/**
	 * A missing "type" property and a stored type of 0 both return 0, so callers cannot tell them
	 * apart.
	 */
	public int getType() {
	    Property pr = getIData().getProperty("type");
	    if (pr != null) {
		    Int32 type =(Int32)pr.getValue();
		    return type.intValue();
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
	 * Accepts any object of the general vxvm type, not only plexes, and throws
	 * InvalidTypeException otherwise.
	 */
	public VmInnerPlex(IData d) throws InvalidTypeException {
	    super(d);
	    if (! d.isA(Codes.vrts_vxvm)) throw new InvalidTypeException();
    }

}
