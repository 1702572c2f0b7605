/*
 * Collects how many mirrors to add and whether the user wants to choose disks. showing checks the
 * volume with VolumeOpValidator and counts the allowed mirrors, setting canAddMir and errorMsg.
 * toString and getButtonStatus then render and enable either the input form or the error.
 * setParameters stores the disk-choice flag and an in-range mirror count in session data. commit
 * returns 1 when the disk checkbox was ticked on the last submit and 2 otherwise.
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
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AMWMirrorDetailsPage extends HTMLWizardPage
{
  public static String PAGE_ID = "AMWMirrorDetailsPage";
  private VmVolumeSet val_vset;
  private VmVolume val_volume;
  /**
   * Set only by setParameters and false until the first submit.
   */
  private boolean selectDisks;
  private CommonEnvironment environment;
  private HashMap sessionData;
  /**
   * Decides whether toString draws the form or errorMsg, and which buttons getButtonStatus reports
   * as 4.
   */
  private boolean canAddMir;
  private String errorMsg;

  public void init(List stack, List operationData, HashMap sessionData, CommonEnvironment environment)
  {
    Debug.write(this, "In init of AMWMirrorDetailsPage");
    this.val_volume = AddMirrorWizardHandler.getVolume(sessionData);
    this.val_vset = AddMirrorWizardHandler.getVolumeSet(sessionData);
    this.environment = environment;
  }

  public int commit(String currentUID) {
    // Reflects only the most recent setParameters call.
    if (this.selectDisks) {
      return 1;
    }
    return 2;
  }

  public void showing(HashMap sessionData)
  {
    this.sessionData = sessionData;

    VmVolume vol = AddMirrorWizardHandler.getVolume(this.sessionData);

    // A volume in the session overrides the one captured at init and replaces it for later calls
    // such as getAllowedMirrors.
    if (vol == null)
      vol = this.val_volume;
    else {
      this.val_volume = vol;
    }

    Vector volumes = new Vector();
    volumes.add(vol);
    // The validity check runs before the disk and license check, so only the first failing
    // reason's message is kept. showing sets canAddMir on every call; initDefaults sets it to true.
    if (!VolumeOpValidator.canAddMirror(volumes)) {
      this.canAddMir = false;
      this.errorMsg = VxVmSchemaHandler.resource.getText("AddMirrorWizard_INVALID_VOLUME", this.environment.getCurrentLocaleID());
    } else if (getAllowedMirrors() < 1) {
      this.canAddMir = false;
      this.errorMsg = VxVmSchemaHandler.resource.getText("AddMirrorWizard_NO_DISKS", this.environment.getCurrentLocaleID());
    } else {
      this.canAddMir = true;
    }
  }

  public HashMap getSessionData() {
    return this.sessionData;
  }

  public String getPageId() {
    return PAGE_ID;
  }

  public String getTitle()
  {
    return VxVmSchemaHandler.resource.getText("AMWMirrorDetailsPage_TITLE", this.environment.getCurrentLocaleID());
  }

  public String getDescription()
  {
    return VxVmSchemaHandler.resource.getText("AMWMirrorDetailsPage_DESCR", this.environment.getCurrentLocaleID());
  }

  public long getButtonStatus(String buttonID)
  {
    // When mirrors can be added, Finish gets 4, and Previous gets 4 only when no volume set was in
    // the session at init. When they cannot, Finish and Next get 4. Every other case returns 1.
    if (this.canAddMir) {
      if (buttonID.equals("FinishButton")) {
        return 4L;
      }
      if ((this.val_vset == null) && (buttonID.equals("PreviousButton")))
        return 4L;
    }
    else {
      if (buttonID.equals("FinishButton"))
        return 4L;
      if (buttonID.equals("NextButton"))
        return 4L;
    }
    return 1L;
  }

  public void setParameters(Map parameter)
  {
    Debug.write(this, "In setParameters of AMWMirrorDetailsPage");
    String mir = "0";
    // An unchecked HTML checkbox is not submitted, so sd stays "false". A checked one without a
    // value attribute submits "on".
    String sd = "false";

    Iterator iter = parameter.keySet().iterator();
    while (iter.hasNext()) {
      String key = (String)iter.next();
      String[] value = (String[])parameter.get(key);

      if (key.equals("cmbMirrors")) {
        mir = value[0];
      }
      if (key.equals("chkDisks"))
        sd = value[0];
    }
    this.selectDisks = sd.equals("on");

    // The disk flag is stored before the count is parsed, so it is saved even when the count is
    // not numeric.
    try { this.sessionData.put("VM_AddMirror_SELECT_DISKS", new Boolean(this.selectDisks));
      Integer nummir = new Integer(mir);
      int n = nummir.intValue();
      // Accepts 0 or 1 through the allowed count. Example: with 2 allowed, "3" is only logged and
      // any earlier NUMMIR value stays in the session.
      if ((n == 0) || ((n >= 1) && (n <= getAllowedMirrors())))
        this.sessionData.put("VM_AddMirror_NUMMIR", nummir);
      else
        Debug.write(this, "Mirror count out of range:" + mir);
    } catch (NumberFormatException nfe) {
      Debug.write(this, nfe);
    }
    Debug.write(this, "sd:" + sd);
  }

  public void toString(JspWriter out)
    throws IOException
  {
    Debug.write(this, "In toString of AMWMirrorDetailsPage");

    if (this.canAddMir) {
      this.canAddMir = true;

      out.write("<table border='0' width='50%'>\r\n");

      out.write("<tr></tr>\r\n");
      out.write("<tr>");
      out.write("<td height='22'>&nbsp;</td>");
      out.write("</tr>");
      out.write("<tr class='bodyText'>\r\n");
      out.write("<td>" + VxVmSchemaHandler.resource.getText("AMWMirrorDetailsPage_VOLUME_NAME", this.environment.getCurrentLocaleID()) + this.val_volume.toString());

      out.write("</td></tr>");

      out.write("<tr>");
      out.write("<td height='22'>&nbsp;</td>");
      out.write("</tr>");

      out.write("<tr>");

      out.write("<td height='22' class='bodyText'>" + VxVmSchemaHandler.resource.getText("AMWMirrorDetailsPage_NUMBER_MIRRORS", this.environment.getCurrentLocaleID()));
      out.write("<select name='cmbMirrors' size='1'>");

      int mrs = AddMirrorWizardHandler.getMirrors(this.sessionData);
      // A stored 0 means nothing has been chosen yet and is shown as 1.
      if (mrs == 0) {
        mrs = 1;
      }
      int allowed = getAllowedMirrors();
      // Options run from the allowed count down to 1, so 3 allowed gives 3, 2, 1. They carry no
      // value attribute, so the browser submits the option text, which is the number.
      for (int i = allowed; i > 0; i--)
        if (i == mrs)
          out.write("<option selected>" + Integer.toString(i));
        else
          out.write("<option>" + Integer.toString(i));
      out.write("</select>");
      out.write("</td></tr>");

      out.write("<tr>");
      out.write("<td height='22'>&nbsp;</td>");
      out.write("</tr>");

      out.write("<tr><td colspan='2' class='bodyText'>");
      if (AddMirrorWizardHandler.getSelectDisks(this.sessionData))
        out.write("<input type='checkbox' name='chkDisks' checked='true'>");
      else {
        out.write("<input type='checkbox' name='chkDisks'>");
      }
      out.write(VxVmSchemaHandler.resource.getText("AMWMirrorDetailsPage_SELECT_DISKS", this.environment.getCurrentLocaleID()));
      out.write("</td></tr>");
      out.write("<tr>");
      out.write("<td height='22'>&nbsp;</td>");
      out.write("</tr>");

      out.write("</table>\r\n");

      Debug.write(this, "Done with building html page");
    } else {
      out.write("<tr class='bodyText'>\r\n");
      out.write("<td>" + this.errorMsg);
      out.write("</td></tr>");
    }
  }

  /**
   * Returns an empty Vector when no volume is known. Otherwise it removes the volume's disks from
   * the disk group's Vector and returns it.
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

  // limited by both the licensed mirror count and the number of free disks
  public int getAllowedMirrors()
  {
    Debug.write(this, "In getAllowedMirrors");
    // With no volume, 31 is returned without consulting the license or disks.
    if (this.val_volume == null) {
      return 31;
    }
    Vector allObjects = getAvailableDisks();
    VmMisc miscObj = VmObjectFactory.getMiscObject(this.val_volume.getIData());
    int voLicense = miscObj.getLic_num_mirrors() - this.val_volume.getNummirrors();
    int selectedDisks = allObjects.size();
    // Example: a license of 32 with 2 existing mirrors leaves 30, and 4 free disks give a result
    // of 4. The result can be zero or negative, which showing reports as no disks.
    return voLicense >= selectedDisks ? selectedDisks : voLicense;
  }

  public String onHelp()
  {
    return "AMWMirrorDetailsPage";
  }

  /**
   * canAddMir starts true so the form is drawn if toString runs before showing, and errorMsg
   * starts empty.
   */
  private final void initDefaults()
  {
    this.canAddMir = true;
    this.errorMsg = "";
  }

  public AMWMirrorDetailsPage()
  {
    initDefaults();
  }
}
