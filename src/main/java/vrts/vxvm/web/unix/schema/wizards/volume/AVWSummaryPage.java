/*
 * Renders the last page of the add-volume wizard as a read-only text area listing the target
 * volume set, the chosen volumes and the add-to-file-system choice. All three values are read
 * through AddVolumeWizardHandler from the session map that showing stores, so showing must run
 * before toString or getScriptForOnFinish. init supplies the environment whose locale picks every
 * label. On Finish, the page emits a script that alerts a license message from
 * VxVmLibCommon.checkVolLiteLicense when there is one, then lets the finish go ahead.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class provides the summary page of the Add Volume wizard.
 */
public class AVWSummaryPage extends HTMLWizardPage
{

	public AVWSummaryPage()
	{

	}

	public void init(List containers, List selections, HashMap wizStateMgr,
			CommonEnvironment environment)
	{
		Debug.write(this, "In init of AMWSummaryPage");
		this.environment = environment;
	}

	public void showing(HashMap wizStateMgr)
	{
		// The stored map is the only source of wizard data for toString and getScriptForOnFinish;
		// until this runs, getSessionData returns null.
		sessionData = wizStateMgr;
	}

	public HashMap getSessionData()
	{
		return sessionData;
	}

	public String getTitle()
	{
		return VxVmSchemaHandler.resource.getText("AVWSummaryPage_TITLE",
				environment.getCurrentLocaleID());
	}

	public long getButtonStatus(String buttonName)
	{
		// Only "NextButton" gets 0x4; any other button name gets 1.
		return buttonName.equals("NextButton") ? 0x4L : 1L;
	}

	public void toString(JspWriter out)
		throws IOException
	{
		Debug.write(this, "In toString of AVWSummaryPage");

		Vector volumes = AddVolumeWizardHandler.getVolumes(getSessionData());
		VmVolumeSet volumeSet = AddVolumeWizardHandler
				.getVolumeSet(getSessionData());
		boolean addToFS = AddVolumeWizardHandler.getAddToFS(getSessionData());
		out.write("<table border='0' width=\"86%\">\r\n");
		out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
		out.write(VxVmSchemaHandler.resource.getText("AVWSummaryPage_SUMMARY",
				environment.getCurrentLocaleID()));
		out.write("</td></tr>");
		out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
		out.write((new StringBuffer()).append(
				VxVmSchemaHandler.resource.getText("AVWSummaryPage_VSET",
						environment.getCurrentLocaleID())).append(
				volumeSet.getName()).append("\n\n").toString());
		// An empty or missing volume list prints the localized not-specified text instead of a
		// blank entry.
		out
				.write((new StringBuffer())
						.append(
								VxVmSchemaHandler.resource.getText(
										"AVWSummaryPage_VOLUMES", environment
												.getCurrentLocaleID())).append(
								joinStringVector(volumes, ", ")).append("\n\n")
						.toString());
		out.write(VxVmSchemaHandler.resource.getText(
				"AVWSummaryPage_ADD_TO_FS", environment.getCurrentLocaleID()));
		// The stored boolean is shown as the localized yes or no word.
		if (addToFS)
		{
			out.write(VxVmSchemaHandler.resource.getText("YES_ID",
					environment.getCurrentLocaleID()));
		}
		else
		{
			out.write(VxVmSchemaHandler.resource.getText("NO_ID",
					environment.getCurrentLocaleID()));
		}
		out.write("</textarea></td></tr>");
		out.write("</table>\r\n");
		Debug.write(this, "Done with building html page");
	}

	public String getFunctionSignatureForOnFinish()
	{
		return "checkSFLite()";
	}

	public String getScriptForOnFinish()
	{
		Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer buffer = new StringBuffer();
		// With no volume set, msg stays empty, so the script's msg.length is 0 and no alert
		// appears.
		String msg = "";
		VmVolumeSet volumeSet = AddVolumeWizardHandler
				.getVolumeSet(getSessionData());
		if (volumeSet != null)
		{
			// Newlines become spaces because the message is placed inside a one-line JavaScript
			// string literal, where a raw newline would end the literal.
			msg = VxVmLibCommon.checkVolLiteLicense(volumeSet.getIData())
					.replaceAll("\n", " ");
		}
		buffer.append((new StringBuffer()).append("var msg = \"")
				.append(msg).append("\";").toString());
		buffer.append("function checkSFLite() {");
		buffer.append("   if (msg.length > 0) {");
		buffer.append("           alert(msg);");
		buffer.append("   }");
		// Returning true in every case means the message only informs and never blocks the finish.
		buffer.append("   return true;");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Appends each element's toString plus the separator, then cuts at the last separator; for
	 * [v1, v2] with ", " it builds "v1, v2, " and returns "v1, v2".
	 */
	private final String joinStringVector(Vector v, String separator)
	{
		Debug.write(this, "In joinStringVector");
		String output = "";
		if (v == null || v.size() == 0) return VxVmSchemaHandler.resource
				.getText("AMWDiskSelectionPage_NOT_SPECIFIED", environment
						.getCurrentLocaleID());
		for (int i = 0; i < v.size(); i++)
			output = (new StringBuffer()).append(output).append(v.elementAt(i)
					.toString()).append(separator).toString();

		int last = output.lastIndexOf(separator);
		if (last == -1) return output;
		else
			return output.substring(0, last);
	}

	public String getPageId()
	{
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}

	public String onHelp()
	{
		return "AVWSummaryPage";
	}

	public static String PAGE_ID = "AVWSummaryPage";
	private CommonEnvironment environment;
	private HashMap sessionData;

}
