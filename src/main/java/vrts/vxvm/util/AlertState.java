package vrts.vxvm.util;

/**
 * Alert codes of the alertflags property of disks, volumes, plexes and subdisks. 0 means
 * no alert (VolumeOpValidator tests alertflags == 0).
 */
public class AlertState  {

    public static final int normal = 0;
    public static final int warning = 1;
    public static final int degraded = 2;
    public static final int failing = 3;
    public static final int failed = 4;

    /**
     * Returns the localized label stored under "ALERTSTATE_" plus the upper-case name of the code.
     * Any code that is not listed gets the "ALERTSTATE_DEFAULT" text rather than an error.
     */
    public static String toString(int code) {
	String returnString = "";
	String returnPrefix = "ALERTSTATE_";
	switch (code) {
	 case normal:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"NORMAL");
	    break;
	 case warning:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"WARNING");
	    break;
	 case degraded:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEGRADED");
	    break;
	 case failing:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"FAILING");
	    break;
	 case failed:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"FAILED");
	    break;
	 default:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEFAULT");
	    break;
	}
	return returnString;
     }
}
