/*
 * Shows a drop-down of the available disk groups so the user can pick the one for a new volume
 * set. toString fills the list in sorted order, preselects the session's current group and records
 * each name's VmDiskGroup in diskgroups. setParameters then looks up the posted name in that map
 * and stores the group in both the config and session maps, so it relies on the preceding render.
 * showing must run first so sessionData is set.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class CVSWGroupSelectPage extends HTMLWizardPage {

  public static String PAGE_ID = "CVSWGroupSelectPage";

  /**
   * Maps each disk group name in the rendered list to its VmDiskGroup; filled by toString and read
   * by setParameters.
   */
  HashMap diskgroups;
  private VmDiskGroup val_diskgroup;
  private Vector val_volumes;
  private VmMisc val_misc;
  private CommonEnvironment environment;
  private HashMap sessionData;
  private HashMap configData;

  public void init(List pages, List options,HashMap hmap,CommonEnvironment environment){
    Debug.write(this,"In init of CVSWDetailsPage");
    this.configData = hmap;
    val_diskgroup = CreateVolumeSetWizardHandler.getDiskGroup(configData);
    val_volumes = CreateVolumeSetWizardHandler.getVolumes(configData);
    val_misc = CreateVolumeSetWizardHandler.getMisc(configData);
    this.environment = environment;
    Debug.write(this,"Done init of CVSWDetailsPage");
  }

 public void showing(HashMap sData){
    sessionData = sData;
  }

  public int commit(String btn) {
    return 10;
  }

   public HashMap getSessionData()
   {
      return sessionData;
   }

  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("CVSWGroupSelectPage_TITLE",
        environment.getCurrentLocaleID());

  }

  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("CVSWGroupSelectPage_DESCR",
        environment.getCurrentLocaleID());

  }

  public long getButtonStatus(String button) {
    if (button.equals("FinishButton")) {
      return 4;
    }
    if (button.equals("PreviousButton")) {
      return 4;
    }
    return 1L;
  }

    /**
     * If cmbName was not posted, dgname stays empty, the lookup finds no entry and null is stored
     * under the disk group key.
     */
    public void setParameters(Map map)
    {
      Debug.write(this,"In setParameters of CVSWGroupSelectPage");

      String dgname = "";
      Set entries = map.keySet();
      java.util.Iterator i = entries.iterator();
      while (i.hasNext()) {
        String key = (String) i.next();
        String value[] = (String[]) map.get(key);


        if (key.equals("cmbName"))
            dgname = value[0];
      }

      // An option without a value attribute submits its text, so the posted value is exactly the
      // disk group name written in toString.
      VmDiskGroup dg = (VmDiskGroup)diskgroups.get(dgname);

      // The choice goes into the config map as well as the session map, so both maps hold the same
      // group afterwards.
      configData.put("VM_CreateVolumeSet_DG",dg);

      sessionData.put("VM_CreateVolumeSet_DG",
                    dg);

    }

public void toString(JspWriter writer)throws IOException{
    Debug.write(this,"In toString of CVSWGroupSelectPage");
    // Cleared so that only groups from the current render can be resolved on the next submit.
    diskgroups.clear();

    writer.write("<table border='0' width='50%'>\r\n");
    writer.write("<tr></tr>\r\n");
    writer.write("<tr><td height='22'>&nbsp;</td></tr>");

    // The session's disk group, if any, preselects the option whose text equals its name.
    VmDiskGroup vmdg = CreateVolumeSetWizardHandler.getDiskGroup(sessionData);
    Vector vDgs = CreateVolumeSetWizardHandler.getDiskGroups(val_misc);


    // With no disk groups no select is written, so a later submit carries no cmbName.
    if (vDgs.size() > 0) {
    //sort here
      writer.write("<tr><td colspan='2' class='bodyText'>");
    writer.write(VxVmSchemaHandler.resource.getText("CVSWGroupSelectPage_DISKGROUP",
        environment.getCurrentLocaleID()));

      writer.write("<select name='cmbName'>");
      Collections.sort(vDgs);
      String selected_dg = "";
      if(vmdg != null) selected_dg = vmdg.getName();

      for (int i = 0; i < vDgs.size(); i++) {
        VmDiskGroup tmp = (VmDiskGroup) vDgs.elementAt(i);
        String dgName = tmp.getName();
        diskgroups.put(dgName,tmp);
        if(dgName.equals(selected_dg))
          writer.write("<option selected>" + dgName);
        else
          writer.write("<option>" + dgName);
      }
      writer.write("</select>");
      writer.write("<tr><td height='22'>&nbsp;</td></tr>");
    }
    writer.write("</table>\r\n");
    Debug.write(this,"Done with building html page");
}


  /**
   * The method returns a String object equal to the id of this
   * receiver.
   *
   */
  public String getPageId() {
    Debug.write(this,"In getPageId");
    return PAGE_ID;
  }





  public String onHelp() {
      return "CVSWGroupSelectPage";
  }

  private final void initDiskgroups(){
    diskgroups = new HashMap();
  }

    public CVSWGroupSelectPage(){
        initDiskgroups();
    }
}
