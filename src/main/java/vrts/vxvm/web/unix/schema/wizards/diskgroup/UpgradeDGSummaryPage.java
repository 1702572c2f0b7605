/*
 * Shows the last step of the upgrade disk group wizard. init takes the disk group from the wizard
 * data, and toString writes a read-only text area with the localized label and the group's name.
 * On finish, the page supplies a JavaScript function, checkSFLite, that alerts a license message
 * when one exists. getFunctionSignatureForOnFinish and getScriptForOnFinish must use the same
 * function name, and getButtonStatus returns 4 for Next and 1 for any other label.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class UpgradeDGSummaryPage extends HTMLWizardPage {

    public static String PAGE_ID = "UpgradeDGSummaryPage";

    private HashMap sessionData;

    private CommonEnvironment environment;

    private VmDiskGroup dg;

    public void init(List contexts, List dgname, HashMap sid,
            CommonEnvironment environment) {
        Debug.write(this, "In init of UpgradeDGSummaryPage");
        this.environment = environment;
        dg = UpgradeDGWizardHandler.getDiskgroup(sid);

    }

    public void showing(HashMap session) {
        this.sessionData = session;
    }

    public HashMap getSessionData() {

        return sessionData;
    }

    public String getTitle() {

        return VxVmSchemaHandler.resource.getText("UpgradeDGSummaryPage_TITLE",
                environment.getCurrentLocaleID());

    }

    public long getButtonStatus(String label) {
        if (label.equals("NextButton"))
            return (4);
        return (1L);
    }

    public void toString(JspWriter out) throws IOException {
        // Create the summary text area
        out.write("<table border='0' width=\"86%\">\r\n");
        out
                .write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
        out.write(VxVmSchemaHandler.resource.getText(
                "UpgradeDGSummaryPage_SUMMARY", environment
                        .getCurrentLocaleID()));
        out.write("</td></tr>");
        out
                .write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

        String values = VxVmSchemaHandler.resource.getText(
                "UpgradeDGSummaryPage_DISKGROUP", environment
                        .getCurrentLocaleID());
        // The group name is followed by two newlines inside the text area.
        values = values + dg.getName() + "\n" + "\n"; 
        out.write(values);
        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");
    }

    public String getFunctionSignatureForOnFinish() {
        return "checkSFLite()";
    }

    /**
     * Script that alerts the volume lite license message, if any, on finish.
     */
    public String getScriptForOnFinish() {
        Debug.write(this, "getScriptForOnFinish() ");
        StringBuffer buf = new StringBuffer();
        String msg = "";
        // With no disk group, msg stays empty and the script never alerts.
        if (dg != null)
            msg = VxVmLibCommon.checkVolLiteLicense(dg.getIData()).replaceAll(
                    "\n", " ");

        // Newlines are replaced by spaces first because a raw line break would end the JavaScript
        // string literal early.
        buf.append("var msg = \"" + msg + "\";");
        buf.append("function checkSFLite() {");
        buf.append("   if (msg.length > 0) {");
        buf.append("           alert(msg);");
        buf.append("   }");

        // The function returns true whether or not it shows an alert.
        buf.append("   return true;");
        buf.append("}");

        return buf.toString();
    }

    public String getPageId() {
        return PAGE_ID;
    }

    public String onHelp() {
        return "UpgradeDGSummaryPage";
    }

}
