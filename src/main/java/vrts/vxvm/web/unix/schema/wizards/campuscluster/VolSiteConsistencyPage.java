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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Page with one checkbox that turns site consistency on or off for the volume chosen on the
 * previous page.
 */
public class VolSiteConsistencyPage extends HTMLWizardPage
{
	public static String PAGE_ID = "VolSiteConsistencyPage";
	private CommonEnvironment environment = null;
	private HashMap sessionData = null;
	private HashMap confData = null;
	private boolean setCons;

	public void init(List selectedOI, List importedData, HashMap configdatamap, CommonEnvironment environment)
	{
		Debug.write(this, "In init of VolSiteConsistencyPage");
		this.confData = configdatamap;
		this.environment = environment;
	}

	/**
	 * @param buttonName The name of the button that was clicked to cause the 
	 * commit command to be issued. If the name is null, then no button was
	 * clicked to switch to this page.
	 *  @return Returns the ID for the correct transition.
	*/
	public int commit(String buttonName)
	{	
		// The flag comes from the last setParameters call. VOLUME is copied from config data so
		// the operation receives the volume chosen earlier.
		sessionData.put("CONSTISTENCY", new Boolean(setCons));	
		sessionData.put("VOLUME",confData.get("VOLUME"));
		return 0;
    	}

	public void showing(HashMap sessionData)
	{		
		this.sessionData = sessionData;
	}

	public HashMap getSessionData() 
	{
		return sessionData;
	}

	public String getTitle()
	{
		return VxVmSchemaHandler.resource.getText("VolSiteCon_title", environment.getCurrentLocaleID());
	}

	public String getDescription()
	{
		return VxVmSchemaHandler.resource.getText("VolSiteCon_msg", environment.getCurrentLocaleID());
	}

        public long getButtonStatus(String buttonName)
	{
        	 // Finish, Previous, Cancel and Help get status 1, and any other button gets 4.
        	 if(buttonName.equals("FinishButton")) 
		{
            		return 1L;
        	}
		if(buttonName.equals("PreviousButton")) 
		{
            		return 1L;
        	}
		if(buttonName.equals("CancelButton")) 
		{
            		return 1L;
        	}
		if(buttonName.equals("HelpButton")) 
		{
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
	public void setParameters(Map params)	
	{
		Debug.write(this, "In setParameters of VolSiteConsistencyPage");
	
		try
		{
			String name = null;
			String port = null;
			Iterator iter;
			String key;
			// Reset first because an unticked checkbox is not posted at all. Only the presence of
			// chkCons counts, and its value is ignored.
			setCons = false;
			iter = ( params.keySet() ).iterator();
			while(iter.hasNext())
			{
				key = (String)iter.next();
				String[] value = (String[])params.get(key);				
				if(key.equals("chkCons"))
				{
					setCons = true;
				}
			}
		} catch(NumberFormatException ne) { Debug.write(this,ne); }				
	}


	public void toString(JspWriter out) throws IOException
	{
		Debug.write(this, "In toString of VolSiteConsistencyPage");
	
		out.write("<table border='0' width='90%'>\r\n");
		out.write("<tr></tr>\r\n");

		String label = VxVmSchemaHandler.resource.getText("VolSiteCon_cons", environment.getCurrentLocaleID());
		String checked = "";
		// Pre-ticks the box from the volume's current state. VOLUME must be in config data, or
		// this throws NullPointerException.
		VmVolume vmVol=(VmVolume)confData.get("VOLUME");
		boolean isConsistent=vmVol.isSiteConsitencyOn();
		if(isConsistent)
		{
			checked = "checked";
		}
		out.write("<tr>");
		out.write("<td height='22'>&nbsp;</td>");
		out.write("</tr>");

		out.write("<tr><td colspan='2' class='bodyText'>");
		out.write("<input type='checkbox' id ='chkCons' name='chkCons' " + checked + '>' + label);
		out.write("</td></tr></table>");

	    	Debug.write(this, "Done with building html page");
	}

	public String getPageId()
	{
		Debug.write(this, "In getPageId");
		return PAGE_ID;
    	}

	public String onHelp()
	{
		return("VolSiteConsistencyPage");
    	}

	private final void initFields()
	{
		setCons = false;
	}
		
	public VolSiteConsistencyPage()
	{
		initFields();
	}

}
