/*
 * Lets the user choose automatic or manual disk selection for preparing a snapshot, and stores the
 * choice as a Boolean under VM_SnapshotManager_PREPARE_SEL_DISKS. showing keeps the shared session
 * map, and toString checks the radio that matches the stored flag. setParameters writes the flag,
 * and commit reads it to pick the next step. The two radios have different names, so their onClick
 * handlers clear each other by hand.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/*
 * This page is used for choosing between automatic and manual disk selection
 */

public class SMDiskOptionsPage extends HTMLWizardPage {

  private Vector val_selection;
  /**
   * Assigned in showing; commit, setParameters and toString all use it, so showing must run first.
   */
  private HashMap sessionData;
  private CommonEnvironment environment;
  public static String PAGE_ID = "SMDiskOptionsPage";
  /**
   * Initializes the page
   */
  public void init(List pageIds, List cbList, HashMap sessionData,
      CommonEnvironment environment) {
    Debug.write(this, "In init of ADWDiskNamesPage");
    val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);

	this.environment = environment;
  }

  /**
   * Commit will return the next selected task
   */
  public int commit(String pageID) {
    // Returns 20 when manual selection was stored, and 0 otherwise or when the flag was never set
    // to true.
    if (SnapshotManagerWizardHandler.getSelectPrepareDisks(sessionData)) {
      return 20;
    }
    return 0;
  }

  /**
   * Prepares the page before it is shown
   */
  public void showing(HashMap sessionData) {
    this.sessionData = sessionData;
   }

   // This method will return a sessionData which will be used to persist
   // informaton in the handlers for various flows.
  public HashMap getSessionData() {
    return sessionData;
  }

  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("SMDiskOptionsPage_TITLE",
      environment.getCurrentLocaleID());
  }

  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("SMDiskOptionsPage_DESCR",
      environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String ID) {
    if (ID.equals("FinishButton")) {
      return 4;
    }
    return 1L;
  }

  public void setParameters(Map hm) {
    Debug.write(this, "In setParameters of SMDiskOptionsPage");
    // Only the checked radio is posted, so selDisks becomes true when rbManual=manual arrives or
    // rbAuto carries a value other than auto; e.g. only rbManual=manual posted gives true, and
    // nothing posted leaves it false.
    boolean selDisks = false;

    Set keys = hm.keySet();
    Iterator iter = keys.iterator();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      String[] value = (String[]) hm.get(key);
      if (key.equals("rbAuto")) {
        if (!value[0].equals("auto")) {
          selDisks = true;
          break;
        }
      } else if (key.equals("rbManual")) {
        if (value[0].equals("manual")) {
          selDisks = true;
          break;
        }
      }
    }

    // Stored even when false, which overwrites a manual choice made on an earlier visit.
    sessionData.put("VM_SnapshotManager_PREPARE_SEL_DISKS",
                    new Boolean(selDisks));
  }

  public void toString(JspWriter out) throws IOException {

    Debug.write(this, "In toString of SMDiskOptionsPage");
    boolean prepDisks = SnapshotManagerWizardHandler.
                        getSelectPrepareDisks(sessionData);

    out.write("<table border='0' width='90%'>\r\n");
    out.write("<tr></tr>\r\n");
    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");

    out.write("<tr><td colspan='2' class='bodyText'>");
    // The stored flag decides the default, so automatic is checked on the first visit.
    if (prepDisks) {
      // Each radio unchecks the other on click, because their different names keep the browser
      // from grouping them.
      out.write("<input type='radio' name='rbAuto' value='auto' onClick='this.form.rbManual.checked=false'>");
    } else {
      out.write("<input type='radio' name='rbAuto' value='auto' checked='true' onClick='this.form.rbManual.checked=false'>");
    }
    out.write(VxVmSchemaHandler.resource.getText("SMDiskOptionsPage_AUTO",
      environment.getCurrentLocaleID()));
    out.write("</td></tr>");

    out.write("<tr><td colspan='2' class='bodyText'>");
    if (prepDisks) {
      out.write("<input type='radio' name='rbManual' value='manual' checked='true'  onClick='this.form.rbAuto.checked=false'>");
    } else {
      out.write("<input type='radio' name='rbManual' value='manual' onClick='this.form.rbAuto.checked=false'>");
    }
    out.write(VxVmSchemaHandler.resource.getText("SMDiskOptionsPage_MANUAL",
      environment.getCurrentLocaleID()));

    out.write("</td></tr>");

    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");
    out.write("</table>\r\n");

    Debug.write(this, "Done with building html page");

  }

  //The function signature to be called in the onClick of OKButton
  public String getFunctionSignatureForOnNext() {
    // No onNext function, so nothing is checked on the client before moving on.
    return null;
  }

  public String getScriptForOnNext() {
    StringBuffer script = new StringBuffer();

    return null;
  }

  public String getPageId() {
    Debug.write(this, "In getPageId");
    return PAGE_ID;
  }
  public String onHelp()
  {
	   return "SMDiskOptionsPage";
  }

}
