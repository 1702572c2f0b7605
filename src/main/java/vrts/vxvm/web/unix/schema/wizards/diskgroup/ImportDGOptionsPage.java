/*
 * Renders and validates the options step of a disk group import wizard: a field for a new group
 * name and checkboxes for clearing host IDs, forcing, starting all, and sharing the group. Each
 * checkbox has a hidden twin field that generated JavaScript keeps in step, so its state is posted
 * even when unchecked. setParameters copies the posted values into the wizard's shared session map
 * under IMPDG_* keys, and toString reads them back from that map through ImportDGWizardHandler.
 * showing must run before toString or setParameters, since both use sessionData. The checkNext
 * script from getScriptForOnNext depends on the JavaScript arrays and messages that toString
 * writes into the page.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.utils.ISISUtility;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class ImportDGOptionsPage extends HTMLWizardPage {

  public static String PAGE_ID = "ImportDGOptionsPage";

  private CommonEnvironment environment;

  /**
   * Wizard state shared with the other pages of the wizard; null until showing is called, and
   * every read of it assumes it has been set.
   */
  private HashMap sessionData;
  /**
   * Recomputed on each toString call from the host's licence, and it decides whether the shared
   * checkbox is drawn.
   */
  private boolean bSupportCVM;

  public void init(List pages,
      List wizardPages, HashMap parameters,
      CommonEnvironment environmentCE) {
    Debug.write(this, "In init of ImportDGOptionsPage");
    // Only the environment is kept; getText calls throughout use its current locale to pick the
    // texts.
    environment = environmentCE;
    Debug.write(this, "Done init of ImportDGWizardPage");
  }

  /**
   * Sets the parameters entered by user.
   */
  public void setParameters(Map parameterValues) {

    Debug.write(this, "in: SetParameters .. ");
    String windowID = null;
    int windowIndex = 0;

    // Unchecked HTML checkboxes are not posted at all, so the cb* name arrives only when checked,
    // while the hidden is* twin always arrives. Both names write the same session key, so with
    // both present the one iterated last wins; normally they agree.
    Set keys = parameterValues.keySet();

    Iterator i = keys.iterator();

    while (i.hasNext()) {
      String key = (String) i.next();
      String values[] = (String[]) parameterValues.get(key);
      if (key.equals("newDGName")) {
        // Only the first value is kept, and a blank field stores an empty string, which the
        // summary page treats as no rename.
        String newName = values[0];
        sessionData.put("IMPDG_NEWNAME", newName);
      }
      if ( (key.equals("cbClearHostID")) || (key.equals("isClearHostID")) ) {
	boolean checked;
        // Any value other than exactly "false" counts as checked. For example, a checked checkbox
        // posted as "on" and a hidden field set to "true" both store Boolean.TRUE.
        if (values[0].equals("false"))
    	  checked = false;
	else
	  checked = true;
        Boolean b = new Boolean(checked); 
        sessionData.put("IMPDG_CLEAR_HOST_ID", b);
      }
      if ( (key.equals("cbForce")) || (key.equals("isForce")) ) {
	boolean checked;
        if (values[0].equals("false"))
    	  checked = false;
	else
	  checked = true;
        Boolean b = new Boolean(checked); 
        sessionData.put("IMPDG_FORCE", b);
      }
      if ( (key.equals("cbStartAll")) || (key.equals("isStartAll")) ) {
	boolean checked;
        if (values[0].equals("false"))
    	  checked = false;
	else
	  checked = true;
        Boolean b = new Boolean(checked); 
        sessionData.put("IMPDG_START_ALL", b);
      }
      if ( (key.equals("cbShared")) || (key.equals("isShared")) ) {
	boolean checked;
        if (values[0].equals("false"))
    	  checked = false;
	else
	  checked = true;
        Boolean b = new Boolean(checked); 
        sessionData.put("IMPDG_SHARED", b);
      }
    }
  }

  /**
   * Return the HTML for the Import Diskgroup options page. The operator may
   * enter new name to rename the diskgroup being imported.
   */
  public void toString(JspWriter writer) throws IOException {

    Debug.write(this, "in: toString()... ");

    // The same disk group object feeds both the licence check and the lookup of already imported
    // group names further down.
    IData dgi_data = ImportDGWizardHandler.getDGIData(sessionData);
    bSupportCVM = checkCVMSupport(dgi_data);
    String newdgname = ImportDGWizardHandler.getNewDGName(sessionData);
    boolean dgi_clearhostid = ImportDGWizardHandler.getClearHostID(sessionData);
    boolean dgi_force = ImportDGWizardHandler.getForce(sessionData);
    boolean dgi_startall = ImportDGWizardHandler.getStartAll(sessionData);
    boolean dgi_shared = ImportDGWizardHandler.getShared(sessionData);

 

    // Set the form elements to hold values of the checkboxes
    writer.write(
"<input type=hidden name=isClearHostID value=\"" + dgi_clearhostid + "\">");
    writer.write(
"<input type=hidden name=isForce value=\"" + dgi_force + "\">");
    writer.write(
"<input type=hidden name=isStartAll value=\"" + dgi_startall + "\">");
    writer.write(
"<input type=hidden name=isShared value=\"" + dgi_shared + "\">");

    // Begin dialog
    writer.write(
"<table width=350 border=0 cellspacing=0 cellpadding=0 height=230>\r\n");

    // disk group name
    writer.write("<tr>\n<td valign=top>\n");
    // Absolute positions place the name row and the options block (top 125px and 165px) at fixed
    // spots on the wizard panel.
    writer.write("<div id=Layer0 style='position:absolute; "
                 + "left:75px; top:125px;  width:300px; height=40px;'>");
    writer.write("<table width='100%' border=0 cellspacing=0 "
                 + "cellpadding=0 class=leftPane><tbody>");
    writer.write("<tr class='bodyText'>\r\n");
    String disk_group_name = VxVmSchemaHandler.resource.getText("IMPORTDG_NEWNAME", 
                             environment.getCurrentLocaleID());
    writer.write("<td>" + disk_group_name + "</td>");
    // The stored name is escaped so a double quote or angle bracket in it cannot end the value
    // attribute early.
    writer.write(
"<td><input type=text name=newDGName size=16 value=\"" + escapeHtml(newdgname) 
+ "\"></td></tr>");
    writer.write("</table></div></td></tr>");

    // Options
    writer.write("<tr>\n<td valign=top>\n");
    writer.write("<div id=Layer1 style='position:absolute; "
                 + "left:85px; top:165px; width:300px; height:100px;'>");
    writer.write("<table width='100%' border=0 cellspacing=0 "
                 + "cellpadding=0 class=leftPane><tbody>");
    writer.write("<tr><td colspan='2' class='bodyText'>");
    writer.write("<input type='checkbox' name='cbClearHostID' ");
    if (dgi_clearhostid) {
        writer.write(" checked='true' ");
    }
    // The click handler copies the checkbox state into the hidden isClearHostID field written
    // above, which is the value actually relied on after submit.
    writer.write(" onClick='clearHostIDUpdate()'>");
    String cbClearHostID = VxVmSchemaHandler.resource.getText("IMPORTDG_CLEARHOSTID",
                          environment.getCurrentLocaleID());
    writer.write(cbClearHostID);
    writer.write("</td></tr>");
    writer.write("<tr><td colspan='2' class='bodyText'>");
    writer.write("<input type='checkbox' name='cbForce' ");
    if (dgi_force) {
      writer.write(" checked='true' ");
    }
    writer.write(" onClick='forceUpdate()'>");
    String cbForce = VxVmSchemaHandler.resource.getText("IMPORTDG_FORCE", 
                         environment.getCurrentLocaleID());
    writer.write(cbForce);
    writer.write("</td></tr>");
    writer.write("<tr><td colspan='2' class='bodyText'>");
    writer.write("<input type='checkbox' name='cbStartAll' ");
    if (dgi_startall) {
      writer.write(" checked='true' ");
    }
    writer.write(" onClick='startAllUpdate()'>");
    String cbStartAll = VxVmSchemaHandler.resource.getText("IMPORTDG_STARTALL", 
                        environment.getCurrentLocaleID());
    writer.write(cbStartAll);
    writer.write("</td></tr>");

    boolean isSAN=false;
    // A missing or non-Boolean IMPDG_SAN value leaves isSAN false; the ClassCastException is
    // swallowed on purpose.
    Object sanO = sessionData.get("IMPDG_SAN");
    if (sanO!=null) {
       try {
           isSAN = ((Boolean)sanO).booleanValue();
       } catch (ClassCastException ex) {}
    }
    // The shared option appears only when the session is not marked as SAN and the host has a
    // cluster volume licence. When it is left out, the hidden isShared field still carries the
    // stored value.
    if ( !isSAN && bSupportCVM ) {
       writer.write("<tr><td colspan='2' class='bodyText'>");
       writer.write("<input type='checkbox' name='cbShared' ");
       if (dgi_shared) {
          writer.write(" checked='true' ");
       }
       writer.write(" onClick='sharedUpdate()'>");
       String cbShared = VxVmSchemaHandler.resource.getText("IMPORTDG_SHARED", 
                        environment.getCurrentLocaleID());
       writer.write(cbShared);
       writer.write("</td></tr>");
    }

    writer.write("</table></div></td></tr>");
    writer.write("</table>\r\n");

    // Add the form validation code
    writer.write("<SCRIPT language=\"JavaScript\">");
    // add the text field for the new name entered
    
    Vector vecName = new Vector();
    // checkNext reads dgname_fields[0] and checkbox_fields[0], so these one-element arrays must
    // keep the form field expressions in this order.
    vecName.add("document.forms[0].newDGName");
    String radioName0 = JSUtility.createJSArray("dgname_fields", vecName, false);
    writer.write(radioName0);

    Vector vecCheckbox = new Vector();
    vecCheckbox.add("document.forms[0].cbClearHostID");
    String radioName1 = JSUtility.createJSArray("checkbox_fields", vecCheckbox, false);
    writer.write(radioName1);

    // add the names of the disk groups already imported
    Vector alldgs = getImportedDiskgroups(dgi_data);
    Vector existing_dgnames = new Vector();
       // Names of every group already imported on the host become the dg_names array, which
       // checkNext uses to reject a new name that is already taken.
       for (int i=0; i< alldgs.size(); i++) {
         IData diskgroup = (IData)alldgs.elementAt(i);
         existing_dgnames.add(ISISUtility.getName(diskgroup));
       } // for
    Debug.write(this, "wenn: toString()...alldgs = "+alldgs.toString()+"  existing_dgnames = "+existing_dgnames.toString()+"");
    String dgnames = JSUtility.createJSArray("dg_names", existing_dgnames, true);
    writer.write(dgnames);
    writer.write("</SCRIPT>");
    
    writer.write("<SCRIPT language=\"JavaScript\">");

    // Each message is placed inside a double-quoted JavaScript string, so the text returned here
    // has to be usable as a string literal there.
    String markup = VxVmSchemaHandler.resource.getUMIMessage(
                    "checkName_ERR_EMPTY_MSG", 1, true);
    writer.write("var checkName_ERR_EMPTY_MSG = \"" + markup + "\";");
    markup = VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_LENGTH_MSG", 1, true);
    writer.write("var checkName_ERR_LENGTH_MSG = \"" + markup + "\";");
    markup = VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_NON_ASCII_MSG", 1, true);
    writer.write("var checkName_ERR_NON_ASCII_MSG = \"" + markup + "\";");
    markup = VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_EXISTS_MSG", 1, true);
    writer.write("var checkName_ERR_EXISTS_MSG = \"" + markup + "\";");
    markup = VxVmSchemaHandler.resource.getUMIMessage(
             "checkName_ERR_INVALID_CHAR_MSG", 1, true);
    writer.write("var checkName_ERR_INVALID_CHAR_MSG = \"" + markup + "\";");
    writer.write("var isIE = " + "navigator.appVersion.indexOf(\"MSIE\")>0;");

    // The validation script is loaded from a resource path and written inline into the page after
    // the message variables it may use.
    String new_name = JSUtility.getScript("/vrts/web/javascript/name_check.jsc");
    writer.write(new_name);

    writer.write("</SCRIPT>");
    writer.write("<SCRIPT language=\"JavaScript\">");

    // Add javascript for clearHostID check boxes
    writer.write("function clearHostIDUpdate() {");
    // Each of these four functions copies one visible checkbox's checked state into its hidden
    // twin, so the posted value reflects the last click.
    writer.write("  osel = document.forms[0].cbClearHostID.checked;");
    writer.write("  if (osel == true) {");
    writer.write("    document.forms[0].isClearHostID.value = true;");
    writer.write("  }");
    writer.write("  else {");
    writer.write("    document.forms[0].isClearHostID.value = false;");
    writer.write("  }");
    writer.write("}");

    // Add javascript for force check boxes
    writer.write("function forceUpdate() {");
    writer.write("  osel = document.forms[0].cbForce.checked;");
    writer.write("  if (osel == true) {");
    writer.write("    document.forms[0].isForce.value = true;");
    writer.write("  }");
    writer.write("  else {");
    writer.write("    document.forms[0].isForce.value = false;");
    writer.write("  }");
    writer.write("}");

    // Add javascript for startall check boxes
    writer.write("function startAllUpdate() {");
    writer.write("  osel = document.forms[0].cbStartAll.checked;");
    writer.write("  if (osel == true) {");
    writer.write("    document.forms[0].isStartAll.value = true;");
    writer.write("  }");
    writer.write("  else {");
    writer.write("    document.forms[0].isStartAll.value = false;");
    writer.write("  }");
    writer.write("}");

    // Add javascript for shared check boxes
    writer.write("function sharedUpdate() {");
    writer.write("  osel = document.forms[0].cbShared.checked;");
    writer.write("  if (osel == true) {");
    writer.write("    document.forms[0].isShared.value = true;");
    writer.write("  }");
    writer.write("  else {");
    writer.write("    document.forms[0].isShared.value = false;");
    writer.write("  }");
    writer.write("}");

    writer.write("</SCRIPT>");

  } // toString

  /**
   * Escapes text for use inside HTML markup.
   */
  private static String escapeHtml(String text) {
    // Null is passed through unchanged, so callers must handle a null result themselves.
    if (text == null) {
      return null;
    }
    // Only &, <, > and " are replaced, and single quotes pass unchanged. For example, a"b becomes
    // a&quot;b.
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
   * Returns the script function run when the user presses the next button.
   * It validates the new name and asks for confirmation when no new name is
   * given or the host IDs are to be cleared.
   */
  public String getFunctionSignatureForOnNext() {
    return "checkNext()";
  }


  /**
   * Declares the confirmation texts and the checkNext function that the wizard runs on Next (see
   * getFunctionSignatureForOnNext). checkName_ALL_MSG is the confirmation text followed directly
   * by the clear-host-ID warning, with no separator between them.
   */
  public String getScriptForOnNext() {
    Debug.write(this, "in: getScriptForOnNext... ");
    StringBuffer script = new StringBuffer();
    String markup;

    markup = VxVmSchemaHandler.resource.getUMIMessage(
                    "IMPORTDG_CNFRM_MSG", 1, true);
    script.append("var checkName_NONAME_MSG = \"" + markup + "\";");
    markup = VxVmSchemaHandler.resource.getUMIMessage(
                    "IMPORTDG_CLEAR_WARNING", 1, true);
    script.append("var checkName_CLEAR_MSG = \"" + markup + "\";");
    markup = VxVmSchemaHandler.resource.getUMIMessage(
                    "IMPORTDG_CNFRM_MSG", 1, true);
    script.append("var checkName_ALL_MSG = \"" + markup);
    markup = VxVmSchemaHandler.resource.getUMIMessage(
                    "IMPORTDG_CLEAR_WARNING", 1, true);
    script.append(markup + "\";");

    script.append("function checkNext() {");
    // These arrays are defined only in the page written by toString, so this script works only on
    // that page.
    script.append("   var name = dgname_fields[0].value;");
    script.append("   var sel = checkbox_fields[0].checked;");
    script.append("   var len = dg_names.length;");

    // check name not empty, valid chars
    script.append("   if (name != \"\") { ");
    // With no imported groups the name-exists check is skipped, so an empty dg_names array is
    // never searched.
    script.append("     if (len != 0) { ");
    // check name doesn't exist
    script.append("       ret = checkName(name, true, 31, true, true, dg_names, true);");
    script.append("     }");
    script.append("     else {");
    // don't check name exists
    script.append("       ret = checkName(name, true, 31, true, false, dg_names);");
    script.append("     }");
    script.append("     if (ret > 0) {");
    script.append("       showErrorForCode(ret);");
    script.append("       return false;");
    script.append("     }");
    script.append("   }");

    // check name is empty or rename, clear host IDs
    script.append("   if ((name == \"\") && (sel == true)) { ");
    script.append("           ans=confirm(checkName_ALL_MSG);");
    script.append("           if (ans) { ");
    script.append("               return true;");
    script.append("           }");
    script.append("           return false;");
    script.append("    }");
    script.append("    else if (name == \"\") { ");
    script.append("           ans1=confirm(checkName_NONAME_MSG);");
    script.append("           if (ans1) { ");
    script.append("               return true;");
    script.append("           }");
    script.append("           return false;");
    script.append("    }");
    script.append("    else if (sel == true) { ");
    script.append("           ans2=confirm(checkName_CLEAR_MSG);");
    script.append("           if (ans2) { ");
    script.append("               return true;");
    script.append("           }");
    script.append("           return false;");
    script.append("    }");
    script.append("    return true;");
    script.append("}");
    return script.toString();
  } // getScriptForOnNext

  /**
   * Returns true when the misc object reports either the full or the lite cluster volume licence,
   * and false when no misc object is found.
   */
  public boolean checkCVMSupport(IData disk) {
       VmMisc miscObj=VmObjectFactory.getMiscObject(disk);
       if (miscObj ==null) return false;
       if (miscObj.getLic_cvm_full() || miscObj.getLic_cvm_lite())
         return true;
       return false;
  }

  /**
   * Returns the ID of this particular page.
   */
  public String getPageId() {
    return PAGE_ID;
  }

  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("ImportDGOptionsPage_DESCR", 
                    environment.getCurrentLocaleID());
  }

  /**
   * Updates the value of the 'sessionData' variable which is used to
   * keep the state of the wizard.
   */
  public void showing(HashMap sessionData) {
    // Every later call on this page reads the same map object, so the page sees changes made to it
    // by other pages.
    this.sessionData = sessionData;
  }


  /**
   * Nothing is committed here; the import itself is not started by this page.
   */
  public int commit(String CommitLevel) {
    return 1;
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
    return VxVmSchemaHandler.resource.getText("ImportDGOptionsPage_TITLE", 
                    environment.getCurrentLocaleID());
  }

  /**
   * Returns the status of the given wizard button on this page.
   */
  public long getButtonStatus(String ButtonType) {
    // The Finish button gets status 4 and every other button gets 1, so this options page does not
    // offer the same finish behaviour as the others.
    if (ButtonType.equals("FinishButton"))
      return 4;
    else
      return 1L;
  }
  
  /**
   * Returns the imported diskgroups found in the container of the given
   * object.
   */
  public Vector getImportedDiskgroups(IData hostNode) {
    
    // Looks in the parent container of the given object for disk group objects and keeps only
    // those marked imported.
    IContainer container = hostNode.getParentContainer();
    Vector imported_dgs1 = new Vector();
    try {
      Vector alldgs1 = container.getObjects("vrts_vxvm_diskgroup");
      for (int i = 0; i < alldgs1.size(); i++) {
        IData diskgroup1 = (IData) alldgs1.get(i);
        if (VmDiskGroup.getImported(diskgroup1)) {
           imported_dgs1.add(diskgroup1);
        }
     } // for
     return imported_dgs1;
    }
    catch(XError xError) {
      Debug.write(this, xError);
    }
    return imported_dgs1;
  } // getImportedDiskgroups


  public String onHelp() {
      return "ImportDGOptionsPage";
  }

  private final void initialize() {
    // The licence flag starts false until toString runs checkCVMSupport.
    bSupportCVM = false;
  }
  public ImportDGOptionsPage() {

    super();
    // The constructor only resets the licence flag; environment and sessionData stay null until
    // init and showing are called.
    initialize();

  }


}
