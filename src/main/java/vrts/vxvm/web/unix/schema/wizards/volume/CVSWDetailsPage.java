/*
 * Lets the user name a new volume set and pick its member volumes from one disk group, then hands
 * both back through the session map. toString shows a name field and one checkbox per eligible
 * volume, sorted, and records in hash which volume each checkbox name stands for. setParameters
 * then turns the posted checkboxes back into volumes through that map, so it relies on the most
 * recent render. getScriptForOnNext emits checkNext, which uses the name-check script and the
 * volumeset_checks array that toString wrote into the page. showing must run first, since every
 * later step reads or writes sessionData.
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class CVSWDetailsPage extends HTMLWizardPage {

  public static String PAGE_ID = "CVSWDetailsPage";
  private static String VMVERSION4 = "4.0";
  /**
   * Maps each checkbox name written by toString, "volume_" plus the row index in the sorted list,
   * to its VmVolume so posted names can be resolved; created once in the constructor and cleared
   * at the start of each render.
   */
  HashMap hash;
  /**
   * Disk group whose volumes are listed; set from the config map in init and replaced in toString
   * whenever the session already holds a disk group.
   */
  private VmDiskGroup val_diskgroup;
  /**
   * Volumes from the config map, used as the preselected checkboxes when the session holds no
   * selection.
   */
  private Vector val_volumes;
  private CommonEnvironment environment;
  private HashMap sessionData;
  private HashMap configData;
  private VmMisc val_misc;

  /**
   * The misc object read here supplies the provider version that later decides how a volume's file
   * system is looked up.
   */
  public void init(List pages, List options,HashMap hmap,CommonEnvironment environment){
    Debug.write(this,"In init of CVSWDetailsPage");
    val_diskgroup =  CreateVolumeSetWizardHandler.getDiskGroup(hmap);
    val_volumes =  CreateVolumeSetWizardHandler.getVolumes(hmap);
    val_misc = CreateVolumeSetWizardHandler.getMisc(hmap);
    this.environment = environment;
    this.configData = hmap;
    Debug.write(this,"Done init of CVSWDetailsPage");
  }


  public void showing(HashMap sData){
    sessionData = sData;
  }

  public int commit(String btn){
    return 13;
  }

  public HashMap getSessionData()
  {
      return sessionData;
  }

  public String getTitle() {
    return VxVmSchemaHandler.resource.getText("CVSWDetailsPage_TITLE",
        environment.getCurrentLocaleID());

  }


  public String getDescription() {
    return VxVmSchemaHandler.resource.getText("CVSWDetailsPage_DESCR",
        environment.getCurrentLocaleID());

  }

  public long getButtonStatus(String button) {
    if (button.equals("FinishButton")) {
      return 4;
    }
    return 1L;
  }

/**
 * Browsers post only checked checkboxes, and a checked box without a value attribute posts "on",
 * so each "volume_" key with "on" adds the volume that key was mapped to by the last render. The
 * vector follows the map's key order, not the on-screen order, and an absent txtName stores an
 * empty name.
 */
public void setParameters(Map map) {
    Debug.write(this,"In setParameters of CVSWDetailsPage");
    Debug.write(this,"Parameter Map:"+map);
    String name ="";
    boolean selected = false;
    Vector vol = new Vector();
    Set entries = map.keySet();
    java.util.Iterator i = entries.iterator();
    while (i.hasNext()) {
        String key = (String) i.next();
        String value[] = (String[]) map.get(key);
        Debug.write(this,"Key **** "+key);
        Debug.write(this,"Value **** "+value);
        if (key.startsWith("volume_")){
            Debug.write(this,"Value Starts With Volume_");
            selected = false;
            // this is the volume to select
            if (value[0].equals("on")) {
                Debug.write(this,"Value ON");
                selected = true;
            }
            if (selected) {
                Debug.write(this,"Value SELECTED");
                // The key is resolved against the mapping built by the latest toString, because
                // that mapping is rebuilt on every render.
                VmVolume volobj = (VmVolume)hash.get(key);
                Debug.write(this,"Value vol :"+volobj.getName());
                vol.add(volobj);
            }
        }
        if (key.equals("txtName"))
            name = value[0];
    }
    // Both entries are overwritten on each submit, so a submit with nothing checked replaces an
    // earlier selection with an empty vector.
    sessionData.put("VM_CreateVolumeSet_NAME",name);
    sessionData.put("VM_CreateVolumeSet_VOL",
            vol);
  }

public void toString(JspWriter writer)throws IOException{
    Debug.write(this,"In toString of CVSWDetailsPage");
    VxVmSchemaHandler.resource.getText("MountFS",
        environment.getCurrentLocaleID());

    // Cleared so that checkbox names from an earlier render with a different list cannot resolve
    // to stale volumes.
    hash.clear();

    VmDiskGroup vmdg = CreateVolumeSetWizardHandler.getDiskGroup(sessionData);
    // A session disk group takes precedence and is copied into val_diskgroup before
    // getAvailableVolumes runs, because that method reads the field; the list therefore matches
    // the session's group.
    if (vmdg == null){
        vmdg = val_diskgroup;
    }
    else{
        val_diskgroup = vmdg;
    }


    Vector volume = getAvailableVolumes();
    // Sorting fixes the row order, and with it which volume each index-based checkbox name refers
    // to.
    Collections.sort(volume);

    String name = CreateVolumeSetWizardHandler.getName(sessionData);

    writer.write("<table border='0' align='left' height='200'>\r\n");
    writer.write("<tr><td class='bodyText'>");
    writer.write((VxVmSchemaHandler.resource.getText("CVSWDetailsPage_NAME",
        environment.getCurrentLocaleID()))+" <input type='text' name='txtName' ");
    // The name sits inside a single-quoted attribute, so escaping turns a quote into &#39; and
    // keeps the markup intact.
    writer.write(" value='"+escapeHtml(name)+"'");
    writer.write(">");
    writer.write("<tr><td>");

    writer.write("<table width=300 height= 130 border=0 cellspacing=0 cellpadding=0 height=240>\r\n");
    writer.write("<tr>\n");

    //volumes
    writer.write("<td valign=top>");
    writer.write("<div id=Layer0 style='position:absolute; left:75px; top:175px;  width:290px;'>");
    writer.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
    writer.write("<td align=left valign=top class=bodyTextBold>");
    writer.write(VxVmSchemaHandler.resource.getText("CVSWDetailsPage_VOLUMES",
        environment.getCurrentLocaleID())+"</table></div>\n</td>\n</tr>\n");

    writer.write("<tr>\n<td valign=top width='100%' height='100%'>\n");
    writer.write("<div id=Layer1 style='position:absolute; left:75px; top:200px; width:375px; height:120px; z-index:1; overflow: scroll;'>\n");
    writer.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");


    // The disk group's block size lets the size formatter convert each volume's size into display
    // units.
    int block_size = VxVmLibCommon.getBlockSize(vmdg.getIData());
    Vector selectedVolume = CreateVolumeSetWizardHandler.getVolumes(sessionData);
    // With no selection in the session, null or empty, the volumes given at init are shown as
    // checked.
    if ((selectedVolume == null) || (selectedVolume.size()==0)){
      selectedVolume =  val_volumes;
    }

    Vector outVect = new Vector();
    Debug.write(this,"In CVSWDetailsPage, selected volumes:"+selectedVolume);
    Debug.write(this,"In CVSWDetailsPage, available volumes:"+volume);

    String checkbox_name = null;

    for (int i = 0 ; i < volume.size() ; i++) {
        VmVolume vm = (VmVolume)volume.elementAt(i);
        String volume_name = vm.getName();
        // Example: the third volume in sorted order gets the name "volume_2", is stored in hash
        // under that name, and is referenced from script as document.forms[0].volume_2.
        checkbox_name = "volume_"+i;
        String size = VNumUtil.sizeToGridDisplayUnits(vm.getSize(),(byte) 5,VNumUtil.SHORT_DISPLAY, 3,block_size);
        writer.write("<tr><td height='22'class=bodyText>");
        // Checked state is decided by contains, which compares with the volumes' equals method.
        if (selectedVolume.contains(vm))
          writer.write("<input type='checkbox' checked='true' name='"+checkbox_name+"'>"+
          "</td>");
        else
          writer.write("<input type='checkbox' name='"+checkbox_name+"'>"+
          "</td>");

        outVect.add("document.forms[0]."+checkbox_name);
        hash.put(checkbox_name,vm);

        writer.write("<td class='bodyText'>"+volume_name+" "+
            VxVmSchemaHandler.resource.getText("CVSWDetailsPage_SIZE")+size+"</td>");
        writer.write("</tr>");
        writer.write("<tr><td height='1' colspan='3' class='operationSelect'>");
        writer.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        writer.write("</td></tr>");
    }

    writer.write("</table></div></td>");
    writer.write("</tr>");

    writer.write("</table></tr></td></table>\r\n");



    writer.write("<SCRIPT language=\"JavaScript\">");

    // create constants for name_check module
    writer.write("var checkName_ERR_EMPTY_MSG = \"");
    writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true));
    writer.write("\";");
    writer.write("var checkName_ERR_LENGTH_MSG = \"");
    writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true));
    writer.write("\";");
    writer.write("var checkName_ERR_NON_ASCII_MSG = \"");
    writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
    writer.write("\";");
    writer.write("var checkName_ERR_EXISTS_MSG = \"");
    writer.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
    writer.write("\";");
    writer.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");

    writer.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
    writer.write("</SCRIPT>");

    // array of the volume checkboxes
    writer.write("<SCRIPT language=\"JavaScript\">");
    // The array is written as a page global because checkNext from getScriptForOnNext loops over
    // it to require at least one checked box.
    writer.write(JSUtility.createJSArray("volumeset_checks", outVect, false));
    writer.write("</SCRIPT>");

    Debug.write(this,"Done with building html page");

}

  // Escapes text for use inside an HTML attribute value
  private static String escapeHtml(String text) {
    // Each of the five HTML-sensitive characters becomes an entity, for example a'b becomes
    // a&#39;b; a null input returns the text "null".
    if (text == null) return "null";
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': out.append("&amp;"); break;
        case '<': out.append("&lt;"); break;
        case '>': out.append("&gt;"); break;
        case '"': out.append("&quot;"); break;
        case '\'': out.append("&#39;"); break;
        default: out.append(c);
      }
    }
    return out.toString();
  }

    /**
     * Must match the function name defined in getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext(){
        return "checkNext()";
    }

  public String getScriptForOnNext(){

    StringBuffer buffer = new StringBuffer();

    // Same fallback as in toString, but val_diskgroup is left unchanged here.
    VmDiskGroup vmdg = CreateVolumeSetWizardHandler.getDiskGroup(sessionData);
    if (vmdg == null){
        vmdg = val_diskgroup;
    }


    // vsets holds the disk group's existing volume sets and is passed to checkName along with the
    // name and other options.
    buffer.append(JSUtility.createJSArray("vsets",vmdg.getVolumeSets(),true));

    buffer.append("var volumes_NO_VOLUMES_MSG = \"");
    buffer.append(VxVmSchemaHandler.resource.getUMIMessage("volumes_NO_VOLUMES_MSG", 1, true));
    buffer.append("\";");

    buffer.append("function checkNext() {");
    buffer.append("\tname = document.forms[0].txtName.value;");
    buffer.append("\tret = checkName(name, true, 31, true, true, vsets);");

    // A positive code from checkName stops the step and shows the matching message; the volume
    // check runs only once the name passes.
    buffer.append("\tif (ret > 0) {");
    buffer.append("\t\tshowErrorForCode(ret);");
    buffer.append("\t\treturn false;");
    buffer.append("\t}");

    buffer.append("var selected = false;");
    // The function returns true only when some box is checked, stopping at the first one found.
    buffer.append("if(volumeset_checks!=null)");
    buffer.append("{");
    buffer.append("\tfor(var i=0; i<volumeset_checks.length; i++) {");
    buffer.append("\t\tsel = volumeset_checks[i].checked;");
    buffer.append("\t\tif (sel == true) {");
    buffer.append("\t\tselected = true;");
    buffer.append("\t\t\tbreak;");
    buffer.append("\t\t}");
    buffer.append("\t}");

    buffer.append("\tif(selected==false)");
    buffer.append("\t{");
    buffer.append("\t\talert(volumes_NO_VOLUMES_MSG);");
    buffer.append("\t\treturn false;");
    buffer.append("\t}");
    buffer.append("\telse{");
    buffer.append("\t\treturn true;");
    buffer.append("\t}");
    buffer.append("}");
    buffer.append("}");
    return buffer.toString();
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

  /**
   * Starts from the disk group's volumes and removes each one that is an FMR3 snapshot or parent,
   * is exported, is a cache volume, or carries a file system that is mounted, listed in fstab or a
   * snapshot. A volume can be collected more than once, which removeAll tolerates. Without a disk
   * group an empty vector is returned.
   */
  public Vector getAvailableVolumes() {
    Debug.write(this,"In getAvailableVolumes");
    if(val_diskgroup == null) return new Vector();

    Vector vtmp = val_diskgroup.getVolumes();
    Vector vAllVols = new Vector();

    VmSnapDatabase snapDb = VxVmLibCommon.getSnapDatabase(val_diskgroup.getIData());

    for(int i = 0; i < vtmp.size();i++){
      VmVolume v = (VmVolume) vtmp.elementAt(i);
      if((snapDb.isFMR3Snap(v)) || (snapDb.isFMR3Parent(v)))
          vAllVols.add(v);
      // volume has been exported to some other machine
      if(v.getExported())
        vAllVols.add(v);
      if(v.isCacheVolume()) vAllVols.add(v);
      // get the file system layer object
      if(v.hasFileSystem()){
        VxFileSystem fs = null;
        // For a provider version not starting with "4.0" the file system is found through the
        // volume's access point, otherwise through the volume itself; a null result keeps the
        // volume in the list.
        if (!val_misc.getVmprov_version().startsWith(VMVERSION4))
          fs = VxFileSystemObjectFactory.getFileSystem(v.getVolumeAcPt());
        else
          fs = VxFileSystemObjectFactory.getFileSystem(v);
        if(fs != null){
          if(fs.isMounted() || fs.inFstab() || fs.isSnapshot())
            vAllVols.add(v);
        }
      }
    }
    vtmp.removeAll(vAllVols);
    return vtmp;
  }

  /**
   * Applies the snapshot and export filters from getAvailableVolumes to the disk group's volume
   * sets, returning an empty vector when there is no disk group.
   */
  public Vector getAvailableVolumeSets() {
    Debug.write(this,"In getAvailableVolumeSets");
    if(val_diskgroup == null) return new Vector();

    Vector vtmp  = val_diskgroup.getVolumeSets();
    Vector vAllVols = new Vector();

    VmSnapDatabase snapDb = VxVmLibCommon.getSnapDatabase(val_diskgroup.getIData());

    for(int i = 0; i < vtmp.size(); i++){
      VmVolumeSet v = (VmVolumeSet) vtmp.elementAt(i);
      if( snapDb.isFMR3Snap(v) || snapDb.isFMR3Parent(v))
        vAllVols.add(v);
      // volume has been exported to some other machine
      if(v.getExported())
        vAllVols.add(v);
    }

    vtmp.removeAll(vAllVols);
    return vtmp;
  }

  public String onHelp() {
      return "CVSWDetailsPage";
  }
  /**
   * Called only from the constructor, so hash exists before any render or submit.
   */
  private final void initHash(){
    hash = new HashMap();
  }

    public CVSWDetailsPage(){
        initHash();
    }
}
