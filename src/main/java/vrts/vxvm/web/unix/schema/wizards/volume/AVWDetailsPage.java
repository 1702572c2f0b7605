/*
 * Renders the add-volume wizard step that lets the user pick a volume set from a drop-down and
 * tick volumes to add to it, and reads the choices back when the form is submitted. Each rendering
 * fills two maps, one from checkbox name to volume and one from set name to set. setParameters
 * resolves the submitted form keys through those maps and writes the chosen set, the volumes and
 * their names and data into the session. Volumes and sets are filtered from the disk group before
 * display. Inline JavaScript enables the add-to-file-system checkbox only for sets with a mounted
 * file system, and blocks Next when no volume is ticked.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.Collections;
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.VISISCommon;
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

public class AVWDetailsPage extends HTMLWizardPage {

    public static String PAGE_ID = "AVWDetailsPage";
    /**
     * Provider versions starting with this prefix look up a file system by the object itself, and
     * others look it up by access point.
     */
    private static String VMVERSION4  = "4.0";
    
    /**
     * Maps checkbox names such as "volume_0" to the volume shown in that row; refilled by every
     * toString and read by setParameters.
     */
    HashMap vols;
    /**
     * Maps each offered set name to its set; also refilled by toString.
     */
    HashMap vsets;
    
    private VmDiskGroup val_diskgroup;
    private VmVolumeSet val_vset;
    private Vector val_volumes;
    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Supplies the provider version checked before every file-system lookup; it is null until init
     * runs.
     */
    private VmMisc val_misc;

    public void init(List toBeClicked, List alreadyClicked, HashMap sessionData, CommonEnvironment environment){
	Debug.write(this,"In init of AVWDetailsPage");

	val_diskgroup = AddVolumeWizardHandler.getDiskGroup(sessionData);
	val_volumes = AddVolumeWizardHandler.getVolumes(sessionData);
	val_vset = AddVolumeWizardHandler.getVolumeSet(sessionData);
	val_misc = AddVolumeWizardHandler.getMisc(sessionData);
	this.environment = environment;
	
	Debug.write(this,"Done init of AVWDetailsPage");
    }

    public void showing(HashMap sessionData){
	this.sessionData = sessionData;
    }

    /**
     * Returns 1 for every button id.
     */
    public int commit(String buttonId){
	return 1;
    }

    public HashMap getSessionData(){
	return sessionData;
    }
    
    public String getTitle(){
        return VxVmSchemaHandler.resource.getText("AVWDetailsPage_TITLE", environment.getCurrentLocaleID());
    }
  
    public String getDescription(){	
        return VxVmSchemaHandler.resource.getText("AVWDetailsPage_DESCR", environment.getCurrentLocaleID());
    }

    /**
     * Finish and Previous get 4, and all other buttons get 1L.
     */
    public long getButtonStatus(String buttonId){
	if(buttonId.equals("FinishButton"))
	    return 4;
	if(buttonId.equals("PreviousButton"))
	    return 4;	    
	return 1L;
    }

    /**
     * Depends on the maps filled by the last toString call, because form keys are resolved through
     * them. A key missing from them yields null entries.
     */
    public void setParameters(Map map){
	
	Debug.write(this,"In setParameters of AVWDetailsPage");
	Debug.write(this,"Parameter Map:" + map);
	
	boolean st;
	String vsetName = "", chkFS = "";
	
	Vector volumes = new Vector();
	
	Set keys = map.keySet();
	Iterator itr = keys.iterator();
	
	while(itr.hasNext()){
	    String key = (String)itr.next();
	    String[] value = (String[])map.get(key);	    
	    
	    // Browsers submit a checkbox only when it is checked, with "on" as the default value. If
	    // the last rendering listed [a, b], then volume_1=on adds b.
	    if(key.startsWith("volume_")){
		st = false;
		if(value[0].equals("on"))
		    st = true;
		if(st){
		    VmVolume volume = (VmVolume)vols.get(key);
		    volumes.add(volume);
		}		
	    }
	    
	    if(key.equals("cmbName")){
		vsetName = value[0];
	    }
	    
	    if(key.equals("chkFS")){
		chkFS = value[0];
	    }
	}
	
	// vset is null when the form submitted no cmbName naming a set from the last rendering.
	VmVolumeSet vset = (VmVolumeSet)vsets.get(vsetName);
	sessionData.put("VM_AddVolume_VSET", vset);
	sessionData.put("VM_AddVolume_VOL", volumes);		
	sessionData.put("VM_AddVolume_VSET_IDATA", vset != null ? vset.getIData() : null);
	sessionData.put("VM_AddVolume_VOL_NAMES", VISISCommon.getNames(volumes));
	sessionData.put("VM_VOL_IDATA_ID", VISISCommon.getIDatas(volumes));
	
	// An unchecked or disabled chkFS is not submitted at all, so chkFS stays "" and FALSE is
	// stored.
	if(chkFS.equals("on"))
	    sessionData.put("VM_AddVolume_ADD_TO_FS", Boolean.TRUE);
	else
	    sessionData.put("VM_AddVolume_ADD_TO_FS", Boolean.FALSE);
    }

    public void toString(JspWriter out) throws IOException{
	Debug.write(this,"In toString of AVWDetailsPage");
	
	// Clearing the maps keeps names from an earlier rendering from resolving once the list of
	// volumes has changed.
	vols.clear();
	vsets.clear();
	
	// These locals shadow the fields, so the maps are reached through this.vsets and this.vols
	// below.
	Vector vsets = getAvailableVolumeSets();
	Vector vols = getAvailableVolumes();
	Collections.sort(vols);
	
	Debug.write(this, sessionData.toString());
	Vector volumes = AddVolumeWizardHandler.getVolumes(sessionData);
	
	// The selection saved in the session wins; the values from init are used only when the session
	// has no volumes or set.
	if((volumes == null) || (volumes.size()==0))
	    volumes = val_volumes;
	
	VmVolumeSet vset = AddVolumeWizardHandler.getVolumeSet(sessionData);
	if(vset == null)
	    vset = val_vset;
		
	Collections.sort(vols);
	
	//To be used by the Java script which will not allow creating of
	//a new volume if the volume set already has a FS across them.
	Vector vset_mnt_fs = new Vector();
	// Collects the names of sets whose file system is mounted; the checkVSet script compares the
	// selected set against this array.
	for(int i=0; i<vsets.size(); i++) {
		VmVolumeSet next_vset = (VmVolumeSet)vsets.elementAt(i); 
		VxFileSystem fs = null;
		if(!(val_misc.getVmprov_version().startsWith(VMVERSION4)))
			fs = VxFileSystemObjectFactory.getFileSystem(next_vset.getVolumeSetAcPt());
		else
			fs = VxFileSystemObjectFactory.getFileSystem(next_vset);
		if(fs != null && fs.isMounted()) {
			vset_mnt_fs.add(next_vset.getName());
		}
	}
	out.write("<SCRIPT language=\"JavaScript\">");
	out.write(JSUtility.createJSArray("vset_mnt_fs", vset_mnt_fs, true));
	out.write("</SCRIPT>");

	out.write("<table border='0' align='left' height='200'>\r\n");
	if(vsets.size() >0){
	    out.write("<tr><td colspan='2' class='bodyText'>");
		out.write(VxVmSchemaHandler.resource.getText("AVWDetails_VSET", 
		        		                   environment.getCurrentLocaleID()));
		//Calls checkVSet which check with the added javascript array and
		//enable/disable checkbox.
	    out.write("<select name='cmbName' onChange=" +
			"checkVSet(document.forms[0].cmbName.value)>");
	    // The options are written in sorted order, and each name is registered so setParameters
	    // can map cmbName back to its set.
	    Collections.sort(vsets);
	    String currentVSet = "";
	    if(vset != null)
		currentVSet = vset.getName();
	    for(int i=0; i<vsets.size(); i++){
		VmVolumeSet aVset = (VmVolumeSet)vsets.elementAt(i);
		String name = aVset.getName();
		this.vsets.put(name, aVset);
		if(name.equals(currentVSet))
		    out.write("<option selected value='" + name + "'>" + name);
		else
		    out.write("<option value='" + name + "'>" + name);
	    }
	    out.write("</select>");
	    out.write("<tr><td height='22'>&nbsp;</td></tr>");
	}
	
	out.write("<tr><td>");
	out.write("<table width=350 height= 125 border=0 cellspacing=0 cellpadding=0>\r\n");
	out.write("<tr>\n");
	out.write("<td valign=top>");
	out.write("<div id=Layer0 style='position:absolute; left:75px; top:175px; width:290px;'>");
	out.write("<table width='100%' border=0 cellspacing=0 cellpadding=0 class=leftPane><tbody>");
	out.write("<td align=left valign=top class=bodyTextBold>");
	out.write(VxVmSchemaHandler.resource.getText("AVWDetailsPage_VOLUMES", 
		        		                   environment.getCurrentLocaleID()) + "</table></div>\n</td>\n</tr>\n");

	out.write("<tr>\n<td valign=top>\n");
	out.write("<div id=Layer1 style='position:absolute; left:75px; top:200px; width:375px; height:95px; z-index:1; overflow: scroll;'>\n");
	out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");
	// The disk group's block size is passed to the size conversion so sizes display in grid units.
	int blockSize = VxVmLibCommon.getBlockSize(val_diskgroup.getIData());
	Vector doms = new Vector();
	Debug.write(this, "In AVWDetailsPage, selected volumes:" + volumes);
	Debug.write(this, "In AVWDetailsPage, available volumes:" + vols);
	VxFileSystem fs = null;
	for(int i=0; i<vols.size(); i++){
	    VmVolume vol = (VmVolume)vols.elementAt(i);
	    String volName = vol.getName();
	    // The index comes from the sorted list, which fixes which volume each checkbox name maps
	    // to.
	    String elName = "volume_" + i;
	    String volSize =	VNumUtil.sizeToGridDisplayUnits(vol.getSize(), 
							(byte)5, 
							VNumUtil.SHORT_DISPLAY, 
							3,
							blockSize);	
	    out.write("<tr><td height='22'class=bodyText>");		
	    // Pre-ticks the volumes already chosen, so going back and forth keeps the selection.
	    if(volumes.contains(vol))
		out.write("<input type='checkbox' checked='true' name='" + elName + "'></td>");
	    else
		out.write("<input type='checkbox' name='" + elName + "'></td>");
	    // These DOM references form the volume_checks array that checkNext scans.
	    doms.add("document.forms[0]." + elName);		
	    this.vols.put(elName, vol);
		    
	    out.write("<td class='bodyText'>" + volName + " " +
		      VxVmSchemaHandler.resource.getText("AVWDetailsPage_SIZE") + volSize + "</td>");
	    out.write("</tr>");
	    out.write("<tr><td height='1'>");
	    out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	    out.write("</td></tr>");
	}
	out.write("</table></div></td>");
	out.write("</tr>");

	out.write("</table></tr></td></table>\r\n");

	out.write("<tr><td align='left' colspan='2' class='bodyText' height='1'>");
	// Rendered unchecked; the checkVSet call below sets its real state.
	out.write("<input type='checkbox' name='chkFS'>");
	out.write(VxVmSchemaHandler.resource.getText("AVWDetailsPage_ADD_TO_FS", 
		        		                   environment.getCurrentLocaleID()) + "</td></tr>");
	out.write("<SCRIPT language=\"JavaScript\">");
	out.write(JSUtility.createJSArray("volume_checks", doms, false));
	out.write("</SCRIPT>");
	//Code to enable/disable based on the selected vset.
	out.write("<SCRIPT language=\"JavaScript\">");
	// JavaScript function declarations are hoisted within a script, so this call before the
	// definition works, and it sets chkFS for the set selected at first.
	out.write("checkVSet(document.forms[0].cmbName.value);");
	out.write("function checkVSet(value) {");
	out.write("\tvar found = false;");
	out.write("\tfor(var i=0; i<vset_mnt_fs.length; i++) {");
	out.write("\t\tif (value == vset_mnt_fs[i]) {");
	out.write("\t\t\tfound = true;");
	out.write("\t\t}");
	out.write("\t}");
	// When the set has a mounted file system, chkFS is checked and enabled; otherwise it is
	// unchecked and disabled, so it is not submitted.
	out.write("\tdocument.forms[0].chkFS.checked = found;");
	out.write("\tdocument.forms[0].chkFS.disabled = !found;");
	out.write("}");
	out.write("</SCRIPT>");
	Debug.write(this,"Done with building html page");
    }

    /**
     * Must match the function defined by getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext(){
	return "checkNext()";
    }
    
    public String getScriptForOnNext(){
	StringBuffer scr = new StringBuffer();
	
	scr.append("var volumes_NO_VOLUMES_MSG = \"");
	scr.append(VxVmSchemaHandler.resource.getUMIMessage("volumes_NO_VOLUMES_MSG", 1, true));
	scr.append("\";");

	scr.append("function checkNext() {");
	scr.append("\tvar selected = false;");
	// Scans the checkbox references written by toString and returns true on the first ticked one.
	// If none is ticked, it alerts and returns false.
	scr.append("\tfor(var i=0; i<volume_checks.length; i++) {");
	scr.append("\t\tsel = volume_checks[i].checked;");
	scr.append("\t\tif (sel == true) {");
	scr.append("\t\t\tselected = true;");
	scr.append("\t\t\tbreak;");
	scr.append("\t\t}");
	scr.append("\t}");
	scr.append("\tif (selected == true) {");
	scr.append("\t\treturn true;");
	scr.append("\t}");
	scr.append("\talert(volumes_NO_VOLUMES_MSG);");
	scr.append("\treturn false;");
	scr.append("}");

	return scr.toString();
    }
    
    public String getPageId(){
	Debug.write(this,"In getPageId");	
	return PAGE_ID;
    }

    /**
     * Drops FMR3 snapshots and their parents, exported volumes, cache volumes, and volumes whose
     * file system is mounted, listed in fstab or a snapshot. Without a disk group it returns an
     * empty Vector.
     */
    public Vector getAvailableVolumes(){
	Debug.write(this,"In getAvailableVolumes");
	
	if(val_diskgroup == null)
	    return new Vector();
		
	Vector vols = val_diskgroup.getVolumes();
	Vector toRemove = new Vector();
	VmSnapDatabase db = VxVmLibCommon.getSnapDatabase(val_diskgroup.getIData());
	
	for(int i=0; i<vols.size(); i++){
	    VmVolume vol = (VmVolume)vols.elementAt(i);
    
	    // A volume can be queued more than once here, and removeAll still drops every occurrence
	    // of it.
	    if(db.isFMR3Snap(vol) || db.isFMR3Parent(vol))
			toRemove.add(vol);
			
	    if(vol.getExported())
		toRemove.add(vol);
			
	    if(vol.isCacheVolume())
		toRemove.add(vol);
		if(vol.hasFileSystem()) {
			VxFileSystem fs = null;
			if(!(val_misc.getVmprov_version().startsWith(VMVERSION4)))
				fs = VxFileSystemObjectFactory.getFileSystem(vol.getVolumeAcPt());
			else
				fs = VxFileSystemObjectFactory.getFileSystem(vol);
			if(fs != null && (fs.isMounted() || fs.inFstab() ||
					fs.isSnapshot())) {
				toRemove.add(vol);
			}
		}
	}
	
	// Removes the queued volumes from the Vector returned by getVolumes and returns that same
	// Vector.
	vols.removeAll(toRemove);
	
	return vols;
    }
    
    /**
     * Applies only the snapshot and export filters; sets get no cache or file-system checks.
     */
    public Vector getAvailableVolumeSets(){
	Debug.write(this,"In getAvailableVolumeSets");
	
	if(val_diskgroup == null)
	    return new Vector();
		
	Vector vols = val_diskgroup.getVolumeSets();
	Vector toRemove = new Vector();
	VmSnapDatabase db = VxVmLibCommon.getSnapDatabase(val_diskgroup.getIData());
	
	for(int i=0; i<vols.size(); i++){
	    VmVolumeSet vol = (VmVolumeSet)vols.elementAt(i);
    
	    if(db.isFMR3Snap(vol) || db.isFMR3Parent(vol))
		toRemove.add(vol);
			
	    if(vol.getExported())
		toRemove.add(vol);
				
	}
	
	vols.removeAll(toRemove);
	
	return vols;
    }

public String onHelp(){
return "AVWDetailsPage";
}
   
    /**
     * Creates the two lookup maps at construction, so that toString can clear them before any
     * rendering.
     */
    private final void this_(){
	vols = new HashMap();
	vsets = new HashMap();
	val_misc = null;
    }
    
    public AVWDetailsPage(){
	this_();
    }

}
