/*
 * Renders a read-only HTML summary of the disk group site operation chosen earlier in the wizard.
 * The toString method reads the disk group from confData, and the operation code plus that
 * operation's values from sessionData through DGSiteWizardHandler. It collects one HTML row string
 * per line into a vector and then writes them as table rows. The environment and confData come
 * from init, so init must run before getTitle, getDescription or toString. The showing method must
 * supply sessionData before toString runs. The page takes no input, so setParameters and commit do
 * nothing.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/** This is summary page for all the cluster operation .
*/
public class DGSiteSummaryPage  extends HTMLWizardPage {

  /**
   * Returned by getPageId and matched by the literal returned from onHelp.
   */
  public static String PAGE_ID = "DGSiteSummaryPage";


  // Controller's environment.
  private CommonEnvironment environment;

  //data retreived from previous pages
  private HashMap sessionData;

  //Data that should be used by all the pages
  private HashMap confData;

  /** Default constructor
  */
  public DGSiteSummaryPage(){
      super();
  }

  /** Initialize configuration data.
      @param confData data shared by all the pages
      @param environment the wizard's environment
  */
  public void init(List pageMap, List listenerList, HashMap confData, CommonEnvironment environment) {
    Debug.write(this, "In init of DGSiteSummaryPage");
    this.confData = confData;
    this.environment = environment;
  }

    /** commit (to memory) any user inputs on this page */
  public int commit(String action){
      // Nothing is stored, and 0 is returned whatever the action is.
      return 0;
  }

  public void showing(HashMap sessionData){
    // Every value the summary shows is read from this map in toString, so this call has to come
    // first.
    this.sessionData = sessionData;
  }

  public HashMap getSessionData(){
     return sessionData;
  }

  /** title of this page
  */
  public String getTitle(){
     return VxVmSchemaHandler.resource.getText("DG_SITE_SUMMARY_TITLE", environment.getCurrentLocaleID());
  }

  /** description of this page
  */
  public String getDescription() {
     return VxVmSchemaHandler.resource.getText("DG_SITE_SUMMARY_MSG", environment.getCurrentLocaleID());
  }

  /** Get the state for the button
  */
  public long getButtonStatus(String buttonName) {
    // Finish, Previous, Cancel and Help are set to 1, and any other name falls through to 4. For
    // example, NextButton gets 4, unlike on the volume selection page.
    if (buttonName.equals("FinishButton")) {
        return 1L;
    } else if (buttonName.equals("PreviousButton")) {
        return 1L;
    }
    else if (buttonName.equals("CancelButton")) {
        return 1L;
    }
    else if (buttonName.equals("HelpButton")) {
        return 1L;
    }

    return 4;
  }


  /** Called when in new panel to pass to each page the set of parameters
      from the present state of the screen
  */
  public void setParameters(Map jspParamMap) {

  }

  public void toString(JspWriter outParam) throws IOException{
    Debug.write(this, "In toString of DGSiteSummaryPage");
    //get the diskgroup
    VmDiskGroup diskgroup = (VmDiskGroup)confData.get("DISKGROUP");
    Vector vecSite = diskgroup.getSites();

    String operationLabel = VxVmSchemaHandler.resource.getText("DG_SITE_OPERATION");
    // The disk group name is escaped once here, and every case reuses this label.
    String diskgroupLabel = VxVmSchemaHandler.resource.getText("DG_SITE_DG") + " : " + escapeHtml(diskgroup.getName());
    String siteLabel = VxVmSchemaHandler.resource.getText("DGAddSiteDialog_site");
    String siteName = "";
    boolean forceStatus = false;

    Vector param = new Vector();
    // The op code chooses which rows are added. A code with no case, such as 5 or 6, adds no rows,
    // so only the spacer row and the table markup are written.
    int op = DGSiteWizardHandler.getSelectedOperation(sessionData);
    switch(op){
       case 1: // add site
            param.add(operationLabel + " : "+VxVmSchemaHandler.resource.getText("DG_AddSite"));
            param.add("<HR>");
            param.add(diskgroupLabel);
            siteName = DGSiteWizardHandler.getSiteName(sessionData);
            param.add(siteLabel + " : " + escapeHtml(siteName));
            forceStatus =  DGSiteWizardHandler.isForce(sessionData);
            // String concatenation prints the boolean as the word true or false.
            param.add(VxVmSchemaHandler.resource.getText("DGAddSiteDialog_force") + " : "+ forceStatus);
            break;

        case 2: // remove site
            param.add(operationLabel + " : "+VxVmSchemaHandler.resource.getText("DG_RemoveSite"));
            param.add("<HR>");
            param.add(diskgroupLabel);
            siteName = DGSiteWizardHandler.getSiteName(sessionData);
            param.add(siteLabel + " : " + escapeHtml(siteName));
            // Remove reads its own flag with isRemoveForce instead of isForce, but reuses the
            // add-site force label.
            forceStatus =  DGSiteWizardHandler.isRemoveForce(sessionData);
            param.add(VxVmSchemaHandler.resource.getText("DGAddSiteDialog_force") + " : "+ forceStatus);
            break;
        case 3: // site consistency
            param.add(operationLabel + " : "+VxVmSchemaHandler.resource.getText("DG_SiteConsistency"));
            param.add("<HR>");
            param.add(diskgroupLabel);
            boolean siteCon =  DGSiteWizardHandler.isSiteConsistencyOn(sessionData);
            param.add(VxVmSchemaHandler.resource.getText("DGSiteCon_cons") + " : "+ siteCon);
            break;
        case 4: // site snapshot
            param.add(operationLabel + " : "+VxVmSchemaHandler.resource.getText("DG_SiteSnapshot"));
            param.add("<HR>");
            param.add(diskgroupLabel);


            // This is the same 6 or other value that the volume selection page commits under
            // VOL_SELECTION. It decides whether the last row lists the selected volumes or shows
            // the second prefix.
            int volSelMethod = DGSiteWizardHandler.getVolSelectionMethod(sessionData);
            param.add(VxVmSchemaHandler.resource.getText("SiteSelection_Site1") + " : " + escapeHtml(DGSiteWizardHandler.getSite1(sessionData)));
            param.add(VxVmSchemaHandler.resource.getText("SiteSelection_Site2") + " : " + escapeHtml(DGSiteWizardHandler.getSite2(sessionData)));
            // The first prefix is shown for every site snapshot, no matter which volume selection
            // method was used.
            param.add(VxVmSchemaHandler.resource.getText("SiteSelection_Prefix") + " : " + escapeHtml(DGSiteWizardHandler.getPrefix1(sessionData)));

            // 6: volumes selected from the table, otherwise by prefix
            if (volSelMethod == 6)
                param.add(VxVmSchemaHandler.resource.getText("VolumeSelection_SelectedVols") + " : " + escapeHtml(DGSiteWizardHandler.getSelectedVolumes(sessionData)));
            else
                param.add(VxVmSchemaHandler.resource.getText("VolumeSelection_prefix") + " : " + escapeHtml(DGSiteWizardHandler.getPrefix2(sessionData)));
            break;
        case 7: // detach site
            param.add(operationLabel + " : "+VxVmSchemaHandler.resource.getText("DgDettachSite_Title"));
            param.add("<HR>");
            param.add(diskgroupLabel);
            param.add(VxVmSchemaHandler.resource.getText("DgDettachSite_SiteSum") + " : " + escapeHtml(DGSiteWizardHandler.getSiteName(sessionData)));
            break;
        case 8: // reattach site
            param.add(operationLabel + " : "+VxVmSchemaHandler.resource.getText("DgReattachSite_Title"));
            param.add("<HR>");
            param.add(diskgroupLabel);
            param.add(VxVmSchemaHandler.resource.getText("DgReattachSite_SiteSum") + " : " + escapeHtml(DGSiteWizardHandler.getSiteName(sessionData)));
            // The override flag is printed as true or false and is not escaped, because a boolean
            // cannot carry markup.
            param.add(VxVmSchemaHandler.resource.getText("DgReattachSite_SSB") + " : " + DGSiteWizardHandler.isOverrideSSB(sessionData));
            break;
    }

    outParam.write("<table border='0' width='90%'>\r\n");
    outParam.write("<tr></tr>\r\n");
    outParam.write("<tr>");
    outParam.write("<td height='22'>&nbsp;</td>");
    outParam.write("</tr>");
    // Each entry is written as raw HTML. Text values were escaped when the entries were built, and
    // the HR entries stay unescaped so that they render as rules.
    for (int i=0; i<param.size(); i++)
        outParam.write("<tr><td colspan='2' class='bodyText'>" + param.get(i) + "</td></tr>"); 


    outParam.write("</td></tr></table>");
    Debug.write(this, "Done with building html page");
  }

  public String getPageId(){
     Debug.write(this, "In getPageId");
     return DGSiteSummaryPage.PAGE_ID;
  }

  public String onHelp(){
    return "DGSiteSummaryPage";
  }

  /**
   * Takes Object so that values that are not strings, such as the selected-volume collection, go
   * through String.valueOf. A null therefore prints as the text null. For example, a<b becomes
   * a&lt;b, and a single quote becomes &#39;.
   */
  private static String escapeHtml(Object value) {
      String s = String.valueOf(value);
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
          char c = s.charAt(i);
          switch (c) {
              case '&': sb.append("&amp;"); break;
              case '<': sb.append("&lt;"); break;
              case '>': sb.append("&gt;"); break;
              case '"': sb.append("&quot;"); break;
              case '\'': sb.append("&#39;"); break;
              default: sb.append(c);
          }
      }
      return sb.toString();
  }

}
