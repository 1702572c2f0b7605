// Stand-in for the web console host's HTML property page base: only the members the web plug-in's pages
// override, with no-op defaults.
package vrts.ob.web.schema.property;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.UMIException;

/**
 * A property page of an object. The host renders it with toString(JspWriter); on OK or Apply it calls
 * setParameters(form) then onConfirm, and shows the message of a UMIException thrown there.
 */
public abstract class HTMLPropertyPage {

   public HTMLPropertyPage() {
   }

   public void toString(JspWriter out) throws IOException {
   }

   /** Takes the submitted form (parameter name to String[] values). */
   public void setParameters(Map parameters) {
   }

   public String getID() {
      return null;
   }

   public String getTitle() {
      return "";
   }

   public String getFunctionSignatureForOnApply() {
      return null;
   }

   public String getScriptForOnApply() {
      return null;
   }

   /** The help topic id of the page. */
   public String onHelp() {
      return null;
   }

   /** Applies the page's changes. */
   public void onConfirm() throws UMIException {
   }
}
