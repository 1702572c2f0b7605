/*
 * Renders a wizard page with one checkbox and keeps its state in the session as a Boolean flag.
 * showing stores the session map; toString reads the current flag to decide whether the box starts
 * checked, and setParameters writes the flag back from the submitted form. commit always returns 0
 * and does no checking.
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

public class SMRefreshDetailsPage extends HTMLWizardPage {

   public static String PAGE_ID = "SMRefreshDetailsPage";
   private java.util.Vector val_selection;
   private CommonEnvironment environment;
   private java.util.HashMap sessionData;

   public void init(List AlPages, List AlInputs, HashMap AlSessionData, CommonEnvironment e){

     Debug.write(this, "In init of ADWDiskNamesPage");

     val_selection = SnapshotManagerWizardHandler.getSelection(AlSessionData);
     environment = e;

   }

   public int commit(String p_action) {

      return 0;
   
   }

   public void showing(HashMap AlSessionData) {

      this.sessionData = AlSessionData;

   }

   public java.util.HashMap getSessionData() {

      return sessionData;

   }

   public String getTitle(){

     return VxVmSchemaHandler.resource.getText("SMRefreshDetailsPage_TITLE", environment.getCurrentLocaleID());

   }

   public String getDescription(){

      return VxVmSchemaHandler.resource.getText("SMRefreshDetailsPage_DESCR", environment.getCurrentLocaleID());

   }

   /**
    * Finish maps to 4 and every other action to 1; p_action must not be null.
    */
   public long getButtonStatus(String p_action) {

     if (p_action.equals("FinishButton"))
         return 4;
     return 1L;
   
   }   

   public void setParameters(java.util.Map p_parameters){

      Debug.write(this, "In setParameters of SMRefreshDetailsPage");

		/* Determine which one is selected */
		String sSelectedObject = "";
   	Iterator keys = p_parameters.keySet().iterator();

   	while (keys.hasNext()) {
     		String key = (String) keys.next();
     		String [] value =(String[]) p_parameters.get(key);
     		// Map keys are unique, so this matches at most once per submit.
     		if (key.equals("chkSyncing")) {
        		sSelectedObject = value[0];
     		} 
   	}

		// A checked checkbox is submitted with the value "on";
		// an unchecked one is not submitted at all.

		if (sSelectedObject.equals("on")) {
     			// The flag is written on every submit rather than left alone: a box the user
     			// unchecks arrives as no parameter and becomes FALSE, so an earlier TRUE cannot
     			// survive.
     			sessionData.put("VM_SnapshotManager_REFRESH_SYNCING", Boolean.TRUE);
		} else {
     			sessionData.put("VM_SnapshotManager_REFRESH_SYNCING", Boolean.FALSE);
		}
   
   }   

   public void toString(JspWriter toClient) throws IOException  {

      Debug.write(this, "In toString of SMRefreshDetailsPage");

		String sSyncingCheckBox;

		// The stored flag sets the initial state, so returning to the page shows the last
		// submitted choice.
		boolean bSyncing = SnapshotManagerWizardHandler.getRefreshSyncing(sessionData);

      toClient.write("<table border='0'>\r\n");
      toClient.write("<tr>");
      toClient.write("<td height='22'>&nbsp;</td>");
		toClient.write("</tr>");

		/* SYNCHRONIZE */
		sSyncingCheckBox = "";
		if (bSyncing) {
     		sSyncingCheckBox = "checked=true";
		}

      toClient.write("<tr><td align='right' colspan='2' class='bodyText'>");
      toClient.write("<img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=20 HEIGHT=1>");
      // With no value attribute the browser falls back to its default value, which is what the
      // check in setParameters expects.
      toClient.write("<input type='checkbox' name='chkSyncing' " + sSyncingCheckBox + ">");
      toClient.write(VxVmSchemaHandler.resource.getText("SMRefreshDetailsPage_SYNC", environment.getCurrentLocaleID()));
      toClient.write("</td></tr>");

      toClient.write("</table>");

      Debug.write(this, "Done with building html page");

   }

   public String getFunctionSignatureForOnNext() {

     return null;

   }

   public String getScriptForOnNext() {

     StringBuffer buff = new StringBuffer();
     return null;
   }

   public String getPageId(){

      Debug.write(this, "In getPageId");
      return PAGE_ID;

   }

   public String onHelp() {

      return "SMRefreshDetailsPage";

   }

}
