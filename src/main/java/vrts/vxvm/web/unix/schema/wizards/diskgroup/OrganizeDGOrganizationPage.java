/*
 * Renders the organize-disk-group page and reads its answers back. init copies the pool sets, the
 * eligible disk-group names and the current name from the wizard session. showing must run next,
 * because it stores the session map that setParameters and toString write to and read from.
 * setParameters records the chosen disk group plus the index and object of the chosen pool set.
 * toString emits the disk-group list, the policy combo and a read-only description that a
 * generated script updates when the combo changes.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard page for choosing a disk group and the pool-set policy used to
 * organize it.
 */

public class OrganizeDGOrganizationPage extends HTMLWizardPage {
	public static String PAGE_ID = "OrganizeDGOrganizationPage";

	private ArrayList poolSets;

	private ArrayList DGNames;

	private String DGName;

	private CommonEnvironment environment;

	/**
	 * Null until showing runs; setParameters and toString dereference it, so they depend on that
	 * call order.
	 */
	private HashMap sessionData;

	public void init(List selections, List userSelectedActions, HashMap sessionData,
			CommonEnvironment environment) {
		Debug.write(this, "In init of " + "OrganizeDGOrganizationPage");

		poolSets = OrganizeDGWizardHandler.getPoolSets(sessionData);
		DGNames = OrganizeDGWizardHandler.getDGNames(sessionData);
		DGName = OrganizeDGWizardHandler.getDGName(sessionData);
		this.environment = environment;
	}

	/**
	 * Nothing to commit; the user selected values are stored in
	 * setParameters.
	 */
	public int commit(String commandName) {
		return 0;
	}

	/**
	 * This function is responsible for initializing the sessionData to be used
	 * by the page.
	 */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		this.sessionData.put("POOL_SETS", poolSets);
		this.sessionData.put("ORGANIZEDG_DGNAMES", DGNames);
		// The init-time name only fills an empty slot, so a disk group already chosen on an
		// earlier pass survives a return to this page.
		if ("".equals(OrganizeDGWizardHandler.getDGName(this.sessionData)))
			this.sessionData.put("ORGANIZEDG_DGNAME", DGName);
	}

	/**
	 * This function is responsible for storing the sessionData.
	 */
	public HashMap getSessionData() {
		return sessionData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see vrts.ob.common.wizard.IWizardPage#getTitle()
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("OrganizeDGOrganizationPage_TITLE",
				environment.getCurrentLocaleID());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see vrts.ob.common.wizard.IWizardPage#getDescription()
	 */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("OrganizeDGOrganizationPage_DESCR",
				environment.getCurrentLocaleID());
	}

	/*
	 * Finish and Previous are disabled on this page, the other buttons are
	 * enabled
	 */
	public long getButtonStatus(String buttonType) {
		long status;
		if (buttonType.equals("FinishButton"))
			status = 4;
		else if (buttonType.equals("PreviousButton"))
			status = 4;
		else
			status = 1L;
		return status;
	}

	/**
	 * Function is responsible for setting the receiving parameters.
	 */
	public void setParameters(Map parameters) {
		Debug.write(this, "In " + "setParameters " + "....");
		String combo = "";
		String vendorName = "";
		for (Iterator i = parameters.keySet().iterator(); i.hasNext();) {
			String parameter = (String) i.next();
			String[] paramValues = (String[]) parameters.get(parameter);
			/*
			 * a disk group and a pool set are chosen. Send them back to
			 * the wizard in the appropriate user data fields
			 */
			if (parameter.equals("diskgroup")) {
				String tempDGName = paramValues[0];
				sessionData.put("ORGANIZEDG_DGNAME", tempDGName);
			}
			if (parameter.equals("cmbPolicies")) {
				combo = paramValues[0];

				// Matches the submitted value against each pool set's toString. The first match
				// stores its index under ORGANIZE_VAL and the object under SEL_POOLSET; no match
				// leaves the earlier choice in place.
				for (int index = 0; index < poolSets.size(); index++) {
					if (combo.equals(poolSets.get(index).toString())) {
						sessionData.put("ORGANIZE_VAL", new Integer(
								index));
						sessionData.put("SEL_POOLSET",
								(StoragePoolSetObject) poolSets.get(index));
						break;
					}
				}
			}

		}
	}

	/**
	 * Function is responsible for writing the html specific to this panel to
	 * the out stream.
	 */
	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "in: " + "toString " + "of " + "OrganizeDGOrganizationPage");
		int size = 0;

		String description;

		out.write("<SCRIPT language=\"JavaScript\">");
		out.write("function setDescription() {");
		out.write("\tswitch (document.forms[0].cmbPolicies.selectedIndex) {");
		// Emits one case per pool set so the combo's selectedIndex picks the matching description;
		// for example, three sets give cases 0 to 2.
		for (int index = 0; index < poolSets.size(); index++) {
			out.write("\tcase " + index + ':');
			description = ((StoragePoolSetObject) (poolSets.get(index)))
					.getDescription();
			if (description == null || description.length() == 0)
				description = VxVmSchemaHandler.resource.getText(
						"NO_DESCRIPTION_AVAILABLE", environment.getCurrentLocaleID());
			// escapeJs keeps quotes, line breaks and '<' from ending the single-quoted string or
			// the script block.
			out.write("document.forms[0].txaDescription.value='" + escapeJs(description) + "';");
			out.write("\tbreak;");
		}
		out.write("\t}");
		out.write("}");
		out.write("</SCRIPT>");
		out.write("<table border='0' width='50%'>\r\n");
		out.write("<tr></tr>\r\n");
		out.write("<tr class='bodyText'>\r\n");
		out
				.write("<td>"
						+ VxVmSchemaHandler.resource.getText(
								"OrganizeDGOrganizationPage_DISKGROUPS", environment
										.getCurrentLocaleID()));
		// The list height equals the number of names, so each disk group shows without scrolling;
		// the session's current name is preselected.
		out.write("<select name=diskgroup" + " size=" + DGNames.size() + ">");

		String currDGName = OrganizeDGWizardHandler.getDGName(sessionData);
		for (Iterator iterator = DGNames.iterator(); iterator.hasNext();) {
			String dgName = iterator.next().toString();
			if (dgName.equals(currDGName))
				out.write("<option selected='true'>");
			else
				out.write("<option>");
			out.write(escapeHtml(dgName));
			out.write("</option>");

		}
		out.write("</select></td>");
		out.write("</tr>");
		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		// choose pool-set
		out
				.write("<td height='22' class='bodyText'>"
						+ VxVmSchemaHandler.resource.getText(
								"OrganizeDGOrganizationPage_POLICIES", environment
										.getCurrentLocaleID()));
		out
				.write("<br><select name='cmbPolicies" +
						"' size='1' " + "onChange='setDescription()'>");
		int organizeDGPolicyValue = OrganizeDGWizardHandler
				.getOrganizationValue(sessionData);
		size = poolSets.size();
		for (int index = 0; index < size; index++) {
			String displayName = ((StoragePoolSetObject) poolSets.get(index))
					.getListDisplayName();

			// The option whose index equals the stored organization value is preselected, which
			// matches the description written below.
			if (index == organizeDGPolicyValue)
				out.write("<option selected>" + escapeHtml(displayName));
			else
				out.write("<option>" + escapeHtml(displayName));
		}
		out.write("</select>");
		out.write("</td></tr>");
		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		out.write("<tr><td class=bodyText>");
		// Description
		out.write("<textarea name='txaDescription' cols=60 rows=6 readonly>");
		// The bound check avoids indexing past the list: with three pool sets and a stored value
		// of 5, the description is null and the NO_DESCRIPTION_AVAILABLE text is shown.
		description = organizeDGPolicyValue < size
				? ((StoragePoolSetObject) poolSets.get(organizeDGPolicyValue)).getDescription()
				: null;
		if (description == null || description.length() == 0)
			description = VxVmSchemaHandler.resource.getText(
					"NO_DESCRIPTION_AVAILABLE", environment.getCurrentLocaleID());
		out.write(escapeHtml(description));
		out.write("</textarea>");
		out.write("</td></tr>");
		out.write("</table>\r\n");
		Debug.write(this, "Done " + "with building html page");
	}

	/**
	 * Escapes text for use inside a single-quoted JavaScript string.
	 */
	private static String escapeJs(String text) {
		if (text == null)
			return null;
		// Backslashes are doubled first so the escapes added afterwards are not doubled again; for
		// example, it's becomes it\'s.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3C");
	}

	/**
	 * Escapes text for use as HTML element content.
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return null;
		// Ampersands are replaced first so the &lt; and &gt; added later are not escaped again;
		// a<b&c becomes a&lt;b&amp;c.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Function will return the PageID of this page.
	 */
	public String getPageId() {
		Debug.write(this, "In " + "getPageId");
		return PAGE_ID;
	}

	public String onHelp() {
		return "OrganizeDGOrganizationPage";
	}
}
