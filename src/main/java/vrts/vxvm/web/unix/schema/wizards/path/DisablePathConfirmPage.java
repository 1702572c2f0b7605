package vrts.vxvm.web.unix.schema.wizards.path;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Confirm page for the Disable Path wizard.
 * Displays the selected paths supplied in the HashMap context.
 * 
 * @see vrts.ob.common.wizard.WizardController
 */

public class DisablePathConfirmPage extends HTMLWizardPage {

    /**
     * The identifier of this page.
     */
    public static String PAGE_ID = "DisablePathConfirmPage";

    /**
     * The environment, used for localization.
     */
    private CommonEnvironment environment;

    /**
     * The current session data.
     */
    private HashMap sessionData;

    /**
     * Selected paths that are the last enabled path of their disk.
     */
    private Vector spaths;

    /**
     * Selected paths whose disk has further enabled paths.
     */
    private Vector mpaths;

    /**
     * All selected paths that are enabled.
     */
    private Vector vpaths;

    /**
     * Initializes the page with the paths from the wizard context.
     */
    public void init(List exData, List chosenServers, HashMap context,
            CommonEnvironment env) {

        Debug
                .write(this,
                        "In init of DisablePathConfirmPage");
        //
        // The paths are stored in the context by the DisablePathWizardHandler.
        //
        spaths = DisablePathWizardHandler.getSinglePaths(context);
        mpaths = DisablePathWizardHandler.getMultiPaths(context);
        // The getters return an empty Vector when a key is missing or holds a non-Vector value, so
        // the size() calls in toString never see null.
        vpaths = DisablePathWizardHandler.getValidPaths(context);

        // Stored for the localized lookups in toString, getDescription and getTitle, so init must
        // run before any of them.
        this.environment = env;
        Debug.write(this, "Done init of DisablePathConfirmPage");
    }

    /**
     * not used
     */
    public void setParameters(Map parameters) {

    }

    /**
     * Writes the page body in a fixed order: the last-path message, then the multi-path message,
     * then the Next/Cancel hint. Each block is one table row inside a scrolling div, and the two
     * outer tables are closed at the end. Relies on init having set environment.
     */
    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "in: - toString ...");

        String desc = "";

        // Beginning of the HTML table
        out.write("<table border='0' align='left' height='200'>\r\n");
        out.write("<tr><td>");
        out
                .write("<table width=300 height=240 border=0 cellspacing=0 cellpadding=0 >\r\n");
        out.write("<tr>\n<td valign=top>");

        out
                .write("<div id=Layer0 style='position:absolute; left:75px; top:140px; width:400px; height:200px; z-index:1; overflow: scroll;'>\n");

        out
                .write("<table width='100%' border=0 cellspacing=0 cellpadding=2 class=leftPane><tbody>");

        StringBuffer buff = new StringBuffer();
        String Str = new String();
        boolean first = true;
        // Localized separator used to join path names in both lists below.
        String com = VxVmSchemaHandler.resource.getText("COMMA",
                environment.getCurrentLocaleID());

        // Skipped entirely when no selected path is the last enabled path of its disk.
        if (spaths.size() > 0) {
            // produce comma separated list of single paths
            for (int i = 0; i < spaths.size(); i++) {
                Path p = (Path) spaths.elementAt(i);
                if (first) {
                    first = false;
                } else {
                    buff.append(com);
                }
                buff.append(p.getName());
            }

            // With one path, the message names no path. With two or more, the joined names fill
            // {0}; for paths a and b that is "a" + COMMA + "b".
            if (spaths.size() == 1) {
                Str = VxVmSchemaHandler.resource.getText(
                        "DisablePathConfirmPage_LASTPATH",
                        environment.getCurrentLocaleID());
            } else {
                Object args[] = new Object[] { buff.toString() };
                Str = MessageFormat
                        .format(
                                VxVmSchemaHandler.resource
                                        .getText(
                                                "DisablePathConfirmPage_LASTPATH_MULTI",
                                                environment
                                                        .getCurrentLocaleID()),
                                args);

            }

            out.write("<tr>\n<td class=bodyText>");
            out.write(Str);
            out.write("</td></tr>");
            out.write("<tr><td height='1' >");
            out
                    .write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
            out.write("</td></tr>");

        }

        // produce comma separated list of multiple paths
        buff.setLength(0);
        // The buffer and flag are reset so the multi-path list starts without the single-path
        // names and without a leading separator.
        first = true;

        if (mpaths.size() > 0) {
            for (int i = 0; i < mpaths.size(); i++) {
                Path p = (Path) mpaths.elementAt(i);
                if (first) {
                    first = false;
                } else {
                    buff.append(com);
                }
                buff.append(p.getName());
            }

            // Unlike the single-path case, this message always receives the name list, even for
            // one path.
            Object args[] = new Object[] { buff.toString() };
            desc = MessageFormat.format(VxVmSchemaHandler.resource.getText(
                    "DisablePathConfirmPage_OK_MSG", environment
                            .getCurrentLocaleID()), args);
            out.write("<tr>\n<td class=bodyText>");
            out.write(desc);
            out.write("</td></tr>");
            out.write("<tr><td height='1' >");
            out
                    .write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
            out.write("</td></tr>");

        }

        // Written even when both lists are empty.
        out.write("<tr>\n<td class=bodyText>");
        desc = VxVmSchemaHandler.resource.getText("NEXT_OR_CANCEL",
                environment.getCurrentLocaleID());
        out.write(desc);
        out.write("</td></tr>");
        out.write("</table></div>\n</td>\n</tr>\n");

        out.write("</table></td></tr></table>\r\n");

        Debug.write(this, "Done with building html page");
    }

    /**
     * Returns the page identifier.
     * 
     * @return String The page identifier.
     */

    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * Returns the long description of this page.
     * 
     * @return String The long description.
     */

    public String getDescription() {
        String desc = VxVmSchemaHandler.resource.getText(
                "DisablePathConfirmPage_DESCR", environment
                        .getCurrentLocaleID());
        return (desc);
    }

    /**
     * Adds the confirmed paths to the context.
     * 
     * @param sessionData
     *            The current (extended) session data.
     */

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;

        // Puts the same Vector objects that init read back under the handler's keys, so the
        // summary page can read VALIDPATHS from the session data.
        this.sessionData.put(DisablePathWizardHandler.SINGLEPATHS, spaths);
        this.sessionData.put(DisablePathWizardHandler.MULTIPATHS, mpaths);
        this.sessionData.put(DisablePathWizardHandler.VALIDPATHS, vpaths);

    }

    /**
     * Commits the page; always returns 1.
     * 
     * @param finish
     *            The Finish button string.
     * 
     * @return int The commit status.
     */
    public int commit(String finish) {
        // Always returns 1, whatever finish holds.
        int ret = 1;
        return ret;
    }

    /**
     * Returns the selected context.
     * 
     * @return HashMap The current context.
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * Returns the title for this page.
     * 
     * @return String The title.
     */
    public String getTitle() {

        String ttl = VxVmSchemaHandler.resource.getText(
                "DisablePathConfirmPage_TITLE", environment
                        .getCurrentLocaleID());
        return ttl;
    }

    public long getButtonStatus(String buttonLabel) {

        // Finish and Previous share status 4 and every other label gets 1. A null label throws
        // NullPointerException.
        if (buttonLabel.equals("FinishButton"))
            return 4;
        else if (buttonLabel.equals("PreviousButton")) // previous
            return 4;
        else
            return 1L;

    }

    public String onHelp() {
        return "DisablePathConfirmPage";
    }

    private final void initFields() {
        // Empty vectors let toString and showing run before init without null checks.
        spaths = new Vector();
        mpaths = new Vector();
        vpaths = new Vector();
    }

    public DisablePathConfirmPage() {
        initFields();
    }
} // end of DisablePathConfirmPage
