package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * DdlService lets you interact with a ddl service.
 */

public class DdlService
    extends DdlServiceAbs

{
    /**
     * Returns a short one-liner description for this ddl_service.
     */

    public String toString() {
	return new String(getName());
    }

    public String getName() {
	return super.getName();
    }

    /**
     * A missing "State" property gives 0. A present value must be a Uint32, or the cast throws
     * ClassCastException.
     */
    public int getState() {
	Property prop = getIData().getProperty("State");

	if (prop != null) {
	    Uint32 val = (Uint32)prop.getValue();
	    return val.intValue();
	}

	return 0; // we lie
    }

    /**
     * Anything not of type "vrts_ddl_service" is rejected after the base constructor has run.
     */
    public
	DdlService(IData iData)
	throws InvalidTypeException
    {
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA("vrts_ddl_service")) {
	    throw new InvalidTypeException();
	}
    }
}
