/*
 * Builds the last page of the storage pool delete wizard. init keeps the environment and the IData
 * stored under DeleteStoragePoolWizardHandler.SPOBJ, and showing keeps the session map. toString
 * then reads the selected pools from that map and lists their names in a read-only textarea, so
 * showing must run before toString. On Finish, the generated checkSFLite script shows the text
 * returned by VxVmLibCommon.checkVolLiteLicense when it is not empty and always lets the finish go
 * on.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DeleteStoragePoolSummaryPage extends HTMLWizardPage {
  public static String PAGE_ID = "DeleteStoragePoolSummaryPage";

  private HashMap sessionData;
  private CommonEnvironment environment;
  private IData data;


  public void init(List contextInfo, List selections, HashMap pages, CommonEnvironment ce) {
    Debug.write(this, "In init of DeleteStoragePoolSummaryPage");
    environment = ce;
    // Null when the pages map has no SPOBJ entry; getScriptForOnFinish then skips the license
    // lookup and emits an empty message.
    data = (IData) pages.get(DeleteStoragePoolWizardHandler.SPOBJ);
  }

  /**
   * Override so we can set the session data.
   */
  public void showing(HashMap data) {
    sessionData = data;
  }

  /**
   * Returns the data object passed in the showing method. */
  public HashMap getSessionData() {
    return sessionData;
  }

  /**
   * Override to return the title of this page.
   */
  public String getTitle() {
    return VxVmSchemaHandler.resource.getText(
        "DeleteStoragePoolSummaryPage_TITLE",
        environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String buttonName) {
    if (buttonName.equals("NextButton"))
      return 4;
    else
      return 1L;
  }

  public void toString(JspWriter out) throws IOException {
    Debug.write(this, "In toString ");
    // Gives an empty Vector when the session has no SEL_SPS entry or holds another type there.
    Vector selSPs = DeleteStoragePoolWizardHandler.getSelSPs(sessionData);
    String str = "";

    out.write("<table border='0' width=\"86%\">\r\n");
     out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>" +
               VxVmSchemaHandler.resource.getText(
                   "DeleteStoragePoolSummaryPage_SUMMARY",
                   environment.getCurrentLocaleID()) +
               "</td></tr>");
    out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

    StringBuffer s = new StringBuffer();
    String delim = VxVmSchemaHandler.resource.getText(
        "COMMA", environment.getCurrentLocaleID());
    // Each name is followed by the localized delimiter and a space. With a "," delimiter and pools
    // a and b, this builds "a, b, ".
    for(int i=0; i<selSPs.size(); ++i) {
      StoragePoolObject spObj = (StoragePoolObject) selSPs.elementAt(i);
      s.append(spObj.getSpName()).append(delim).append(" ");
    }
    // trim drops the trailing space, leaving "a, b,"; the substring below then cuts the last
    // character to print "a, b".
    str = s.toString().trim();

    out.write(VxVmSchemaHandler.resource.getText(
        "DeleteStoragePoolSummaryPage_SPS",
        environment.getCurrentLocaleID()) +
        "  " +
        str.substring(0, str.length()-1) + "\n\n");

    out.write("</textarea></td></tr>");
    out.write("</table>\r\n");
    Debug.write(this, "Done with building html page");
  }

  public String getFunctionSignatureForOnFinish(){
    return "checkSFLite()";
  }

  public String getScriptForOnFinish() {
    Debug.write(this, "getScriptForOnFinish() ");
    StringBuffer b = new StringBuffer();

    String msg = "";
    if (data != null) {
      // Newlines are turned into spaces because the text is placed inside a one-line double-quoted
      // JavaScript string literal.
      msg = VxVmLibCommon.checkVolLiteLicense(data).replaceAll("\n", " ");
    }

    // An empty msg makes msg.length zero in the browser, so checkSFLite shows no alert.
    b.append("var msg = " + "\"" + msg + "\"" + ";");

    b.append("function checkSFLite() {");
    b.append("   if (msg.length > 0) {");
    b.append("           alert(msg);");
    b.append("   }");
    // The script always returns true, so the message is informational and never stops the finish.
    b.append("   return true;");
    b.append("}");

    return b.toString();
  }

  public String getPageId() { return PAGE_ID; }

  public String onHelp() { return "DeleteStoragePoolSummaryPage"; }
}
