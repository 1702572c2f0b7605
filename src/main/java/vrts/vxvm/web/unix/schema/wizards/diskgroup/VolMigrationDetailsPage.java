package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

/*

 User will select The Operation to Perform
 * Migrate
 * Reverse Migrate
 * Default is Migrate.

*/

public class VolMigrationDetailsPage extends HTMLWizardPage {
    // We'll use this string to identify this Page
    public static String PAGE_ID = "VolMigrationDetailsPage";

    // Objects passed to init method
    private CommonEnvironment environment;

    // Objects solely created here
    private HashMap sessionData;
    private HashMap configData;
    private SelectionTable table = null;
    private PageContext m_pageContext = null;
    private Vector migVect = null;
    private Vector revMigVect = null;
    private String selOperation = "MIGRATE";

    /**
     * init(): initializes the Wizard data
     * @param: data passed by the page in pageContext of the jsp
     * @return: none
     */
    public void init(List contexts, List uiObjects, HashMap configData,
        CommonEnvironment environment) {

        this.environment = environment;
        this.configData = configData;

    }

    /**
     * setPageContext(): sets the PageContext object
     * @param: PageContext
     * @return: none
     */
    public void setPageContext(PageContext pageContext) {
        this.m_pageContext = pageContext;
    }

    /**
     * setParameters(): sets the parameters into the page controller
     * @param: Hastable containing the data
     * @return: none
     */
    public void setParameters(Map pageData) {

        Debug.write(this, "In setParameters of VolMigrationDetailPage");
        try {
            for (Iterator e = pageData.keySet().iterator(); e.hasNext();) {
                String key = (String) e.next();
                String[] results = (String[]) pageData.get(key);
                // Value 0 selects MIGRATE and 1 selects REV_MIGRATE. Any other number leaves
                // the SEL_OPERATION entry unchanged.
                if (key.equals("rbOperation")) {
                    Integer answer = new Integer(results[0]);
                    if (answer.intValue() == 0) {
                        // The choice is written to this wizard's session data.
                        // commit() reads this page's own copy.
                        sessionData.put(VolMigrationWizardHandler.SEL_OPERATION, "MIGRATE");
                        selOperation = "MIGRATE";
                        break;
                    }
                    if (answer.intValue() == 1) {
                        sessionData.put(VolMigrationWizardHandler.SEL_OPERATION, "REV_MIGRATE");
                        selOperation = "REV_MIGRATE";
                        break;
                    }
                }

            }

        } catch (NumberFormatException nfe) {
            // A non-numeric radio value is logged and the previous selection stays in place.
            Debug.write(this, (new StringBuffer())
                .append("error in setParameters ").append(nfe).toString());
        }

        Debug.write(this, "Done setParameters of VolMigrationDetailPage");
    }// end setParameters

    /**
     * toString(JspWriter out):
     * prints the HTML String for the wizard page
     */
    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "In toString of VolMigrationDetailPage");

        String takeActionChecked = "";
        // This stays empty, so only the migrate radio button starts out checked.
        String doNothingChecked = "";

        String migText = VxVmSchemaHandler.resource
            .getText("DG_VOL_MIG_SELECTION_MIG");

        String revMigText = VxVmSchemaHandler.resource
            .getText("DG_VOL_MIG_SELECTION_REVMIG");

        // Migrate is selected by default
        takeActionChecked = "checked=true";

        out.write("<table border='0' width='90%'>\r\n");
        out.write("<tr></tr>\r\n");
        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");
        out
            .write((new StringBuffer("<tr><td colspan='2' class='bodyText'>"))
                .append("<input type='radio' name='rbOperation' value='0' ")
                .append(takeActionChecked).append('>').append(migText)
                .toString());
        out.write("</td></tr>");

        out
            .write((new StringBuffer("<tr><td colspan='2' class='bodyText'>"))
                .append("<input type='radio' name='rbOperation' value='1' ")
                .append(doNothingChecked).append('>').append(revMigText)
                .toString());
        out.write("</td></tr>");

        Debug.write(this, "Done with building html page");
    }// end toString

    /**
     * getPageId(): returns the unique identifier string of the page
     * @param: none
     * @return: page Id
     */
    public String getPageId() {
        return VolMigrationDetailsPage.PAGE_ID;
    }

    /**
     * showing(): called after the page is loaded
     * @param: sessionData passed to it
     * @return: none
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * commit(): returns the transition for the selected operation
     * @param: key
     * @return: 1 for reverse migrate, 0 otherwise
     */
    public int commit(String key) {
        // The return value picks the next transition: 1 for reverse migrate, 0 for migrate.
        if ("REV_MIGRATE".equals(selOperation)) {
            return 1;
        }
        return 0;
    }

    /**
     * finalProcessTags(): process the tags data
     * @param: none
     * @return: none
     */
    public void finalProcessTags() {
        // A tag that is both added and removed is dropped from the additions. A removal is kept
        // only for tags the group had originally. For example, original {a}, add {b} and remove
        // {a, b} give add {} and remove {a}.
        HashMap newTags = TagDGWizardHandler.getAddTags(sessionData);
        HashMap oldTags = TagDGWizardHandler.getOrigDGTags(sessionData);
        HashMap removeTags = TagDGWizardHandler.getRemoveTags(sessionData);
        HashMap backupRemoveTags = TagDGWizardHandler.getRemoveTags(sessionData);

        // An empty or null removal map skips the loop, and the additions are written back
        // unchanged.
        if (removeTags != null && removeTags.size() > 0) {
            for (Iterator iterator = removeTags.keySet().iterator(); iterator
                .hasNext();) {
                Object key = iterator.next();
                if (newTags.containsKey(key)) {
                    Object value = newTags.get(key);
                    newTags.remove(key);
                }
                if (!oldTags.containsKey(key)) {
                    backupRemoveTags.remove(key);
                }
            }
        }

        // The adjusted maps replace the session entries under the same keys.
        sessionData.put("TAGDG_ADDTAGS", newTags);
        sessionData.put("TAGDG_REMOVETAGS", backupRemoveTags);
    }

    /**
     * getSessionData(): returns the sessionData
     * @param: none
     * @return: sessionData
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * getTitle(): returns the title of the page
     * @param: none
     * @return: the title for the wizard page
     */

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText(
            "DG_VOL_MIG_SELECTION_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * getDescription(): builds the text description for the page
     * @param: none
     * @return: the text description to be displayed on the page
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText(
            "DG_VOL_MIG_SELECTION_DESC", environment.getCurrentLocaleID());
    }

    /**
     * getButtonStatus(String btntype): returns the status of the button
     * disabled or enabled - {Cancel, FinishButton, PreviousButton, HelpButton}
     * @param: btn type
     * @return: the status of the button
     */
    public long getButtonStatus(String btnType) {

        if (btnType.equals("FinishButton")) {

            return 0x00000004;
        } else if (btnType.equals("PreviousButton")) {
            return 0x00000004;
        }
        return 1L;
    }// end getButtonStatus()

    /**
     * onHelp(): returns onHelp signature
     * @param: none
     * @return: String
     */
    public String onHelp() {
        return "VolMigrationDetailsPage";
    }

}
