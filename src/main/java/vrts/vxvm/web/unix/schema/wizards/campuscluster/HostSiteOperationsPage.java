/*
 * Renders a page with two radio buttons, add a host to a site or remove it, and keeps the choice
 * under SELECTED_OP_ID in the shared session map. init and showing set that map, setParameters
 * writes the posted choice into it, and toString reads it back to pre-check a button. commit
 * returns the stored code through HostSiteWizardHandler, so the wizard can choose the next page
 * from it.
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

public class HostSiteOperationsPage extends HTMLWizardPage{
	public static String PAGE_ID = "HostSiteOperationsPage";
	private HashMap sessionData;
	private CommonEnvironment environment;
	
	public void init(List contextList, List selectedItems,
                     HashMap data, CommonEnvironment environment) {
        Debug.write(this,"In init of HostSiteOperationsPage");
        sessionData = data;
		this.environment = environment;
	}
	
	/**
	 * Returns 1 or 2 as posted from the form, and the wizard uses that value as the transition
	 * key.
	 */
	public int commit(String ctrlName) {
		return HostSiteWizardHandler.getSelectedOperation(sessionData);
	}
	
	/**
	 * Replaces the map from init, so later reads and writes go to the wizard's current data.
	 */
	public void showing( HashMap iUseData ) {
		this.sessionData = iUseData;				
    }
    
    public HashMap getSessionData() {
    	return sessionData;
    }

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("Site_Operation", 
		    				environment.getCurrentLocaleID() );
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("Site_Operation_Desc", 
		    				environment.getCurrentLocaleID() );		
	}
	
	/**
	 * Returns 4 for PreviousButton and FinishButton and 1 for every other button; equals is called
	 * on button, so it must be non-null.
	 */
	public long getButtonStatus(String button) {
		if ( button.equals("PreviousButton"))
			return 4;
		 else if ( button.equals("FinishButton")) 
			return 4;
		 else
		 	return 1L;    
	}
	
	public void setParameters( Map iParam ) {
        Debug.write(this,"In setParameters of AddHostToSitePage");
		
        Iterator iterator = iParam.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Each request parameter arrives as a String array, and only its first value is read.
            String values[] = (String []) iParam.get(key);
            try {
            	if ( key.equals("rbOperation")) {
            		// A non-numeric value is caught below, which leaves the earlier selection in
            		// place.
            		int op = Integer.parseInt(values[0]);
    		        sessionData.put("SELECTED_OP_ID", new Integer(op));
                }
            } catch (NumberFormatException nfe) {
                Debug.write(this,"error in setParameters "+nfe );
            }			
        }
        
        Debug.write(this,"Done setParameters of AddHostToSitePage" );		
	}
	
	public void toString(JspWriter writer) throws IOException {
		Debug.write(this,"In toString of HostSiteOperationPage");

		writer.write(
			"<table border='0' width='90%'>\r\n"
		);

		writer.write(
			"<tr></tr>\r\n" 
		);

		writer.write(
			"<tr>"
		);
		
		writer.write(
			"<td height='22'>&nbsp;</td>"
		);
		writer.write(
			"</tr>"
		);
		
		String addHost = "";
		String removeHost = "";
		String addHostLabel = VxVmSchemaHandler.resource.getText("Menu_AddHostSite");
		String removeHostLabel = VxVmSchemaHandler.resource.getText("Menu_RemoveHostSite");

		// 1 = add host to site, 2 = remove host from site; add is the default
		int selectedOp = HostSiteWizardHandler.getSelectedOperation(sessionData);
		if ( selectedOp == 1 ) {
			addHost = "checked=true";
		} 
		
		// The second test decides the result: 2 checks remove, and any other value, including no
		// value yet, checks add. Only one button is ever checked; a code of 1 simply sets addHost
		// twice.
		if ( selectedOp == 2 ) {
			removeHost = "checked=true";
		} else {
			addHost = "checked=true";
		}

		writer.write(
			"<tr><td colspan='2' class='bodyText'>");

		// The value attributes 1 and 2 are what setParameters parses from rbOperation into
		// SELECTED_OP_ID.
		writer.write(
			"<input type='radio' name='rbOperation' value='1' "+ addHost+">"+addHostLabel);

		writer.write(
			"</td></tr>" );

		writer.write(
			"<tr><td colspan='2' class='bodyText'>" );

		writer.write(
			"<input type='radio' name='rbOperation' value='2' "+removeHost+">"+removeHostLabel);

		writer.write(
			"</td></tr></table>" );

        Debug.write(this,"Done with building html page" );
	}
	
	public String getPageId() {
        Debug.write(this,"In getPageId");
		return PAGE_ID;
	}
	
    public String onHelp() {
        return "HostSiteOperationsPage";
    }
}
