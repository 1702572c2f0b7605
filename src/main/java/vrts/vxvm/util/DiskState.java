/*
 * Defines fixed integer codes for disk states and turns a code into display text. toString builds
 * a resource key from the prefix DISKSTATE_ and the state's name in upper case, then looks it up
 * through VxVmLibCommon.resource.
 */
package vrts.vxvm.util;

public class DiskState  {

    /**
     * The codes run from 0 to 14 with no repeats. They must stay distinct final constants, because
     * toString uses them as switch case labels, and Java requires those to be unique compile-time
     * constants.
     */
    public static final int disconnected = 0;
    public static final int offline = 1;
    public static final int notsetup = 2;
    public static final int notinitialized = 3;
    public static final int imported = 4;
    public static final int noattrs = 5;
    public static final int free = 6;
    public static final int deported = 7;
    public static final int locked = 8;
    public static final int inactive = 9;
    public static final int importfailed = 10;
    public static final int foreignowned = 11;
    /**
     * The last three codes are out of numeric order: unlabeled is 12, unreadable is 13 and failing
     * is 14.
     */
    public static final int failing = 14;
    public static final int unreadable = 13;
    public static final int unlabeled = 12;

    /**
     * Every branch, default included, assigns returnString, so the empty initial value is always
     * replaced. For example, state 7 gives the text for DISKSTATE_DEPORTED, while an unlisted
     * value such as 15 or -1 gives the text for DISKSTATE_DEFAULT.
     */
    public static String toString(int state) {
	String returnString = "";
	String returnPrefix = "DISKSTATE_";
	switch (state) {
	   case disconnected:
 		returnString = VxVmLibCommon.resource.
		    getText(returnPrefix + "DISCONNECTED");
		break;
	 case deported:
	    returnString = VxVmLibCommon.resource.
		getText(returnPrefix + "DEPORTED");
            break;
         case offline:
	    returnString = VxVmLibCommon.resource.
		getText(returnPrefix + "OFFLINE");
	    break;
         case notsetup:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"NOTSETUP");
            break;
         case notinitialized:
 	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"NOTINITIALIZED");
	    break;
         case imported:
  	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"IMPORTED");
            break;
         case noattrs:
   	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"NOATTRS");
	    break;
         case free:
 	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"FREE");
	    break;
         case locked:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"LOCKED");
            break;
	 case inactive:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"INACTIVE");
	    break;
	 case importfailed:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"IMPORTFAILED");
	    break;
	 case foreignowned:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"FOREIGNOWNED");
	    break;
	 case unlabeled:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"UNLABELED");
	    break;
   	 case unreadable:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"UNREADABLE");
	    break;
	 case failing:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"FAILING");
	    break;
	 default:
	    returnString = VxVmLibCommon.resource.getText(returnPrefix +
		"DEFAULT");
            break;
	}
	return returnString;
     }
}
