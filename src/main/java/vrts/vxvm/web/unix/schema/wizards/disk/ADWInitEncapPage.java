/*
 * Handles the wizard step that shows a status message for the chosen disks and asks whether to
 * encapsulate them, with or without a reboot, or to initialize them. toString renders the radio
 * buttons, leaving out the init one for system disks, and records in the session that the page has
 * been shown. setParameters maps the posted radio value onto the encapsulate and reboot flags, and
 * commit chooses the next step from the organization check and the create flag. getScriptForOnNext
 * supplies a checkNext() client check that blocks Next until a radio button is chosen.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class ADWInitEncapPage extends HTMLWizardPage {
    public static String PAGE_ID = "ADWInitEncapPage";

    private Vector val_disks;

    private VmDiskGroup val_diskgroup;

    private VmMisc val_misc;

    private IContainer container;

    private CommonEnvironment environment;

    /**
     * Assigned only in showing; commit, setParameters, toString and getScriptForOnNext all read
     * it, so showing must run first.
     */
    private HashMap sessionData;

    public void init(List pageTransferLinkList, List messagePanelLinkList,
            HashMap sessionData, CommonEnvironment environment) {
        Debug.write(this, "In init of ADWInitEncapPage");

        val_disks = CreateDiskGroupWizardHandler.getDisks(sessionData);
        val_diskgroup = CreateDiskGroupWizardHandler
                .getDiskGroup(sessionData);
        this.environment = environment;
    }

    /**
     * Returns 4 only when a container exists, showOrganization reports true and the create flag is
     * set; every other case, including a missing container, returns 3.
     */
    public int commit(String currentPageId) {
        container = CreateDiskGroupWizardHandler.getContainer(sessionData);
        if (container != null) {
            val_misc = VxVmWebCommon.getVmMiscObject(container);
            if (CreateDiskGroupWizardHandler.showOrganization(sessionData,
                    val_misc, environment)
                    && CreateDiskGroupWizardHandler.getCreate(sessionData)) {
                return 4;
            } else
                return 3;
        }
        return 3;
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("ADWInitEncapPage_TITLE",
                environment.getCurrentLocaleID());
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("ADWInitEncapPage_DESCR",
                environment.getCurrentLocaleID());
    }

    /**
     * Finish gets status 4 and every other button gets 1.
     */
    public long getButtonStatus(String id) {
        if (id.equals("FinishButton")) {
            return 4;
        }
        return 1L;
    }

    public void setParameters(Map params) {

        Debug.write(this, "In setParameters of ADWInitEncapPage");
        Set keys = params.keySet();
        String value = "";

        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            String[] param = (String[]) params.get(key);
            if (key.equals("rdnAdd"))
                value = param[0];
        }

        // Maps the radio value to the flag pair: "encap_reboot" gives ENCAP true and REBOOT true,
        // "encap" gives true and false, and "init" or no posted value gives false and false.
        if (value.equals("encap_reboot")) {
            sessionData.put("VM_CreateDiskGroup_ENCAP", Boolean.TRUE);
            sessionData.put("VM_CreateDiskGroup_REBOOT", Boolean.TRUE);
        } else if (value.equals("encap")) {
            sessionData.put("VM_CreateDiskGroup_ENCAP", Boolean.TRUE);
            sessionData.put("VM_CreateDiskGroup_REBOOT", Boolean.FALSE);
        } else {
            sessionData.put("VM_CreateDiskGroup_ENCAP", Boolean.FALSE);
            sessionData.put("VM_CreateDiskGroup_REBOOT", Boolean.FALSE);
        }
    }

    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "In toString of ADWInitEncapPage");

        out.write("<table border='0' width='100%'>\r\n");

        out.write("<tr><td class='bodyTextBold' height='25'>");
        out.write(VxVmSchemaHandler.resource.getText(
                "ADWInitEncapPage_DISK_STATUS", environment
                        .getCurrentLocaleID())
                + "</td></tr>");

        out
                .write("<tr><td class=bodyText colspan='2'><textarea name=summary cols=60 rows=5 readonly>");

        // The status message comes from the session as is and is written inside the textarea.
        out.write(CreateDiskGroupWizardHandler.getMessage(sessionData));

        out.write("</textarea></td></tr>");

        boolean encap = CreateDiskGroupWizardHandler.getEncap(sessionData);
        boolean reboot = CreateDiskGroupWizardHandler.getReboot(sessionData);
        boolean beenToEncap = CreateDiskGroupWizardHandler
                .getBeenToEncap(sessionData);
        boolean system = CreateDiskGroupWizardHandler.getSystem(sessionData);

        out.write("<tr>");

        out
                .write("<td width='50%' colspan='1' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText(
                "ADWInitEncapPage_ENCAP_DESCR", environment
                        .getCurrentLocaleID())
                + "<br><br>");
        out
                .write("<input type='radio' name='rdnAdd' value='encap_reboot' ");
        // No radio is pre-checked until BEEN_TO_ENCAP is set, so the first render shows all
        // buttons unchecked and later renders restore the stored choice.
        if (encap && reboot && beenToEncap)
            out.write("checked");
        out.write(">"
                + VxVmSchemaHandler.resource.getText(
                        "ADWInitEncapPage_ENCAP_REBOOT", environment
                                .getCurrentLocaleID()) + "<br>");
        out
                .write("<input type='radio' name='rdnAdd'value='encap' ");
        if (encap && !reboot && beenToEncap)
            out.write("checked");
        out.write(">"
                + VxVmSchemaHandler.resource.getText(
                        "ADWInitEncapPage_ENCAP", environment
                                .getCurrentLocaleID()) + "<br></td>");

        // For system disks the init column is not written, leaving only two rdnAdd buttons, which
        // getScriptForOnNext relies on.
        if (!system) {
            out
                    .write("<td width='50%' colspan='1' class='bodyText'>");
            out.write(VxVmSchemaHandler.resource.getText(
                    "ADWInitEncapPage_INIT_DESCR", environment
                            .getCurrentLocaleID())
                    + "<br><br>");
            out
                    .write("<input type='radio' name='rdnAdd' value='init' ");
            // The init radio is checked when both flags are false, which is also the pair
            // setParameters stores for an unrecognized value.
            if (!encap && !reboot && beenToEncap)
                out.write("checked");
            out.write(">"
                    + VxVmSchemaHandler.resource.getText(
                            "ADWInitEncapPage_INIT", environment
                                    .getCurrentLocaleID()) + "<br>");

            out
                    .write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'></td>");

        }

        out.write("</tr>");

        out.write("</table>\r\n");

        // Set after rendering so the first display has no preselection and any later display
        // reflects the flags saved by setParameters.
        sessionData.put("VM_CreateDiskGroup_BEEN_TO_ENCAP", Boolean.TRUE);

        Debug.write(this, "Done with building html page");

    }

    public String getPageId() {
        Debug.write(this, "In getPageId");
        return PAGE_ID;
    }

    public String onHelp() {
        return PAGE_ID;
    }

    /**
     * Must name the function defined in getScriptForOnNext, so both strings have to change
     * together.
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    public String getScriptForOnNext() {

        StringBuffer scriptBuffer = new StringBuffer();

        // The message text goes inside a double-quoted script literal, so the resource text must
        // not break that literal.
        scriptBuffer.append("var init_NO_SELECTION_MSG = \"");
        scriptBuffer
                .append(VxVmSchemaHandler.resource.getUMIMessage(
                        "init_NO_SELECTION_MSG", 1, true));
        scriptBuffer.append("\";");

        scriptBuffer.append("function checkNext() {");
        // Radio indices follow the render order: 0 is encap_reboot, 1 is encap and 2 is init.
        scriptBuffer
            .append("\tif ( (document.forms[0].rdnAdd[0].checked == false) && ");

        // System disks offer no init option, so only two radio buttons exist
        boolean system = CreateDiskGroupWizardHandler.getSystem(sessionData);
        if (system) {
            scriptBuffer
                    .append("\t     (document.forms[0].rdnAdd[1].checked == false) ) {");
        } else {
            scriptBuffer
                    .append("\t     (document.forms[0].rdnAdd[1].checked == false) && ");
            scriptBuffer
                    .append("\t     (document.forms[0].rdnAdd[2].checked == false) ) {");
        }

        scriptBuffer
                .append("\t\talert(init_NO_SELECTION_MSG);");
        scriptBuffer.append("\t\treturn false;");
        scriptBuffer.append("\t}");
        scriptBuffer.append("\treturn true;");
        scriptBuffer.append("}");

        return scriptBuffer.toString();
    }

}
