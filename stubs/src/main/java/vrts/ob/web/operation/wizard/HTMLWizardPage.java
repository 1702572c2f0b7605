// Stand-in for the web console host's HTML wizard page base: the members the web plug-in's pages override or
// call, with the defaults the pages that do not override them rely on.
package vrts.ob.web.operation.wizard;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IControllerPage;

/**
 * One page of a web wizard. The wizard controller creates it by class name (no-arg constructor), calls init once
 * with the wizard's configuration data, showing(session) before each display, then renders it: getTitle,
 * getDescription, toString(JspWriter) for the body, getButtonStatus for each button id, the onNext/onFinish
 * scripts. On a submit it calls setParameters(form) then commit(action) and follows the transition named by the
 * returned code (-1 stays on the page); getSessionData gives the session afterwards. Button ids: PreviousButton,
 * NextButton, FinishButton, CancelButton, HelpButton; a page's own buttons post their action in the hidden field
 * HIDDENACTION.
 */
public abstract class HTMLWizardPage implements IControllerPage {

   private HashMap session;

   private PageContext pageContext;

   public void init(List pageIds, List wizardHandlerIds, HashMap configData, CommonEnvironment env) {
   }

   /** Called before every display with the wizard's session data; the default keeps it. */
   public void showing(HashMap session) {
      this.session = session;
   }

   public HashMap getSessionData() {
      return session;
   }

   public String getPageId() {
      return null;
   }

   public String getTitle() {
      return "";
   }

   public String getDescription() {
      return "";
   }

   public long getButtonStatus(String buttonId) {
      return ENABLED;
   }

   /** Takes the submitted form (parameter name to String[] values). */
   public void setParameters(Map parameters) {
   }

   /** Commits the page for the given action; the result selects the next page (-1 = stay). */
   public int commit(String action) {
      return 0;
   }

   /** The help topic id of the page. */
   public String onHelp() {
      return null;
   }

   /** Writes the page's body. */
   public void toString(JspWriter out) throws IOException {
   }

   public void setPageContext(PageContext pageContext) {
      this.pageContext = pageContext;
   }

   public PageContext getPageContext() {
      return pageContext;
   }

   public String getFunctionSignatureForOnNext() {
      return null;
   }

   public String getScriptForOnNext() {
      return null;
   }

   public String getFunctionSignatureForOnFinish() {
      return null;
   }

   public String getScriptForOnFinish() {
      return null;
   }

   /** True when the host shows a wait indication while the page is committed. */
   public boolean showWait() {
      return false;
   }
}
