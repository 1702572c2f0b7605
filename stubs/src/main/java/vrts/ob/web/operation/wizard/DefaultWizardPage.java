// Stand-in for the web console host's label-based wizard page (a Swing panel rendered as HTML): the members the
// web plug-in's pages override or call, with the same page protocol as HTMLWizardPage.
package vrts.ob.web.operation.wizard;

import java.awt.Component;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IControllerPage;

/**
 * A wizard page built from Swing labels. The host renders it with toString(JspWriter), which writes the text of
 * each label as a paragraph.
 */
public abstract class DefaultWizardPage extends JPanel implements IControllerPage {

   private HashMap session;

   private PageContext pageContext;

   public void init(List pageIds, List wizardHandlerIds, HashMap configData, CommonEnvironment env) {
   }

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

   public void setParameters(Map parameters) {
   }

   public int commit(String action) {
      return 0;
   }

   public String onHelp() {
      return null;
   }

   /** Writes the text of each label of the panel as a paragraph. */
   public void toString(JspWriter out) throws IOException {
      Component[] children = getComponents();
      for (int i = 0; i < children.length; i++) {
         if (children[i] instanceof JLabel) {
            String text = ((JLabel) children[i]).getText();
            out.write("<p class='bodyText'>" + (text == null ? "" : text) + "</p>");
         }
      }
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

   public boolean showWait() {
      return false;
   }
}
