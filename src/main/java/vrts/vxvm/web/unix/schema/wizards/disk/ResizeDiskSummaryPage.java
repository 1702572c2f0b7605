package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class shows a summary of the Resizedisk parameters
 * entered by the user.
 */

public class ResizeDiskSummaryPage extends HTMLWizardPage {

    /** Page ID. */
    public static String PAGE_ID = "ResizeDiskSummaryPage";
    private HashMap sessionData;
    private CommonEnvironment environment;
    private VmDisk disk;

    /**
     * Initializes the wizard page.
     * @param pages pages
     * @param operations operations
     * @param sessionData     session object provided from main dialog
     * @param environment     common environment object
     */
    public void init(List pages,
                     List operations,
                     HashMap sessionData, CommonEnvironment environment) {
        
        Debug.write(this, "In init of ResizeDiskSummaryPage");
        this.environment = environment;
        // Read once at init. toString and the finish script both rely on it.
        this.disk = ResizeDiskWizardHandler.getDisk(sessionData);
    }

    /** 
     * Writes an html string representing the page.
     * @param out     output writer
     * @exception java.io.IOException in case of no writer error
     */
    public void toString(JspWriter out) throws java.io.IOException {
        out.write("<table border='0' width=\"86%\">\r\n");
        out.write("<tr><td class=bodyTextBold width=\"40%\" height=11>");
        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskSummaryPage_SUMMARY", 
                              this.environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_RESIZE_DISK", 
                              this.environment.getCurrentLocaleID())
                  + disk.getName() + "\n" + "\n");

        // Same block size and display arguments as ResizeDiskPage, so the current size reads
        // identically on both pages.
        int blockSize = VxVmLibCommon.getBlockSize(this.disk.getIData());
        String cursize = VNumUtil.sizeToGridDisplayUnits(this.disk.getPublen(), 
                                                         (byte) 5, 
                                                         VNumUtil.SHORT_DISPLAY, 
                                                         3, 
                                                         blockSize);
        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_CUR_SIZE", 
                              this.environment.getCurrentLocaleID())
                  + cursize + "\n" + "\n");

        // Shows the text and unit label exactly as the user entered them, not the converted sector
        // value.
        String newsize = ResizeDiskWizardHandler.getNewSize(sessionData)
            + " " + ResizeDiskWizardHandler.getUnit(sessionData);

        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_NEW_SIZE", 
                              this.environment.getCurrentLocaleID())
                  + newsize + "\n" + "\n");

        String force = "";
        // The force flag is shown as localized yes or no text.
        if (ResizeDiskWizardHandler.getForce(sessionData)) {
            force = VxVmSchemaHandler.resource.getText("YES", this.environment.getCurrentLocaleID());
        } else {
            force = VxVmSchemaHandler.resource.getText("NO", this.environment.getCurrentLocaleID());
        }
        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskSummaryPage_FORCE_OPTION", 
                              this.environment.getCurrentLocaleID())
                  + force + "\n" + "\n");
        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
    }
    
    /** 
     * Returns the signature for the javascript function that will
     * be called when the finish button is pressed.
     * @return  javascript function signature for finish button
     */
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }

    /** 
     * Returns the javascript that will be called when the
     * finish button is pressed.
     * @return javascript script for finish button
     */
    public String getScriptForOnFinish() {

        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer funcScript = new StringBuffer();
        String msg = "";
        // Without a disk the message stays empty, and the alert in checkSFLite is skipped.
        if (disk != null) {
            // put the license message on one line so that alert() can display it
            msg = VxVmLibCommon.checkVolLiteLicense(disk.getIData()).replaceAll("\n", " ");  
        }
        // The message is defined at script level, so checkSFLite can read it when Finish is
        // pressed.
        funcScript.append("var msg = \"" + msg + "\";");
        funcScript.append("function checkSFLite() {");
        // The function always returns true, so the license alert only informs and never stops
        // Finish.
        funcScript.append("   if (msg.length > 0) {");
        funcScript.append("           alert(msg);");
        funcScript.append("   }");
        funcScript.append("   return true;");
        funcScript.append("}");

        return funcScript.toString();
    }
    
    /** 
     * Returns the unique pageID.
     * @return      page id
     */
    public String getPageId() {
        return PAGE_ID;
    }

    /** 
     * This method is called when the page is about to be shown.
     * Stores the session data.
     * @param sessionData  session object provided from main dialog
     */
    public void showing(HashMap sessionData) {
        // This is the only place sessionData is set; toString needs it to read the size, unit and
        // force values.
        this.sessionData = sessionData;
    }

    /** 
     * Gets session data.
     * @return session data
     */
    public HashMap getSessionData() {
        return this.sessionData;
    }
    
    /** 
     * Gets page title.
     * @return page title
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("ResizeDiskSummaryPage_TITLE",
                                                  this.environment.getCurrentLocaleID());
    }
    
    /**
     * The inherited method that returns the status
     * of the given button on the page.
     * @return status field flags
     */
    public long getButtonStatus(String id) {        
        // Next gets status 4 on this final page; every other button gets 1.
        if (id.equals("NextButton")) {
            return 4;
        }
        return 1L;
    }
    
    /** 
     * Returns help topic of the page. 
     * @return online help topic
     */
    public String onHelp() {
        return "ResizeDiskSummaryPage";
    }

}
