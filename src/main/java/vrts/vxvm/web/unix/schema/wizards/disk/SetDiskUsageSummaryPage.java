package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This HTMLWizardPage supplies a summary of all actions to be performed if
 * the user chooses to "Finish" on the Wizard.
 *
 */
public class SetDiskUsageSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "SetDiskUsageSummaryPage";
    private HashMap sessionData;
    private CommonEnvironment environment;
    private VmDisk disk;
    private boolean canHotRelocSpare;      

    /**
     * This method is called to initialise this HTMLWizardPage instance with the
     * wizard data, from which the disk and its hot-relocation capability are read.
     *
     * @param parentsDG IData objects representing the parents.
     * @param chlidrenDG IData objects representing the children.
     * @param wizardData the HashMap containing the user entered data.
     * @param env environment data.
     */
    public void init(List parentsDG, List chlidrenDG, HashMap wizardData, CommonEnvironment env) {
        Debug.write(this, "In init of SetDiskUsageSummaryPage");
        disk = SetDiskUsageWizardHandler.getDisk(wizardData);
        // Decides whether the spare and no-hot-use rows appear in the summary.
        canHotRelocSpare = SetDiskUsageWizardHandler.getCanHotRelocSpare(wizardData);
        environment=env;
    }

    /**
     * This method is called when the HTMLWizardPage is displayed to the user.
     *
     * @param wizardData the HashMap which contains user entered data.
     */
    public void showing(HashMap wizardData) {
        // toString reads the usage flags from sessionData, so showing must run before the page is
        // written.
        sessionData = wizardData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return  VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_TITLE",environment.getCurrentLocaleID());
    }

    /**
     * Returns the state of a button in the global "wizard button bar".
     * @param button the name of the button for which to get the state.
     * @return 4 for the Next button, 1 for all other buttons.
     */
    public long getButtonStatus(String button) {
        if (button.equals("NextButton"))
          return  4;
        else
          return 1L;
    } 

    /**
     * Writes the summary of the selected disk usage settings as HTML.
     * @param out the writer receiving the page content.
      */
 
    public void toString(JspWriter out) throws IOException {
	    Debug.write(this,"in: toString ");
        boolean isSpare = SetDiskUsageWizardHandler.getSpare(sessionData);
        boolean isNoHotUse = SetDiskUsageWizardHandler.getNoHotUse(sessionData);
        boolean isReserved = SetDiskUsageWizardHandler.getReserved(sessionData);
        boolean isAllocator = SetDiskUsageWizardHandler.getAllocatorUse(sessionData);

	    String yes = VxVmSchemaHandler.resource.getText("YES",environment.getCurrentLocaleID());
	    String no  = VxVmSchemaHandler.resource.getText("NO",environment.getCurrentLocaleID());

        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
	    out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_SUMMARY",environment.getCurrentLocaleID()));

        out.write("</td></tr>");
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

        out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageWizardPage_DISK",environment.getCurrentLocaleID())
					+ disk.getName() + "\n");
        // The spare and no-hot-use rows are only written when the disk can be a hot-relocation
        // spare. The reserve and allocator rows are always written.
        if(canHotRelocSpare)
        {

	        if(isSpare)
		    	out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_SPARE",environment.getCurrentLocaleID())
								+ yes + "\n");
	        else
		    	out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_SPARE",environment.getCurrentLocaleID())
								+ no + "\n");
	        if(isNoHotUse)
		    	out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_NOHOTUSE",environment.getCurrentLocaleID())
								+ yes + "\n");
	        else
		    	out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_NOHOTUSE",environment.getCurrentLocaleID())
								+ no + "\n");
        }
	    if(isReserved)
			out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_RESERVE",environment.getCurrentLocaleID())
						+ yes + "\n");
    	else
	    	out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_RESERVE",environment.getCurrentLocaleID())
							+ no + "\n");

	    if(isAllocator)
			out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_ALLOCATOR",environment.getCurrentLocaleID())
	                    + yes + "\n");
    	else
	    	out.write(VxVmSchemaHandler.resource.getText("SetDiskUsageSummaryPage_ALLOCATOR",environment.getCurrentLocaleID())
	                    + no + "\n");

        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
        Debug.write(this, "Done with building html page");
     }

	public String getFunctionSignatureForOnFinish()
	{
		// Must match the function name defined in getScriptForOnFinish.
		return "checkSFLite()";
	}

	public String getScriptForOnFinish()
	{
        Debug.write(this, "getScriptForOnFinish() ");
		StringBuffer script = new StringBuffer();
		String msg = "";
		// With no disk, msg stays empty and the finish script shows no alert.
		if (disk != null) {
			msg = VxVmLibCommon.checkVolLiteLicense(disk.getIData());
			// A raw line break inside the generated JavaScript string literal would break the
			// script, so newlines become spaces.
			msg = msg.replaceAll("\n", " ");
		}
		script.append("var msg = \"" + msg + "\";");
		script.append ("function checkSFLite() {");
		script.append ("   if (msg.length > 0) {");
		script.append ("           alert(msg);");
		script.append ("   }");
		// Always returns true, so the license message is informational and never blocks Finish.
		script.append ("   return true;");
		script.append ("}");
		return script.toString();
	}
    
    /**
     * Return the page id for this Page.
     */
     public String getPageId() {
        return PAGE_ID;
    }


    public String onHelp() {

        return "SetDiskUsageSummaryPage";               
    }
}
