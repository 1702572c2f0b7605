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

/**
 * Last page of the removal path. Its checkbox feeds REMOVE_SITE, which
 * HostSiteWizardHandler.doOperation checks before removing the host.
 */
public class RemoveHostFromSitePage extends HTMLWizardPage {
    public static String PAGE_ID = "RemoveHostFromSitePage";
	private CommonEnvironment environment = null;
	private HashMap sessionData= null;

    public void init(List selectedOI, List importedData, HashMap sessionData, CommonEnvironment environment) {
		Debug.write(this, "In init of RemoveHostFromSitePage");		
		this.sessionData = sessionData;
		this.environment = environment;
    }
	
	/**
	 * @param buttonName The name of the button that was clicked to cause the 
	 * commit command to be issued. If the name is null, then no button was
	 * clicked to switch to this page.
	 *  @return Returns the ID for the correct transition.
	*/
	public int commit(String buttonName) {
		// Returns transition 0. The handler defines no transition out of this page.
		return (0);
    }
	
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
	}

	public HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle(){
		return VxVmSchemaHandler.resource.getText("VmRemoveHostToSite_Title", environment.getCurrentLocaleID());
	}

	public String getDescription(){
		return VxVmSchemaHandler.resource.getText("VmRemoveHostToSite_Msg", environment.getCurrentLocaleID());
	}
	
    /**
     * Finish, Previous, Cancel and Help get status 1, and any other button gets 4. A null name
     * throws NullPointerException.
     */
    public long getButtonStatus(String buttonName) {
		if (buttonName.equals("FinishButton")) {
            return 1L;
        } else if (buttonName.equals("PreviousButton")) {
            return 1L;
        } else if (buttonName.equals("CancelButton")) {
            return 1L;
        } else if (buttonName.equals("HelpButton")) {
            return 1L;
        }
		
        return 4;
    }

	/**
	* Set the parameters for the page. This will be called prior to
	* the showing method being called, but directly after the entered
	* command. This allows the page to take actions based on what the user
	* entered on the page.
	* @param params The parameters indicated by the user.
	*/
    public void setParameters(Map params) {
		Debug.write(this, "In setParameters of RemoveHostFromSitePage");

		try {
			Iterator iter;
			String key;
		
			iter = ( params.keySet() ).iterator();
			while(iter.hasNext()) {
				key = (String)iter.next();
				String[] value = (String[])params.get(key);
				// Only "chkSite" is read. It becomes true only for "on", which browsers post for a
				// ticked checkbox that has no value attribute. An unticked box is not posted, so
				// REMOVE_SITE keeps whatever it held before.
				if (key.equals("chkSite")) {
					if (value[0].equals("on") ) {
						sessionData.put(HostSiteWizardHandler.REMOVE_SITE, 	new Boolean(true) );
					}
					else {
						sessionData.put(HostSiteWizardHandler.REMOVE_SITE, 	new Boolean(false) );
					}
                }
            }
        } catch (NumberFormatException ne) { Debug.write(this, ne); }
    }

    public void toString(JspWriter out) throws IOException {
    	Debug.write(this, "In toString of RemoveHostFromSitePage");
	    	
	    out.write("<table border='0' width='90%'>\r\n");
	    out.write("<tr></tr>\r\n");
	    
		String label = VxVmSchemaHandler.resource.getText("VmRemoveHostToSite_Confirm");
		String checked = "";
		boolean bp =  HostSiteWizardHandler.removeHost(sessionData);
		if (bp) checked = "checked";

		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='checkbox' name='chkSite' " + checked + " >" + label);
		out.write("</td></tr></table>");

	    Debug.write(this, "Done with building html page");
    }

    public String getPageId() {
		Debug.write(this, "In getPageId");
		return PAGE_ID;
    }

    /**
     * Finish calls checkNext(), which is defined in the script from getScriptForOnNext.
     */
    public String getFunctionSignatureForOnFinish() {
		return "checkNext()";
    }

	/* Script that refuses to finish until the removal checkbox is ticked */
	public String getScriptForOnNext() {
		StringBuffer script = new StringBuffer();
		script.append("var Menu_RemoveHostFromSite_Msg = \"");
		// The message is placed inside a double-quoted string literal in the script.
		script.append(VxVmSchemaHandler.resource.getUMIMessage("Menu_RemoveHostFromSite_Msg", 1, true));
		script.append("\";");
		script.append("function checkNext() {");
		// checkNext returns false, blocking Finish, while the box is unticked. It returns nothing
		// when the box is ticked.
		script.append("   if(! document.forms[0].chkSite.checked)");
		script.append("   {");
		script.append("\t   alert(Menu_RemoveHostFromSite_Msg);");
		script.append("\t   return false;");
		script.append("   }");
		script.append("}");

		return script.toString();
    }

	public String onHelp() {
		return("RemoveHostFromSitePage");
    }

}
