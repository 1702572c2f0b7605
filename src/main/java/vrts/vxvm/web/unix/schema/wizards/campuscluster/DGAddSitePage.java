/*
 * Renders a page for choosing a site to add to a disk group, with a dropdown, a free text box and
 * a force checkbox. The dropdown offers the site tags already on the group's disks that are not
 * yet sites of the group. init stores the configuration map, whose DISKGROUP entry feeds the
 * dropdown, and showing supplies the session map. setParameters puts the submitted name and force
 * flag into fields, and commit copies them to the session as SITE_NAME and FORCE. toString reads
 * both back through DGSiteWizardHandler, so earlier choices are shown again.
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

public class DGAddSitePage extends HTMLWizardPage {
	private HashMap sessionData;
	private HashMap confData;
	public static String PAGE_ID = "DGAddSitePage";
	private CommonEnvironment environment;
	
	public DGAddSitePage() {
		super();		
	}
	
	public void init(List orderList, List pageList, HashMap confData, CommonEnvironment environment) {
		Debug.write(this,"In init of DGAddSitePage");			
		this.confData = confData;
        this.environment = environment;
	}
	
	/**
	 * Needs showing to have run first, because sessionData is null until then. The flag is wrapped
	 * in a Boolean because the map holds only objects.
	 */
	public int commit(String commitLevel) {
		sessionData.put("SITE_NAME", siteName);
		sessionData.put("FORCE", new Boolean(force));
		return 0;
	}
	
	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	}
	
	/**
	 * checkNext takes the dropdown choice first and falls back to the text box. Only when both are
	 * empty does it alert the localized warning and return false to stop navigation.
	 */
	public String getScriptForOnNext() {
		
		StringBuffer sb = new StringBuffer();
		
		sb.append("var warning = \"");
		sb.append(VxVmSchemaHandler.resource.getText("DGAddSiteDialog_Warning", this.environment.getCurrentLocaleID()));
		sb.append("\";\t");
		sb.append("function checkNext() {");
		sb.append("\tval = document.forms[0].cbSite.options[document.forms[0].cbSite.selectedIndex].value; ");
		sb.append("\tif (val == '') {");
		sb.append("   \tval = document.forms[0].txtSite.value; ");
		sb.append("   \tif (val == '') {");
		sb.append("           alert(warning);");
		sb.append("           return false;");		
		sb.append("  \t\t}");
		sb.append("\t}");
		sb.append("\treturn true;");
		sb.append("}");
		
		return sb.toString();
	}
	
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}
	
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("DGAddSiteDialog_title", environment.getCurrentLocaleID());
	}
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("DGAddSiteDialog_msg", environment.getCurrentLocaleID());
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
		Debug.write(this, "In setParameters of DGAddSitePage");            
		try {
			Iterator it = parameters.keySet().iterator ();
			String key = null;
			String[] val = null;
			// Both fields are reset before the loop because a browser leaves an unchecked checkbox
			// out of the form data. A missing chkForce must therefore mean false, not the value
			// from an earlier submit.
			siteName = "";
			force = false;
			while (it.hasNext ()) {
				key = (String) it.next ();            
				val = (String[])parameters.get(key);                            
				// Only txtSite is read for the name. A dropdown choice reaches it through
				// editTxtBox, which copies the selection into the text box.
				if (key.equals("txtSite")) {
					// there has to be only one value in the val array.
					siteName = val[0];
				} else if (key.equals("chkForce")) {
					// The mere presence of chkForce counts as checked; its value is never read.
					force = true;
				}            
			}            
		} catch (NumberFormatException nfe) {
			Debug.write(this, nfe);
		}
    }
	
	public void toString(JspWriter jpWriter) throws IOException {
		Debug.write(this, ">>>>>>>In toString of DGAddSitePage");
		jpWriter.write("<table border='0' width='90%'>\r\n");
		jpWriter.write("<tr></tr>\r\n");
		
		String strSite = VxVmSchemaHandler.resource.getText("DGAddSiteDialog_site");
		String txtSite = "";
		
		String strForce = VxVmSchemaHandler.resource.getText("DGAddSiteDialog_force");
		String chkForce = "";		

		VmDiskGroup dg = (VmDiskGroup) confData.get("DISKGROUP");
		
		Vector siteTagsAddedToDisks = dg.getSiteTagsAddedToDisks();
		//now get the sites of this dg
		Vector sitesOfDg = dg.getSites();
		//remove sites of this dg from the list of site tags of this dg.
		for (int is = 0; is < sitesOfDg.size(); is++) {
			// Sites are SimpleString objects, so toString is needed to match the String tags. For
			// example, disk tags A, B and C with group site B leave A and C in the dropdown.
			siteTagsAddedToDisks.remove(((SimpleString) sitesOfDg.get(is)).toString());
		}
		
		this.siteName = DGSiteWizardHandler.getSiteName(sessionData);
		
		// Restores the checkbox state from an earlier visit to this page.
		if (DGSiteWizardHandler.isForce(sessionData)) {
			chkForce = "checked";
		}
		jpWriter.write("<tr>");
		jpWriter.write("<td height='22'>&nbsp;</td>");
		jpWriter.write("</tr>");
		
		jpWriter.write("<tr><td colspan='2' class='bodyText'>" + strSite + "</td>");
		jpWriter.write("<td><select name=cbSite onChange=editTxtBox()>");
		jpWriter.write("<option value=''></option>");
		
		
		String curSite = null;
		for (int i = 0; i < siteTagsAddedToDisks.size(); i++) {
			
			curSite = siteTagsAddedToDisks.get(i).toString(); 
			jpWriter.write("<option");
			// If 'site' is not null, display it as selected. This would
			// happen if user has gone back and forth in the wizard
			if ((this.siteName != null) && (curSite.equals(this.siteName))) {
				jpWriter.write(" selected=\"true\" ");
			} 
			
			jpWriter.write(" value='"+escapeHtml(curSite) +"'> "+ escapeHtml(curSite)+"</option>");
		}
		
		jpWriter.write("</select>");
		jpWriter.write("</td><td><input type='text' name='txtSite'value='"+ escapeHtml(siteName) +"'> ");
		jpWriter.write("</td></tr>");
		
		jpWriter.write("<tr><td colspan='2' class='bodyText'>");
		jpWriter.write("<input type='checkbox' id='chkForce' name='chkForce' "+chkForce+">"+ strForce);		
		
		jpWriter.write("</td></tr></table>");
		
		// write the Java Script required
		jpWriter.write("<SCRIPT language=\"JavaScript\">");
		// editTxtBox runs on every dropdown change and overwrites the text box, so choosing the
		// blank first option clears the box.
		jpWriter.write("function editTxtBox() {");
		
		jpWriter.write(" \tbox = document.forms[0].cbSite; ");
		jpWriter.write("\tvar val = box.options[box.selectedIndex].value; ");
		jpWriter.write("\tdocument.forms[0].txtSite.value = val;");
		
		jpWriter.write("}");
		jpWriter.write("</SCRIPT>");
		
		Debug.write(this, "Done with building html page");
	}
	
	public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}
	
	
	public String onHelp(){ 
		return "DGAddSitePage";
	}  
	
	/**
	 * Each input character is handled once, so existing entities are escaped again: an input of
	 * &lt; is written as &amp;lt;. Null is returned unchanged.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * These hold the latest submitted values between setParameters and commit. toString also
	 * overwrites siteName with the value read from the session.
	 */
	String siteName="";
	boolean force=false;
}
