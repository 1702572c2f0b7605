/*
 * Renders the final wizard page, which summarizes the join. It reads the source and target
 * diskgroups that the selection page stored in the shared session map and writes both names into a
 * read-only text area. The session map arrives through showing, so showing must run before
 * toString or getScriptForOnFinish. On finish, the page supplies a script that alerts with any
 * message produced for the source group and then lets the finish go ahead.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * This class is used to create the GUI for
 * the summary page of the wizard.
 */
public class JoinDGSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "JoinDGSummaryPage";
    /**
     * Session map handed in by showing; it holds the source and target diskgroups under the
     * handler's SRCDG and TARGETDG keys.
     */
    private HashMap sessionData;
    private CommonEnvironment environment;

    public void init(List context, List contextSelection, HashMap wizardData, CommonEnvironment environment) {
        Debug.write(this, "In init of JoinDGSummaryPage");
        this.environment = environment;
    }

    public void showing(HashMap data)
    {
        sessionData = data;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("JoinDGSummaryPage_TITLE", environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String buttonName){
	    // Next gets its own status value; every other button name gets 1.
	    if (buttonName.equals("NextButton")) {
		    return 4;
	    }
	    return 1L;
    }

    public void toString(JspWriter out) throws IOException
    {
        Debug.write(this, "In toString ");
        // Both groups are read back through the handler's static getters, which return null when
        // the key is absent or holds another type.
        VmDiskGroup sourceDG = JoinDGWizardHandler.getSourceDiskgroup(sessionData);
        VmDiskGroup targetDG = JoinDGWizardHandler.getTargetDiskgroup(sessionData);

        //header for the html code
        out.write("<table border='0' width=\"86%\">\r\n");

        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.getText("JoinDGSummaryPage_SUMMARY", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td class=bodyText>");
        // The summary sits in a read-only text area, so the user can scroll it but cannot edit it
        // before finishing.
        out.write("<textarea name=summary cols=60 rows=13 readonly>");
        out.write(VxVmSchemaHandler.resource.getText("JoinDGSummaryPage_GROUPNAME", environment.getCurrentLocaleID()) + sourceDG.getName() + "\n\n");
        out.write(VxVmSchemaHandler.resource.getText("JoinDGSummaryPage_JOIN_TO", environment.getCurrentLocaleID()) + targetDG.getName() + "\n\n");
        out.write("</textarea></td></tr>");

        out.write("</table>\r\n");

        Debug.write(this, "Done with building html page");
    }

    /**
     * Names the function that getScriptForOnFinish defines, so the two strings must stay in step.
     */
    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }

    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer function = new StringBuffer();
        String msg = "";
        VmDiskGroup srcdg = JoinDGWizardHandler.getSourceDiskgroup(sessionData);
        // With no source group in the session, msg stays empty and the generated function shows
        // nothing.
        if(srcdg != null) {
            IData dgidata = srcdg.getIData();
            msg = VxVmLibCommon.checkVolLiteLicense(dgidata);
            // Newlines are replaced with spaces so the message fits inside the single-line
            // JavaScript string literal built below.
            msg = msg.replaceAll("\n", " ");
        }
        function.append("var msg = \"");
        function.append(msg);
        function.append("\";");
        function.append("function checkSFLite() {");
        function.append("   if (msg.length > 0) {");
        function.append("           alert(msg);");
        function.append("   }");
        // The generated function always returns true, so the alert only informs and never blocks
        // finishing.
        function.append("   return true;");
        function.append("}");
        return function.toString();
    }

    public String getPageId() {
        return PAGE_ID;
    }
    public String onHelp() {
        return("JoinDGSummaryPage");
    }
}
