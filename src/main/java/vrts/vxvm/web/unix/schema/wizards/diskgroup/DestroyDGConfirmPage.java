/*
 * Shows the confirmation text before a disk group is destroyed. init reads the disk group and two
 * prepared messages from the session through DestroyDGWizardHandler. toString writes the messages
 * into a scrolling layer, followed by a continue prompt, and showing stores the group under
 * DestroyDG_SEL_DG. The page takes no input: setParameters does nothing and commit returns 0.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class DestroyDGConfirmPage extends HTMLWizardPage {

    public static String PAGE_ID = "DestroyDGConfirmPage";

    private CommonEnvironment environment;
    private HashMap sessionData;
    private VmDiskGroup diskgroup;

    /**
     * Both messages start as empty strings from the constructor and are replaced in init; toString
     * writes them into the HTML without encoding.
     */
    private String exportMsg;
    private String confirmMsg;

    public void init(List ihandlerList, List iopHandlerList, HashMap isessionData,
		     CommonEnvironment ienvironment) {
        Debug.write(this, "In init of DestroyDGConfirmPage");
	this.environment = ienvironment;
	diskgroup = DestroyDGWizardHandler.getDiskgroup(isessionData);
	exportMsg = DestroyDGWizardHandler.getExportMsg(isessionData);
	confirmMsg = DestroyDGWizardHandler.getConfirmMsg(isessionData);
	Debug.write(this, "Done init of DestroyDGConfirmPage");

    }


    public void setParameters(Map parameterMap) {
	return;
    }


    public void toString(JspWriter out)
    throws IOException {

	out.write("<table border='0' align='left' height='200'>\r\n" );
	out.write("<tr><td>");
	out.write("<table width=300 height=240 border=0 cellspacing=0 cellpadding=0 >\r\n" );
	out.write("<tr>\n<td valign=top>" ); 

	out.write("<div id=Layer0 style='position:absolute; left:75px; top:140px; width:400px; height:200px; z-index:1; overflow: scroll;'>\n" );
        out.write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>" );
	// An empty export message leaves out its row and the spacer after it, so only the confirm text
	// and the continue prompt appear.
	if (exportMsg.length() > 0) {  // If the disk group has exported disks on it
	    out.write("<tr>\n<td class=bodyText>");
	    out.write(exportMsg+"</td>\n</tr>\n");	  	
	    
	    out.write("<tr><td height='1' >");
	    out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	    out.write("</td></tr>");

	}
	
	out.write("<tr>\n<td class=bodyText>");
	out.write(confirmMsg+"</td>\n</tr>\n");	  

	out.write("<tr><td height='1' >");
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	out.write("<tr>\n<td class=bodyText>");
	// The continue prompt reuses the DelVolWarningPage_CONTINUE resource key.
	out.write(VxVmSchemaHandler.resource.getText("DelVolWarningPage_CONTINUE",environment.getCurrentLocaleID()));
	out.write("</td></tr>");


        out.write("</table></div>\n</td>\n</tr>\n" ); 
        out.write("</table></td></tr></table>\r\n" );



    }


    public String getPageId() {
	return PAGE_ID;
    }

    public String getDescription() {
	return  VxVmSchemaHandler.resource.getText("DestroyDGConfirmPage_DESCR",environment.getCurrentLocaleID());
    }
    
    public void showing(HashMap isessionData) {
	this.sessionData = isessionData;
	// Puts the disk group read in init into the shared map under DestroyDG_SEL_DG.
	this.sessionData.put("DestroyDG_SEL_DG",diskgroup);

    }

    public int commit(String page) {
	return 0;
    }

    
    public HashMap getSessionData() {
	return this.sessionData;
    }

    public String getTitle() {
	return VxVmSchemaHandler.resource.getText("DestroyDGConfirmPage_TITLE",environment.getCurrentLocaleID());
    }
    
    /**
     * Finish and Previous return 4; every other button returns 1.
     */
    public long getButtonStatus(String buttonName) {
	long returnValue = 1L;
	if (buttonName.equals("FinishButton")) {
	    returnValue = 4;
	}
	else  if (buttonName.equals("PreviousButton")) {
	    returnValue = 4;
	}
	return returnValue;
    }
    
    public String onHelp() {
        return  "DestroyDGConfirmPage";
    }

    /**
     * Runs from the constructor, so both messages are non-null even before init assigns them.
     */
    private final void initFields() {
        exportMsg        = "";
        confirmMsg       = "";
    }

    public DestroyDGConfirmPage(){
        super();
        initFields();
    }

}
