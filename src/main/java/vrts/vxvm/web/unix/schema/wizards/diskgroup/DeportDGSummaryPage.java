/*
 * Renders the summary page of the deport wizard. init takes the disk group from config data
 * through DeportDGWizardHandler.getDiskgroup and stores the environment. showing stores the
 * session data, from which toString reads the new name and host. toString needs both init and
 * showing to have run first. The finish script shows a license message, if there is one, before
 * the wizard completes.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DeportDGSummaryPage extends HTMLWizardPage {

	public static String PAGE_ID = "DeportDGSummaryPage";
	/**
	 * Set only by showing; toString reads the new name and host from it.
	 */
	private HashMap sessionData;
	private HashMap configData;
	private CommonEnvironment environment;
	/**
	 * Set in init and reloaded from configData in getScriptForOnFinish.
	 */
	private VmDiskGroup dg;




	public void init(List vals, List names, HashMap config, CommonEnvironment env) {
		Debug.write(this, "In init of DeportDGSummaryPage");
		this.configData = config;
		this.dg = DeportDGWizardHandler.getDiskgroup(config);
		environment = env;
	}

	public void showing(HashMap session) {
		this.sessionData = session;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText(
			"DeportDGSummaryPage_TITLE",
			environment.getCurrentLocaleID());
	}

	public String onHelp() {
		return "DeportDGSummaryPage";
	}

	/**
	 * NextButton gets status 4 and every other button ID gets 1.
	 */
	public long getButtonStatus(String buttonId) {
		if (buttonId.equals("NextButton")) {
			return 4;
		}
		return 1L;
	}

	
	public String getPageId() {
		return PAGE_ID;
	}

	/**
	 * Writes a read-only textarea holding the group name, followed by one line each for a
	 * non-empty new name and new host, with a blank line after each entry. For example, a new name
	 * of dg2 adds the NEWNAME label followed by dg2. All user values pass through escapeHtml.
	 */
	public void toString(JspWriter writer) throws IOException {
		Debug.write(this, "In toString ");

		// get values from sessionData
		String newName = DeportDGWizardHandler.getNewDGName(this.sessionData);
		String newHost = DeportDGWizardHandler.getNewHost(this.sessionData);

		writer.write(
			"<table border='0' width=\"86%\">\r\n");
			writer.write("<tr>");
				writer.write(
					"<td class=bodyTextBold width=\"40%\" height=11>");
				writer.write(
					VxVmSchemaHandler.resource.getText(
						"DeportDGSummaryPage_SUMMARY",
						environment.getCurrentLocaleID()));
				writer.write("</td></tr>");
			writer.write("<tr><td class=bodyText>"
				+"<textarea name=summary cols=60 rows=13 readonly>");
			writer.write(VxVmSchemaHandler.resource.getText(
					"DeportDGSummaryPage_DISKGROUP",
					environment.getCurrentLocaleID())
				+ escapeHtml(dg.getName()) + "\n\n");
			// The static getters return "" when a key is absent, so these length checks never see
			// null and an empty value just omits its line.
			if (newName.length() > 0) {
				writer.write(
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardPage_NEWNAME",
						environment.getCurrentLocaleID())
					+ escapeHtml(newName) + "\n\n");
			}
			if (newHost.length() > 0) {
				writer.write(
					VxVmSchemaHandler.resource.getText(
						"DeportDGWizardPage_NEWHOST",
						environment.getCurrentLocaleID())
					+ escapeHtml(newHost) + "\n\n");
			}
			writer.write("</textarea></td></tr>");
		writer.write("</table>\r\n");

		Debug.write(this, "Done with building html page");

	}

	/**
	 * Escapes &, <, >, double quote and single quote, and turns null into an empty string. For
	 * example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return "";
		}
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

	/**
	 * Names the function defined by getScriptForOnFinish; the two must match.
	 */
	public String getFunctionSignatureForOnFinish() {
		return "checkSFLite()";
	}
	
	public String getScriptForOnFinish() {
		Debug.write(this,"getScriptForOnFinish() ");
		// instantiate string buffer
		StringBuffer js = new StringBuffer();
		String msg = "";
		// Reloads the group from configData. When it is null, msg stays "" and the script only
		// returns true.
		this.dg = DeportDGWizardHandler.getDiskgroup(configData);
		if (this.dg != null){
			// Newlines become spaces so the message fits inside a single-line JavaScript string
			// literal.
			msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData()).replaceAll("\n", " ");
		}
		js.append("var msg = \"" + msg + "\";");

			// function to check SFLite Vol Lite license
			js.append("function checkSFLite() {");
			js.append	("   if (msg.length > 0) {");
			js.append		("           alert(msg);");
			js.append	("   }");
			// The function always returns true, so the alert informs the user and never stops the
			// finish.
			js.append	("   return true;");
			js.append ("}");
		
		return js.toString();
	}

}
