// Stand-in for the web console host's action dialog: the constructors and members the web plug-in calls or
// overrides, and getters the host renders the dialog frame from.
package vrts.ob.web.operation;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.PageContext;

/**
 * The dialog of a single-click action. The host draws the frame (title, the message as a message box shows it,
 * buttons from getOptions, help link from getHelpPage) and calls toString(PageContext) for the body below the
 * message; a subclass may write its own text and form fields there and read them back in setParameters.
 */
public class WebDialog {

   /** Options value: an OK button only. */
   public static final int OK_OPTION = 0;

   /** Options value: OK and Cancel buttons. */
   public static final int OK_CANCEL_OPTION = 2;

   private String message;

   private int messageType;

   private String title;

   private int options;

   private String helpPage;

   private Map parameters;

   /**
    * @param message the text shown (may hold HTML)
    * @param messageType a JOptionPane message type (ERROR_MESSAGE, INFORMATION_MESSAGE, ...; -1 plain)
    * @param title the dialog title
    * @param options OK_OPTION or OK_CANCEL_OPTION
    */
   public WebDialog(String message, int messageType, String title, int options) {
      this.message = message;
      this.messageType = messageType;
      this.title = title;
      this.options = options;
   }

   public WebDialog(String title, int options) {
      this(null, -1, title, options);
   }

   public String getMessage() {
      return message;
   }

   public int getMessageType() {
      return messageType;
   }

   public String getTitle() {
      return title;
   }

   public int getOptions() {
      return options;
   }

   public String getHelpPage() {
      return helpPage;
   }

   public void setHelpPage(String helpPage) {
      this.helpPage = helpPage;
   }

   /** Takes the submitted form (parameter name to String[] values). */
   public void setParameters(Map parameters) {
      this.parameters = parameters;
   }

   public Map getParameters() {
      return parameters;
   }

   /** Writes the dialog's body below the message the host shows; a plain dialog has none of its own. */
   public void toString(PageContext page) throws IOException {
   }
}
