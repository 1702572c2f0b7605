package vrts.vxvm.util;

/**
 * Plex states (the plex's vxvmstate). 4 and 5 are the snapshot states (VmVolume.isSnapInProgress,
 * isSnapReady); 7 and 13 are plexes not attached to a volume (PlexOpValidator.canAttach), 13 after
 * a dissociate (VmPlexWatcher).
 */
public class PlexState  {

    public static final int unknown = 0;
    public static final int active = 1;
    public static final int stale = 2;
    public static final int empty = 3;
    public static final int snapatt = 4;
    public static final int snapdone = 5;
    public static final int recover = 6;
    public static final int disabled = 7;
    public static final int iofail = 8;
    public static final int offline = 9;
    public static final int clean = 10;
    public static final int log = 11;
    public static final int temp = 12;
    public static final int dissociated = 13;

    /**
     * Returns the localized label stored under "PLEXSTATE_" plus the upper-case name of the code.
     * Any code that is not listed gets the "PLEXSTATE_DEFAULT" text rather than an error.
     */
    public static String toString(int code) {
	String returnString = "";
	String returnPrefix = "PLEXSTATE_";
	switch (code) {
	 case unknown:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"UNKNOWN");
	    break;
	 case active:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"ACTIVE");
	    break;
	 case stale:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"STALE");
	    break;
	 case empty:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"EMPTY");
	    break;
	 case snapatt:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"SNAPATT");
	    break;
	 case snapdone:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"SNAPDONE");
	    break;
	 case recover:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"RECOVER");
	    break;
	 case disabled:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DISABLED");
	    break;
	 case iofail:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"IOFAIL");
	    break;
	 case offline:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"OFFLINE");
	    break;
	 case clean:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"CLEAN");
	    break;
	 case log:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"LOG");
	    break;
	 case temp:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"TEMP");
	    break;
	 case dissociated:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DISSOCIATED");
	    break;
	 default:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEFAULT");
	    break;
	}
	return returnString;
     }
}
