/*
 * Renders and reads the wizard step that turns site consistency on or off for a disk group.
 * toString shows one checkbox, checked when the disk group in the configuration map already has
 * site consistency on. setParameters turns its submitted state into a flag, and commit stores that
 * flag in the session map under CONSTISTENCY. init must precede toString, and showing must precede
 * commit so the session map is set.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DGSiteConsistencyPage extends HTMLWizardPage {
	private CommonEnvironment environment;
	private HashMap confData;
	private HashMap sessionData;
	public static String PAGE_ID = "DGSiteConsistencyPage";
	/**
	 * False unless the last submitted form carried chkCons; the constructor and each setParameters
	 * call reset it.
	 */
	private boolean setCons;

	public void init(List operationInfoList, List operationHandlers,
							HashMap confData, CommonEnvironment environment) {
		Debug.write(this, "In init of DGSiteConsistencyPage");
		this.confData = confData;
		this.environment = environment;
	}

	public int commit(String strButtonName) {
		sessionData.put("CONSTISTENCY", new Boolean(setCons));
		return 0;
	}

	public void showing(HashMap data) {
		sessionData = data;
	}

	public HashMap getSessionData() {
		return sessionData;
	}
   
	public String getTitle() {
		return (VxVmSchemaHandler.resource.getText("DGSiteCon_title",
										environment.getCurrentLocaleID()));
	}

	public String getDescription() {
		return (VxVmSchemaHandler.resource.getText("DGSiteCon_msg",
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
		Debug.write(this, "In setParameters of DGSiteConsistencyPage");
		try {
				String name = null;
				String[] values = null;
				setCons = false;

				for (Iterator itr = params.keySet().iterator(); itr.hasNext(); ) {
					name = (String)itr.next();
					values = (String[])(params.get(name));

					// Presence of the key alone sets the flag, since a browser leaves an unchecked
					// checkbox out of the request; its values are not read.
					if (name.equals("chkCons"))
						setCons = true;
				}
		} catch(NumberFormatException ne) {
			Debug.write(this, ne);
		}
	}

	public void toString(javax.servlet.jsp.JspWriter out) throws java.io.IOException {
		Debug.write(this, "In toString of DGSiteConsistencyPage");

		out.write("<table border='0' width='90%'>\r\n");
		out.write("<tr></tr>\r\n");

		String strCons = VxVmSchemaHandler.resource.getText("DGSiteCon_cons", environment.getCurrentLocaleID());
		String strChecked = "";

		vrts.vxvm.util.objects2.VmDiskGroup objDg = (vrts.vxvm.util.objects2.VmDiskGroup)
												confData.get("DISKGROUP");

		// The initial checkbox state comes from the disk group each time, not from an earlier
		// commit, so returning to this step shows the current setting rather than the last choice
		// made here.
		if (objDg.isSiteConsitencyOn())
			strChecked = "checked";

		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='checkbox' id ='chkCons' name='chkCons' " + strChecked + '>' + strCons);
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
		return "DGSiteConsistencyPage";
	}

	private void initFields() {
		setCons = false;
	}

	public DGSiteConsistencyPage() {
		initFields();
	}
}
