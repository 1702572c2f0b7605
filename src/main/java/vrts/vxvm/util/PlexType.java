package vrts.vxvm.util;

/**
 * Plex layout codes. 0 and 1 are log plexes (PlexOpValidator.canRemoveLog), 2 and 3 data plexes
 * (3 striped, VmLayoutPanel), 5 a snapshot plex (SnapView).
 */
public class PlexType  {

    public static final int raid5log = 0;
    public static final int drl = 1;
    public static final int concat = 2;
    public static final int striped = 3;
    public static final int raid5 = 4;
    public static final int snapshot = 5;
    public static final int dcm = 6;

    /**
     * Returns the localized label stored under "PLEXTYPE_" plus the upper-case name of the code.
     * Any code that is not listed gets the "PLEXTYPE_DEFAULT" text rather than an error.
     */
    public static String toString(int code) {
	String returnString = "";
	String returnPrefix = "PLEXTYPE_";
	switch (code) {
	 case raid5log:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"RAID5LOG");
	    break;
	 case drl:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DRL");
	    break;
	 case concat:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"CONCAT");
	    break;
	 case striped:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"STRIPED");
	    break;
	 case raid5:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"RAID5");
	    break;
	 case snapshot:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"SNAPSHOT");
	    break;
	 case dcm:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DCM");
	    break;
	 default:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEFAULT");
	    break;
	}
	return returnString;
     }
}
