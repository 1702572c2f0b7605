/*
 * Wraps a vrts_ddl_enclosure data object, reading its Connected, CabinetSerialNo, ArrayName and
 * ArrayType properties and creating its rename operation. Instance getters hand their own IData to
 * static readers, so both forms give the same values and defaults.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Enclosure lets you interact with a enclosure.
 */

public class Enclosure
    extends EnclosureAbs

{

    /**
     * Returns a short one-liner description for this enclosure.
     */

    public String toString() {
	return new String(getName());
    }

    public String getName() {
	return super.getName();
    }

    public boolean getConnected() {
	return getConnected(getIData());
    }

    public String getSno() {
	return getSno(getIData());
    }

    public String getArrayName() {
	return getArrayName(getIData());
    }

    /**
     * Reads the ArrayType property, not a property named Type.
     */
    public String getType() {
	return getType(getIData());
    }

    /**
     * A missing Connected property yields false, and a present one is cast to Bool.
     */
    public static boolean getConnected(IData iData) {
	Property prop = iData.getProperty("Connected");

	if (prop != null) {
	    Bool val = (Bool)prop.getValue();
	    return val.booleanValue();
	}

	return false; // we lie
    }

    /**
     * This reader and the two after it convert the property value to a String and return the empty
     * string when the property is absent.
     */
    public static String getArrayName(IData iData) {
	Property prop = iData.getProperty("ArrayName");

	if (prop != null) {
	    return prop.getValue().toString();
	}

	return ""; // we lie
    }

    public static String getType(IData iData) {
	Property prop = iData.getProperty("ArrayType");

	if (prop != null) {
	    return prop.getValue().toString();
	}

	return ""; // we lie
    }

    public static String getSno(IData iData) {
	Property prop = iData.getProperty("CabinetSerialNo");

	if (prop != null) {
	    return prop.getValue().toString();
	}

	return ""; // we lie
    }

    /**
     * Each call returns a new EnclosureRename bound to this enclosure, and the new name is set on
     * it separately.
     */
    public EnclosureRename renameOp() {
	return new EnclosureRename(this);
    }

    public
	Enclosure(IData iData)
	throws InvalidTypeException
    {
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA("vrts_ddl_enclosure")) {
	    throw new InvalidTypeException();
	}
    }
}
