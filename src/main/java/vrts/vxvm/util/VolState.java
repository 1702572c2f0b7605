package vrts.vxvm.util;

/**
 * Volume state as a bit mask. Each constant is a distinct power of two, so one int can carry
 * several states, e.g. 10 = started (2) + degraded (8). A new state needs an unused bit.
 */
public class VolState  {

   public static int uninitialized = 1;
   public static int started = 2;
   public static int stopped = 4;
   public static int degraded = 8;
   public static int unusable = 16;

   /**
    * Test if a volume is uninitialized
    *
    * @param state, The volume state.
    *
    * @return boolean
    */
    public static boolean isUninitialized(int state)
    {
       return (isState(state, uninitialized));
    }

   /**
    * Test if a volume is started
    *
    * @param state, The volume state.
    *
    * @return boolean
    */
    public static boolean isStarted(int state)
    {
       return (isState(state, started));
    }

   /**
    * Test if a volume is stopped
    *
    * @param state, The volume state.
    *
    * @return boolean
    */
    public static boolean isStopped(int state)
    {
       return (isState(state, stopped));
    }

   /**
    * Test if a volume is degraded
    *
    * @param state, The volume state.
    *
    * @return boolean
    */
    public static boolean isDegraded(int state)
    {
       return (isState(state, degraded));
    }

   /**
    * Test if a volume is unusable
    *
    * @param state, The volume state.
    *
    * @return boolean
    */
    public static boolean isUnusable(int state)
    {
       return (isState(state, unusable));
    }

   /**
    * Test if a volume is a certain state
    *
    * @param volState, The volume state.
    *        state, The state to test
    *
    * @return boolean
    */
   private static final boolean isState(int volState, int state)
   {
      // A non-zero AND means some bit of the tested mask is set. With single-bit masks that is
      // exactly "has this state".
      if ((volState & state) != 0) {
         return true;
      }
      else {
         return false;
      }
   }
   /**
    * Joins the label of every set bit, always in the order uninitialized, started, stopped,
    * degraded, unusable, with the localized "COMMA" text between them. For 10 this gives the
    * STARTED label, the separator, then the DEGRADED label.
    */
   public static String toString(int volState) {
       String returnString = "";
       String spacer = vrts.vxvm.util.VxVmLibCommon.resource.getText("COMMA");
       String returnPrefix = "VOLSTATE_";

       if (isUninitialized(volState))
       {
          returnString += vrts.vxvm.util.VxVmLibCommon.resource.
	        getText(returnPrefix + "UNINITIALIZED") + spacer;
       }
       if (isStarted(volState))
       {
          returnString +=vrts.vxvm.util.VxVmLibCommon.resource.
		getText(returnPrefix + "STARTED") + spacer;
       }
       if (isStopped(volState))
       {
	  returnString +=vrts.vxvm.util.VxVmLibCommon.resource.
		getText(returnPrefix + "STOPPED") + spacer;
       }
       if (isDegraded(volState))
       {
	  returnString +=vrts.vxvm.util.VxVmLibCommon.resource.
		getText(returnPrefix + "DEGRADED") + spacer;
	}
       if (isUnusable(volState))
        {
 	  returnString +=vrts.vxvm.util.VxVmLibCommon.resource.
		getText(returnPrefix + "UNUSABLE") + spacer;
        }
       // Every label is followed by the separator, so the trailing one is cut off. When no known
       // bit is set the string stays empty, lastIndexOf returns -1 and nothing is trimmed.
       int position = returnString.lastIndexOf(spacer);
       if (position != -1)
       {
	  returnString = returnString.substring(0,position);
       }
       return returnString;
    }
}
