/*
 * First page of the diskgroup split wizard: it shows the source diskgroup, asks for the new
 * diskgroup name and the expand option, and offers one split mode for each kind of candidate that
 * exists. init takes the source diskgroup, the split mode, the existing diskgroup names and the
 * candidate disks, volumes and volume sets from the session, and showing binds the session map and
 * seeds SPLITDG_SRCDG and SPLITDG_BY. toString renders the form and its scripts, setParameters
 * writes the submitted name, expand flag and mode back into the session, and commit stores the
 * matching candidate list and picks the next page. The storage pool list is fetched only in
 * toString, so it must run before commit in storage pool mode.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class SplitDGWizardPage extends HTMLWizardPage {
	public static String PAGE_ID = "SplitDGWizardPage";
	
	private CommonEnvironment environment;
	private HashMap sessionData;
	private VmDiskGroup srcDG;
    private int splitBy;
    private String newDGName;
	/**
	 * Existing diskgroup names, turned into the browser-side array that checkNext checks the new
	 * name against.
	 */
	private Vector allDGs;
	private Vector validvols;
	private Vector validdisks;
	private Vector validvsets;
	/**
	 * Storage pools of the source diskgroup; toString fills this and commit stores it in storage
	 * pool mode.
	 */
	private Vector sps;
	
	
	public void init(List pages, java.util.List titles, HashMap sessionData, CommonEnvironment env) {
		Debug.write(this, "In init of SplitDGWizardPage");
		environment = env;
		srcDG = SplitDGWizardHandler.getSourceDiskgroup(sessionData);
		splitBy = SplitDGWizardHandler.getSplitBy(sessionData);
		allDGs = SplitDGWizardHandler.getAllDiskgroups(sessionData);
		validdisks = SplitDGWizardHandler.getValidDisks(sessionData);
		validvols = SplitDGWizardHandler.getValidVols(sessionData);
		validvsets = SplitDGWizardHandler.getValidVSets(sessionData);
		Debug.write(this, "Done init of SplitDGWizardPage");
	}
	
	public void setParameters(Map parameters) {
		// split mode: 1 = by disk, 2 = by volume, 3 = by volume set, 4 = by storage pool
		int inewSplitBy = 1;
		String inewDGName = "";
		
		// Every request rewrites SPLITDG_BY, so if no radio button is submitted the mode falls
		// back to 1.
		Iterator it = parameters.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			String[] values = (String[])parameters.get(key);
			if(key.equals("DGName")) {
				String DGName = values[0];
				sessionData.put("SPLITDG_NEWDGNAME", DGName);
			}
			// An unticked checkbox is not submitted, so cbExpand can only turn the flag on; the
			// hidden isExpand field, kept in step by expandUpdate, also carries the false case.
			if(key.equals("cbExpand")) {
				if(values[0].equals("on") == true) {
					sessionData.put("SPLITDG_EXPAND", new Boolean(true));
				} else {
					sessionData.put("SPLITDG_EXPAND", new Boolean(false));
				}
			}
			if(key.equals("isExpand")) {
				if(values[0].equals("true") == true) {
					sessionData.put("SPLITDG_EXPAND", new Boolean(true));
				} else {
					sessionData.put("SPLITDG_EXPAND", new Boolean(false));
				}
			}
			// The four radio buttons have different names, so each arrives as its own key; because
			// the browser does not group them, the update functions in toString uncheck the
			// others.
			if(key.equals("rbDisk") && values[0].equals("byDisk")) {
				inewSplitBy = 1;
			}
			if(key.equals("rbVol") && values[0].equals("byVol")) {
				inewSplitBy = 2;
			}
			if(key.equals("rbVSet") && values[0].equals("byVSet")) {
				inewSplitBy = 3;
			}
			if(key.equals("rbSP") && values[0].equals("bySP")) {
				inewSplitBy = 4;
			}
		}
		sessionData.put("SPLITDG_BY", new Integer(inewSplitBy));
	}
	
	public void toString(JspWriter jw) throws IOException {
		Debug.write(this, " in: .. toString ...");
		// These locals shadow the fields and are read from the session, so values saved by
		// setParameters appear when the page is drawn again.
		VmDiskGroup srcDG = SplitDGWizardHandler.getSourceDiskgroup(sessionData);
		String newName = SplitDGWizardHandler.getNewDGName(sessionData);
		int splitBy = SplitDGWizardHandler.getSplitBy(sessionData);
		boolean isExpand = SplitDGWizardHandler.getExpand(sessionData);
		sps = srcDG.getStoragePools();
		
		boolean diskSelected = false;
		boolean volSelected = false;
		boolean spSelected = false;
		boolean vsetSelected = false;
		
		// A mode is offered only when it has candidates; an empty list hides its radio button and
		// leaves it out of the generated scripts.
		if(validdisks.size() > 0) diskSelected = true;
		if(validvols.size() > 0) volSelected = true;
		if(validvsets.size() > 0) vsetSelected = true;
		if(sps.size() > 0) spSelected = true;
		
		// fall back to the first split mode that has candidates
		if(splitBy == 1) {
			if(diskSelected == true) {
				splitBy = 1;
			} else if(volSelected == true) {
				splitBy = 2;
			} else if(vsetSelected == true) {
				splitBy = 3;
			} else if(spSelected == true) {
				splitBy = 4;
			}
		}
		
		//this is to remember expand check box
		String ex = "<input type=hidden name=isExpand value=\"" +isExpand +"\">";
		jw.write(ex);
		
		jw.write("<table border='0' width='100%'>\r\n");
		jw.write("<tr></tr>\r\n");
        jw.write("<tr>");
        jw.write("<td height='22'>&nbsp;</td>");
		jw.write("</tr>");
        
        //Diskgroup name for splitting.....
        jw.write("<tr class='bodyText'>\r\n");
        String str_diskgroup = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_DG_FOR_SPLIT", environment.getCurrentLocaleID());
        str_diskgroup += "  " +srcDG.getName();
        jw.write("<td>" +str_diskgroup);
        jw.write("</td>");

        //New name of the diskgroup
        jw.write("<tr class='bodyText'>\r\n");
        String strDGName = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_NEW_DGNAME", environment.getCurrentLocaleID());
        jw.write("<td>" +strDGName);
        jw.write("</td>");
        // String.valueOf turns a missing name into the text null, and the value is escaped because
        // it sits inside a quoted attribute.
        jw.write("<td><input type=text name=DGName size=16 value=\"" +escapeHtml(String.valueOf(newName)) +"\"></td></tr>");

		//Expand check box
        jw.write("<tr class='bodyText'>\r\n");
        jw.write("<td colspan='2' class='bodyText'>");      
		jw.write("<input type='checkbox' name='cbExpand' ");
		if(isExpand == true) {
			jw.write(" checked='true'");
		}
        // Clicking the box calls expandUpdate, which copies its state into the hidden isExpand
        // field.
        jw.write(" onClick='expandUpdate()'>");
        String xxstr = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_EXPAND", environment.getCurrentLocaleID());
        jw.write(xxstr);
        jw.write("</td></tr>");
        
        jw.write("<tr>");
        jw.write("<td height='22'>&nbsp;</td>");
		jw.write("</tr>");
		
		//Split Mode....        
		jw.write("<tr class='bodyText'>\r\n");
        String oStr = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_SPLIT_MODE", environment.getCurrentLocaleID());
        jw.write("<td colspan='1'>" +oStr);
        jw.write("</td>");


		//Disks....
		if(diskSelected == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbDisk' value='byDisk' onClick='updateDisk()' ");
			if(splitBy == 1) {
				jw.write(" checked");
			}
			jw.write(" >");
			String disksLabel = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_BYDISK", environment.getCurrentLocaleID());
			jw.write(disksLabel);
			jw.write("</td></tr>");
		}
		
		//Volumes....		
		if(volSelected == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbVol' value='byVol' onClick='updateVol()' ");
			if(splitBy == 2) {
				jw.write(" checked");
			}
			jw.write(" >");
			String volsLabel = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_BYVOLUME", environment.getCurrentLocaleID());
			jw.write(volsLabel);
			jw.write("</td></tr>");
		}
		

		//Volume Sets....		
		if(vsetSelected == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbVSet' value='byVSet' onClick='updateVSet()' ");
			if(splitBy == 3) {
				jw.write(" checked");
			}
			jw.write(" >");
			String vsetsLabel = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_BYVSET", environment.getCurrentLocaleID());
			jw.write(vsetsLabel);
			jw.write("</td></tr>");
		}
		

		//Storage Pools....
		if(spSelected == true) {
			jw.write("<tr><td colspan='2' class='bodyText'>");
			jw.write("<input type='radio' name='rbSP' value='bySP' onClick='updateSP()' ");
			if(splitBy == 4) {
				jw.write(" checked");
			}
			jw.write(" >");
			String spsLabel = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_BYSP", environment.getCurrentLocaleID());
			jw.write(spsLabel);
			jw.write("</td></tr>");
		}
		
        jw.write("<tr>");
        jw.write("<td height='22'>&nbsp;</td>");
		jw.write("</tr>");
		jw.write("</table>\r\n");

		//checkName function
		jw.write("<SCRIPT language=\"JavaScript\">");
		
		// The messages are placed inside double-quoted JavaScript string literals for the
		// name-check script written below.
		jw.write("var checkName_ERR_EMPTY_MSG = \"");
		jw.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true));
		jw.write("\";");
		jw.write("var checkName_ERR_LENGTH_MSG = \"");
		jw.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true));
		jw.write("\";");
		jw.write("var checkName_ERR_NON_ASCII_MSG = \"");
		jw.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
		jw.write("\";");
		jw.write("var checkName_ERR_EXISTS_MSG = \"");
		jw.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
		jw.write("\";");
	
        /* Check to see if current browser is internet explorer */
		jw.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
		
		// The name-check script is loaded and written inline after the message variables and isIE,
		// which are defined first.
		String ss = JSUtility.getScript("/vrts/web/javascript/name_check.jsc");
		jw.write(ss);
		jw.write("</SCRIPT>");

		jw.write("<SCRIPT language=\"JavaScript\">");

		
		
		// Each update function unchecks the other radio buttons, writing statements only for
		// buttons that were rendered, so it never refers to a form element that is not on the
		// page.
		jw.write("function updateDisk() {");
		jw.write("   var sel = document.forms[0].rbDisk.checked;");
		jw.write("   if (sel == true) { ");
		if(volSelected == true) {
			jw.write("       document.forms[0].rbVol.checked=false;");
		}
		if(vsetSelected == true) {
			jw.write("       document.forms[0].rbVSet.checked=false;");
		}
		if(spSelected == true) {
			jw.write("       document.forms[0].rbSP.checked=false;");
		}
		jw.write("   }");
		jw.write("}");
		
		
		jw.write("function updateVol() {");
		jw.write("   var sel = document.forms[0].rbVol.checked;");
		jw.write("   if (sel == true) { ");
		if(diskSelected == true) {
			jw.write("       document.forms[0].rbDisk.checked=false;");
		}
		if(vsetSelected == true) {
			jw.write("       document.forms[0].rbVSet.checked=false;");
		}
		if(spSelected == true) {
			jw.write("       document.forms[0].rbSP.checked=false;");
		}
		jw.write("   }");
		jw.write("}");



		jw.write("function updateVSet() {");
		jw.write("   var sel = document.forms[0].rbVSet.checked;");
		jw.write("   if (sel == true) { ");
		if(diskSelected == true) {
			jw.write("       document.forms[0].rbDisk.checked=false;");
		}
		if(volSelected == true) {
			jw.write("       document.forms[0].rbVol.checked=false;");
		}
		if(spSelected == true) {
			jw.write("       document.forms[0].rbSP.checked=false;");
		}
		jw.write("   }");
		jw.write("}");
		
		
		jw.write("function updateSP() {");
		jw.write("   var sel = document.forms[0].rbSP.checked;");
		jw.write("   if (sel == true) { ");
		if(diskSelected == true) {
			jw.write("       document.forms[0].rbDisk.checked=false;");
		}
		if(volSelected == true) {
			jw.write("       document.forms[0].rbVol.checked=false;");
		}
		if(vsetSelected == true) {
			jw.write("       document.forms[0].rbVSet.checked=false;");
		}
		jw.write("   }");
		jw.write("}");
		
		
		// Copies the checkbox state into the hidden isExpand field as the text true or false,
		// which is the text setParameters compares against.
		jw.write("function expandUpdate() {");
		jw.write("  osel = document.forms[0].cbExpand.checked;");
    	jw.write("  if (osel == true) {");
		jw.write("    document.forms[0].isExpand.value = true;");
		jw.write("  }");
		jw.write("  else {");
		jw.write("    document.forms[0].isExpand.value = false;");
		jw.write("  }");
		jw.write("}");
		
		jw.write("</SCRIPT>");
		Debug.write(this, " in: Done toString ...");
	}

	
	public String getFunctionSignatureForOnNext(){
		return "checkNext()";
	}
	public String getScriptForOnNext(){
		StringBuffer sb = new StringBuffer();
		// allDGs becomes the diskgroups array. checkNext passes it, the DGName value and fixed
		// arguments to checkName, and on any positive return code it calls showErrorForCode and
		// returns false.
		String Jsstr = JSUtility.createJSArray("diskgroups", allDGs, true);
		sb.append(Jsstr);
		sb.append("function checkNext() {");
		sb.append("   name = document.forms[0].DGName.value;");
		sb.append("   ret = checkName(name, true, 31, true, true, diskgroups);");
		sb.append("   if (ret > 0) {");
		sb.append("           showErrorForCode(ret);");
		sb.append("           return false;");
		sb.append("   }");
		sb.append("   return true;");
		sb.append("}");
		return sb.toString();		
	}
	
	public String getPageId() {
		return PAGE_ID;
	}
	
	public String getDescription() {
		String descr = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_DESCR", environment.getCurrentLocaleID());
		return descr;
	}
	
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		
		// The source diskgroup and mode are put into the session each time the page is shown, so
		// pages that read SPLITDG_BY see a value of at least 1.
		this.sessionData.put("SPLITDG_SRCDG", srcDG);
		if(splitBy <= 0) splitBy = 1;
		this.sessionData.put("SPLITDG_BY", new Integer(splitBy));
	}
	
	// returns the index of the selection page for the chosen split mode
	public int commit(String buttonPressed) {
		// Reads the mode saved by setParameters, not the field. Example: mode 3 stores validvsets
		// under SPLITDG_VALIDVSETS and returns 2, while a mode outside 1 to 4 returns 0 without
		// storing any list.
		int splitBy = SplitDGWizardHandler.getSplitBy(sessionData);
		if(splitBy == 1) {
			sessionData.put("SPLITDG_VALIDDISKS", validdisks);
			return 0;
		}
		if(splitBy == 2) {
			sessionData.put("SPLITDG_VALIDVOLS", validvols);
			return 1;
		}
		if(splitBy == 3) {
			sessionData.put("SPLITDG_VALIDVSETS", validvsets);
			return 2;
		}
		if(splitBy == 4) {
			sessionData.put("SPLITDG_ALLSPS", sps);
			return 3;
		}
		return 0;
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}
	
	public String getTitle() {
		String title = VxVmSchemaHandler.resource.getText("SplitDGWizardPage_TITLE", environment.getCurrentLocaleID());
		return title;
	}
	
	public long getButtonStatus(String nameOfButton) {
		// Finish and Previous both get 4, and every other button gets 1.
		if (nameOfButton.equals("FinishButton")) {
			return 4;
		}
		if (nameOfButton.equals("PreviousButton")) {
			return 4;
		}
		return 1L;
	}
	
	public String onHelp() {   
		return "SplitDGWizardPage";
	}
	
	/**
	 * Replaces the five HTML-special characters, so a"b becomes a&quot;b. The caller passes
	 * String.valueOf(...), so s is never null here.
	 */
	private static String escapeHtml(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	private final void initFields() { 
        srcDG = null;    
        // -1 marks the mode as unset until init reads it from the session; showing turns any value
        // of zero or less into 1.
        splitBy = -1;
        newDGName = "";
		allDGs = new Vector();
		validvols = new Vector();
		validdisks = new Vector();
		validvsets = new Vector();
		sps = new Vector();
	}
	
	
	public SplitDGWizardPage() {
		initFields();
	}
}
