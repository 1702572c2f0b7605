/*
 * Renders a wizard step that lists volume sets as checkboxes and saves the ticked ones under the
 * session key SPLITDG_SELVSETS. init reads both the earlier selection and the list of volume sets
 * to offer, and showing then keeps the session map and writes the selection back. toString must
 * run before setParameters, since it fills hash, which maps each posted checkbox name back to a
 * volume set. A generated checkNext script stops Next when no box is checked.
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
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class SplitDGVSetSelectPage extends HTMLWizardPage {
	public static String PAGE_ID = "SplitDGVSetSelectPage";
	private CommonEnvironment environment;
	private HashMap sessionData;
	/**
	 * Maps a checkbox name, such as vset_0, to the volume set shown in that row; toString writes
	 * it and setParameters reads it.
	 */
	Hashtable hash;
	private Vector selVSets;
	/**
	 * Volume sets offered as rows, fixed at init; toString lists these instead of reading the
	 * session again.
	 */
	private Vector validVSets;
	
	/**
	 * Takes the selection and the offered list from the given map. The map itself is not stored,
	 * so sessionData stays null until showing runs.
	 */
	public void init(List bn, List bdeInfos, HashMap sessionDat,CommonEnvironment env) {
		Debug.write(this, "In init of SplitDGVSetSelectPage");
		selVSets = SplitDGWizardHandler.getSelVSets(sessionDat);
		validVSets=SplitDGWizardHandler.getValidVSets(sessionDat);
		this.environment = env;
		Debug.write(this, "Done init of SplitDGVSetSelectPage");
	}

	
	/**
	 * Keys starting with vset_ whose first value is "on" are ticked boxes, and each one is mapped
	 * back through hash. Example: posting vset_1=on selects the set drawn in row 1.
	 */
	public void setParameters(Map map) {		
		Vector newVSets = new Vector();
		Set keys = map.keySet();
		for(Iterator keyIter=keys.iterator();keyIter.hasNext();) {
			String pkey = (String)keyIter.next();
			String[] pvalue= (String[])map.get(pkey);
		
			if(pkey.startsWith("vset_")) {
				boolean check = false;
				if (pvalue[0].equals("on"))
					check = true;
				if (check) {
					newVSets.add((VmVolumeSet)hash.get(pkey));
				}
			}	
		}
		// When nothing is ticked, the earlier selection and its session entry are left untouched.
		if (newVSets.size() > 0) {
			selVSets = newVSets;
			sessionData.put("SPLITDG_SELVSETS", newVSets);
		}
		
	}
		
	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "in: toString ...");
		
		// A row is pre-checked when its volume set is in the session selection.
		Vector selectedVSets = SplitDGWizardHandler.getSelVSets(sessionData);
		Vector checkNames = new Vector();
		out.write( "<table width='100%' border=0 height=200>\r\n" );
		out.write( "<tr>" );
		out.write("<td align='left' valign='top' height='100%'>");
		out.write("<table width='100%' height='100%' border='0' cellspacing='0' cellpadding='4' >");
		out.write("<tr>");
		out.write("<td height='32' colspan='2' class='bodyTextBold'>");
		out.write(VxVmSchemaHandler.resource.getText("SplitDGVSetSelectPage_VSETS",environment.getCurrentLocaleID()) + "</td></tr>");

		out.write("<tr><td valign='top' width='100%' height='100%'>");
		out.write("<div id='Layer1' style='position:relative; width:100%; height:100%; z-index:1; overflow:scroll;'>");
		out.write("<table width='100%' border='0' cellspacing='0' cellpadding='0' class='leftPane'><tbody>");	
		
                Object chkBox = null;	
				for (int i = 0; i < validVSets.size(); i++) {	
					VmVolumeSet vset = (VmVolumeSet) validVSets.elementAt(i);
					String name = "vset_" + i;
					String text = vset.getName();
								
					out.write("<tr><td height='22'class=bodyText>");
					if (selectedVSets.contains(vset)) {
						out.write("<input type='checkbox' name='" + name+ "' checked='true'>");
					} else {
						out.write("<input type='checkbox' name='" + name+ "'>");
					} 
					// The references gathered here become the vset_checks array that checkNext
					// reads.
					checkNames.add("document.forms[0]."+name);
					hash.put(name, vset);
					out.write(escapeHtml(text));
					out.write("</td></tr>");
				
				out.write("<tr><td height='1' colspan='3' class='operationSelect'>");
				out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
				out.write("</td></tr>");
		}	
		out.write("</table></div></td></tr>");
		out.write("\n</table></td></tr>");
		out.write("\n</table>");
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write(JSUtility.createJSArray("vset_checks",checkNames,false));
		out.write("</SCRIPT>");
	}
	
	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	} 
		
	/**
	 * checkNext scans vset_checks and, when none is checked, alerts the localized message and
	 * returns false to stop Next. An empty offered list therefore always blocks Next.
	 */
	public String getScriptForOnNext() {
		StringBuffer funcBuffer = new StringBuffer();
		String NO_SELECTION_MSG =  VxVmSchemaHandler.resource.getUMIMessage("VolumeSets_NO_VSETS_MSG", 1, true);
		funcBuffer.append("var sel_NO_SELECTION_MSG = \"");
		funcBuffer.append(NO_SELECTION_MSG);
                funcBuffer.append("\";");
		funcBuffer.append("function checkNext() {");
		funcBuffer.append("   var selected = false;");
		funcBuffer.append("   for(var i=0; i < vset_checks.length; i++) {");
		funcBuffer.append("           sel = vset_checks[i].checked;");
		funcBuffer.append("           if (sel == true) {");
		funcBuffer.append("                   selected = true;");
		funcBuffer.append("           }");
		funcBuffer.append("   }");
		funcBuffer.append("   if (selected == false) {");
		funcBuffer.append("   \talert(sel_NO_SELECTION_MSG);");
		funcBuffer.append("   \treturn false;");
		funcBuffer.append("   }");
		funcBuffer.append("   return true;");
		funcBuffer.append("}");
		return funcBuffer.toString();
	}
    public String getPageId() {
		return PAGE_ID;	
	}
	
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("SplitDGVSetSelectPage_DESCR",environment.getCurrentLocaleID());
	}
	
	/**
	 * Stores the session map and writes selVSets back, so the session holds the selection from
	 * init or from the last post that had a box ticked.
	 */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		this.sessionData.put("SPLITDG_SELVSETS",selVSets);
	}
	
	/**
	 * Returns 4 whatever the action.
	 */
	public int commit(String action) {
	       return 4;
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
			return VxVmSchemaHandler.resource.getText("SplitDGVSetSelectPage_TITLE",environment.getCurrentLocaleID());
	}

	/**
	 * FinishButton gets 4, and any other name gets 1.
	 */
	public long getButtonStatus(String paramString) {
		return  paramString.equals("FinishButton") ? 4L : 1L;
	}	
	
	public String onHelp() {
		return "SplitDGVSetSelectPage";
	}

	/**
	 * Entity-escapes &, <, >, and both quote marks; null in gives null out. Example: "a>b" becomes
	 * "a&gt;b".
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return s;
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
			
	/**
	 * Runs in the constructor so that hash and both vectors exist before init replaces the two
	 * vectors.
	 */
	private final void initFields() {
		hash = new Hashtable();
		selVSets = new Vector();
		validVSets = new Vector();
	}	
	
	public SplitDGVSetSelectPage() {
		super();
		initFields();
	}
}
