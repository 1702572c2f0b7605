/*
 * Renders and reads the wizard step that picks two sites of a disk group and a name prefix for a
 * site snapshot. toString draws two drop-downs of the disk group's sites and a prefix text field,
 * setParameters reads the submitted values into fields, and commit stores them in the session map
 * under SITE1, SITE2 and PREFIX1. init must run before toString, and showing before toString or
 * commit, since those use the maps they store. When the page is shown, the fields are reloaded
 * from the session through DGSiteWizardHandler, so the form reflects what was last committed.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DGSiteSnapshotPage1 extends HTMLWizardPage {
	private CommonEnvironment environment;
	private HashMap confData;
	private HashMap sessionData;
	public static String PAGE_ID = "DGSiteSnapshotPage1";
	/**
	 * First and second chosen site and the typed prefix; each starts empty and is overwritten both
	 * by setParameters and by the session values in toString.
	 */
	String site1;
	String site2;
	String prefix;	

	public void init(List operationInfoList, List operationHandlers,
							HashMap confData, CommonEnvironment environment) {
		Debug.write(this, "In init of DGSiteSnapshotPage1");
		this.confData = confData;
		this.environment = environment;
	}

	public int commit(String strButtonName) {
		sessionData.put("SITE1", site1);
		sessionData.put("SITE2", site2);
		sessionData.put("PREFIX1", prefix);
		return 0;
	}

	public void showing(HashMap data) {
		sessionData = data;
	}

	public HashMap getSessionData() {
		return sessionData;
	}
   
	public String getTitle() {
		return (VxVmSchemaHandler.resource.getText("SiteSelection_TITLE",
										environment.getCurrentLocaleID()));
	}

	public String getDescription() {
		return (VxVmSchemaHandler.resource.getText("SiteSelection_DESC",
											environment.getCurrentLocaleID()));
	}

	/**
	 * Returns 1 for the next, previous, cancel and help buttons and 4 for any other name.
	 */
	public long getButtonStatus(String strButtonName) {
		if (strButtonName.equals("NextButton"))
			return 1L;
		if (strButtonName.equals("PreviousButton"))
			return 1L;
		if (strButtonName.equals("CancelButton"))
			return 1L;
		if (strButtonName.equals("HelpButton"))
			return 1L;
		return 4;
	}

	public void setParameters(Map params)
	{
		Debug.write(this, "In setParameters of DGSiteSnapshotPage1");
		try {
				String name = null;
				String[] values = null;
				// Resetting before the loop means a field absent from the request ends up empty
				// instead of keeping an earlier value; only the first value of each key is used.
				site1 = "";
				site2 = "";
				prefix = "";

				for (Iterator itr = params.keySet().iterator(); itr.hasNext(); ) {
					name = (String)itr.next();
					values = (String[])(params.get(name));

					if (name.equals("cbSite1"))
						site1 = values[0];
					else if (name.equals("cbSite2"))
						site2 = values[0];
					else if (name.equals("tPrefix"))
						prefix = values[0];
				}


		} catch(NumberFormatException ne) {
			Debug.write(this, ne);
		}
	}

	public void toString(javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		Debug.write(this, "In toString of DGSiteSnapshotPage1");

		out.write("<table border='0' width='90%'>\r\n");
		out.write("<tr></tr>\r\n");

		String strSite1 = VxVmSchemaHandler.resource.getText("SiteSelection_Site1");
		String strSite2 = VxVmSchemaHandler.resource.getText("SiteSelection_Site2");
		String strPrefix = VxVmSchemaHandler.resource.getText("SiteSelection_Prefix");
		String strSelectedSite1 = "";

		// These assignments are unconditional: whatever the session getters return, null included,
		// replaces the fields set by setParameters.
		strSelectedSite1 = DGSiteWizardHandler.getSite1(sessionData);
		site1 = DGSiteWizardHandler.getSite1(sessionData);

		strSelectedSite1 = DGSiteWizardHandler.getSite2(sessionData);
		site2 = DGSiteWizardHandler.getSite2(sessionData);

		strSelectedSite1 = DGSiteWizardHandler.getPrefix1(sessionData);
		prefix = DGSiteWizardHandler.getPrefix1(sessionData);

		vrts.vxvm.util.objects2.VmDiskGroup objDg = (vrts.vxvm.util.objects2.VmDiskGroup)
												confData.get("DISKGROUP");

		Vector vecSite = objDg.getSites();

		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		out.write("<tr><td colspan='2' class='bodyText'>" + strSite1 + "</td>");
		out.write("<td><select name=cbSite1>");

		// Both drop-downs list the same sites. With sites siteA and siteB, site1 siteA and site2
		// siteB, the first select marks siteA and the second marks siteB. A null site matches no
		// option, and a missing site list yields one empty option.
		if (vecSite != null) {
			for (int i=0; i<vecSite.size(); i++) {
				strSelectedSite1 = ((vrts.ob.ci.lang.dom.SimpleString)vecSite.get(i)).toString();
				out.write("<option");

				if ((site1 != null) && (strSelectedSite1.equals(site1)))
					out.write(" selected=\"true\" ");

				out.write(">" + escapeHtml(strSelectedSite1) + "</option>");
			}
		} else
			out.write("<option></option>");

		out.write("</select>");
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>" + strSite2 + "</td>");
		out.write("<td><select name=cbSite2>");

		if (vecSite != null) {
			for (int i=0; i<vecSite.size(); i++) {
				strSelectedSite1 = ((vrts.ob.ci.lang.dom.SimpleString)vecSite.get(i)).toString();
				out.write("<option");

				if ((site2 != null) && (strSelectedSite1.equals(site2)))
					out.write(" selected=\"true\" ");

				out.write(">" + escapeHtml(strSelectedSite1) + "</option>");
			}
		} else
			out.write("<option></option>");

		out.write("</select>");
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>" + strPrefix + "</td>");
		// The prefix sits in a single-quoted attribute, so escaping turns a typed quote into &#39;
		// and the value cannot end the attribute early. A null prefix passes through escapeHtml
		// unchanged and is written as the text null.
		out.write("<td><input type='text' name='tPrefix' value='" + escapeHtml(prefix) + "' >");
		out.write("</td></tr></table>");

		Debug.write(this, "Done with building html page");
	}

	// Escapes user text for use inside an html attribute value; null is returned unchanged.
	private static String escapeHtml(String text) {
		if (text == null)
			return text;
		// & is replaced first so the entities added by the later replacements are not escaped
		// again. For example, "a<b" gives "a&lt;b"; replacing & last would give "a&amp;lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
		* Returns the unique PageID of this page.
		*
		* @return String PageID
	*/
	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}

	public String onHelp() {
		return "DGSiteSnapshotPage1";
	}

	private void initFields() {
		site1 = "";
		site2 = "";
		prefix = "";
	}

	public DGSiteSnapshotPage1() {
		initFields();
	}
}
