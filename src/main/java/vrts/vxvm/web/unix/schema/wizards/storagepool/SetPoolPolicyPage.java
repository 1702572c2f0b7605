/*
 * Shows and reads back the wizard step where the user chooses the autogrow and self-sufficient
 * policies for one storage pool. init copies the pool, the two option lists and the pool's current
 * policy codes out of the configuration data built by SetPoolPolicyWizardHandler. showing keeps
 * the controller's session map and seeds it with those codes. setParameters matches each submitted
 * option text against the lists and writes the matching code to both the session map and the page
 * fields. toString re-reads the codes from that map to render two list boxes. Both methods use the
 * map stored by showing, so showing has to come first.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.EnumAutogrowType;
import vrts.salloc.storagepool.EnumSelfSufficientType;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class SetPoolPolicyPage extends HTMLWizardPage {

    /**
     * Id under which the handler registers this page and links it to the summary page; getPageId
     * returns it.
     */
    public static String PAGE_ID = "SetPoolPolicyPage";

    private CommonEnvironment environment;

    /**
     * Controller's session map, stored by showing; setParameters writes the chosen codes into it
     * under the handler's key constants and toString reads them back.
     */
    private HashMap sessionData; //controller data

    /**
     * Option lists shared with the handler; init replaces them with the vectors from the
     * configuration data, or with an empty Vector if the key is missing.
     */
    private Vector listAutogrow;

    private Vector listSelfSufficient;

    private StoragePoolObject selSP;

    /**
     * Selected policy codes; toString treats code n as the option at list index n-1.
     */
    private int selAutogrow;

    private int selSelfSufficient;


    public SetPoolPolicyPage() {
        // Starts with empty lists so the size-based loops work even before init supplies the real
        // ones.
        initFields();
    }

    /**
     * Reads the selected pool, the policy choices and the current
     * selections from the wizard configuration data.
     */
    public void init(List containers, List selectedIds, HashMap configData,
                     CommonEnvironment env) {
        Debug.write(this, "init - SetPoolPolicyPage");

        selSP = SetPoolPolicyWizardHandler.getSelSP(configData);
        listAutogrow = SetPoolPolicyWizardHandler.getAutogrow(configData);
        listSelfSufficient =
            SetPoolPolicyWizardHandler.getSelfSufficient(configData);
        // The getters return 0 when the key is missing or not an Integer; with 0 no option is
        // preselected, because 0 - 1 never equals a loop index.
        selAutogrow = SetPoolPolicyWizardHandler.getSelAutogrow(configData);
        selSelfSufficient =
            SetPoolPolicyWizardHandler.getSelSelfSufficient(configData);

        environment = env;
    }


    /**
     * @returns int error code
     */
    public int commit(String sAction) {
        // No checks here: every submitted choice is accepted and 0 is returned.
        return 0;
    }


    /**
     * Stores the session data and puts the page's current selections into it.
     */
    public void showing(HashMap sd) {

        sessionData = sd;

        // Writing the init values now means the session holds a code for both policies even when
        // the form is submitted without one of the lists; later puts from setParameters overwrite
        // them.
        sessionData.put(SetPoolPolicyWizardHandler.SELSP,
                        selSP);

        sessionData.put(SetPoolPolicyWizardHandler.SELAUTOGROW,
                        new Integer(selAutogrow));

        sessionData.put(SetPoolPolicyWizardHandler.SELSELFSUFFICIENT,
                        new Integer(selSelfSufficient));

    }



    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * each page should define its own titlebar text
     */
    public String getTitle() {
            return VxVmSchemaHandler.resource.
                getText("SetPoolPolicyPage_TITLE",
                        environment.getCurrentLocaleID());
    }



    public String getDescription() {
        return VxVmSchemaHandler.resource.
            getText("SetPoolPolicyPage_DESCR",
                    environment.getCurrentLocaleID());
    }

    /**
     * Override this method if need to change back/next/cancel/finish buttons of
     * WizardControl.
     *
     */
    public long getButtonStatus(String sButtonName) {

        if (sButtonName.equals("FinishButton")) {
            return 4;
        }
        else if (sButtonName.equals("PreviousButton")) {
            return 4;
        }
        else{
            return 1L;
        }

    }

    /**
     * Override to get the extra parameters from servlet.
     */
    public void setParameters(Map params) {
        Debug.write(this, "In setParameters .... ");

        String strAutoGrow = "";
        String strSelfSufficient = "";

        //get the user selection
        Set keys = params.keySet();
        String[] values = null;
        // Each parameter value is a String array, as in a servlet parameter map; only its first
        // element is used, and keys other than the two list names are ignored.
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String strKey = (String) it.next();
            values = (String []) params.get(strKey);

            if (strKey.equals("autogrow")) {
                strAutoGrow = values[0];
                for (int i = 0; i < listAutogrow.size(); i++) {
                    EnumAutogrowType auto =
                        (EnumAutogrowType) listAutogrow.elementAt(i);
                    // The options carry no value attribute, so the browser submits the option's
                    // text; comparing it with toString() of each entry maps the text back to its
                    // code. Text that matches no entry leaves the previous code in place.
                    if (strAutoGrow.equals(auto.toString())) {
                        //set in session
                        sessionData.put(SetPoolPolicyWizardHandler.SELAUTOGROW,
                                        new Integer(auto.getData()));
                        //set in page so we can display it on next.
                        selAutogrow = auto.getData();
                        // Stops at the first entry with that text.
                        break;
                    }
                }
            }

            if (strKey.equals("selfsufficient")) {
                strSelfSufficient = values[0];
                for (int i = 0; i < listSelfSufficient.size(); i++) {
                    EnumSelfSufficientType self =
                        (EnumSelfSufficientType) listSelfSufficient.elementAt(i);
                    if (strSelfSufficient.equals(self.toString())) {
                        //set in session
                        sessionData.put(SetPoolPolicyWizardHandler.
                                        SELSELFSUFFICIENT,
                                        new Integer(self.getData()));
                        //set in page so it can be displayed on next
                        selSelfSufficient = self.getData();
                        break;
                    }
                }
            }
        }

    }


    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "in: toString of NewStoragePoolInfoPage");
        int i;
        String spName = selSP.getSpName();

        // Reloads the codes from the session map so the lists show what setParameters last stored
        // rather than the values read in init.
        selAutogrow = SetPoolPolicyWizardHandler.getSelAutogrow(sessionData);
        selSelfSufficient =
            SetPoolPolicyWizardHandler.getSelSelfSufficient(sessionData);

        out.write("<table border=\'0\' width=\'50%\'>\r\n");
        out.write("<tr></tr>\r\n");


        out.write("<tr class=\'bodyText\'>\r\n");
        out.write("<td>" +
                  VxVmSchemaHandler.resource.getText("POOLNAME",
                        environment.getCurrentLocaleID()) +
                  "   " +
                  spName);
        out.write("</td></tr>");

        out.write("<tr><td height=\'1\'>");
        out.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        out.write("</td></tr>");



        out.write("<tr class=\'bodyText\'>\r\n");
        out.write("<td>" +
                  VxVmSchemaHandler.resource.getText("AUTOGROW",
                        environment.getCurrentLocaleID()) +
                  "    ");

        // The size attribute equals the number of entries, so every option is visible as a list
        // box rather than a drop-down.
        out.write("<select" + " name=" + "autogrow" +
                    " size=" + listAutogrow.size() +
                    ">");
        for (i = 0; i < listAutogrow.size(); i++) {
            EnumAutogrowType auto =
                (EnumAutogrowType) listAutogrow.elementAt(i);
            String strAuto = auto.toString();
            // Example: with code 2 the second option, index 1, is marked selected; with code 0
            // none is.
            if (selAutogrow-1 == i) {
                out.write("<option selected=\'true\'>");
            } else {
                out.write("<option>");
            }
            out.write(strAuto);
            out.write("</option>");
        }
        out.write("</select></td>");
        out.write("</tr>");

        out.write("<tr><td height=\'1\'>");
        out.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        out.write("</td></tr>");

        out.write("<tr class=\'bodyText\'>\r\n");
        out.write("<td>" +
                  VxVmSchemaHandler.resource.getText("SELF_SUFFICIENT",
                        environment.getCurrentLocaleID()) +
                  "    ");

        out.write("<select" + " name=" + "selfsufficient" +
                  " size=" + listSelfSufficient.size() +
                  ">");
        for (i = 0; i < listSelfSufficient.size(); i++) {
            EnumSelfSufficientType self =
                (EnumSelfSufficientType) listSelfSufficient.elementAt(i);
            String strSelf = self.toString();
            // Same code-to-index rule as the autogrow list: code 3 selects the third entry, index
            // 2.
            if (selSelfSufficient-1 == i) {
                out.write("<option selected=\'true\'>");
            } else {
                out.write("<option>");
            }
            out.write(strSelf);
            out.write("</option>");
        }
        out.write("</select></td>");
        out.write("</tr>");


        out.write("<tr><td height=\'1\'>");
        out.write("<IMG SRC=\'/VEAWeb/images/spacer.gif\' WIDTH=\'1\' HEIGHT=\'1\'>");
        out.write("</td></tr>");


        out.write("</table>\r\n");

        Debug.write(this, "Done with building html page");
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");
        return this.PAGE_ID;
    }

    public String onHelp() {
         // Help key for this page; it matches PAGE_ID.
         return "SetPoolPolicyPage";
    }


    //--------------------------------------------------------
    private final void initFields() {

        listAutogrow = new Vector();
        listSelfSufficient = new Vector();

    }

}
