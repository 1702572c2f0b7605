/*
 * Wraps a vrts_ddl_path data object, reading its Enabled, Type and Host properties. Enabled and
 * Type have static readers that take raw IData, and the instance getters call them with their own
 * data. Host is read only on the instance.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;

/**
 * Path lets you interact with a path.
 */

public class Path
    extends PathAbs

{
    /**
     * Returns a short one-liner description for this path.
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

    public int getType() {
	return getType(getIData());
    }

    /**
     * Starts from the empty string and replaces it only when a Host property exists.
     */
    public String getHost() {
      String strHost="";
      Property hostProp=this.getIData().getProperty("Host");
      if(hostProp!=null)
      {
      strHost=hostProp.getValue().toString();
      }
      return strHost;
    }
    public static boolean getEnabled(IData iData) {
	Property prop = iData.getProperty("Enabled");

	if (prop != null) {
	    Bool val = (Bool)prop.getValue();
	    return val.booleanValue();
	}

	return false; // we lie
    }

    /**
     * Casts Type to Uint32 and returns its int value, or 0 when the property is absent.
     */
    public static int getType(IData iData) {
	Property prop = iData.getProperty("Type");

	if (prop != null) {
	    Uint32 val = (Uint32)prop.getValue();
	    return val.intValue();
	}

	return 0; // we lie
    }

    public
	Path(IData iData)
	throws InvalidTypeException
    {
	super(iData);
	// Ensure that this iData has the proper type.
	if (!iData.isA("vrts_ddl_path")) {
	    throw new InvalidTypeException();
	}
    }
}
