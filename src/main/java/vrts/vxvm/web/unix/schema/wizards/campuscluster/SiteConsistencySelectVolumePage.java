package vrts.vxvm.web.unix.schema.wizards.campuscluster;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Page for choosing one volume from the config data entry "AvailableVolumes". The choice is stored
 * as "VOLUME" in both session and config data, where VolSiteConsistencyPage reads it.
 */
public class SiteConsistencySelectVolumePage extends HTMLWizardPage
{
    public static String PAGE_ID = "SiteConsistencySelectVolumePage";
	private CommonEnvironment environment = null;
	private HashMap sessionData = null;
	private HashMap configData = null;
	private Vector vols ; 
	HashMap volumes;
	public void init(List selectedOI, List importedData, HashMap confData,CommonEnvironment environment)
	{
		Debug.write(this, "In init of RZVWVolumeSelectPage");		
		this.configData = confData;
		// Expects a Vector of VmVolume. If the entry is null, toString throws.
		vols = (Vector)configData.get("AvailableVolumes");	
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
		// Always returns transition 1.
		return (1);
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
		return VxVmSchemaHandler.resource.getText("VolSiteCon_DESCR", environment.getCurrentLocaleID());
	}

        public long getButtonStatus(String buttonName)
	{
        	 // Finish and Previous get status 4, and every other button gets 1.
        	 if(buttonName.equals("FinishButton")) 
		{
            		return 4;
        	}
		if(buttonName.equals("PreviousButton")) 
		{
            		return 4;
        	}
		
        	return 1L;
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
		Debug.write(this, "In setParameters of RZVWVolumeSelectPage");
		String vol="";
		Iterator iter;
		String key;
		iter = ( params.keySet() ).iterator();
		while(iter.hasNext())
		{
			key = (String)iter.next();
			String[] value = (String[])params.get(key);
			if(key.equals("cmbName"))
			{
			 	 vol = value[0];
					
			}
			
       	 }
		// The name-to-volume map is filled only while toString renders the list. A name is found
		// only after the page has been rendered, and an unknown name stores null.
		VmVolume dob = (VmVolume)volumes.get(vol);
		sessionData.put("VOLUME", dob);
			configData.put("VOLUME", dob);			
	}

	public void toString(JspWriter out) throws IOException
	{
		out.write("<table border='0' width='50%'>\r\n");
		out.write("<tr></tr>\r\n");
		out.write("<tr><td height='22'>&nbsp;</td></tr>");
		if(vols.size()>0)
		{
	    		out.write("<tr><td colspan='2' class='bodyText'>");
	    		out.write(VxVmSchemaHandler.resource.getText("RZVWVolumeSelectPage_Volume", environment.getCurrentLocaleID()));
	    		out.write("<select name='cmbName'>");
	    		// Sorts the Vector from config data in place using the natural ordering of
	    		// VmVolume, so the shared list is reordered too.
	    		Collections.sort(vols);
	    		for(int i=0;i<vols.size();i++)
	    		{
	    			VmVolume temp = (VmVolume)vols.elementAt(i);
	       		// The option has no value attribute, so the browser posts its text, the volume
	       		// name, which setParameters looks up in volumes.
	       		out.write("<option>" + temp.getName());
                   		volumes.put(temp.getName(), temp) ;
	    		}	    			
	    		out.write("</select>");
	    		out.write("<tr><td height='22'>&nbsp;</td></tr>");
		}
	    	out.write("</table>\r\n");

		Debug.write(this, "Done with building html page");
	}
	
	public String getPageId()
	{
		Debug.write(this, "In getPageId");
		return PAGE_ID;
	}

	public String onHelp()
	{
		return ("VolSiteConsistencyPage");
	}        

	private final void initFields()
	{
		volumes= new HashMap();		
	}
	
	public SiteConsistencySelectVolumePage()
	{	
		initFields();         	
	}
}
