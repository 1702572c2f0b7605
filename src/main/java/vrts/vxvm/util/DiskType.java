package vrts.vxvm.util;

/**
 * Disk access types (the disk's datype property).
 */
public class DiskType  {

    public static final int unknown = 0;
    public static final int simple = 1;
    public static final int sliced = 2;
    public static final int nopriv = 3;
    public static final int cdsdisk = 4;
    public static final int autosimple = 5;
    public static final int autosliced = 6;
    public static final int autonone = 7;

    /**
     * Returns the localized label stored under "DISKTYPE_" plus the upper-case name of the code.
     * Any code that is not listed gets the "DISKTYPE_DEFAULT" text rather than an error.
     */
    public static String toString(int code) {
	String returnString = "";
	String returnPrefix = "DISKTYPE_";
	switch (code) {
	 case unknown:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"UNKNOWN");
	    break;
	 case simple:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"SIMPLE");
	    break;
	 case sliced:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"SLICED");
	    break;
	 case nopriv:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"NOPRIV");
	    break;
	 case cdsdisk:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"CDSDISK");
	    break;
	 case autosimple:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"AUTOSIMPLE");
	    break;
	 case autosliced:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"AUTOSLICED");
	    break;
	 case autonone:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"AUTONONE");
	    break;
	 default:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEFAULT");
	    break;
	}
	return returnString;
     }
}
