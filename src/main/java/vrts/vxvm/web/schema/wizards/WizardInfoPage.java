/*
 * Shows a fixed informational message and title in a Swing wizard page, one JLabel per line. The
 * labels are built once in init from the MESSAGE and TITLE entries of the data map.
 */
package vrts.vxvm.web.schema.wizards;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.DefaultWizardPage;

public class WizardInfoPage extends DefaultWizardPage {

   public static String PAGE_ID = "WizardInfoPage";

   public static final String MESSAGE ="MESSAGE";
   public static final String TITLE ="TITLE";

   private String message;

   private String title;

   private CommonEnvironment environment;

   private HashMap sessionData;

   public void init(List pageIds, List wizardHandlerIds, HashMap data, CommonEnvironment env) {
       environment = env;
       
       // A missing MESSAGE or TITLE entry makes toString throw NullPointerException.
       message = (data.get(MESSAGE)).toString();
       title = (data.get(TITLE)).toString();


      Vector messageList = new Vector();
      StringTokenizer tokens = new StringTokenizer(message,"\n");
      while( tokens.hasMoreTokens() ) {
          messageList.addElement(tokens.nextToken());
      }

      // showing is not overridden here, so the labels built in init are what the page shows
      // afterwards.
      setLayout(new GridLayout(messageList.size(),1,10,10));
      for(int i=0; i<messageList.size(); i++) {
          add(new JLabel((String)messageList.elementAt(i)));
      }
   }

   public String getPageId() {
      return PAGE_ID;
   }

   public String getTitle() {
      return title;
   }

   /**
    * Only the cancel button gets 1, and every other id gets 4.
    */
   public long getButtonStatus(String id) {
      if (id.equals("CancelButton")) {
         return 1L;
      }
      return 4;
   }
}
