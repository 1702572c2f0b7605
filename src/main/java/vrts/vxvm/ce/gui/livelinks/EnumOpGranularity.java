/*
 * Two-value enumeration of operation granularity, LINKSET (code 1) or NONE (code 2), each carrying
 * a display string from the resource bundle and a lowercase token; getObject converts a code or
 * token back to a constant, and toString yields the display text.
 */
package vrts.vxvm.ce.gui.livelinks;

import vrts.vxvm.ce.VxVmCommon;

public class EnumOpGranularity {
    /**
     * The display text reuses the detach-mode LINKSET resource key, and NONE below reuses the
     * recovery-mode NONE key.
     */
    public static final EnumOpGranularity LINKSET = new EnumOpGranularity(
		1, VxVmCommon.resource.getText("EnumDetachMode_LINKSET"), "linkset");
    public static final EnumOpGranularity NONE = new EnumOpGranularity(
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

    public boolean equals(Object obj) {
	if (obj != null && obj instanceof EnumOpGranularity) {
	    EnumOpGranularity o = (EnumOpGranularity)obj;
	    boolean retVal = false;
	    if (this.data == o.getData()) {
		retVal = true;
	    }
	    return retVal;
	}
	else return false;
    }

    /**
     * Any code other than 1 yields NONE, e.g. getObject(0) returns NONE.
     */
    public static final EnumOpGranularity getObject(int data) {
	if (data == LINKSET.getData()) {
	    return LINKSET;
	}
	return NONE;
    }

    public static final EnumOpGranularity getObject(String strVal) {
	if (strVal.equals(LINKSET.getStringValue())) {
	    return LINKSET;
	}
	return NONE;
    }

    public String toString() {
	return this.localStrVal;
    }

    public EnumOpGranularity(int data, String localStrVal, String strVal) {
	this.data = data;
	this.localStrVal = localStrVal;
	this.strVal = strVal;
    }
}
