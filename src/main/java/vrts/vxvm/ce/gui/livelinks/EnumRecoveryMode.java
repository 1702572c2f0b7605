/*
 * Two-value enumeration of recovery mode, CONSISTENT (code 1) or NONE (code 2), each with a
 * display string from the resource bundle and a lowercase token; the private constructor limits
 * instances to these constants, so identity comparison against them works.
 */
package vrts.vxvm.ce.gui.livelinks;

import vrts.vxvm.ce.VxVmCommon;

public class EnumRecoveryMode {
    public static final EnumRecoveryMode CONSISTENT = new EnumRecoveryMode(
		1, VxVmCommon.resource.getText("EnumRecoveryMode_CONSISTENT"), 
		"consistent");
    public static final EnumRecoveryMode NONE = new EnumRecoveryMode(
		2, VxVmCommon.resource.getText("EnumRecoveryMode_NONE"), "none");

    private int data;
    private String localStrVal;
    private String strVal;

    public int getData() {
	return this.data;
    }

    public String getStringValue() {
	return this.strVal;
    }

    /**
     * Equality compares integer codes only, so it agrees with identity for the two constants.
     */
    public boolean equals(Object obj) {
	if (obj != null && obj instanceof EnumRecoveryMode) {
	    EnumRecoveryMode o = (EnumRecoveryMode)obj;
	    boolean retVal = false;
	    if (this.data == o.getData()) {
		retVal = true;
	    }
	    return retVal;
	}
	else return false;
    }

    public static final EnumRecoveryMode getObject(int data) {
	if (data == CONSISTENT.getData()) {
	    return CONSISTENT;
	}
	return NONE;
    }

    /**
     * Any token except "consistent" yields NONE; a null argument throws NullPointerException.
     */
    public static final EnumRecoveryMode getObject(String strVal) {
	if (strVal.equals(CONSISTENT.getStringValue())) {
	    return CONSISTENT;
	}
	return NONE;
    }

    public String toString() {
	return this.localStrVal;
    }

    private EnumRecoveryMode(int data, String localStrVal, String strVal) {
	this.data = data;
	this.localStrVal = localStrVal;
	this.strVal = strVal;
    }
}
