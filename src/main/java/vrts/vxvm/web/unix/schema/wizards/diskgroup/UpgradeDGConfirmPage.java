/*
 * Renders the confirmation step of the upgrade disk group wizard as HTML. init reads the disk
 * group from the wizard data, and toString writes a scrollable table holding a localized
 * confirmation that names the group, followed by a continue prompt. The page takes no input:
 * setParameters ignores its map, commit returns 0, and getButtonStatus returns 4 for Finish and
 * Previous and 1 for every other label.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class UpgradeDGConfirmPage extends HTMLWizardPage {
    public static String PAGE_ID = "UpgradeDGConfirmPage";

    private CommonEnvironment environment;

    private HashMap sessionData;

    private VmDiskGroup diskgroup;

    /**
     * Must run before toString, getDescription and getTitle, since all of them use the environment
     * set here for the locale.
     */
    public void init(List contexts, List dgnames, HashMap sid,
            CommonEnvironment environment) {
        Debug.write(this, "In init of UpgradeDGConfirmPage");
        this.environment = environment;

        this.diskgroup = UpgradeDGWizardHandler.getDiskgroup(sid);
        Debug.write(this, "Done init of UpgradeDGConfirmPage");
    }

    public void setParameters(Map params) {
        // do nothing
    }

    public void toString(JspWriter out) throws IOException {
        out.write("<table border='0' align='left' height='200'>\r\n");
        out.write("<tr><td>");
        out
                .write("<table width=300 height=240 border=0 cellspacing=0 cellpadding=0 >\r\n");
        out.write("<tr>\n<td valign=top>");
        // The absolutely positioned layer with overflow scrolling keeps long text inside a 400 by
        // 200 box instead of stretching the page.
        out
                .write("<div id=Layer0 style='position:absolute; left:75px; top:140px; width:400px; height:200px; z-index:1; overflow: scroll;'>\n");
        out
                .write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");

        // The localized pattern is filled with the group's name through MessageFormat.
        String bodytext = MessageFormat.format(VxVmSchemaHandler.resource
                .getText("UpgradeDGConfirmPage_CONFIRM", environment
                        .getCurrentLocaleID()), diskgroup.getName());
        out.write("<tr>\n<td class=bodyText>");
        out.write(bodytext + "</td>\n</tr>\n");
        out.write("<tr><td height='1' >");
        out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
        out.write("</td></tr>");

        // Reuses the continue text stored under another page's resource key.
        bodytext = VxVmSchemaHandler.resource.getText(
                "DelVolWarningPage_CONTINUE", environment.getCurrentLocaleID());

        out.write("<tr>\n<td class=bodyText>");
        out.write(bodytext);
        out.write("</td></tr>");

        out.write("</table></div>\n</td>\n</tr>\n");
        out.write("</table></td></tr></table>\r\n");

    }

    public String getPageId() {
        return PAGE_ID;
    }

    public String getDescription() {

        return VxVmSchemaHandler.resource.getText("UpgradeDGConfirmPage_DESCR",
                environment.getCurrentLocaleID());
    }

    /**
     * Stores the session map so that getSessionData can return it later.
     */
    public void showing(HashMap session) {
        this.sessionData = session;
    }

    public int commit(String label) {

        return 0;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {

        return VxVmSchemaHandler.resource.getText("UpgradeDGConfirmPage_TITLE",
                environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String label) {
        if (label.equals("FinishButton"))
            return (4);
        if (label.equals("PreviousButton"))
            return (4);

        return (1L);
    }

    public String onHelp() {
        return "UpgradeDGConfirmPage";
    }

}
