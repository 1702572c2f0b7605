/*
 * Renders and reads the wizard step that removes a site from a disk group. toString lists the disk
 * group's sites in a drop-down beside a force checkbox, setParameters reads the submitted choices
 * into fields, and commit copies them into the session map under SITE_NAME and REMOVE_FORCE. init
 * must run before toString to set the configuration map and environment. showing must run before
 * toString or commit, since both use the session map it stores.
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

public class DGRemoveSitePage extends HTMLWizardPage {
	private CommonEnvironment environment;
	private HashMap confData;
	private HashMap sessionData;
	public static String PAGE_ID = "DGRemoveSitePage";
	/**
	 * Site chosen in the drop-down; it is empty until a form is read, and toString replaces it
	 * with any site name already in the session.
	 */
	String siteName;
	boolean rmForce;

	public void init(List operationInfoList, List operationHandlers,
							HashMap confData, CommonEnvironment environment) {
		Debug.write(this, "In init of DGRemoveSitePage");
		this.confData = confData;
		this.environment = environment;
	}

	public int commit(String strButtonName) {
		sessionData.put("SITE_NAME", siteName);
		sessionData.put("REMOVE_FORCE", new Boolean(rmForce));
		return 0;
	}

	public void showing(HashMap data) {
		sessionData = data;
	}

	public HashMap getSessionData() {
		return sessionData;
	}
   
	public String getTitle() {
		return (VxVmSchemaHandler.resource.getText("DGRemoveSiteDialog_title",
										environment.getCurrentLocaleID()));
	}

	public String getDescription() {
		return (VxVmSchemaHandler.resource.getText("DGRemoveSiteDialog_msg",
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
		Debug.write(this, "In setParameters of DGRemoveSitePage");
		try {
				String name = null;
				String[] values = null;
				// Both fields are reset before the loop, so a key missing from the request leaves
				// an empty site and force off rather than a value from an earlier submission.
				siteName = "";
				rmForce = false;

				for (Iterator itr = params.keySet().iterator(); itr.hasNext(); ) {
					name = (String)itr.next();
					values = (String[])(params.get(name));

					// Only the first value of cbSite is used. chkForce counts by its presence
					// alone, because a browser leaves an unchecked checkbox out of the request.
					if (name.equals("cbSite"))
						siteName = values[0];
					else if (name.equals("chkForce"))
						rmForce = true;
				}
		} catch(NumberFormatException ne) {
			Debug.write(this, ne);
		}
	}

	public void toString(javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		Debug.write(this, "In toString of DGRemoveSitePage");

		out.write("<table border='0' width='90%'>\r\n");
		out.write("<tr></tr>\r\n");

		String strSite = VxVmSchemaHandler.resource.getText("DGRemoveSiteDialog_allotSite");
		String strForce = VxVmSchemaHandler.resource.getText("DGAddSiteDialog_force");
		String strSelectedSite = "";
		String strChecked = "";

		// A site name from the session wins over the submitted one; when the session has none, the
		// field keeps its current value.
		if (DGSiteWizardHandler.getSiteName(sessionData) != null)
			siteName = DGSiteWizardHandler.getSiteName(sessionData);

		if (DGSiteWizardHandler.isRemoveForce(sessionData))
			strChecked = "checked";

		vrts.vxvm.util.objects2.VmDiskGroup objDg = (vrts.vxvm.util.objects2.VmDiskGroup)
												confData.get("DISKGROUP");

		Vector vecSite = objDg.getSites();

		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		out.write("<tr><td colspan='2' class='bodyText'>" + strSite + "</td>");
		out.write("<td><select name=cbSite>");

		// With no site list, a single empty option is written so the select is still well formed.
		// Matching is exact: with sites siteA and siteB and siteName siteB, only the second option
		// is marked selected.
		if (vecSite != null) {
			for (int i=0; i<vecSite.size(); i++) {
				strSelectedSite = ((vrts.ob.ci.lang.dom.SimpleString)vecSite.get(i)).toString();
				out.write("<option");

				if ((siteName != null) && (strSelectedSite.equals(siteName)))
					out.write(" selected=\"true\" ");

				out.write(">" + escapeHtml(strSelectedSite) + "</option>");
			}
		} else
			out.write("<option></option>");

		out.write("</select>");
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='checkbox' id = 'chkForce' name='chkForce' " + strChecked + '>' + strForce);
		out.write("</td></tr></table>");

		Debug.write(this, "Done with building html page");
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
		return "DGRemoveSitePage";
	}

	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	private void initFields() {
		siteName = "";
		rmForce = false;
	}

	public DGRemoveSitePage() {
		initFields();
	}
}
