/*
 * Collects how a snapshot break-off is specified for the first selected object: either a count of
 * mirrors typed into a text field, or a set of chosen plexes (or volume links, when the volume has
 * links) checked in a selection table. init keeps the selection and locale environment, and
 * showing keeps the shared session map and builds a first table. toString renders both radio
 * options, rebuilds the table and emits the checkClick script. setParameters then reads the posted
 * form back into that table and stores exactly one of the two modes in the session, while
 * getScriptForOnNext supplies checkNext for client-side validation.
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
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.wizards.renderers.BaseVolumeSelectionTableRenderer;
import vrts.vxvm.web.schema.wizards.renderers.MirrorSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.table.ISelectionTableRenderer;
import vrts.web.widgets.table.SelectionTable;

/*
 * This page is used for selecting the detail disk/plexes for Break off
 */

public class SMBreakOffDetailsPage extends HTMLWizardPage {

  private SelectionTable table;
  /**
   * Selected objects from the session; only the first element is consulted, and it drives every
   * list on this page.
   */
  private Vector val_selection;
  /**
   * Shared wizard map, assigned only in showing; setParameters and toString both read it, so
   * showing must run before either of them.
   */
  private HashMap sessionData;
  private CommonEnvironment environment;
  public static String PAGE_ID = "SMBreakOffDetailsPage";

  /**
   * Initializes the page
   */
  public void init(List pageIds, List cbList, HashMap sessionData,
      CommonEnvironment environment) {
    Debug.write(this, "In init of SMBreakOffDetailsPage");
    // The selection may still be empty here; showing fetches it again in that case.
    val_selection = SnapshotManagerWizardHandler.getSelection(sessionData);

	this.environment = environment;
  }

  /**
   * Commit will return the next selected task
   */
  public int commit(String pageID) {
    // Always returns 0, whatever pageID is passed.
    return 0;
  }

  /**
   * Prepares the page before it is shown
   */
  public void showing(HashMap sessionData) {
    this.sessionData = sessionData;

    // Fetch the selection again if init saw none, because getAvailablePlexes returns an empty list
    // without it.
    if (val_selection == null || val_selection.size() == 0) {
      val_selection = SnapshotManagerWizardHandler.getSelection(this.sessionData);
    }
      
    Vector wholeSet = SnapshotManagerWizardHandler.getBreakPlexes(sessionData);

    Vector allPlexes = getAvailablePlexes();

    Vector selectedPlexes =
        SnapshotManagerWizardHandler.getBreakPlexes(this.sessionData);
    ISelectionTableRenderer tableRenderer =
        new MirrorSelectionTableRenderer(
        environment.getCurrentLocaleID());
    // Starts with the volume's data plexes, with earlier chosen plexes preselected; toString
    // replaces this table with the one it actually renders.
    table = new SelectionTable(allPlexes, selectedPlexes, tableRenderer);
  }

  // This method will return a sessionData which will be used to persist
  // informaton in the handlers for various flows.
  public HashMap getSessionData() {
    return sessionData;
  }

  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_TITLE",
                                              environment.getCurrentLocaleID());
  }

  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_DESCR",
                                              environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String ID) {
    if (ID.equals("FinishButton")) {
      return 4;
    }
    return 1L;
  }

  public void setParameters(Map hm) {
    Debug.write(this, "In setParameters of SMBreakOffDetailsPage");

    // Stays empty unless txtMirrors is posted; in number mode an empty value makes new Integer
    // throw NumberFormatException.
    String valid_val = "";
    // 1 when the plexes radio button is selected, 0 otherwise
    int rad = 0;
    Set keys = hm.keySet();
    Iterator iter = keys.iterator();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      // Each form value is a String array, and only its first entry is used.
      String[] value = (String[]) hm.get(key);
      if (key.equals("txtMirrors")) {
        valid_val = value[0];
      } else if (key.equals("rbBreak")) {
        if (value[0].equals("plexes")) {
          rad = 1;
        } else {
          rad = 0;
        }
      }
    }
    // The table must parse the posted checkboxes before getSelectedObjects can report them, so
    // this call comes before the session writes.
    table.setParameters(hm);
    // Stores one mode and resets the other so later pages see a single choice; e.g. rbBreak=number
    // with txtMirrors=2 gives NUMMIRRORS 2 and an empty PLEXES vector, while rbBreak=plexes gives
    // the checked plexes and NUMMIRRORS 0.
    if (rad != 0) {
      sessionData.put(
          "VM_SnapshotManager_BREAK_PLEXES",
          table.getSelectedObjects());
      sessionData.put(
          "VM_SnapshotManager_BREAK_NUMMIRRORS",
          new Integer(0));
    } else {
      sessionData.put(
          "VM_SnapshotManager_BREAK_NUMMIRRORS",
          new Integer(valid_val));
      sessionData.put(
          "VM_SnapshotManager_BREAK_PLEXES",
          new Vector());
    }

  }

  public void toString(JspWriter out) throws IOException {

    Debug.write(this, "In toString of SMBreakOffDetailsPage");

    int mirrorNum = SnapshotManagerWizardHandler.getBreakNumMirrors(sessionData);
    // A stored count of 0 (plex mode or nothing chosen yet) is shown as a default of 1 in the text
    // field.
    if (mirrorNum == 0) {
      mirrorNum = 1;
    }
    Vector selectedPlexes =SnapshotManagerWizardHandler.getBreakPlexes(
                                                              sessionData);
    String checked_val = "";
    String disabled = "";
    String checked_plex = "";

    // create a table
    out.write("<table border='0' width='90%' height='50'>");

    Vector accessObjects = SnapshotManagerWizardHandler.getSelection(
        sessionData);
    VISISObject vInSelection = null;
    if (accessObjects != null && accessObjects.size() > 0) {
      vInSelection = (VISISObject) accessObjects.elementAt(0);
    }

    // The number option starts checked unless a count of 0 was stored and plexes were chosen
    // earlier.
    if (mirrorNum > 0 || selectedPlexes == null || selectedPlexes.size() == 0) {
      checked_val = "checked=true";
    }

    boolean hasLinks = false;
    Vector snapPlexes = new Vector();
    if (vInSelection instanceof VmVolume) {
      hasLinks =((VmVolume)vInSelection).hasLinks();
      snapPlexes = ((VmVolume)vInSelection).getSnapPlexes();
      if (hasLinks || (snapPlexes.size() == 0)) {
        disabled = "disabled=true";
        checked_val = "";
      }
    }

    out.write("<tr><td colspan='2' class='bodyText'>");
    // The radio buttons exist only for volumes; otherwise only the text field is posted, and
    // checkNext validates just that field.
    if (vInSelection instanceof VmVolume) {
      out.write(
          "<input type='radio' name='rbBreak' value='number' " + checked_val +
          ' ' + disabled + " onClick='checkClick()'>");
    }
    out.write(VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_NUMMIRRORS",
                                            environment.getCurrentLocaleID()));
    out.write("<input type='text' name='txtMirrors'");
    out.write("value=\"" + mirrorNum + "\" ");
    out.write("size=5 onkeyDown='saveKey(event)'" + disabled +
              " onkeypress='return keyPress(event, this.form.txtMirrors.value, false)' >");
    out.write("</td></tr>");

    if (vInSelection instanceof VmVolume) {
      // The plex option is checked when plexes were chosen earlier or when the number option is
      // disabled.
      if (selectedPlexes.size() > 0 || hasLinks || snapPlexes.size() == 0) {
        checked_plex = "checked=true";
      }
      out.write("<tr><td colspan='2' class='bodyText'>");
      out.write(
          "<input type='radio' name='rbBreak' value='plexes' " + checked_plex +
          " onClick='checkClick()'>");
      out.write(VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_MIRRORS",
                                              environment.getCurrentLocaleID()));
      out.write("</td></tr>");

      Vector listItems = null;
      ISelectionTableRenderer tableRenderer = null;
      // A volume with links lists its links with a volume renderer; otherwise its data plexes are
      // listed with the mirror renderer.
      if (hasLinks) {
        listItems = ((VmVolume)vInSelection).getVolumeLinks();
        tableRenderer = new BaseVolumeSelectionTableRenderer(
        environment.getCurrentLocaleID());
      } else {
        listItems = getAvailablePlexes();
        tableRenderer = new MirrorSelectionTableRenderer(
          environment.getCurrentLocaleID());
      }

      // Build the selection table from the volume links or the data plexes
      table = new SelectionTable(listItems, selectedPlexes, tableRenderer);
      out.write(table.toString());

      out.write("<table border='0' width='90%' height='50'>");
      out.write("<tr>");
      out.write("<td height='20'>&nbsp;</td>");
      out.write("</tr>");
      out.write("</table>");
    }
    else {
      out.write("</table>");
    }

    out.write("<SCRIPT language=\"JavaScript\">");
    out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

    out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));

    // rbBreak[1] is the plex option because it is written after the number option; checking it
    // disables the count field.
    out.write("function checkClick() {");
    out.write("  if (document.forms[0].rbBreak[1].checked) {");
    out.write("    document.forms[0].txtMirrors.disabled = true;");
    out.write("  } else { ");
    out.write("    document.forms[0].txtMirrors.disabled = false;");
    out.write("  }}");
    out.write("</SCRIPT>");

    Debug.write(this, "Done with building html page");

  }

  //The function signature to be called in the onClick of OKButton
  public String getFunctionSignatureForOnNext() {
    // Must match the function name defined in getScriptForOnNext.
    return "checkNext()";
  }

  public String getScriptForOnNext() {
    StringBuffer script = new StringBuffer();

    // Localized messages are placed inside double-quoted JavaScript string literals.
    script.append("var no_change = \"");
    script.append(VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_MIRRORS_MSG",
                                               environment.getCurrentLocaleID()));
    script.append("\";\t");

    script.append("var err1 = \"");
    script.append(VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_Err1",
                                               environment.getCurrentLocaleID()));
    script.append("\";\t");

    script.append("var err2 = \"");
    script.append(VxVmSchemaHandler.resource.getText("SMBreakOffDetailsPage_Err2",
                                               environment.getCurrentLocaleID()));
    script.append("\";\t");

    script.append("function checkNext() {");
    script.append("   var selMirr = 0;");
    // With no rbBreak on the form, only the count is checked, and 0 or an empty value is rejected.
    script.append("\tif (!document.forms[0].rbBreak) {");
    script.append("   \tselMirr = document.forms[0].txtMirrors.value;");
    script.append("   \tif (selMirr == 0 || selMirr == '') {");
    script.append("   \t\talert(err2); ");
    script.append("      \t\treturn false;");
    script.append("   \t}");
    script.append("   \treturn true;");
    script.append("   }");
    // In plex mode selMirr counts the checked entries of sel_checks, the checkbox array this
    // script reads from the page.
    script.append("\tif (document.forms[0].rbBreak[1].checked) {");
    script.append("   \tvar selected = false;");
    script.append("  \t\tfor(var i=0; i < sel_checks.length; i++) {");
    script.append("           sel = sel_checks[i].checked;");
    script.append("           if (sel == true) {");
    script.append("                   selected = true;");
    script.append("                   selMirr = selMirr + 1;");
    script.append("           }");
    script.append("   \t}");
    script.append("   }");
    script.append("   else if (document.forms[0].rbBreak[0].checked) {");
    script.append("   \tselMirr = document.forms[0].txtMirrors.value;");
    script.append("   \tif (selMirr == 0 || selMirr == '') {");
    script.append("   \t\talert(err2); ");
    script.append("      \t\treturn false;");
    script.append("   \t}");
    script.append("   }");
    // Rejects plex mode with nothing checked, then rejects choosing as many entries as there are
    // checkboxes; e.g. with 3 plexes, checking 3 shows err1 and checking 2 passes.
    script.append("   if (selected == false) {");
    script.append("      alert(no_change);");
    script.append("      return false;");
    script.append("  \t}");
    script.append("   if (selMirr >= sel_checks.length) {");
    script.append("      alert(err1);");
    script.append("      return false;");
    script.append("  \t}");
    script.append("   return true;");
    script.append("}");
    return script.toString();
  }

  /**
   * Method to get all the available plex disks.
   */
  public Vector getAvailablePlexes() {
    Debug.write(this, "In getAvailablePlexes");
    Vector listItems;
    // Returns an empty list when nothing is selected or when the first object is not a volume;
    // otherwise it returns that volume's data plexes.
    if (val_selection == null || val_selection.size() == 0) {
      return new Vector();
    }

    VISISObject selectedObject = (VISISObject) val_selection.elementAt(0);
    if (selectedObject instanceof VmVolume) {
      listItems = ((VmVolume) selectedObject).getDataPlexes();
    } else {
      listItems = new Vector();
    }
    return listItems;
  }

  public String getPageId() {
    Debug.write(this, "In getPageId");
    return PAGE_ID;
  }
  public String onHelp()
    {
	   // Help key for this page.
	   return "SMBreakOffDetailsPage";
    }

}
