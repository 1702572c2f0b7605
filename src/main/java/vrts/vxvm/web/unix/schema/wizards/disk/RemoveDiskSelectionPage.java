/*
 * Builds a wizard page that lists, as checkboxes, the disk group's disks that are not allocator
 * disks and have no subdisks, then reads back which ones were ticked. init takes the disk group,
 * the earlier selection and the context flag from the bean list, and showing stores the shared
 * session map and seeds it with those values. toString renders the checkboxes and records each
 * checkbox name against its disk in hash; setParameters maps the ticked names back through hash,
 * so it depends on toString having run on this same instance. getScriptForOnNext emits the browser
 * check that at least one disk is ticked and asks for confirmation when every disk in the group
 * would go.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.text.MessageFormat;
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * This page lists the disks of the disk group that have no subdisks and
 * lets the user select the disks to remove.
 * When the wizard has a context, the previous button is disabled.
 */

public class RemoveDiskSelectionPage extends HTMLWizardPage {
	
	public static String	PAGE_ID					= "RemoveDiskSelectionPage";
	private CommonEnvironment	environment;
	private HashMap					sessionData;
	/**
	 * Maps each rendered checkbox name ("disk_0", "disk_1", ...) to the VmDisk it shows; toString
	 * fills it and setParameters reads it, and a later render overwrites entries by name rather
	 * than clearing the table.
	 */
	Hashtable 				hash;
	

	private Vector			selDisks;
	private boolean			hasContext;

	private VmDiskGroup		diskgroup;
	
	public RemoveDiskSelectionPage() {
		initFields();
	}

	
    private final void initFields(){
		hash = new Hashtable();
		selDisks = new Vector();
	}

	public void init(List pageList, List pageIDList, HashMap beanList, CommonEnvironment env) {
		Debug.write(this, "In init of RemoveDiskSelectionPage");
		diskgroup = RemoveDiskWizardHandler.getDiskgroup(beanList);
		selDisks = RemoveDiskWizardHandler.getSelDisks(beanList);
		hasContext = RemoveDiskWizardHandler.getHasContext(beanList);
		environment = env;
		Debug.write(this, "Done init of RemoveDiskSelectionPage");
	}

	
	/**
	 * Keeps only parameters whose key starts with "disk_" and whose first value is "on". If
	 * nothing is ticked, the earlier selection stays in selDisks and in the session instead of
	 * being emptied. This relies on showing having set sessionData first.
	 */
	public void setParameters (Map map)  {
		Vector disks = new Vector();
		Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			String[] vec = (String[])map.get(key);
			if (key.startsWith("disk_")) {
				boolean sel = false;
				String s = vec[0];
				if (s.equals("on")) {
					sel = true;
				}
				if (sel) {
					VmDisk disk = (VmDisk) hash.get(key);

					disks.add(disk);
				}
			}
		}
		if (disks.size() > 0) {
			this.selDisks = disks;
			sessionData.put("REMOVEDISK_SELDISKS", disks);
		}
	}

	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "RemoveDiskSelectionPage intoString ...");

		// Reads the disk group and selection from the session map, not from the fields, so values
		// stored by showing or setParameters are the ones shown.
		VmDiskGroup diskgroup = RemoveDiskWizardHandler.getDiskgroup(sessionData);
		Vector disks = getAvailableDisks(diskgroup);
		Vector selDisks = RemoveDiskWizardHandler.getSelDisks(sessionData);
		Vector allDisks = new Vector();
		out.write("<table width='100%' border=0 height=200>\r\n");
		out.write("<tr>");
		out.write("<td align='left' valign='top' height='100%'>");
		out.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		out.write("<tr>");
		out.write("<td height='32' colspan='2' class='bodyTextBold'>");
		out.write(VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_DISKS",
				environment.getCurrentLocaleID()) + "</td></tr>");
		out.write("<tr><td valign='top' width='100%' height='100%'>");
		out.write(
			"<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");
		// Block size of the group, needed to turn a disk's unallocated block count into display
		// units.
		int blkSize = VxVmLibCommon.getBlockSize(diskgroup.getIData());
		VmDisk disk = null;
		for (int i = 0; i < disks.size(); i++) {
			disk = (VmDisk) disks.elementAt(i);
			// The name carries the disk's index in the available-disk list, which is how
			// setParameters finds the disk again through hash.
			String checkBoxName = "disk_" + i;
			String diskName = disk.getName();
			String daname = disk.getDaname();
            String volSize =VNumUtil.sizeToGridDisplayUnits
                    (disk.getUnallocated(), (byte) 5, VNumUtil.SHORT_DISPLAY,3, blkSize);

			out.write("<tr><td height='22'class=bodyText>");
			// Re-ticks disks that were chosen on an earlier visit; the match depends on how VmDisk
			// defines equality.
			if (selDisks.contains(disk)) { //selection was made earlier
				out.write("<input type='checkbox' name='" + checkBoxName + "' checked='true'>");
			} else {
				out.write("<input type='checkbox' name='" + checkBoxName + "'>");
			}
			hash.put(checkBoxName, disk);
			allDisks.add("document.forms[0]." + checkBoxName);
			out.write("  " + diskName + " (" + daname + "): " + volSize + " " + VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_FREE",environment.getCurrentLocaleID()));
			out.write("</td></tr>");

			out.write("<tr><td height='1' colspan='3' class='operationSelect'>");
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");
		}
		out.write("</table></div></td></tr>");
		out.write("\n</table></td></tr>");
		out.write("\n</table>");
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write( JSUtility.createJSArray( "disk_checks", allDisks, false )) ;
		out.write("</SCRIPT>");
	}

	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	}
	
	/**
 	 * @see HTMLWizardPage
 	 */
	public String getScriptForOnNext() {
		Debug.write(this, "RemoveDiskSelectionPage - in getScriptForNext");
		StringBuffer buff = new StringBuffer();
		String selectAlertMsg = VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG", 1, true);

		buff.append("var sel_NO_SELECTION_MSG = \"" + selectAlertMsg + "\";");

		VmDiskGroup diskgroup = RemoveDiskWizardHandler.getDiskgroup(sessionData);
		String destroyMsg = MessageFormat.format(VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_DESTROY_DG", environment.getCurrentLocaleID()), diskgroup.getName());
		buff.append("var DESTROY_CONFIRM_MSG = \"" + destroyMsg + "\";");
		// allDisksIn is true only when every disk of the group counts as available; for example, a
		// group of 3 disks with 3 free ones gives true, and 2 free out of 3 gives false.
		if (diskgroup.getAllDisks().size() == this.getAvailableDisks(diskgroup).size()) {
			buff.append("var allDisksIn = true;");
		} else {
			buff.append("var allDisksIn = false;");
		}

		// checkNext sets selected if any box is ticked and noSelect if any box is not. No tick, or
		// no boxes at all, shows the alert and stops. All boxes ticked while allDisksIn is true
		// asks to confirm destroying the group, and cancelling stops. For example, 2 boxes both
		// ticked in a group whose disks are all free brings up the confirm.
		buff.append("function checkNext() {");
		buff.append("   var selected = false;");
		buff.append("   var noSelect = false;");
		buff.append("   for(var i=0; i < disk_checks.length; i++) {");
		buff.append("           sel = disk_checks[i].checked;");
		buff.append("           if (sel == true) {");
		buff.append("                   selected = true;");
		buff.append("           }");
		buff.append("           else {");
		buff.append("                   noSelect = true;");
		buff.append("           }");
		buff.append("   }");

		buff.append("   if (selected == false) {");
		buff.append("   \talert(sel_NO_SELECTION_MSG);");
		buff.append("   \treturn false;");
		buff.append("   }");
		buff.append("   if (!noSelect && allDisksIn) {");
		buff.append("   \tans=confirm(DESTROY_CONFIRM_MSG);");
		buff.append("   \tif (!ans) { ");
		buff.append("       \t\treturn false;");
		buff.append("   \t}");
		buff.append("   }");
		buff.append("   return true;");
		buff.append("}");	
		return buff.toString();
	}


	public String getPageId() {
		return PAGE_ID;
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_DESCR", environment.getCurrentLocaleID());
	}

	/**
	 * Keeps a disk group already in the session and adds this page's only when none is there; the
	 * selection is always overwritten with selDisks.
	 */
	public void showing(HashMap beanList) {
		this.sessionData = beanList;
		if (RemoveDiskWizardHandler.getDiskgroup(sessionData) == null) {
			sessionData.put("REMOVEDISK_DISKGROUP", diskgroup);
		}
		sessionData.put("REMOVEDISK_SELDISKS", selDisks);
	}

	public int commit(String direction) {
		return 1;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_TITLE", environment.getCurrentLocaleID());
	}

	/**
	 * With a context, Previous gets the same status 4 that Finish always gets; every other button
	 * gets 1.
	 */
	public long getButtonStatus(String buttonID) {
		if (hasContext && buttonID.equals("PreviousButton")) {
			return 4;

		}
		if (buttonID.equals("FinishButton")) {
			return 4;
		}
		return 1L;
	}

	/**
	 * A null group yields an empty list. Disks keep the order of getDisks, which fixes the
	 * checkbox indices. A disk counts as free when its subdisk list is null or empty.
	 */
	public Vector getAvailableDisks(VmDiskGroup diskGroup) {
		Debug.write(this, "In getAvailableDisks");
		if (diskGroup == null) {
			return new Vector();
		}
		Vector allDisks = diskGroup.getDisks();
		Vector freeDisks = new Vector();
		
		for (int j = 0 ; j < allDisks.size() ; j++) {
			VmDisk disk = (VmDisk)allDisks.elementAt(j);
			
			if (disk.isAllocatorDisk()) {
				continue;	
			}
			// add all the disks that have no subdisks
			Vector subdisks = disk.getSubdisks();
			if (subdisks == null || subdisks.size()==0) {
				freeDisks.addElement(disk);			
			}
		}
		return freeDisks;
	}
	
	public String onHelp(){
		return "RemoveDiskSelectionPage";
	}
	
}
