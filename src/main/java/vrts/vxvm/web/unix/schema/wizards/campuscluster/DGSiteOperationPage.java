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

/**
  * Lets the user choose a site operation for the disk group.
  */
public class DGSiteOperationPage extends HTMLWizardPage
{
	private CommonEnvironment environment;
	private HashMap sessionData;
	private HashMap confData;

	public static String PAGE_ID = "DGSiteOperationPage";

  	/**
		* Initializes this page.
		*
		* @param operationInfoList The list of operations info.
		* @param operationHandlers A list of operation handlers.
		* @param confData The cached data for this wizard session
		* @param environment The environment object
	*/
	public void init(List operationInfoList, List operationHandlers, 
	 					HashMap confData, CommonEnvironment environment) 
	{
		Debug.write(this, "In init of DGSiteOperationPage");
		this.confData = confData;
		this.environment = environment;
	}

  	/**
		* Returns the id of selected operation.
		*
		* @return int The id of selected operation.
	*/	
	public int commit( String buttonName)
	{
	 	// Unlike the other pages, this returns the operation id stored in session by
	 	// setParameters, not 0.
	 	return DGSiteWizardHandler.getSelectedOperation(sessionData);
	}

  	/**
		* Stores the session data of the wizard.
		*
		* @param data The HashMap object.
	*/
	public void showing(HashMap data)
	{
		sessionData = data;
	}

	public HashMap getSessionData() 
	{
		return sessionData;
	}

	public String getTitle() 
	{
		return (VxVmSchemaHandler.resource.getText("DG_Operation",
								environment.getCurrentLocaleID()));
	}

	public String getDescription() 
	{
		return (VxVmSchemaHandler.resource.getText("DG_Operation_Desc",
								environment.getCurrentLocaleID()));
	}

	/**
	 * Previous and Finish get 4. Every other button name gets 1.
	 */
	public long getButtonStatus(String buttonName) 
	{
		if (buttonName.equals("PreviousButton"))
			return 4;

		if (buttonName.equals("FinishButton"))
			return 4;

   		return 1L;
	}

  	/**
		* Sets the parameters entered by user.
		*
		* @param params The request parameter values of the jsp
	*/
	public void setParameters(Map params) {
		Debug.write(this, "In setParameters of DGSiteOperationPage");
		try {
				String name = null;
				String[] values = null;

				for (Iterator itr = params.keySet().iterator(); itr.hasNext(); ) {
				    name = (String)itr.next();
					// rbOperation is parsed as an Integer. Non-numeric text throws
					// NumberFormatException, which is only logged, leaving any earlier
					// SELECTED_OP_ID in session. A post without rbOperation also leaves it
					// unchanged.
					values = (String[])(params.get(name));

					// set selected operation id into session
					if ( name.equals("rbOperation") )
				   		sessionData.put("SELECTED_OP_ID", new Integer(values[0]));
				}
		} catch(NumberFormatException ne) {
		    Debug.write(this, "error in setParameters " + ne);
		}

		Debug.write(this, "Done setParameters of AddHostToSitePage");
	}

  	/**
		* Generates the html code to show the list of site operations.
		*
		* @param out The jsp writer.
		* @exeption IOException Might be thrown while writting html code.
	*/
	public void toString(javax.servlet.jsp.JspWriter out) throws java.io.IOException 
	{
		Debug.write(this, "In toString of DGSiteOperationPage");

		out.write("<table border='0' width='90%'>\r\n");
		out.write("<tr></tr>\r\n");

		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		String strCheckAddSite = "";
		String strCheckRemoveSite = "";
		String strCheckConsistency = "";
		String strCheckSnapshot = "";
		String strCheckDetach = "";
		String strCheckReAttach = "";

		String strSiteDisplay = VxVmSchemaHandler.resource.getText("DG_AddSite");
		String strRemSiteDisplay = VxVmSchemaHandler.resource.getText("DG_RemoveSite");
		String strConsDisplay = VxVmSchemaHandler.resource.getText("DG_SiteConsistency");
		String strSnapDisplay = VxVmSchemaHandler.resource.getText("DG_SiteSnapshot");
		String strDetachDisplay = VxVmSchemaHandler.resource.getText("DG_MANAGE_SELECTION_DETTACH");
		String strReattachDisplay = VxVmSchemaHandler.resource.getText("DG_MANAGE_SELECTION_REATTACH");

		// Ids 1, 2, 3, 4, 7 and 8 each have a check flag. Any other id, including none chosen yet,
		// checks Add Site.
		int iOpId = DGSiteWizardHandler.getSelectedOperation(sessionData);

		if (iOpId == 1)
			strCheckAddSite = "checked=true";
		else if (iOpId == 2)
			strCheckRemoveSite = "checked=true";
		else if (iOpId == 3)
			strCheckConsistency = "checked=true";
		else if (iOpId == 4)
			strCheckSnapshot = "checked=true";
		else if (iOpId == 7)
			strCheckDetach = "checked=true";
		else if (iOpId == 8)
			strCheckReAttach = "checked=true";
		else
			strCheckAddSite = "checked=true";

		// These strings are written as bare attributes. "disabled" turns a radio off. "enabled" is
		// not an HTML attribute, so browsers ignore it and the radio stays usable.
		String strDisableSites = "disabled";
		String strDisableDetach = "disabled";
		String strDisableReattach = "disabled";

		// get sites
		vrts.vxvm.util.objects2.VmDiskGroup objDG = (vrts.vxvm.util.objects2.VmDiskGroup)
														confData.get("DISKGROUP");

		// if already sites are there, then enable remove and consistency operation
		if ((objDG.getSites()).size() > 0) {
			strDisableSites = "enabled";
		}

		// separate out detach and reattach sites
		Vector vecDetachSites = new Vector();
		Vector vecReAttachSites = new Vector();

		// Sites and flags are read as parallel vectors: flag i belongs to site i. The loop is
		// bounded by the flags, so getPFlags must not be longer than getSites.
		Vector vecSites = objDG.getSites();
		Vector vecFlags = objDG.getPFlags();
		
		for (int i=0; i<vecFlags.size(); i++) {
			vrts.ob.ci.lang.dom.Uint32 flags = (vrts.ob.ci.lang.dom.Uint32) vecFlags.elementAt(i);

			// Flag 1 marks a site that can be detached (stored as active). Flag 2 marks one that
			// can be reattached (stored as offline). Any other flag puts the site in neither list.
			if (flags.intValue() == 1)
				vecDetachSites.add(vecSites.elementAt(i));
			else if (flags.intValue() == 2)
				vecReAttachSites.add(vecSites.elementAt(i));
		}

		// put active and off line sites into session
		sessionData.put("ACTIVE_SITES", vecDetachSites);
		// Both lists are rebuilt and put into session on every render, replacing the earlier ones.
		sessionData.put("OFFLINE_SITES", vecReAttachSites);

		// Detach is enabled only with at least one flag-1 site, and reattach only with at least
		// one flag-2 site.
		if (vecDetachSites.size() > 0)
			strDisableDetach = "enabled";
		if (vecReAttachSites.size() > 0)
			strDisableReattach = "enabled";

		out.write("<tr><td colspan='2' class='bodyText'>");
		// Add Site is never disabled. The value attribute of the chosen radio becomes
		// SELECTED_OP_ID.
		out.write("<input " + "type='radio' name='rbOperation' value='1' " + strCheckAddSite + '>' + strSiteDisplay);
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='radio' name='rbOperation' value='2' " +
						strCheckRemoveSite + ' ' + strDisableSites + '>' + strRemSiteDisplay);
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='radio' name='rbOperation' value='3' " +
						strCheckConsistency+ ' ' + strDisableSites + '>' + strConsDisplay);
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='radio' name='rbOperation' value='7' " +
						strCheckDetach + ' ' + strDisableDetach + '>' + strDetachDisplay);
		out.write("</td></tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='radio' name='rbOperation' value='8' " +
							strCheckReAttach + ' ' + strDisableReattach + '>' + strReattachDisplay);
		out.write("</td></tr>");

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
			return "DGSiteOperationPage";
	}
}
