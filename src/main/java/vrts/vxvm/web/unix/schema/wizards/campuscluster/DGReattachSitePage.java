/*
 * Renders a page for choosing an offline site of a disk group to reattach, with a checkbox for
 * overriding SSB. The session map from showing supplies, through DGSiteWizardHandler, the offline
 * sites, any earlier site choice and the earlier override flag. setParameters fills siteName and
 * overSSB, and commit stores them under SITE_NAME and OVERRIDE_SSB.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DGReattachSitePage extends HTMLWizardPage {
	private HashMap sessionData;
	private HashMap confData;
	public static String PAGE_ID = "DGReattachSitePage";
	private CommonEnvironment environment;
	
	public DGReattachSitePage() {
		super();		
	}
	
	public void init(List orderList, List pageList, HashMap confData, CommonEnvironment environment) {
		Debug.write(this,"In init of DGReattachSitePage");			
		this.confData = confData;
        this.environment = environment;
	}
	
	/**
	 * Needs showing to have run first, because sessionData is null until then. The flag is stored
	 * as a Boolean object.
	 */
	public int commit(String commitLevel) {
		sessionData.put("SITE_NAME", siteName);
		sessionData.put("OVERRIDE_SSB", new Boolean(overSSB));
		return 0;
	}
	
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}
	
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("DgReattachSite_Title", environment.getCurrentLocaleID());
	}
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("DgReattachSite_Desc", environment.getCurrentLocaleID());
	}
	/**
	 * Next, Previous, Cancel and Help get 1; any other button name gets 4.
	 */
	public long getButtonStatus(String button) {
		if(button.equals("NextButton")) {
			return 1L;
		}
		if(button.equals("PreviousButton")) {
			return 1L;
		}
		if(button.equals("CancelButton")) {
			return 1L;
		}
		if(button.equals("HelpButton")) {
			return 1L;
		}
		return 4;
	}
	
	public void setParameters(Map parameters) {            
		Debug.write(this, "In setParameters of DGReattachSitePage");            
		try {
			Iterator it = parameters.keySet().iterator ();
			String key = null;
			String[] val = null;
			// Both fields are reset because an unchecked chkSSB box is left out of the submission,
			// so its absence must read as false.
			siteName = "";
			overSSB = false;
			while (it.hasNext ()) {
				key = (String) it.next ();            
				val = (String[])parameters.get(key);                            
				if (key.equals("cbSite")) {
					// there has to be only one value in the val array.
					siteName = val[0];
				} else if (key.equals("chkSSB")) {
					overSSB = true;
				}            
			}            
		} catch (NumberFormatException nfe) {
			Debug.write(this, nfe);
		}
    }
	
	public void toString(JspWriter jpWriter) throws IOException {
		Debug.write(this, "In toString of DGReattachSitePage");
		jpWriter.write("<table border='0' width='90%'>\r\n");
		jpWriter.write("<tr></tr>\r\n");
		
		String strSite = VxVmSchemaHandler.resource.getText("DgReattachSite_Site");
		String txtSite = "";
		
		String strSSB = VxVmSchemaHandler.resource.getText("DgReattachSite_SSB");
		String chkSSB = "";
		
		// Keeps the field's value when the session holds no earlier choice.
		if (DGSiteWizardHandler.getSiteName(sessionData) != null) {	
			this.siteName = DGSiteWizardHandler.getSiteName(sessionData);
		}
		
		// Re-checks the box when the override was chosen on an earlier visit.
		if (DGSiteWizardHandler.isOverrideSSB(sessionData)) {	
			chkSSB = "checked";
		}
		
		VmDiskGroup dg = (VmDiskGroup) confData.get("DISKGROUP");
		
		Vector offlineSites = DGSiteWizardHandler.getOfflineSites(sessionData);
		
		jpWriter.write("<tr>");
		jpWriter.write("<td height='22'>&nbsp;</td>");
		jpWriter.write("</tr>");
		
		jpWriter.write("<tr><td colspan='2' class='bodyText'>" + strSite + "</td>");
		jpWriter.write("<td><select name=cbSite>");
		
		// With no offline-site list, a single blank option keeps cbSite in the submission as an
		// empty string.
		if (offlineSites != null) {
			
			String curSite = null;
			for (int i = 0; i < offlineSites.size(); i++) {
				
				curSite = ((SimpleString) offlineSites.get(i)).toString(); 
				jpWriter.write("<option");
				// If 'site' is not null, display it as selected. This would
				// happen if user has gone back and forth in the wizard
				if ((this.siteName != null) && (curSite.equals(this.siteName))) {
					jpWriter.write(" selected=\"true\" ");
				}			
				// Options carry no value attribute, so the submitted value is this escaped text as
				// the browser decodes it, which is the plain site name.
				jpWriter.write(">"+escapeHtml(curSite)+"</option>");
			}
		} else {
			jpWriter.write("<option></option>");
		}
		
		jpWriter.write("</select>");
		jpWriter.write("</td></tr>");
		
		jpWriter.write("<tr><td colspan='2' class='bodyText'>");
		jpWriter.write("<input type='checkbox' id = 'chkSSB' name='chkSSB' "+chkSSB+">"+ strSSB);		
		
		jpWriter.write("</table>");
		
		Debug.write(this, "Done with building html page");
	}
	
	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}
	
	
	public String onHelp(){ 
		return "DGReattachSitePage";
	}  
	
	/**
	 * The ampersand must be replaced first so the ampersands inside the entities added later are
	 * not escaped again. In any other order, < would end up as &amp;lt;. The argument must not be
	 * null.
	 */
	private static String escapeHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Hold the submitted choices between setParameters and commit.
	 */
	private boolean overSSB = false;
	private String siteName = "";
}
