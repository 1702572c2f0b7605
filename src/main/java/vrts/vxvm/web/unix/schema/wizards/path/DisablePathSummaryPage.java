package vrts.vxvm.web.unix.schema.wizards.path;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Summary page of the disable path wizard. Displays the target paths for the operation.
 *@see vrts.ob.common.wizard.WizardController
 */

public class DisablePathSummaryPage extends HTMLWizardPage {

	/**
	 The identifier of this page.
	 */
	public static String PAGE_ID      = "DisablePathSummaryPage";

	/**
	 The current session data.
	 */
	private HashMap sessionData;

	/**
	 The site dependent environment, used for localization.
	 */
	private CommonEnvironment environment;

	/**
	 Initializes the page with the environment.
	 */
	public void init(List exData,List chosenServers,HashMap domainData,CommonEnvironment env) {

		Debug.write(this, "In init of DisablePathSummaryPage");
		this.environment = env;

	}

	/**
	 Displays the Summary shows the path names.
	 */

	public void toString(JspWriter out) throws IOException {

		Debug.write(this, "in: -  toString ");

		// sessionData is set only in showing, so showing must precede toString. A missing
		// VALIDPATHS key gives an empty Vector, which prints the not-specified text.
		Vector vpaths = DisablePathWizardHandler.getValidPaths(sessionData);

		// beginning of html table
		out
		.write("<table border='0' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
		out.write(VxVmSchemaHandler.resource.getText("DisablePathSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
		out.write("</td></tr>");
		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
		// Path names are joined with ", ", for example "p1, p2".
		out.write(VxVmSchemaHandler.resource.getText("DisablePathSummaryPage_PATHS", environment
				.getCurrentLocaleID())
				+ joinStringVector(vpaths, ", ") + "\n\n");
		out.write("</textarea></td></tr>");

		out.write("</table>\r\n");

		Debug.write(this, "Done with building html page");

	}

	/**
	 * Name of the Javascript function that shows the SF Lite license message
	 */
	public String getFunctionSignatureForOnFinish() {
		// Must match the function name declared in getScriptForOnFinish.
		String function = "checkSFLite()";
		return function;
	}

	public String getScriptForOnFinish() {

		Debug.write(this, "getScriptForOnFinish() ");

		StringBuffer script = new StringBuffer();
		String msg = "";

		Vector vpaths = DisablePathWizardHandler.getValidPaths(sessionData);

		// Only the first valid path is passed to the license check.
		if (vpaths != null && vpaths.size() > 0) {
			// Use any of the object to get IData
			Path obj = (Path) vpaths.elementAt(0);
			// Newlines become spaces so the message fits inside the one-line JavaScript string
			// literal built below.
			msg = (VxVmLibCommon.checkVolLiteLicense(obj.getIData())).replaceAll(
					"\n", " ");
		}
		// msg stays empty when there are no valid paths, so checkSFLite then shows no alert.
		script.append("var msg = \"" + msg + "\";");
		// function that shows the license message, if there is one
		script.append("function checkSFLite() {");
		script.append("   if (msg.length > 0) {");
		script.append("           alert(msg);");
		script.append("   }");
		// Returns true whether or not an alert was shown.
		script.append("   return true;");
		script.append("}");

		return script.toString();

	}

	/**
	 Function to convert a string vector into a comma separated string.
	 @param data vector of string
	 @param separator separation delimiter.
	 @return separated string.
	 */

	private final String  joinStringVector(Vector data, String separator) {
		Debug.write(this,"In joinStringVector");
		String tmp = "";
		int i, sp;

		// A null or empty vector yields the localized not-specified text instead of an empty
		// string.
		if (data == null || data.size() == 0)
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", environment
					.getCurrentLocaleID());

		for(i=0; i < data.size(); i++) {
			// Each element's toString is followed by the separator. ["a","b"] with ", " gives "a,
			// b, ", and the trailing separator is cut below to give "a, b".
			tmp += data.elementAt(i).toString() + separator;
		}

		// remove last separator
		sp = tmp.lastIndexOf(separator);
		if (sp == -1)
		// no separator found
		return tmp;

		return tmp.substring(0, sp);
	}

	/**
	 Returns the page identifier.
	 @return String The page identifier.
	 */

	public String getPageId() {
		return PAGE_ID;
	}

	/**
	 Called when the page is about to be shown.
	 @param sessionData The current (extended) session data.
	 */

	public void showing(HashMap sessionData) {
		// Get the concerned values and assign them to the appropriate variables.
		this.sessionData = sessionData;
	}

	/**
	 Returns the selected context.
	 @return HashMap The current context.
	 */
	public HashMap getSessionData() {
		return sessionData;
	}

	/**
	 Returns the title for this page.
	 @return String The title.
	 */
	public String  getTitle() {
		String ttl = VxVmSchemaHandler.resource.getText("DisablePathSummaryPage_TITLE", environment
				.getCurrentLocaleID());
		return (ttl);
	}

	public long getButtonStatus(String buttonLabel) {
		// Only Next gets status 4; every other label gets 1.
		if (buttonLabel.equals("NextButton"))
			return 4;
		else
			return 1L;
	}

	public String onHelp()    {
		return "DisablePathSummaryPage";
	}

}
