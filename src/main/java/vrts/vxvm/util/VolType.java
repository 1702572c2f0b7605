/*
 * Defines integer codes for volume layouts and maps a code to display text. toString looks up the
 * resource key made from VOLTYPE_ and the layout name in upper case.
 */
package vrts.vxvm.util;

public class VolType  {

    /**
     * The codes run consecutively from 0 to 8. They must remain distinct final constants, since
     * toString switches on them as case labels.
     */
    public static final int unknown = 0;
    public static final int raid5 = 1;
    public static final int striped = 2;
    public static final int concat = 3;
    public static final int stripedmirror = 4;
    public static final int concatmirror = 5;
    public static final int relayout = 6;
    public static final int root = 7;
    public static final int mixed = 8;

    /**
     * Zero has its own key, VOLTYPE_UNKNOWN. Any value outside 0 to 8, such as 9 or -1, falls to
     * the separate VOLTYPE_DEFAULT key. For example, 4 yields the text for VOLTYPE_STRIPEDMIRROR.
     */
    public static String toString(int volType) {

	String returnString = "";
	String returnPrefix = "VOLTYPE_";
	switch (volType) {
	   // The case labels name this class's own constants by their fully qualified name.
	   case vrts.vxvm.util.VolType.unknown:
 	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.
		getText(returnPrefix + "UNKNOWN");
	     break;
	   case vrts.vxvm.util.VolType.raid5:
	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.
		getText(returnPrefix + "RAID5");
	     break;
         case vrts.vxvm.util.VolType.striped:
	     returnString =  vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "STRIPED");
             break;
         case vrts.vxvm.util.VolType.concat:
 	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "CONCAT");
	     break;
         case vrts.vxvm.util.VolType.stripedmirror:
  	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "STRIPEDMIRROR");
             break;
         case vrts.vxvm.util.VolType.concatmirror:
   	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "CONCATMIRROR");
	     break;
         case vrts.vxvm.util.VolType.relayout:
 	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "RELAYOUT");
	     break;
         case vrts.vxvm.util.VolType.root:
	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "ROOT");
             break;
         case vrts.vxvm.util.VolType.mixed:
	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "MIXED");
	     break;
	 default:
	     returnString = vrts.vxvm.util.VxVmLibCommon.resource.getText
		(returnPrefix + "DEFAULT");
             break;
	}
	return returnString;
     }

}
