/*
 * Confirmation page of the resize-disk wizard: it writes an HTML block with the handler's confirm
 * message and a localized prompt to continue. showing stores the session data that toString passes
 * to ResizeDiskWizardHandler.getConfirmMsg, so showing must run before toString, and init only
 * keeps the environment used for the localized texts.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/** 
 * This page is the confirmation page for the Resize Disk wizard.
 */
public class ResizeDiskConfirmPage extends HTMLWizardPage
{
	public static String PAGE_ID = "ResizeDiskConfirmPage"; //NO I18N			
	private String infoMsg;
	private CommonEnvironment environment;
	private HashMap sessionData;  

    public void init(List contextOrder, List selection,
             HashMap sessionData, CommonEnvironment environment)
    {
        Debug.write(this, "In init of ResizeDiskConfirmPage");
        this.environment = environment;
        Debug.write(this, "Done init of ResizeDiskConfirmPage");
    }

    /**
     * Parameters are ignored.
     */
    public void setParameters(Map parameters)
    {
    }

    public  void toString(JspWriter out) 
		throws IOException 
    {
    	// sessionData is null until showing has been called.
    	infoMsg = ResizeDiskWizardHandler.getConfirmMsg(sessionData);    	    	

		out.write("<table border='0' align='left' height='200'>\r\n");
		out.write("<tr><td>");  

		out.write("<table width=300 height=240 border=0 cellspacing=0 cellpadding=0 >\r\n");
		out.write("<tr>\n<td valign=top>");   
		// Absolute-positioned layer with scrolling, so a long message scrolls inside a fixed 400
		// by 200 pixel area.
		out.write("<div id=Layer0 style='position:absolute; left:75px; top:140px; width:400px; height:200px; z-index:1; overflow: scroll;'>\n"); 
		out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");

		// The message row and the spacer row below it are written only for a non-empty message;
		// the continue prompt after them is always written.
		if (infoMsg.length() > 0) {
		    out.write("<tr>\n<td class=bodyText>");      
		    out.write(infoMsg + "</td>\n</tr>\n" );				
			out.write("<tr><td height='1' >");
			out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
			out.write("</td></tr>");	
		}	

		out.write("<tr>\n<td class=bodyText>");      
	    out.write (VxVmSchemaHandler.resource.getText("ResizeDiskConfirmPage" + "_CONTINUE",
	    	environment.getCurrentLocaleID()));  
	    out.write("</td></tr>");
	     
		out.write("</table></div>\n</td>\n</tr>\n");
		out.write("</table></td></tr></table>\r\n");
	}
	
    /**
     * See super class
     */
    public String getPageId()
	{
    	return PAGE_ID;
	}

    /**
     * See super class
     */
    public String getDescription()
	{
		return VxVmSchemaHandler.resource.getText("ResizeDiskConfirmPage" + "_DESCR",	 
		 environment.getCurrentLocaleID());	    
	}

    /**
     * See super class
     */        
    public void showing(HashMap sessionData)
    {
	   	this.sessionData = sessionData;
	}

    /**
     * Returns 1 whatever button was pressed.
     */
    public int commit(String buttonId)
    {
    	return 1;
 	}

    public HashMap getSessionData() 
    {	
    	return sessionData;
	}
	
    public String getTitle()
    {
		return VxVmSchemaHandler.resource.getText("ResizeDiskConfirmPage" + "_TITLE",	 
		 environment.getCurrentLocaleID());			
	}

    /** 
     * Status 4 for the Finish button, 1 for every other button
     */ 
    public long getButtonStatus(String btnName)
    {
		if (btnName.equals("FinishButton")) return 4;
		return 1L;    	
	}
	
    /**
     * Returns the help topic for this page
     */
    public String onHelp()
    {
		return "ResizeDiskConfirmPage";
    }
}
