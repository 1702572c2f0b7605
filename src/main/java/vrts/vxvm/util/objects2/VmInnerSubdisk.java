/*
 * Wraps a data object as a subdisk view, giving its inherited name and the column index stored in
 * its "column" property.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Int32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * Encapsulate an abstraction of a subdisk
 *
 */
public class VmInnerSubdisk extends VmObject {



	public String toString() {
        return new String(getName());
    }

	public String getName() {
		return super.getName();
    }

	/**
	 * Returns 0 when "column" is missing, which looks the same as column 0.
	 */
	public int getColumn() {
	    Property pr = getIData().getProperty("column");
	    if (pr != null) {
		    Int32 col = (Int32)pr.getValue();
		    return col.intValue();
	    }
	    return 0;
    }

	/**
	 * Checks only the general vxvm type.
	 */
	public VmInnerSubdisk(IData d) throws InvalidTypeException {
	    super(d);
	    if (! d.isA(Codes.vrts_vxvm)) throw new InvalidTypeException();
    }
}
