/*
 * Lists the disks of the disk group that holds the first selected volume or volume set, with disks
 * chosen earlier (VM_SnapshotManager_PREPARE_DISKS) preselected. showing and toString each refresh
 * the selection and rebuild the SelectionTable. setParameters feeds the posted form into the
 * current table and stores the checked disks back under the same key. The onNext signature and
 * check script both come from that table, so the client-side check matches the rendered
 * checkboxes.
 */
package vrts.vxvm.web.unix.schema.wizards.snapshot;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.wizards.renderers.ImportedDiskSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;
import vrts.web.widgets.table.SelectionTable;

/*
 * This page is used for selecting the disks of the selected object's
 * disk group to be prepared
 */

public class SMDisksPage extends HTMLWizardPage {

  /**
   * Rebuilt on every showing and toString; setParameters and getFunctionSignatureForOnNext use
   * whichever table was built last.
   */
  private SelectionTable table;
  private Vector val_selection;
  private HashMap sessionData;
  private CommonEnvironment environment;
  public static String PAGE_ID =
      "SMDisksPage";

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
    // Passes through only operation code 12 and returns 0 for any other operation.
    int selTask = SnapshotManagerWizardHandler.getSelectedOperation(sessionData);
    if (selTask == 12) {
      return selTask;
    }
    return 0;
  }

  /**
   * Prepares the page before it is shown
   */
  public void showing(HashMap sessionData) {
    this.sessionData = sessionData;

    Vector selection = SnapshotManagerWizardHandler.getSelection(this.
        sessionData);
    // A null selection keeps the earlier list rather than clearing it.
    if (selection != null) {
      val_selection = selection;
    }

    Vector allAvailableDisks = getAvailableDisks();
    Vector prevSelDisks = SnapshotManagerWizardHandler.getPrepareDisks(this.
        sessionData);

    ISelectionTableRenderer tableRenderer =
        new ImportedDiskSelectionTableRenderer(
        environment.getCurrentLocaleID());
    table = new SelectionTable(allAvailableDisks, prevSelDisks, tableRenderer);
  }

  // This method will return a sessionData which will be used to persist
  // informaton in the handlers for various flows.
  public HashMap getSessionData() {
    return sessionData;
  }

  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("SMDisksPage_TITLE",
                                              environment.getCurrentLocaleID());
  }

  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("SMDisksPage_DESCR",
                                              environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String ID) {
    if (ID.equals("FinishButton")) {
      return 4;
    }
    return 1L;
  }

  public void setParameters(Map hm) {
    Debug.write(this, "In setParameters of SMDisksPage");
    // The table must parse the posted checkboxes before getSelectedObjects reflects them.
    table.setParameters(hm);
    sessionData.put("VM_SnapshotManager_PREPARE_DISKS", table.getSelectedObjects());
  }

  public void toString(JspWriter out) throws IOException {
    Debug.write(this, "In toString of SMDisksPage");

    Vector selection = SnapshotManagerWizardHandler.getSelection(this.
        sessionData);
    if (selection != null) {
      val_selection = selection;
    }

    Vector allAvailableDisks = getAvailableDisks();
    Vector prevSelDisks = SnapshotManagerWizardHandler.getPrepareDisks(this.
        sessionData);

    // create a table
    out.write("<table border='0' align='left' height='200' width='100%'>");

    out.write("<tr><td colspan='2' class='bodyText'>");
    ISelectionTableRenderer tableRenderer =
        new ImportedDiskSelectionTableRenderer(
        environment.getCurrentLocaleID());
    // Rebuilt here so the posted form is read against the same disk list that was rendered.
    table = new SelectionTable(allAvailableDisks, prevSelDisks, tableRenderer);
    out.write(table.toString());
    out.write("</td></tr>");
    out.write("</table>");

    Debug.write(this, "Done with building html page");
  }

  //The function signature to be called in the onClick of OKButton
  public String getFunctionSignatureForOnNext() {
    // Both the function name and its script come from the same table, so they stay consistent.
    return table.getSelectionSignature();
  }

  public String getScriptForOnNext() {
    // The script shows the disks_NO_DISKS_MSG text when no disk is checked.
    return table.getSelectionCheckScript(VxVmSchemaHandler.resource.getUMIMessage(
                                                     "disks_NO_DISKS_MSG",
                                                     1, true));
  }

  public String getPageId() {
    Debug.write(this, "In getPageId");
    return PAGE_ID;
  }

  public Vector getAvailableDisks() {
    Debug.write(this, "In getAvailableDisks");
    VmDiskGroup dg;
    VISISObject selectedObject;
    // With nothing selected there is no disk group, so an empty list is returned.
    if (val_selection == null || val_selection.size() == 0) {
      return new Vector();
    }

    selectedObject = (VISISObject) val_selection.elementAt(0);
    // Any first object that is not a VmVolume is cast to VmVolumeSet, so the selection must hold
    // one of these two types.
    if (selectedObject instanceof VmVolume) {
      dg = ((VmVolume) selectedObject).getDiskGroup();
    } else {
      dg = ((VmVolumeSet) selectedObject).getDiskGroup();
    }
    Vector allAvailableDisks = dg.getDisks();

    return allAvailableDisks;
  }
   public String onHelp()
  {
     // Help key for this page.
     return "SMDisksPage";
  }


}
