package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.utils.ISISUtility;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Summary page of the Import Diskgroup Wizard.
 */

public class ImportDGSummaryPage extends HTMLWizardPage {

  /** The page id of this page. Used by the handler for pointing to this page.*/
  public static String PAGE_ID = "ImportDGSummaryPage";

  /**
   * The hashmap which contains all the information to be passed across the
   * series of wizard pages.
   */
  private HashMap sessionData;
  private CommonEnvironment environment;

  /**
   * Stores the environment used for localized texts.
   */
  public void init(List pages,
      List wizardPages, HashMap parameters,
      CommonEnvironment environmentCE) {
    Debug.write(this, "In init of ImportDGSummaryPage");
    environment = environmentCE;
  }


  /**
   * This methods is called everytime the page needs to be shown.
   * It does initialization of the sessionData variable.
   */
  public void showing(HashMap sessionData) {
    this.sessionData = sessionData;
  }

  /**
   * Returns the session data holding the state of the wizard.
   */
   public HashMap getSessionData() {
      return sessionData;
   }

  /**
   * Returns the title for the page. to be displayed on the Wizard.
   */
  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_TITLE",
                  environment.getCurrentLocaleID());
  }

  /**
   * Returns the status of the given wizard button on this page.
   */
  public long getButtonStatus(String ButtonType){
    // As the last page, the Next button gets a different status from all the others.
    if(ButtonType.equals("NextButton"))
      return 4;
    else
      return 1L;
  }

  /**
   * Returns the html to print on the screen for this page. Shows a
   * summary of the chosen import options for the operator to confirm.
   */
  public void toString(JspWriter jspWriter) throws IOException {

    Debug.write(this, "In toString ");

    // Read-only summary of the options stored in the session map. Only options that are set get a
    // line, and each entry ends with a blank line.
    IData dgi_data = ImportDGWizardHandler.getDGIData(sessionData);

    String  newdgname = ImportDGWizardHandler.getNewDGName(sessionData);
    boolean dgi_clearhostid = ImportDGWizardHandler.getClearHostID(sessionData);
    boolean dgi_force = ImportDGWizardHandler.getForce(sessionData);
    boolean dgi_startall = ImportDGWizardHandler.getStartAll(sessionData);
    boolean dgi_shared= ImportDGWizardHandler.getShared(sessionData);
    
    // The same localized "yes" is shown for every option that is turned on. Options that are off
    // are left out rather than shown as "no".
    String yes = VxVmSchemaHandler.resource.getText("YES", environment.getCurrentLocaleID());

    jspWriter.write("<table border='0' width=\"86%\">\r\n");

    // Summary
    jspWriter.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
    String summary = VxVmSchemaHandler.resource.getText(
        "ImportDGSummaryPage_SUMMARY", environment.getCurrentLocaleID());
    jspWriter.write(summary);
    jspWriter.write("</td></tr>");

    jspWriter.write("<tr><td class=bodyText>" +
                    "<textarea name=summary cols=60 rows=13 readonly>");

    // add disk group name
    String dgstr = VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_DISKGROUP",
                            environment.getCurrentLocaleID()) + 
                            ISISUtility.getName(dgi_data) +"\n\n";
    jspWriter.write(dgstr);

    // add new name
    if (newdgname.length() > 0) {
      String newnamestr = VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_NEWNAME",
                              environment.getCurrentLocaleID()) + 
                              escapeHtml(newdgname) + "\n\n";
      jspWriter.write(newnamestr);
    }
    // add clearhostid state
    if (dgi_clearhostid) {
      String clearstr = VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_CLEARHOSTID",
                              environment.getCurrentLocaleID()) + 
                              yes + "\n\n";
      jspWriter.write(clearstr);
    }
    // add force state
    if (dgi_force) {
      String forcestr = VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_FORCE",
                        environment.getCurrentLocaleID()) + 
                        yes + "\n\n";
      jspWriter.write(forcestr);
    }
    // add start all state
    if (dgi_startall) {
      String allstr = VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_STARTALL",
                        environment.getCurrentLocaleID()) + 
                        yes + "\n\n";
      jspWriter.write(allstr);
    }
    // add shared
    if (dgi_shared) {
      String sharedstr = VxVmSchemaHandler.resource.getText("ImportDGSummaryPage_SHARED",
                        environment.getCurrentLocaleID()) + 
                        yes + "\n\n";
      jspWriter.write(sharedstr);
    }
    // add site name
    String sitename = ImportDGWizardHandler.getSiteName(sessionData);
    // The site line appears only when a non-empty site name is stored.
    if (sitename!=null && sitename.length()>0) {
        jspWriter.write(VxVmSchemaHandler.resource.getText("DGAddSiteDialog_site", environment.getCurrentLocaleID())+ 
           " : "+escapeHtml(sitename)+"\n\n");
    }
 
        jspWriter.write("</textarea></td></tr>");

    jspWriter.write("</table>\r\n");
    Debug.write(this, "Done with building html page");
  }

  /**
   * Escapes text for use inside HTML markup.
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Returns the script function run when the finish button is pressed.
   */
  public String getFunctionSignatureForOnFinish() {
    return "checkSFLite()";
  }


  /**
   * Builds checkSFLite(), named by getFunctionSignatureForOnFinish(). The license message is
   * worked out on the server when the script is built, not when Finish is pressed.
   */
  public String getScriptForOnFinish() {
    Debug.write(this, "getScriptForOnFinish() ");
    StringBuffer sb = new StringBuffer();
    String msg = "";
    // check sfl license here
    IData diskObj = ImportDGWizardHandler.getDGIData(sessionData);
    if (diskObj!=null)
        msg = VxVmLibCommon.checkVolLiteLicense(diskObj).replaceAll("\n", " ");
    sb.append("var msg = \""+msg+"\";");
    sb.append("function checkSFLite() {");
    sb.append("   if (msg.length > 0) {");
    sb.append("           alert(msg);");
    sb.append("   }");
    // The license warning only informs the user. Finish is never blocked.
    sb.append("   return true;");
    sb.append("}");
    return sb.toString();
  }

  public String getPageId() {
    return PAGE_ID;
  }

  public String onHelp() {
      return "ImportDGSummaryPage";
  }

}
