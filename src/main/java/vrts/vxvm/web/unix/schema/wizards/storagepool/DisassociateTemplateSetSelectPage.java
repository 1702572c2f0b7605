/*
 * Shows a checkbox list of the template sets for one storage pool and records which ones the user
 * checks. init gets the pool and template sets through DisassociateTemplateSetWizardHandler and
 * fills two parallel vectors: objects and descriptions. toString maps each checkbox name
 * "templateset_<i>" to its object in hash and writes JavaScript arrays for the checkboxes and
 * descriptions. setParameters maps the submitted checked names back through hash and stores them
 * as SEL_TEMPLATE_SETS. The calls must come in order: showing sets sessionData and toString fills
 * hash, and setParameters needs both.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * The DisassociateTemplateSetSelectPage lets the user select the template sets
 * to disassociate from a storage pool.
 */
public class DisassociateTemplateSetSelectPage extends HTMLWizardPage 
{
  public static String PAGE_ID = "DisassociateTemplateSetSelectPage";

  private CommonEnvironment environment;
  private HashMap sessionData;

  /**
   * Key is the checkbox name "templateset_<i>"; value is the object at index i of tsObjs. It is
   * refilled with the same keys on every render.
   */
  Hashtable hash;
  private ArrayList templateSets;
  private Vector tsObjs;   /* instances of association Template Set objects.  */
  /**
   * Index i here matches tsObjs index i and checkbox i, which lets updateDescription look up a
   * description by the checkbox index.
   */
  private Vector tsObjDescrs;
  private StoragePoolObject selSP;

  public void init(List contextInfo, List selections, HashMap pages, CommonEnvironment ce) {
    Debug.write(this, "In init of DisassociateTemplateSetSelectPage");
    environment = ce;
    selSP = DisassociateTemplateSetWizardHandler.getSelSP(pages);
    templateSets = DisassociateTemplateSetWizardHandler.getTemplateSets(pages);    
    processTemplateSet(templateSets);
    Debug.write(this, "Done init of DisassociateTemplateSetSelectPage");
  }

  public void setParameters(Map params) {
    Vector selTemplateSets = new Vector();
    String key;
    String[] value;

    Iterator iter = params.keySet().iterator();
    while (iter.hasNext()) {
      key = (String) iter.next();
      value = (String[]) params.get(key);

      // template set selection
      if (key.startsWith("templateset_")) {
        boolean selected = false;
        // A browser submits "on" for a checked checkbox that has no value attribute; unchecked
        // boxes are not submitted at all.
        if (value[0].equals("on")) selected = true;

        // If the Template Set is selected, add it to a vector
        if (selected) {
          TemplateSetObject tsObj = (TemplateSetObject)hash.get(key);
          selTemplateSets.add(tsObj);
        }
      }
    }

    // When nothing is checked, the map is left unchanged, so any earlier SEL_TEMPLATE_SETS entry
    // stays in place.
    if (selTemplateSets.size() > 0) {
      sessionData.put("SEL_TEMPLATE_SETS", selTemplateSets);
    }
  }
  
  public void toString(JspWriter wri) throws IOException {
    Debug.write(this, "in: toString ...");
    Vector checkVector = new Vector();

    // Get the previously selected template sets.  We will use this to determine what
    // template sets to start out as checked on this page.
    Vector selTemplateSets = DisassociateTemplateSetWizardHandler.getSelTemplateSets(sessionData);

    // The tagname corresponds with HTML tags for identifying Template Set.
    for (int i=0; i<tsObjs.size(); i++) {
      TemplateSetObject aTSObj = (TemplateSetObject)tsObjs.elementAt(i);
      String tsNo = "templateset_" + i;
      // Rebuilding the map here ensures every name written below resolves in setParameters after
      // the form is posted.
      hash.put(tsNo, aTSObj);
    }

    wri.write("<table width='100%' border=0 height=230>\r\n");
    wri.write("<tr>");
    wri.write("<td align='left' valign='top' height='100%'>");
    wri.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
    wri.write("<tr>");
    wri.write("<td height='32' colspan='2' class='bodyTextBold'>");
    wri.write( VxVmSchemaHandler.resource.getText("AssociateTemplateSetSelectPage_TEMPLATES",
                                                  environment.getCurrentLocaleID()) + 
               "</td></tr>");
    wri.write("<tr><td valign='top' width='100%' height='100%'>");
    
    wri.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
    wri.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
    
    for (int i=0; i < tsObjs.size(); i++) {
      TemplateSetObject aTSObj = (TemplateSetObject)tsObjs.elementAt(i);
      String descr = aTSObj.getDisplayName();

      wri.write("<tr><td height='22'class=bodyText>");

      // contains relies on TemplateSetObject equality to restore boxes checked on an earlier
      // visit.
      if (selTemplateSets.contains(aTSObj)) 
        wri.write("<input type='checkbox' name='templateset_" + i + "' checked='true' ");
      else
        wri.write("<input type='checkbox' name='templateset_" + i + "' ");

      String fName = "document.forms[0].templateset_" + i + ".checked";
      // Passes the new checked state and the index. The description box changes only when a box is
      // checked, not when it is cleared.
      wri.write(" onClick=updateDescription(" + fName + "," + i + ")");
      wri.write("  >");
      // Collects the form element paths so checkNext can read each checkbox's checked state from
      // the templateset_checks array.
      checkVector.add("document.forms[0].templateset_" + i);
      wri.write("  " + descr);
      wri.write("</td></tr>");
      wri.write("<tr><td height='1' colspan='3' class='operationSelect'>");
      wri.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
      wri.write("</td></tr>");
    }
    wri.write("</table></div></td></tr>");
    wri.write("\n</table></td></tr>");

    String currDesc = "";
    // Description of the first selected template set.
    wri.write("<tr><td class=bodyText><textarea name='txaDescr' cols=60 rows=2 readonly>");
    // Shows the first stored selection's description, or the localized placeholder when it has
    // none; with no stored selection, the box stays empty.
    if (selTemplateSets.size() > 0) {
      TemplateSetObject aTSObj = (TemplateSetObject)selTemplateSets.elementAt(0);
      currDesc = aTSObj.getDescription();
      if (currDesc == null || currDesc.length() == 0) {
        currDesc = VxVmSchemaHandler.resource.getText("NO_DESCRIPTION_AVAILABLE", environment.getCurrentLocaleID());
      }
    }
    wri.write(currDesc);
    wri.write("</textarea></td></tr>");
    wri.write("\n</table>");

    wri.write("<SCRIPT language=\"JavaScript\">");
    // array of template set checkboxes
    String tsChecks = JSUtility.createJSArray("templateset_checks", checkVector, false);
    wri.write(tsChecks);
    wri.write("</SCRIPT>");

    wri.write("<SCRIPT language=\"JavaScript\">");
    // array of template set descriptions
    String tsDescrsStr = JSUtility.createJSArray("tsObjDescrs", tsObjDescrs, true);
    wri.write(tsDescrsStr);
    wri.write("function updateDescription(check, descr) {");
    wri.write("    if (check) {");
    wri.write("    document.forms[0].txaDescr.value = tsObjDescrs[descr];");
    wri.write("    }");
    wri.write("}");
    wri.write("</SCRIPT>");
  }

  public String getFunctionSignatureForOnNext(){
    return "checkNext()";
  }

  public String getScriptForOnNext() {
     StringBuffer b = new StringBuffer();
     String msg_NoSel = VxVmSchemaHandler.resource.getUMIMessage(
           "templatesets_NO_TEMPLATESETS_MSG", 1, true);

    b.append("var sel_NO_SELECTION_MSG = \"");
    b.append(msg_NoSel);
    b.append("\";");

    // Blocks Next with an alert unless at least one box is checked. With no template sets, the
    // array is empty, so the alert always shows.
    b.append("function checkNext() {");
    b.append("   var selected = false;");
    b.append("   for(var i=0; i < templateset_checks.length; i++) {");
    b.append("           sel = templateset_checks[i].checked;");
    b.append("           if (sel == true) {");
    b.append("                   selected = true;");
    b.append("           }");
    b.append("   }");
    b.append("   if (selected == false) {");
    b.append("           alert(sel_NO_SELECTION_MSG);");
    b.append("           return false;");
    b.append("   }");
    b.append("   return true;");
    b.append("}");

    return b.toString();
  }

  public String getPageId() {
    return PAGE_ID;
  }

  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("AssociateTemplateSetSelectPage_DESCR",
                                              environment.getCurrentLocaleID());
  }

  /**
   * Override so we can set the session data.
   */
  public void showing(HashMap data) 
  {
    sessionData = data;
    // Always reset the selected storage pool.
    sessionData.put("SEL_SP", selSP);    
  }


  public int commit(String actionCmd) {
    return 0;
  }

  /**
   * Returns the data object passed in the showing method.
   */
  public HashMap getSessionData() 
  { return sessionData; }

  /**
   * Override to return the title of this page.
   */
  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("AssociateTemplateSetSelectPage_TITLE",
                                              environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String buttonName) {
    if (buttonName.equals("FinishButton"))
      return 4;
    else if (buttonName.equals("PreviousButton"))
      return 4;
    else
      return 1L;
  }

  /**
   *Initialize the Template Set objects;
   *@param templateSets list of template set objects
   */
  public void processTemplateSet(ArrayList templateSets)
  {
    // With no template sets, both vectors stay empty and the page renders no checkboxes.
    if (templateSets == null || templateSets.size() == 0)
      return;
    // See if this is an Template Set object
    Iterator iter = templateSets.iterator();
    while (iter.hasNext()) {
      TemplateSetObject volObj = (TemplateSetObject)iter.next();
      // Null entries are skipped, so the checkbox indices count only the non-null template sets.
      if (volObj != null) {
        tsObjs.add(volObj);
        tsObjDescrs.add(volObj.getDescription());
      }
    }
  }

  public String onHelp() {
    return "DisassociateTemplateSetSelectPage";
  }

  /**
   * Initializes the fields.
   */
  private final void initFields() {
    // Runs in the constructor so the vectors exist before init calls processTemplateSet.
    hash = new Hashtable();
    templateSets = new ArrayList();
    tsObjs = new Vector();
    tsObjDescrs = new Vector();
  }

  public DisassociateTemplateSetSelectPage() {
    initFields();
  }
}
