/*
 * Shows a confirmation message in a Swing wizard page, one JLabel per line of text. The config map
 * from init is kept, and each showing call uses the PREF_ID value in the session map to pick that
 * page's message and title from it. init must run before showing is given a non-null session map,
 * because showing reads configData.
 */
package vrts.vxvm.web.schema.wizards;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.DefaultWizardPage;

public class WizardConfirmationPage extends DefaultWizardPage {

   public static String PAGE_ID = "WizardConfirmationPage";

   public static final String ID ="PREF_ID";
   public static final String MESSAGE ="MESSAGE";
   public static final String TITLE ="TITLE";

   private String id;

   private String message;

   private String title;

   private CommonEnvironment environment;

   private HashMap sessionData;

   private HashMap configData;

   public void init(List pageIds, List wizardHandlerIds, HashMap data, CommonEnvironment env) {
       Debug.write(this, "wizard confirmation init");
       environment = env;
       configData = data;
   }

   public String getPageId() {
      return PAGE_ID;
   }

   public String getTitle() {
      return title;
   }

   /**
   * Build GUI on this page: one label per line of the configured message.
   *
   */
   public void showing(HashMap data) {
      Debug.write(this, "wizard confirmation showing");
      sessionData = data;
      if (sessionData != null) {
          // The PREF_ID value is the key prefix: for an id "Del" the lookups are "DelMESSAGE" and
          // "DelTITLE". A missing session or config entry makes toString throw
          // NullPointerException.
          id = (sessionData.get(ID)).toString();
          message = (configData.get(id+MESSAGE)).toString();
          title = (configData.get(id+TITLE)).toString();
      }

      // When the session map is null, the text split here is whatever message was last loaded, or
      // the initFields default. StringTokenizer skips empty lines, so "a\n\nb" gives two labels.
      Vector messageList = new Vector();
      StringTokenizer tokens = new StringTokenizer(message,"\n");
      while( tokens.hasMoreTokens() ) {
          messageList.addElement(tokens.nextToken());
      }

      // Labels from an earlier showing are removed first so repeated calls do not stack copies.
      removeAll();
      setLayout(new GridLayout(messageList.size(),1,10,10));
      for(int i=0; i<messageList.size(); i++) {
          add(new JLabel((String)messageList.elementAt(i)));
      }
   }

   /* Returns the session data
    */
   public HashMap getSessionData() {
       return sessionData;
   }

   /**
    * The previous, finish, cancel and help buttons get 1, and any other id gets 4. A null id
    * throws NullPointerException.
    */
   public long getButtonStatus(String id) {
      if (id.equals("PreviousButton")) {
         return 1L;
      } else if (id.equals("FinishButton")) {
         return 1L;
      } else if (id.equals("CancelButton")) {
         return 1L;
      } else if (id.equals("HelpButton")) {
         return 1L;
      }
      return 4;
   }

  /**
   * initialize fields
   */
   private final void initFields() {
      // These defaults stay in place until showing receives a non-null session map.
      id = "";
      message = "No message loaded.";
      title = "No title loaded.";
   }

   public WizardConfirmationPage() {
      initFields();
   }
}
