package vrts.vxvm.util;

/**
 * Types of a DMP path (the path's Type property).
 */
public class PathType  {

    public static final int none = 0;
    public static final int primary = 1;
    public static final int secondary = 2;
    public static final int standby = 3;

    /**
     * Returns the localized label stored under "PATHTYPE_" plus the upper-case name of the code.
     * Any code that is not listed gets the "PATHTYPE_DEFAULT" text rather than an error.
     */
    public static String toString(int code) {
	String returnString = "";
	String returnPrefix = "PATHTYPE_";
	switch (code) {
	 case none:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"NONE");
	    break;
	 case primary:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"PRIMARY");
	    break;
	 case secondary:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"SECONDARY");
	    break;
	 case standby:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"STANDBY");
	    break;
	 default:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEFAULT");
	    break;
	}
	return returnString;
     }
}
