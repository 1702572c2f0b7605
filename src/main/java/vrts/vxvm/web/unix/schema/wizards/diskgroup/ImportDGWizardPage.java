package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.utils.ISISUtility;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * First wizard page. It chooses the disk group to import, whether to visit the options page, and a
 * site when the disk group has site tags.
 */
public class ImportDGWizardPage extends HTMLWizardPage {
	
	public static String PAGE_ID = "ImportDGWizardPage";
	private Vector alldgs;
	private IData selDG;
	private int dgsize;
	private CommonEnvironment environment;
	private HashMap configData;
	private HashMap sessionData;
		
	/**
	 * Initializes the page.
	 * 
	 * @param contexts  The context list of IData (or) IContainer object
	 *                  to be used in the page
	 * @param names   The name list of IData (or) IContainer object to be used
	 *                in the page
	 * @param configData  The HashMap to be used in the page
	 * @param environment The installation environment object to be used in 
	 *                    the page 
	 */
	public void init(List contexts, List names, HashMap configData, CommonEnvironment environment) {
		Debug.write(this, "In init of ImportDGWizardPage");
		this.configData = configData;		
		// Both values come from the handler's config data. dgsize is fixed here and sets the list
		// box height.
		alldgs = ImportDGWizardHandler.getDgsIData(configData);
		selDG = ImportDGWizardHandler.getDGIData(configData);
		dgsize = alldgs.size();
		this.environment = environment;
		Debug.write(this, "Done init of ImportDGWizardPage");
	}
	
	/**
	 * Set the parameters based on the values in the information coming from applet 
	 * or the servlet.
	 *   
	 * @param param The hashmap that has all the values set accordingly with all the 
	 * information necessary for the wizards.
	 */
	public void setParameters(Map param) {
		// sessionData must already be set by showing(). Every value in param is a String array,
		// and only its first element is used.
		String site = "";
		boolean isO = false;
		
		
		Iterator it = param.keySet().iterator();
    
		while(it.hasNext()) {
			Object key = it.next();		
			String buf[] = (String[])param.get(key);
		
			// Browsers do not submit a disabled select, so SITE_NAME keeps its earlier value, or
			// stays absent, while the site box is disabled.
			if(key.equals("cbSite")) {
				String siteName = buf[0];	
				sessionData.put(ImportDGWizardHandler.SITE_NAME, siteName);
			}
			
			// The choice is matched by name against the importable disk groups. An unknown name
			// leaves DG_IDATA in the session as it was.
			if(key.equals("cmbDGs")) {
				String selDgs = buf[0];	
				for(int i=0;i<alldgs.size();i++) {
						IData da = (IData)alldgs.elementAt(i);
						if(selDgs.equals(ISISUtility.getName(da))) {
							sessionData.put(ImportDGWizardHandler.DG_IDATA, da);
							break;
						}
				}
			}
			
			// The checkbox is sent only when checked, so the hidden isOptions field carries the
			// state otherwise. Any value other than "false" counts as true.
			if (key.equals("cbOptions") || key.equals("isOptions")) {
				site = buf[0];
				if(site.equals("false"))
					isO = false;
				else
					isO = true;
				sessionData.put(ImportDGWizardHandler.OPTION, new Boolean(isO));
			} 
		
		}	
	}
	
	
	/**
	 * Writes the html that appears in the wizard for this page.
	 * 
	 * @param out The writer that receives the html for the page.
	 */
	public void toString(JspWriter out) throws IOException {
		IData dg1 = null;
		String dgName1 = null;
		boolean isOptions=false;

		// A disk group chosen in this session takes precedence over the handler's default
		// selection.
		dg1 = ImportDGWizardHandler.getDGIData(sessionData);

		if (dg1 != null) dgName1 = ISISUtility.getName(dg1);
		else if (selDG != null) dgName1 = ISISUtility.getName(selDG);
		Debug.write(this, new StringBuffer().append("DG name:").append(dgName1).toString());

		isOptions = ImportDGWizardHandler.getOptions(sessionData);
		
		out.write(new StringBuffer().append("<input type=hidden name=isOptions value=\"").append(isOptions).append("\">").toString());

		out.write("<table border='0' width='80%'>\r\n");
		out.write("<tr></tr>\r\n");
		out.write("<tr>");
		out.write(new StringBuffer().append("<td height='22' width='200' class='bodyText'>").append(VxVmSchemaHandler.resource.getText("IMPORTDG_SELECT_DG", environment.getCurrentLocaleID())).toString());
		out.write("</td>");
		out.write("<td height='22' class='bodyText'>");
		// The list height equals the number of disk groups, so all of them are visible at once.
		out.write("<select name='cmbDGs' size=");
		out.write(String.valueOf(dgsize));
		out.write(">");
		String dName;
		for (int i = 0; i < dgsize; i++) {
			dName = ISISUtility.getName((IData)alldgs.elementAt(i));
				if (dgName1 != null && dName.equals(dgName1))
					out.write(new StringBuffer().append("<option selected>").append(dName).toString());
				else
				out.write(new StringBuffer().append("<option>").append(dName).toString());
		}
		out.write("</select>");
		out.write("</td></tr>");
		out.write("<tr>");
		out.write("<td height='10'>&nbsp;</td>");
		out.write("<td height='10'>&nbsp;</td>");
		out.write("</tr>");
		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("<td height='10'>&nbsp;</td>");
		out.write("</tr>");
		// options check box
		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='checkbox' name='cbOptions' ");
		if(isOptions){
  
  			out.write(" checked='true' "); 
  		}
  
		out.write(" onClick='optionsUpdate()'>");
		out.write(VxVmSchemaHandler.resource.getText("IMPORTDG_SETOPTION", environment.getCurrentLocaleID()));
		out.write("</td>");
		out.write("<td height='10'>&nbsp;</td>");
		out.write("</tr>");
		
		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("<td height='10'>&nbsp;</td>");
		out.write("</tr>");		
		
		// Site tags of the shown disk group. Any error is only logged and leaves the list empty,
		// which disables the site box.
		Vector DGSiteTags = new Vector();
		VmDiskGroup dg = null;
		try{
			if(dg1 != null) { 
				dg = new VmDiskGroup(dg1);
			}
			else if(selDG != null) {
				dg = new VmDiskGroup(selDG);	
			}
			if(dg != null)  {
				DGSiteTags = dg.getSiteTagsAddedToDisks();
			}
		}catch(InvalidTypeException e) {
			Debug.write(this, "toString InvalidTypeException... ");
		}catch(Exception e) {
			Debug.write(this, new StringBuffer().append("toString Exception = ").append(e).toString());
		}										
	
		String disabled = "";
		// The site box is enabled only when a disk group is shown, getLic_CampCluster is true for
		// it, and it has at least one site tag.
		if(dg == null || !(VmObjectFactory.getMiscObject(dg.getIData()).getLic_CampCluster()) || DGSiteTags == null || DGSiteTags.size() == 0) 
			disabled = "disabled";
		
		// The appended blank entry always offers an empty choice, even when there are no tags.
		DGSiteTags.add("");		
		String currentSite = ImportDGWizardHandler.getSiteName(sessionData);
		String displaySiteName = "";
		String tagDisplay = VxVmSchemaHandler.resource.getText("DGAddSiteDialog_site");
		out.write(new StringBuffer().append("<tr><td width='200' class='bodyText'>").append(tagDisplay).append("</td>").toString());					
		out.write(new StringBuffer().append("<td><select name=cbSite ").append(disabled).append('>').toString());
		if(DGSiteTags != null)	{
			for(int i=0;i<DGSiteTags.size();i++) {
			displaySiteName = DGSiteTags.get(i).toString();
			out.write("<option");
			// The entry matching the current site is marked selected; the blank entry is selected
			// when no site has been chosen.
			if(currentSite != null && displaySiteName.equals(currentSite) || currentSite == null && displaySiteName.equals("")) 
				out.write(" selected=\"true\" ");
			out.write(new StringBuffer().append(">").append(displaySiteName).append("</option>").toString());
			}		
		}
		else
			out.write("<option></option>");
		out.write("</select>");
		out.write("</td></tr>");
			
			
		out.write("</table>\r\n");
		// Keeps the hidden isOptions field in step with the checkbox, so an unchecked box still
		// submits false.
		out.write("<SCRIPT language=\"JavaScript\">");
		out.write("function optionsUpdate() {");
		out.write("  osel = document.forms[0].cbOptions.checked;");
		out.write("  if (osel == true) {");
		out.write("    document.forms[0].isOptions.value = true;");
		out.write("  }");
		out.write("  else {");
		out.write("    document.forms[0].isOptions.value = false;");
		out.write("  }");
		out.write("}");
		out.write("</SCRIPT>");
	}
	
	/**
	 * This gets called on first showing of the page.
	 * This will be called really late in the process. 
	 * 
	 * @param session The hashmap that all the data for the wizard has.  
	 */
	  public void showing(HashMap session)
 	{
 		// The wizard's data map. setParameters, toString and commit all use it, so it must be set
 		// before any of them runs.
 		this.sessionData = session;
 	}
	
	/**
	 * This is called to take an action when a user hits commit.
	 *
	 * @param action The name of the button that was pressed.
	 * @return the integer representing the page that should be 
	 * visited next.
	 */
	public int commit(String action) {
		// Returns the transition codes wired in ImportDGWizardHandler.updateWizardData.
		if(ImportDGWizardHandler.getOptions(sessionData))
			return ImportDGWizardHandler.OPTIONS;
		else
			return ImportDGWizardHandler.SUMMARY;
	}
	
	/**
	 * This method returns what was set inside the hashmap and this 
	 * session data for this particular page.
	 *
	 * @return HashMap This has in it what was set in the hashmap for this
	 * page during the session
	 */
	public HashMap getSessionData() {
		return sessionData;
	}
	
	/**
	 * Gets the title for this page
	 * 
	 * @return The title for this page
	 */
	public String getTitle() {	
		return VxVmSchemaHandler.resource.getText("ImportDGWizardPage_TITLE", environment.getCurrentLocaleID());
	}
	
	/**
	 * Gets the button status
	 * 
	 * @return The status of the button passed in
	 */
	public long getButtonStatus(String button) {
		if (button.equals("FinishButton")) {
			return 4;
		}
		// Previous gets the same status as Finish when this page is the first one or no FIRST_PAGE
		// is recorded.
		if (button.equals("PreviousButton")) {
			String firstPage = (String) configData.get("FIRST_PAGE");
			if (firstPage == null || firstPage.equals(PAGE_ID)) {
				return 4;
			}
		}
		return 1L;
	}
	
	/**
	 * Gets the id for this page
	 * 
	 * @return The id for this page
	 */
	public String getPageId() {
		return PAGE_ID;
	}
	
	/**
	 * Description to be used for this page
	 * 
	 * @return The description for this page
	 */
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("ImportDGWizardPage_DESCR", environment.getCurrentLocaleID());
	}
	
	/**
	 * Gets the help id used when the help button is pressed on this page.
	 * 
	 * @return the help id for this page.
	 */
	public String onHelp() {
	  	return "ImportDGWizardPage";
	}
}
