/*
 * Renders a wizard page with one text field for a site name, checks in the browser that it is not
 * empty, and writes it straight into the shared session map. The framework passes the
 * configuration map to init and the live session map to showing. setParameters stores the
 * submitted field under ADD_SITE_NAME, so commit has nothing left to do. toString pre-fills the
 * field from HostSiteWizardHandler, so a name entered earlier reappears when the user returns to
 * the page.
 */
package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AddHostToSitePage extends HTMLWizardPage {
    private HashMap sessionData;
    public static String PAGE_ID = "AddHostToSitePage";
    private CommonEnvironment environment;
    
    public AddHostToSitePage() {
    }
    
    /**
     * sessionData points at confData until showing replaces it with the map passed there.
     */
    public void init(List orderList, List pageList, HashMap confData, CommonEnvironment environment) {
		Debug.write(this,"In init of AddHostToSitePage");			
		this.sessionData = confData;
        this.environment = environment;
    }
    
    /**
     * Returns 0 without touching the session, because setParameters has already stored the site
     * name.
     */
    public int commit(String commitLevel) {
        return 0;
    }
    
    
    public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
    }
    
    public HashMap getSessionData() {
	return sessionData;
    }
    
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("VmAddHostToSite_Title", environment.getCurrentLocaleID());
    }
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("VmAddHostToSite_Msg", environment.getCurrentLocaleID());
    }
    /**
     * Finish, Previous, Cancel and Help get 1; any other name, NextButton included, falls through
     * to 4.
     */
    public long getButtonStatus(String button) {
	if(button.equals("FinishButton")) {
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
    
    /**
     * Each parameter value is a String array, and only txtSite is read. Its first element
     * overwrites any earlier ADD_SITE_NAME, and all other keys are ignored.
     */
    public void setParameters(Map parameters) {            
		Debug.write(this, "In setParameters of AddHostToSitePage");
        try {
            Iterator it = parameters.keySet().iterator ();
            while (it.hasNext ()) {
                String key = (String) it.next ();
                String[] val = (String[])parameters.get(key);
                if (key.equals("txtSite")) {
                    // there has to be only one value in the val array.
                    sessionData.put("ADD_SITE_NAME", val[0]);
                }
            }
        } catch (NumberFormatException nfe) {
            Debug.write(this, nfe);
        }
    }
    
    public void toString(JspWriter jpWriter) throws IOException {
        Debug.write(this, "In toString of AddHostToSitePage");
		jpWriter.write("<table border='0' width='90%'>\r\n");
		jpWriter.write("<tr></tr>\r\n");

		String strSite = VxVmSchemaHandler.resource.getText("VmAddHostToSite_Site");
		String txtSite = "";

        // Reading back from the session keeps the name when the user moves back and forth in the
        // wizard.
        String strSiteName = HostSiteWizardHandler.getSiteName(sessionData);
		String curVal = "";
		txtSite = strSiteName;
		jpWriter.write("<tr>");
		jpWriter.write("<td height='22'>&nbsp;</td>");
		jpWriter.write("</tr>");
		
		jpWriter.write("<tr><td colspan='2' class='bodyText'>" + strSite);
		jpWriter.write("</td></tr>");
		jpWriter.write("<tr><td colspan='2' class='bodyText'>");
		curVal = txtSite;
		// Escaping stops a quote in a stored name from ending the value attribute; for example,
		// O'Hare is written as O&#39;Hare.
		jpWriter.write("<input type='text' name='txtSite' value='" + escapeHtml(curVal) + "' >");		
		jpWriter.write("</td></tr></table>");
        Debug.write(this, "Done with building html page");
    }
    
    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }
    
    public String getFunctionSignatureForOnNext() {
	return "checkNext()";
    }

    /**
     * Finish runs the same check as Next, and Finish is the button this page enables.
     */
    public String getFunctionSignatureForOnFinish() {
	return "checkNext()";
    }


    /**
     * The localized message is embedded as a JavaScript string literal. When txtSite is empty,
     * checkNext alerts with that message and returns false, which stops the page from moving on.
     */
    public String getScriptForOnNext() {
	StringBuffer sb = new StringBuffer();	

	sb.append("var Menu_AddHostSitName_Msg = \"");
	sb.append(VxVmSchemaHandler.resource.getUMIMessage("Menu_AddHostSitName_Msg", 1, true));
	sb.append("\";");
	sb.append("function checkNext() {");
    sb.append("\tname = document.forms[0].txtSite.value;");
    sb.append("   if(name.length==0)");
    sb.append("   {");
    sb.append("\t   alert(Menu_AddHostSitName_Msg);");
    sb.append("\t   return false;");
    sb.append("   }");
    sb.append("}");

	return sb.toString();
    }

    public String onHelp(){
		return "AddHostToSitePage";
    }

    /**
     * Replaces the five HTML-special characters with entities, one character at a time, so no
     * replacement is scanned again. Null comes back as null; for example, a<b&c becomes
     * a&lt;b&amp;c.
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
    
}
