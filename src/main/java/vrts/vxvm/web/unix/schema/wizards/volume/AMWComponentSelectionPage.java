/*
 * Renders a wizard page with a drop-down of the volumes in the session's volume set, with the
 * current volume preselected, and on submit stores the chosen volume in session data under
 * "VM_AddMirror_VOL". init keeps a fallback volume and volume set, and showing keeps the session
 * map that toString and setParameters both read, so showing must run first. toString fills the
 * name-to-volume table that setParameters uses to turn the submitted name back into a volume, so
 * the page must be rendered before its submission can be resolved.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AMWComponentSelectionPage extends HTMLWizardPage
{
  public static String PAGE_ID = "AMWComponentSelectionPage ";

  /**
   * Maps each listed volume name to its VmVolume; toString fills it and setParameters reads it. It
   * is created once in the constructor and never cleared, so names from earlier renders stay in
   * it.
   */
  private Hashtable hash;
  private VmVolumeSet val_vset;
  private VmVolume val_volume;
  private CommonEnvironment environment;
  private HashMap sessionData;

  public void init(List stack, List operationData, HashMap sessionData, CommonEnvironment environment)
  {
    Debug.write(this, "In init of AMWComponentSelectionPage");
    this.val_volume = AddMirrorWizardHandler.getVolume(sessionData);
    this.val_vset = AddMirrorWizardHandler.getVolumeSet(sessionData);
    this.environment = environment;
  }

  public int commit(String currentUID) {
    return 4;
  }

  public void showing(HashMap sessionData)
  {
    this.sessionData = sessionData;
  }

  public HashMap getSessionData() {
    return this.sessionData;
  }

  public String getPageId() {
    return PAGE_ID;
  }

  public String getTitle()
  {
    return VxVmSchemaHandler.resource.getText("AMWComponentSelectionPage_TITLE", this.environment.getCurrentLocaleID());
  }

  public String getDescription()
  {
    return VxVmSchemaHandler.resource.getText("AMWComponentSelectionPage_DESCR", this.environment.getCurrentLocaleID());
  }

  /**
   * Finish and Previous get code 4 and every other button gets 1.
   */
  public long getButtonStatus(String buttonID)
  {
    if (buttonID.equals("FinishButton"))
      return 4L;
    if (buttonID.equals("PreviousButton"))
      return 4L;
    return 1L;
  }

  public void setParameters(Map parameter)
  {
    Debug.write(this, "In setParameters of AMWComponentSelectionPage");
    // Stays "0" when the form has no cmbComponents field, and that key is then looked up in the
    // table, which finds nothing unless a volume is named "0".
    String choice = "0";
    Iterator iter = parameter.keySet().iterator();
    while (iter.hasNext()) {
      String key = (String)iter.next();
      String[] value = (String[])parameter.get(key);

      if (key.equals("cmbComponents")) {
        // Only the first submitted value of the select is used.
        choice = value[0];
      }
    }
    // The stored value can be null when the submitted name was never listed by toString.
    this.sessionData.put("VM_AddMirror_VOL", (VmVolume)this.hash.get(choice));
  }

  public void toString(JspWriter out)
    throws IOException
  {
    Debug.write(this, "In toString of AMWComponentSelectionPage");

    out.write("<table border='0' width='50%'>\r\n");

    out.write("<tr></tr>\r\n");
    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");
    out.write("<tr>");

    out.write("<td height='22' class='bodyText'>" + VxVmSchemaHandler.resource.getText("AMWComponentSelectionPage_COMPONENT", this.environment.getCurrentLocaleID()));
    out.write("<select name='cmbComponents' size='1'>");

    // Session values take priority, and the values captured in init are used only when the session
    // has none.
    VmVolumeSet vSet = AddMirrorWizardHandler.getVolumeSet(this.sessionData);
    if (vSet == null)
      vSet = this.val_vset;
    Vector volumeVector = vSet.getVolumes();
    int size = volumeVector.size();
    VmVolume volume = AddMirrorWizardHandler.getVolume(this.sessionData);

    if (volume == null) {
      volume = this.val_volume;
    }

    // remember each listed volume by name so the selection can be resolved in setParameters
    for (int cntr = 0; cntr < size; cntr++) {
      VmVolume vobj = (VmVolume)volumeVector.elementAt(cntr);
      String vName = vobj.getName();
      this.hash.put(vName, vobj);
      // The option matching the current volume is marked selected; if none matches, the browser
      // shows the first option.
      if (vobj.equals(volume))
        out.write("<option selected value='" + vName + "'>" + vName);
      else {
        out.write("<option value='" + vName + "'>" + vName);
      }
    }out.write("</select>");
    out.write("</td></tr>");

    out.write("<tr>");
    out.write("<td height='22'>&nbsp;</td>");
    out.write("</tr>");

    out.write("</table>\r\n");

    Debug.write(this, "Done with building html page");
  }

  public String onHelp()
  {
    return "AMWComponentSelectionPage";
  }

  private final void initDefaults()
  {
    this.hash = new Hashtable();
  }

  public AMWComponentSelectionPage()
  {
    initDefaults();
  }
}
