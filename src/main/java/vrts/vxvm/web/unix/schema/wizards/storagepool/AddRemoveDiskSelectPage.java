/*
 * Renders the wizard page that lists the disks the user can tick for adding to the pool or
 * removing from it. In add mode the candidates are the disk group's disks whose access name
 * appears in the dg-disk list, and in remove mode those whose access name appears in the storage
 * pool's disk list. toString builds this list, maps each checkbox name "disk_"+name to its VmDisk
 * in hash, and emits a script array of the checkboxes. The checkNext function from
 * getScriptForOnNext blocks Next with an alert when nothing is ticked. setParameters turns the
 * ticked names back into VmDisk objects through hash and stores them as SEL_DISKS, so it depends
 * on toString having filled hash.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class AddRemoveDiskSelectPage extends HTMLWizardPage

{

    private CommonEnvironment environment;

    private HashMap sessionData;

    /**
     * Maps checkbox names to disks. It is created once in the constructor and entries are only
     * ever added, so keys from earlier renderings stay in it.
     */
    Hashtable hash;

    private VmDiskGroup dg;

    private ArrayList dgDisks;

    private ArrayList spDisks;

    private boolean isAdd;


    public static String PAGE_ID = "AddRemoveDiskSelectPage";

    public void init(List operations, List pages, HashMap argHash,
		     CommonEnvironment env) {

	Debug.write(this, "In init of AddRemoveDiskSelectPage");
	this.environment = env;

	dg = AddRemoveDiskWizardHandler.getDiskGroup(argHash);
	dgDisks = AddRemoveDiskWizardHandler.getDGDisks(argHash);
	spDisks = AddRemoveDiskWizardHandler.getSPDisks(argHash);

	Debug.write(this, "Done init of AddRemoveDiskSelectPage");

    }


    public void setParameters(Map paramMap) {
	Set keys = paramMap.keySet();
	String key;
	String[] values;
	Vector v = new Vector();
	VmDisk vmd;
	for (Object key1 : keys) {
	    key = (String) key1;
	    values = (String[]) paramMap.get(key);
	    boolean sel = false;

	    // Only checkbox fields count. A browser submits a ticked checkbox that has no value
	    // attribute as "on" and does not send unticked ones.
	    if (key.startsWith("disk_")) {
		if (values[0].equals("on")) {
		    sel = true;
		}
		if (sel) {
		    vmd = (VmDisk) hash.get(key);
		    v.add(vmd);
		}
	    }
	}
	// With nothing ticked, SEL_DISKS keeps its previous value, so an earlier selection survives.
	if(v.size() > 0) {
	    sessionData.put("SEL_DISKS", v);
	}
    }

    public void toString(JspWriter out) throws IOException 
    {
        Debug.write(this, "in: toString ...");
	
        StringBuffer buf = new StringBuffer();
	String diskName = null;
	VmDisk vmd = null;
	// names of the checkbox form elements, handed to the page script
	Vector v = new Vector();
	Vector sel;
	Vector s = new Vector();
	// Re-read on each rendering because the options page may have changed ADD since init.
	isAdd = AddRemoveDiskWizardHandler.getAdd(sessionData);
	sel = AddRemoveDiskWizardHandler.getSelDisks(sessionData);
	Vector dgs = dg.getDisks();
	// Matching is by disk access name: each listed name is compared with getDaname of every disk
	// in the group. A listed name with no matching group disk adds nothing, and a name that
	// matches two disks adds both.
	if(isAdd) {
            for (int i = 0; i < dgDisks.size(); i++) {
		diskName = dgDisks.get(i).toString();
		for (int j = 0; j < dgs.size(); j++) {
		    vmd = (VmDisk) dgs.elementAt(j);
		    if (diskName.equals(vmd.getDaname())) {
			s.add(vmd);
		    }
		}
	    }
	} else {
	    for (int i = 0; i < spDisks.size(); i++) {
		diskName = spDisks.get(i).toString();
		for (int j = 0; j < dgs.size(); j++) {
		    vmd = (VmDisk) dgs.elementAt(j);
		    if (diskName.equals(vmd.getDaname())) {
			s.add(vmd);
		    }
		}
	    }
	}

	// Registers every shown disk under the same "disk_"+name key that its checkbox uses, so
	// setParameters can resolve the submitted field names.
	for (int i = 0; i < s.size(); i++) {
	    vmd = (VmDisk) s.elementAt(i);
	    hash.put(new StringBuffer("disk_").append(vmd.getName()).toString(),
		     vmd);
	}

	buf.append("<table width='100%' border=0 height=200>\r\n");

	
	buf.append("<tr>");
	buf.append("<td align='left' valign='top' height='100%'>");
	
	buf.append("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
	buf.append("<tr>");
	buf.append("<td height='32' colspan='2' class='bodyTextBold'>");
	buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskSelectPage_DISKS", environment.getCurrentLocaleID())).append("</td></tr>");

	buf.append("<tr><td valign='top' width='100%' height='100%'>");
	buf.append("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
	buf.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
	
	// The disk group's block size, which lets VNumUtil turn the unallocated amount into display
	// units.
	int bs = VxVmLibCommon.getBlockSize(dg.getIData());


	for(int i = 0; i < s.size(); i++) {
	    vmd = (VmDisk) s.elementAt(i);
	    String name = vmd.getName();
	    String dana  = vmd.getDaname();
	    String size = VNumUtil.sizeToGridDisplayUnits(vmd.getUnallocated(), (byte) 5, 
							  VNumUtil.SHORT_DISPLAY, 3, bs);
	    
	    buf.append("<tr><td height='22'class=bodyText>");
	    // contains uses equals, so a disk is pre-ticked when it equals one already stored in
	    // SEL_DISKS, for example when the user returns to this page.
	    if (sel.contains(vmd)) {
		buf.append("<input type='checkbox' name='disk_").append(name).append("' checked='true'>");
	    } else {
		buf.append("<input type='checkbox' name='disk_").append(name).append("'>");
	    }
	    v.add("document.forms[0].elements[\"disk_"+name+"\"]");

	    buf.append("  ").append(name).append(" (").append(dana).append("): ").append(size)
		.append(" ").append(VxVmSchemaHandler.resource.getText("NewStoragePoolDiskSelectPage_FREE", environment.getCurrentLocaleID()));

	    buf.append("</td></tr>");
	    buf.append("<tr><td height='1' colspan='3' class='operationSelect'>");
	    buf.append("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	    buf.append("</td></tr>");
	} 
	buf.append("</table></div></td></tr>");
	buf.append("\n</table></td></tr>");
	buf.append("\n</table>");
	buf.append("<SCRIPT language=\"JavaScript\">");
	buf.append(JSUtility.createJSArray("disk_checks", v, false));
	buf.append("</SCRIPT>");

	out.write(buf.toString());
    }

    public String getFunctionSignatureForOnNext() 
    {
        return("checkNext()");
    }

    public String getScriptForOnNext() 
    {
	StringBuffer buf = new StringBuffer();
	// This message becomes a JavaScript string literal inside double quotes in the emitted script.
	String msg1 =
	    VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG",1, true);


	buf.append("var sel_NO_SELECTION_MSG = \"");
	buf.append(msg1);
	buf.append("\";");


	// Returning false from checkNext stops the wizard from moving to the next page.
	buf.append("function checkNext() {");
	buf.append("   var selected = false;");
	buf.append("   for(var i=0; i < disk_checks.length; i++) {");
	buf.append("           sel = disk_checks[i].checked;");
	buf.append("           if (sel == true) {");
	buf.append("                   selected = true;");
	buf.append("           }");
	buf.append("   }");
	buf.append("   if (selected == false) {");
	buf.append("           alert(sel_NO_SELECTION_MSG);");
        buf.append("           return false;");
	buf.append("   }");
	buf.append("   return true;");
	buf.append("}");

        return(buf.toString());
    }

    public String getPageId() {
	return (PAGE_ID);
    }

    public String getDescription() {
	// The description depends on the mode and re-reads ADD for the same reason toString does.
	isAdd = AddRemoveDiskWizardHandler.getAdd(sessionData);
	if (isAdd) {
	    return(VxVmSchemaHandler.resource.getText("AddRemoveDiskSelectPage_DESCR1", environment.getCurrentLocaleID()));
	} else {
	    return(VxVmSchemaHandler.resource.getText("AddRemoveDiskSelectPage_DESCR2", environment.getCurrentLocaleID()));
	}
    }

    public void showing(HashMap argHash) 
    {
	this.sessionData = argHash;
    }

    public int commit(String buttonName) 
    {
        return(1);
    }

    public HashMap getSessionData() 
    {
        return(this.sessionData);
    }

    public String getTitle() 
    {
        return(VxVmSchemaHandler.resource.getText("AddRemoveDiskSelectPage_TITLE", environment.getCurrentLocaleID()));
    }

    public long getButtonStatus(String b) 
    {
        if (b.equals("FinishButton")) {
	    return(4);
	}
        return(1L);
    }

    public String onHelp() 
    {
	return("AddRemoveDiskSelectPage");
    }

    /**
     * Add mode is only a default here; toString and getDescription replace it from the session.
     */
    private void initialize() {
	hash = new Hashtable();
	isAdd = true;
    }

    public AddRemoveDiskSelectPage() {
	initialize();
    }
    
}
