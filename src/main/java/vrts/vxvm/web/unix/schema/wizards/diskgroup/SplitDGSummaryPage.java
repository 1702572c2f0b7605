/*
 * Renders the last step of the split disk group wizard: a read-only text area that sums up the
 * source disk group, the new group name, the split mode with its chosen objects, and the expand
 * flag, all read from the session map through SplitDGWizardHandler. showing must run before
 * toString or getScriptForOnFinish, because both read the session map it stores. On Finish, a
 * generated script shows any license message returned for the source group and then lets the
 * submit go ahead.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SplitDGSummaryPage extends HTMLWizardPage {
	public static String PAGE_ID = "SplitDGSummaryPage";
	/**
	 * Set only by showing; init ignores its session argument.
	 */
	private HashMap sessionData;
	private CommonEnvironment environment;
	
	public void init(List bn, List bdeInfos, HashMap sessionData, CommonEnvironment env) {
		Debug.write(this, "In init of SplitDGSummaryPage");
		this.environment = env;
	}
	
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}
		
	public HashMap getSessionData(){
		return sessionData;
	}
	
	
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_TITLE",environment.getCurrentLocaleID());
	}

	/**
	 * NextButton alone gets status 4, and any other button gets 1.
	 */
	public long getButtonStatus(String paramString) {
		return  paramString.equals("NextButton") ? 4L : 1L;
	}	
    	
	public void toString(JspWriter out) throws IOException {	
		Debug.write(this, "In toString ");
		String COMMA = VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID());
		String type = "";
		Vector selected = new Vector();
		boolean expand = SplitDGWizardHandler.getExpand(sessionData);
		// A split mode outside 1 to 4 leaves type empty and the selection an empty vector, so that
		// summary line shows only the not-specified text.
		int splitby = SplitDGWizardHandler.getSplitBy(sessionData);
		
		// split modes: 1 = disk, 2 = volume, 3 = volume set, 4 = storage pool
		if (splitby == 1) {
			type = VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_BYDISK",environment.getCurrentLocaleID());
			selected =SplitDGWizardHandler.getSelDisks(sessionData);
		} else if (splitby == 2) {
			type = VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_BYVOLUME",environment.getCurrentLocaleID());
			selected =SplitDGWizardHandler.getSelVols(sessionData);
		}	
		else if (splitby == 3) {
			type = VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_BYVSET",environment.getCurrentLocaleID());
			selected =SplitDGWizardHandler.getSelVSets(sessionData);
		}
		else if (splitby == 4) {
			type = VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_BYSP",environment.getCurrentLocaleID());
			selected =SplitDGWizardHandler.getSelSPs(sessionData);
		}
		// The source group must be present in the session here, because its name is read below
		// without a null check.
		VmDiskGroup srcDiskGroup = SplitDGWizardHandler.getSourceDiskgroup(sessionData);
		String newDG = SplitDGWizardHandler.getNewDGName(sessionData);
		
		out.write("<table border='0' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
		out.write(VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_SUMMARY",environment.getCurrentLocaleID()));	
		out.write("</td></tr>");

		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
		out.write(VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_GROUPNAME",environment.getCurrentLocaleID()) + escapeHtml(srcDiskGroup.getName()) + "\n\n");
		out.write(VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_SPLIT_TO",environment.getCurrentLocaleID()) + escapeHtml(newDG) + "\n\n");
		// The names are joined before escaping, so the separator text is escaped as well.
		out.write(type + "  " + escapeHtml(joinStringVector(selected, COMMA)) + "\n\n");
		out.write(VxVmSchemaHandler.resource.getText("SplitDGSummaryPage_EXPAND",environment.getCurrentLocaleID()));
		if (expand)
			out.write(VxVmSchemaHandler.resource.getText("YES_ID",environment.getCurrentLocaleID()));
		else
			out.write(VxVmSchemaHandler.resource.getText("NO_ID",environment.getCurrentLocaleID()));
		out.write("</textarea></td></tr>");

		out.write("</table>\r\n");	
	   	Debug.write(this, "Done with building html page");
	}

	public String getFunctionSignatureForOnFinish() { 
		return "checkSFLite()";
	}
			
	/**
	 * Builds checkSFLite, which alerts when msg is non-empty and always returns true, so this
	 * script never blocks Finish.
	 */
	public String getScriptForOnFinish() {
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer funcBuffer = new StringBuffer();
		String message = "";
		VmDiskGroup srcDg =  SplitDGWizardHandler.getSourceDiskgroup(sessionData);
		if(srcDg!=null)
			message = VxVmLibCommon.checkVolLiteLicense(srcDg.getIData());
			// Only the call above is governed by the if; this line and the next run either way,
			// and with no source group message stays empty, so no alert appears. Newlines become
			// spaces so the value stays on one line inside the JavaScript string literal.
			message = message.replaceAll("\n"," ");
			funcBuffer.append("var msg = \""+message+"\";");
		funcBuffer.append("function checkSFLite() {");
		funcBuffer.append("   if (msg.length > 0) {");
		funcBuffer.append("           alert(msg);");
		funcBuffer.append("   }");
		funcBuffer.append("   return true;");
		funcBuffer.append("}");
		return funcBuffer.toString();
	}
     
	public String getPageId() {
		return PAGE_ID;
	}
		
	/**
	 * Joins the toString of each element with COMMA and then trims the trailing separator.
	 * Example: [d1, d2] with COMMA "," first builds "d1,d2," and then returns "d1,d2". A null or
	 * empty vector gives the localized not-specified text instead.
	 */
	private final String joinStringVector(
		Vector selected,
		String COMMA) {
		
		String sum = "";
		if (selected == null || selected.size() == 0){
			sum = VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED",environment.getCurrentLocaleID());
		}
		else {
			for (int i=0; i<selected.size();i++) {
				sum += selected.elementAt(i).toString() + COMMA;	
			}
			int last = sum.lastIndexOf(COMMA);
			if (last == -1)
				return sum;
			else	
				sum = sum.substring(0,last);
		}
		return sum;
	}

	public String onHelp() {
		return "SplitDGSummaryPage";
	}

	/**
	 * Replaces &, <, >, and both quote marks with entities; null passes through unchanged.
	 * Example: "x&y" becomes "x&amp;y".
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
}
