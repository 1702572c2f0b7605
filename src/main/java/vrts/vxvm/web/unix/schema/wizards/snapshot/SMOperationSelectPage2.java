/*
 * Renders one wizard page offering six radio-button operations and records the chosen one in the
 * shared session map. init caches the selection from the session it is given, and showing stores
 * the session map that commit, setParameters and toString then read and write, so showing has to
 * run before those three. toString pre-checks the radio matching the operation already in the
 * session, and setParameters writes the submitted radio value back under two keys. commit then
 * hands on the stored operation number, or 25 when nothing was selected.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SMOperationSelectPage2 extends HTMLWizardPage {

   public static String PAGE_ID = "SMOperationSelectPage2";
   /**
    * Selection read from the session at init; commit only checks whether it is null or empty.
    */
   private java.util.Vector val_selection;
   private CommonEnvironment environment;
   /**
    * Set only by showing and null until then, so every method that reads it needs showing to have
    * run first.
    */
   private java.util.HashMap sessionData;
   
   public void init(List AlPages, List AlInputs, HashMap AlSessionData, CommonEnvironment e){

     Debug.write(this, "In init of ADWDiskNamesPage");

     val_selection = SnapshotManagerWizardHandler.getSelection(AlSessionData);
     environment = e;

   }

   /**
    * Returns 25 whenever the cached selection is null or empty, without consulting the session;
    * otherwise it returns the operation number that setParameters stored, read back through
    * SnapshotManagerWizardHandler.
    */
   public int commit(String p_action) {

      if ((val_selection == null) || (val_selection.size() == 0)) {
        return 25;
      } 
      
      return SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
   
   }

   public void showing(HashMap AlSessionData) {

      this.sessionData = AlSessionData;

   }

   public java.util.HashMap getSessionData() {

      return sessionData;

   }

   public String getTitle(){

     return VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_TITLE", environment.getCurrentLocaleID());

   }

   public String getDescription(){

      return VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_DESCR", environment.getCurrentLocaleID());

   }

   /**
    * Returns 4 for the Finish button and 1 for every other action name; p_action must not be null,
    * since equals is called on it.
    */
   public long getButtonStatus(String p_action) {

     if (p_action.equals("FinishButton")) {
        return 4;
     }
     return 1L;
   
   }   

   public void setParameters(java.util.Map p_parameters){

       Debug.write(this, "In setParameters of SMOperationSelectPage2");
	     try {
	       Iterator requestedParameterIterator = p_parameters.keySet().iterator();
	       String key = null;
	       String[] value = null;
		  
	       while (requestedParameterIterator.hasNext()) {
			      key = (String)requestedParameterIterator.next();
			      value = (String[])p_parameters.get(key);
			      
			      // The radio group submits a single value, so only value[0] is read. new Integer
			      // is evaluated before either put, so a non-numeric value throws before anything
			      // is stored, and because the loop sits inside the try, the throw also ends the
			      // scan of the remaining keys.
			      if (key.equals("rbOperation")) {
               sessionData.put("VM_SnapshotManager_SELECTED_OP",
			         	new Integer(value[0]));
               
               // PREF_ID receives the same raw string, so after a successful parse both keys hold
               // the same choice.
               sessionData.put("PREF_ID",
			                                 value[0]);
		      } 
	      }
      } catch (NumberFormatException nfe) {
        Debug.write(this, nfe);
      }
   }   

   public void toString(JspWriter toClient) throws IOException  {

      Debug.write(this, "In toString of SMOperationSelectPage2");

      String sCheckedOp;
      toClient.write("<table border='0' width='90%'>\r\n");
      toClient.write("<tr></tr>\r\n");
      toClient.write("<tr>");
      toClient.write("<td height='22'>&nbsp;</td>");
		toClient.write("</tr>");

      String readbackstr = "";
      // 0 and 14 both fall back to 5: for example, a stored 14 becomes 5, so the first radio below
      // is rendered checked and no other one is.
      int CurrentOperation = SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
      if (CurrentOperation == 0 ||
			   CurrentOperation == 14) CurrentOperation = 5;
			
			sCheckedOp = "";
			// Each block below repeats this pattern: clear sCheckedOp, then set it only when
			// CurrentOperation equals that button's value, so at most one radio is pre-checked,
			// and an operation other than 5, 3, 6, 7, 11 or 12 leaves all of them unchecked.
			if (CurrentOperation == 5) sCheckedOp = "checked=true";

      toClient.write("<tr><td colspan='2' class='bodyText'>");
      toClient.write("<input type='radio' name='rbOperation' value='" + 5 + "'" + sCheckedOp + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_DISABLE_FMR", environment.getCurrentLocaleID()));
 		  toClient.write("</td></tr>");

			sCheckedOp = "";
			if (CurrentOperation == 3) sCheckedOp = "checked=true";
      toClient.write("<tr><td colspan='2' class='bodyText'>");
      toClient.write("<input type='radio' name='rbOperation' value='" + 3 + "'" + sCheckedOp + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_REM_MIRROR", environment.getCurrentLocaleID()));
			toClient.write("</td></tr>");

			sCheckedOp = "";
			if (CurrentOperation == 6) sCheckedOp = "checked=true";
      toClient.write("<tr><td colspan='2' class='bodyText'>");
      toClient.write("<input type='radio' name='rbOperation' value='" + 6 + "'" + sCheckedOp + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_DISSOCIATE", environment.getCurrentLocaleID()));
			toClient.write("</td></tr>");

			sCheckedOp = "";
			if (CurrentOperation == 7) sCheckedOp = "checked=true";
      toClient.write("<tr><td colspan='2' class='bodyText'>");
      toClient.write("<input type='radio' name='rbOperation' value='" + 7 + "'" + sCheckedOp + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_SPLIT", environment.getCurrentLocaleID()));
			toClient.write("</td></tr>");

 			sCheckedOp = "";
			if (CurrentOperation == 11) sCheckedOp = "checked=true";
      toClient.write("<tr><td colspan='2' class='bodyText'>");
      toClient.write("<input type='radio' name='rbOperation' value='" + 11 + "'" + sCheckedOp + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_SYNC", environment.getCurrentLocaleID()));
			toClient.write("</td></tr>");

			sCheckedOp = "";
			if (CurrentOperation == 12) sCheckedOp = "checked=true";
      toClient.write("<tr><td colspan='2' class='bodyText'>");
      toClient.write("<input type='radio' name='rbOperation' value='" + 12 + "'" + sCheckedOp + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMOperationSelectPage2_ADD_MAP", environment.getCurrentLocaleID()));
			toClient.write("</td></tr>");

			toClient.write("<tr>");
		  toClient.write("<td height='22'>&nbsp;</td>");
			toClient.write("</tr>");

      toClient.write("</table>");

      Debug.write(this, "Done with building html page");

   }

   public String getPageId(){

      Debug.write(this, "In getPageId");
      return PAGE_ID;

   }

   public String onHelp() {

      return "SMOperationSelectPage2";

   }

}
