/*
 * Lets the user pick disks for a new mirror from the volume's disk group, leaving out disks the
 * volume already uses, and for non-allocator volumes choose mirror-across and stripe-across
 * options. Each call to showing rebuilds a SelectionTable from the available disks and the disks
 * already chosen in session data. toString renders that table plus two select lists. setParameters
 * passes the submitted form to the table and then writes the selected disks and the two numeric
 * choices into session data. showing must run before toString, setParameters and the on-next
 * methods, because they all use the table it creates.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.schema.wizards.renderers.ImportedDiskSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class AMWDiskSelectionPage extends HTMLWizardPage
{
  public static String PAGE_ID = "AMWDiskSelectionPage";
  /**
   * Null until showing first runs, then replaced on every showing call.
   */
  private SelectionTable table;
  private VmVolumeSet val_vset;
  private VmVolume val_volume;
  private CommonEnvironment environment;
  private HashMap sessionData;

  public void init(List stack, List operationData, HashMap sessionData, CommonEnvironment environment)
  {
    Debug.write(this, "In init of AMWDiskSelectionPage");
    this.val_volume = AddMirrorWizardHandler.getVolume(sessionData);
    this.val_vset = AddMirrorWizardHandler.getVolumeSet(sessionData);
    this.environment = environment;
  }

  public int commit(String currentUID) {
    return 3;
  }

  public void showing(HashMap sessionData) {
    this.sessionData = sessionData;
    // val_volume is replaced only when the session holds a volume, so the one from init or an
    // earlier call stays otherwise.
    VmVolume vol = AddMirrorWizardHandler.getVolume(this.sessionData);
    if (vol != null) {
      this.val_volume = vol;
    }
    Vector allObjects = getAvailableDisks();
    Vector selectedObjects = AddMirrorWizardHandler.getDisks(this.sessionData);
    ImportedDiskSelectionTableRenderer renderer = new ImportedDiskSelectionTableRenderer(this.environment.getCurrentLocaleID());
    this.table = new SelectionTable(allObjects, selectedObjects, renderer);
  }

  public HashMap getSessionData() {
    return this.sessionData;
  }

  public String getPageId() {
    return PAGE_ID;
  }

  public String getTitle()
  {
    return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TITLE", this.environment.getCurrentLocaleID());
  }

  public String getDescription()
  {
    return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_DESCR", this.environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String buttonID)
  {
    if (buttonID.equals("FinishButton")) {
      return 4L;
    }
    return 1L;
  }

  public void setParameters(Map parameter)
  {
    Debug.write(this, "In setParameters of AMWDiskSelectionPage");
    Debug.write(this, "Parameter Map:" + parameter);
    // The table must read the form before getSelectedObjects, or the previous selection would be
    // stored.
    this.table.setParameters(parameter);
    this.sessionData.put("VM_AddMirror_DISKS", this.table.getSelectedObjects());
    Iterator iter = parameter.keySet().iterator();
    // Both stay 0 when a field is absent or not numeric; 0 matches none of the option values that
    // toString writes.
    int mirror = 0; int stripe = 0;
    while (iter.hasNext()) {
      String key = (String)iter.next();
      String[] value = (String[])parameter.get(key);
      if (key.equals("cmbMirror"))
        try {
          mirror = Integer.parseInt(value[0]);
        } catch (NumberFormatException nfe) {
          Debug.write(this, nfe);
        }
      // Each key is tested against both names independently, and continue skips stripe parsing for
      // every key other than cmbStripe.
      if (!key.equals("cmbStripe"))
        continue;
      try {
        stripe = Integer.parseInt(value[0]);
      } catch (NumberFormatException nfe) {
        Debug.write(this, nfe);
      }
    }

    // Written on every submit, so an allocator volume, whose page has no such fields, stores 0 for
    // both.
    this.sessionData.put("VM_AddMirror_STRACR", new Integer(stripe));
    this.sessionData.put("VM_AddMirror_MIRACR", new Integer(mirror));
  }

  public void toString(JspWriter out) throws IOException
  {
    Debug.write(this, "In toString of AMWDiskSelectionPage");
    getAvailableDisks();
    AddMirrorWizardHandler.getDisks(this.sessionData);
    out.write("<table border='0' align='left' height='200' width='100%'>");
    out.write("<tr><td colspan='2' class='bodyText'>");
    out.write(this.table.toString());
    out.write("</td></tr>");
    // The across options appear only when a non-allocator volume is known.
    if ((this.val_volume != null) && (!this.val_volume.isAllocatorVolume())) {
      // option values for mirror-across and stripe-across; the last slots are filled per OS type
      int[] mval = { 200, 201, 204, 0, 0 };
      int[] sval = { 100, 101, 104, 0, 0 };
      String[] keys = { VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED"), VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_CONTROLLER"), VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_ENCLOSURE"), "", "" };
      // The first three entries are always listed, and count then grows by one for each
      // OS-specific entry, never beyond the array length of 5.
      int count = 3;

      int OS = VxVmLibCommon.getOSType(this.val_volume.getIData());
      // Example: OS 1 adds target and tray (count 5), OS 3 adds only target (count 4), and any
      // other value leaves count at 3.
      boolean target = (OS == 1) || (OS == 3);
      if (target) {
        mval[count] = 203;
        sval[count] = 103;
        keys[(count++)] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TARGET");
      }
      boolean trays = OS == 1;
      if (trays) {
        mval[count] = 202;
        sval[count] = 102;
        keys[(count++)] = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY");
      }

      out.write("<tr>");
      out.write("<td colspan='2' height='28' class='bodyText'>" + VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_MIRROR_ACROSS") + ' ');
      out.write("<select name='cmbMirror'>");
      // The stored mirror-across value picks the selected option. Both lists share the labels by
      // index but use 200-range and 100-range values respectively.
      int mirror = AddMirrorWizardHandler.getMirrorAcross(this.sessionData);
      for (int i = 0; i < count; i++) {
        if (mirror == mval[i])
          out.write("<option selected value='" + mval[i] + "'>" + keys[i] + "</option>");
        else {
          out.write("<option value='" + mval[i] + "'>" + keys[i] + "</option>");
        }
      }

      out.write("</td></tr>");

      out.write("<tr>");
      out.write("<td colspan='2' height='28' class='bodyText'>" + VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_STRIPE_ACROSS") + ' ');
      out.write("<select name='cmbStripe'>");
      int stripe = AddMirrorWizardHandler.getStripeAcross(this.sessionData);
      for (int i = 0; i < count; i++) {
        if (stripe == sval[i])
          out.write("<option selected value='" + sval[i] + "'>" + keys[i] + "</option>");
        else {
          out.write("<option value='" + sval[i] + "'>" + keys[i] + "</option>");
        }
      }

      out.write("</td></tr>");
    }
    out.write("\n</table>");
    out.write("\n</div></tr>");

    Debug.write(this, "Done with building html page");
  }

  /**
   * Returns an empty Vector when no volume is known. Otherwise it removes the volume's own disks
   * from the Vector that the disk group returns and returns that Vector.
   */
  public Vector getAvailableDisks()
  {
    Vector allObjects = null;

    Debug.write(this, "In getAvailableDisks");
    if (this.val_volume == null) {
      return new Vector();
    }
    allObjects = this.val_volume.getDiskGroup().getDisks();

    // disks already used by the volume cannot hold a new mirror
    allObjects.removeAll(this.val_volume.getDisksForVolume());

    return allObjects;
  }

  /**
   * Together with getScriptForOnNext, this supplies the client-side check run on Next, whose
   * script shows the no-disks message when the selection check fails.
   */
  public String getFunctionSignatureForOnNext() {
    return this.table.getSelectionSignature();
  }

  public String getScriptForOnNext() {
    return this.table.getSelectionCheckScript(VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG", 1, true));
  }

  public String onHelp()
  {
    return "AMWDiskSelectionPage";
  }
}
