/*
 * Shows a checkbox list of candidate disks for splitting a disk group and records which ones the
 * user picks. init reads the valid and already selected disks from session data through
 * SplitDGWizardHandler. showing keeps the session map and writes the current selection into it, so
 * it must run before toString and setParameters use that map. toString writes one checkbox per
 * valid disk, named by its index, and remembers each name's disk in hash. setParameters maps the
 * checked names back through hash, so it depends on a prior toString. The onNext script blocks
 * moving on until at least one box is checked.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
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
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class SplitDGDiskSelectPage extends HTMLWizardPage {
	public static String PAGE_ID = "SplitDGDiskSelectPage";
	private CommonEnvironment environment;
	private HashMap sessionData;

	// Maps checkbox names to the disks they stand for.
	Hashtable hash;
	/**
	 * Latest selection; showing writes it to the session each time the page appears.
	 */
	private Vector selDisks;
	private Vector validDisks;

	public void init(List contexts, List nodes, HashMap sessionInfo, CommonEnvironment env) {
		Debug.write(this, "In init of SplitDGDiskSelectPage");
		selDisks = SplitDGWizardHandler.getSelDisks(sessionInfo);
		validDisks = SplitDGWizardHandler.getValidDisks(sessionInfo);
		environment = env;
		Debug.write(this, "Done init of SplitDGDiskSelectPage");
	}

	public void setParameters(Map pageData) {
		Set keys = pageData.keySet();
		String[] vals = null;
		String name = null;
		int sel = 0;
		Object obj = null;
		Vector seldisks = new Vector();
		Iterator iter = keys.iterator();

		while (iter.hasNext()) {
			name = (String) iter.next();
			vals = (String[]) pageData.get(name);
			// Only checkbox fields count; a box whose first value is "on" is taken as selected.
			// For example, "disk_2" maps through hash to the third valid disk.
			if (name.startsWith("disk_")) {
				sel = 0;
				if (vals[0].equals("on"))
					sel = 1;
				if (sel != 0) {
					obj = hash.get(name);
					seldisks.add((VmDisk) obj);
				}
			}
		}

		// An empty submission leaves the previous selection in place instead of clearing it.
		if (seldisks.size() > 0) {
			selDisks = seldisks;
			sessionData.put("SPLITDG_SELDISKS", seldisks);
		}
	}

	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "in: toString ...");

		VmDiskGroup dg = SplitDGWizardHandler.getSourceDiskgroup(sessionData);
		Vector seldisks = SplitDGWizardHandler.getSelDisks(sessionData);
		Vector diskstr = new Vector();

		out.write("<table width='100%' border=0 height=200>\r\n");

		out.write("<tr>");
		out.write("<td align='left' valign='top' height='100%'>");
		out.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >"); // master
		// table

		// layout the disk selection area

		// Title for disks list
		out.write("<tr>");
		out.write("<td height='32' colspan='2' class='bodyTextBold'>");
		out.write(VxVmSchemaHandler.resource.getText("SplitDGDiskSelectPage_DISKS", environment.getCurrentLocaleID()) + "</td></tr>");

		// List of disks
		out.write("<tr><td valign='top' width='100%' height='100%'>");
		out
				.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");

		String dname = null;
		String daname = null;
		String free = null;
		String cname = null;
		VmDisk disk = null;
		// The group's block size converts each disk's unallocated size into display units.
		int blocksize = VxVmLibCommon.getBlockSize(dg.getIData());
		Vector chkFormnames = new Vector();

		// Checkbox names come from the list index, so a submitted name maps to the right disk only
		// if hash still holds the mapping from this render.
		for (int i = 0; i < validDisks.size(); i++) {
			disk = (VmDisk) validDisks.elementAt(i);
			cname = "disk_" + i;
			dname = disk.getName();
			daname = disk.getDaname();
			free = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(),
					(byte) 5, VNumUtil.SHORT_DISPLAY, 3, blocksize);
			out.write("<tr><td height='22'class=bodyText>");
			// Disks already in the session selection are shown pre-checked; contains compares with
			// equals.
			if (seldisks.contains(disk)) {
				out.write("<input type='checkbox' name='" + cname + "' checked='true'>");
			} else {
				out.write("<input type='checkbox' name='" + cname + "'>");
			}
			hash.put(cname, disk);
			// These form references become the disk_checks JavaScript array that checkNext
			// iterates.
			chkFormnames.add("document.forms[0]." + cname);
			out.write("  " + dname + " (" + daname + "): " + free + ' '
					+ VxVmSchemaHandler.resource.getText("RemoveDiskSelectionPage_FREE", environment.getCurrentLocaleID()));
			out.write("</td></tr>");
			out
					.write("<tr><td height='1' colspan='3' class='operationSelect'>");
			out
					.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");
		}
		out.write("</table></div></td></tr>");

		// overall bottom layout
		out.write("\n</table></td></tr>");
		out.write("\n</table>");
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write(JSUtility.createJSArray("disk_checks", chkFormnames, false));
		out.write("</SCRIPT>");
	}

	public String getFunctionSignatureForOnNext() {
		return ("checkNext()");
	}

	/**
	 * Builds checkNext, which counts checked boxes in disk_checks and alerts with the no-disks
	 * message and returns false when none are checked.
	 */
	public String getScriptForOnNext() {
		StringBuffer jsbuf = new StringBuffer();
		String msg = VxVmSchemaHandler.resource.getUMIMessage(
				"disks_NO_DISKS_MSG", 1, true);

		jsbuf.append("var sel_NO_SELECTION_MSG = \"");
		jsbuf.append(msg);
		jsbuf.append("\";");
		jsbuf.append("function checkNext() {");
		jsbuf.append("   var selected = false;");
		jsbuf.append("   var selnum = 0;");
		jsbuf.append("   for(var i=0; i < disk_checks.length; i++) {");
		jsbuf.append("           sel = disk_checks[i].checked;");
		jsbuf.append("           if (sel == true) {");
		jsbuf.append("                   selected = true;");
		jsbuf.append("                   selnum = selnum + 1;");
		jsbuf.append("           }");
		jsbuf.append("   }");
		jsbuf.append("   if (selected == false) {");
		jsbuf.append("   \talert(sel_NO_SELECTION_MSG);");
		jsbuf.append("   \treturn false;");
		jsbuf.append("   }");
		jsbuf.append("   return true;");
		jsbuf.append("}");
		return jsbuf.toString();
	}

	public String getPageId() {
		return PAGE_ID;
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("SplitDGDiskSelectPage_DESCR", environment.getCurrentLocaleID());
	}

	public void showing(HashMap sessionInfo) {
		sessionData = sessionInfo;
		sessionData.put("SPLITDG_SELDISKS", selDisks);
	}

	public int commit(String pageId) {
		return 4;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("SplitDGDiskSelectPage_TITLE", environment.getCurrentLocaleID());
	}

	public long getButtonStatus(String id) {
		if (id.equals("FinishButton"))
			return 4;

		return 1L;
	}

	public String onHelp() {
		return "SplitDGDiskSelectPage";
	}

	private final void initFields() {
		hash = new Hashtable();
		selDisks = new Vector();
		validDisks = new Vector();
	}

	public SplitDGDiskSelectPage() {
		initFields();
	}

}
