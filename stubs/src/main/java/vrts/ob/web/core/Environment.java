// Stand-in for the web console host's per-request environment: only the members the web plug-in calls,
// plus the setters a host uses to fill it in.
package vrts.ob.web.core;

import java.util.Locale;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.core.connection.IConnection;

/**
 * The state of one request: the user's locale, the page being shown and the selected connection.
 */
public class Environment implements CommonEnvironment {

   private Locale locale;

   private String pageId;

   private IConnection connection;

   public Environment() {
      this(Locale.getDefault());
   }

   public Environment(Locale locale) {
      this.locale = locale;
   }

   public Locale getCurrentLocaleID() {
      return locale;
   }

   public void setCurrentLocaleID(Locale locale) {
      this.locale = locale;
   }

   /** The id of the page being shown, e.g. PAGE.DISKGROUP.DETAILS. */
   public String getCurrentPageID() {
      return pageId;
   }

   public void setCurrentPageID(String pageId) {
      this.pageId = pageId;
   }

   /** The connection the user selected; null when there is none. */
   public IConnection getSelectedConnection() {
      return connection;
   }

   public void setSelectedConnection(IConnection connection) {
      this.connection = connection;
   }
}
