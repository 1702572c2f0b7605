/*
 * Type-safe enumeration of three detach modes, each pairing an integer code, a display string
 * looked up from the resource bundle by key, and a fixed lowercase token; the private constructor
 * keeps the three constants the only instances, and getObject maps a code or token back to one of
 * them.
 */
package vrts.vxvm.ce.gui.livelinks;

import vrts.vxvm.ce.VxVmCommon;

public class EnumDetachMode {
    public static final EnumDetachMode DG = new EnumDetachMode(
		1, VxVmCommon.resource.getText("EnumDetachMode_DISKGROUP"), "dg");
    public static final EnumDetachMode LINKSET = new EnumDetachMode(
		2, VxVmCommon.resource.getText("EnumDetachMode_LINKSET"), "linkset");
    public static final EnumDetachMode VOLUME = new EnumDetachMode(
		3, VxVmCommon.resource.getText("EnumDetachMode_VOLUME"), "volume");

    private int data;
    private String localStrVal;
    private String strVal;
    
    public int getData() {
	return this.data;
    }

    public String getStringValue() {
	return this.strVal;
    }

    public boolean equals(Object obj) {
	if (obj != null && obj instanceof EnumDetachMode) {
	    EnumDetachMode o = (EnumDetachMode)obj;
	    boolean retVal = false;
	    if (this.data == o.getData()) {
		retVal = true;
	    }
	    return retVal;
	}
	else return false;
    }

    /**
     * Unrecognised codes fall back to LINKSET, so getObject(7) returns LINKSET just as
     * getObject(2) does, while 1 gives DG and 3 gives VOLUME.
     */
    public static final EnumDetachMode getObject(int data) {
	if (data == DG.getData()) {
	    return DG;
	}
	if (data == VOLUME.getData()) {
	    return VOLUME;
	}
	return LINKSET;
    }

    /**
     * Matches the token case-sensitively, defaulting to LINKSET for anything else; a null argument
     * throws NullPointerException.
     */
    public static final EnumDetachMode getObject(String strVal) {
	if (strVal.equals(DG.getStringValue())) {
	    return DG;
	}
	if (strVal.equals(VOLUME.getStringValue())) {
	    return VOLUME;
	}
	return LINKSET;
    }

    public String toString() {
	return this.localStrVal;
    }

    private EnumDetachMode(int data, String localStrVal, String strVal) {
	this.data = data;
	this.localStrVal = localStrVal;
	this.strVal = strVal;
    }
}
