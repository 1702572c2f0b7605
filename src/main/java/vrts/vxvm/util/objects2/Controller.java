/*
 * Wraps a vrts_ddl_controller data object, reading its Enabled and PhysicalName properties and
 * building enable and disable operations on it. Instance getters pass their own IData to static
 * readers, which callers holding only raw IData can use directly.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Controller lets you interact with a controller.
 */

public class Controller
    extends ControllerAbs

{
    /**
     * Returns a short one-liner description for this controller.
     */

    public String toString() {
	return new String(getName());
    }

    public String getName() {
	return super.getName();
    }

    public boolean getEnabled() {
	return getEnabled(getIData());
    }

    public String getPhysname() {
	return getPhysname(getIData());
    }

    /**
     * Casts the property value to Bool, and a missing Enabled property yields false.
     */
    public static boolean getEnabled(IData iData) {
	Property prop = iData.getProperty("Enabled");

	if (prop != null) {
	    Bool val = (Bool)prop.getValue();
	    return val.booleanValue();
	}

	return false; // we lie
    }

    /**
     * Returns the empty string when PhysicalName is absent.
     */
    public static String getPhysname(IData iData) {
	Property prop = iData.getProperty("PhysicalName");

	if (prop != null) {
	    return prop.getValue().toString();
	}

	return ""; // we lie
    }

    public ControllerCtlrop_disable ctlrop_disableOp() {
	return new ControllerCtlrop_disable(this);
    }
    public ControllerCtlrop_enable ctlrop_enableOp() {
	return new ControllerCtlrop_enable(this);
    }

    public
	Controller(IData iData)
	throws InvalidTypeException
    {
	// The base constructor runs first, and then any IData that is not a controller throws
	// InvalidTypeException.
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA("vrts_ddl_controller")) {
	    throw new InvalidTypeException();
	}
    }
}
