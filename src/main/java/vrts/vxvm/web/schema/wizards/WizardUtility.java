/*
 * Reads typed values from a wizard session map, falling back to a default instead of failing. Each
 * typed getter goes through getObject. A null map, a null key, an absent key or a value of another
 * type gives the default: null, an empty Vector, 0, false or "". addConfirmationPage registers a
 * WizardConfirmationPage with a controller and stores its title and message under keys made from
 * the page id.
 */
package vrts.vxvm.web.schema.wizards;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.WizardController;

public class WizardUtility {

   public static IData getIData(HashMap wizardSession, String key) {
      Object obj = null;
      obj = getObject(wizardSession, key);
      // The cast is inside the try, so a value of another type falls through to the default return
      // instead of throwing.
      try {
         if (obj != null) {
            return (IData)obj;
         }
      } catch (ClassCastException cce) {
      }
      return null;
   }

   public static Vector getVector(HashMap wizardSession, String key) {
      Object obj = null;
      obj = getObject(wizardSession, key);
      try {
         if (obj != null) {
            return (Vector)obj;
         }
      } catch (ClassCastException cce) {
      }
      // A new empty Vector is returned rather than null, so callers can iterate without a check.
      // Adding to it does not change the session map.
      return new Vector();
   }

   public static int getInteger(HashMap wizardSession, String key) {
      Object obj = null;
      obj = getObject(wizardSession, key);
      try {
         if (obj != null) {
            // Only an Integer qualifies: a Long stored under the key causes ClassCastException,
            // and 0 is returned.
            return ((Integer)obj).intValue();
         }
      } catch (ClassCastException cce) {
      }
      return 0;
   }

   public static long getLong(HashMap wizardSession, String key) {
      Object obj = null;
      obj = getObject(wizardSession, key);
      try {
         if (obj != null) {
            return ((Long)obj).longValue();
         }
      } catch (ClassCastException cce) {
      }
      return 0;
   }

   public static boolean getBoolean(HashMap wizardSession, String key) {
      Object obj = null;
      obj = getObject(wizardSession, key);
      try {
         if (obj != null) {
            return ((Boolean)obj).booleanValue();
         }
      } catch (ClassCastException cce) {
      }
      return false;
   }

   public static String getString(HashMap wizardSession, String key) {
      Object obj = null;
      obj = getObject(wizardSession, key);
      try {
         if (obj != null) {
            return (String)obj;
         }
      } catch (ClassCastException cce) {
      }
      return "";
   }


   /**
    * Returns null when the map or key is null, or when the key has no entry.
    */
   public static Object getObject(HashMap wizardSession, String key) {
      Object obj = null;
      if (wizardSession != null && key != null) {
         obj = wizardSession.get(key);
      }
      return obj;
   }

   ////////// addConfirmationPage //////////////////////////////////
   //
   //  This utility method is used to add a WizardConfirmationPage
   //  to a Wizard session.
   /////////////////////////////////////////////////////////////////

   public static void addConfirmationPage(WizardController wizardController, HashMap wizardSession, String confirmationPageID, String confirmationTitle, String confirmationMessage) throws PageExistsException {
       // The page is registered by its fully qualified class name, so this string must change if
       // WizardConfirmationPage is renamed or moved.
       String confirmationPageClass = "vrts.vxvm.web.schema.wizards.WizardConfirmationPage";

       // addPage runs before the puts, so a PageExistsException leaves the session map unchanged.
       wizardController.addPage(confirmationPageID, confirmationPageClass);

       // The keys are the page id followed by "TITLE" or "MESSAGE", the same pattern
       // WizardConfirmationPage uses to look them up. For id "Del" they are "DelTITLE" and
       // "DelMESSAGE".
       wizardSession.put(confirmationPageID+WizardConfirmationPage.TITLE, confirmationTitle );
       wizardSession.put(confirmationPageID+WizardConfirmationPage.MESSAGE, confirmationMessage );
   }

}
