/*
 * Lets the user pick an organization policy for the disk group from a list of storage pool sets
 * and shows the selected policy's description. toString writes a dropdown of policy names and a
 * client-side setDescription() switch that refreshes a read-only text area whenever the selection
 * changes. Both rely on the name list and the pool set list from the session sharing indices.
 * setParameters stores the chosen index and name back into the session, and commit branches on
 * whether that index is nonzero.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.ArrayList;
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
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class ADWOrganizationPage extends HTMLWizardPage {
    public static String PAGE_ID = "ADWOrganizationPage";

    private Vector val_disks;

    private VmDiskGroup val_diskgroup;

    private CommonEnvironment environment;

    /**
     * Assigned only in showing, which must therefore run before setParameters or toString.
     */
    private HashMap sessionData;

    public void init(List pageTransferLinkList, List messagePanelLinkList,
            HashMap sessionData, CommonEnvironment environment) {
        Debug.write(this, "In init of ADWOrganizationPage");

        val_disks = CreateDiskGroupWizardHandler.getDisks(sessionData);
        val_diskgroup = CreateDiskGroupWizardHandler
                .getDiskGroup(sessionData);

        this.environment = environment;
    }

    /**
     * Returns 7 for any stored organization index other than 0 and 3 when entry 0 is chosen.
     */
    public int commit(String currentPageId) {
        int orgValue = CreateDiskGroupWizardHandler
                .getOrganizationValue(sessionData);
        if (orgValue != 0)
            return 7;
        else
            return 3;
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("ADWOrganizationPage_TITLE",
                environment.getCurrentLocaleID());
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("ADWOrganizationPage_DESCR",
                environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String id) {
        if (id.equals("FinishButton")) {
            return 4;
        }
        return 1L;
    }

    public void setParameters(Map params) {

        Debug.write(this, "In setParameters of ADWOrganizationPage");
        Set keys = params.keySet();

        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            String[] param = (String[]) params.get(key);
            // Matches the posted option text against the name list; with two equal names the first
            // index wins because of the break, and text matching no name leaves ORGVAL and ORGDIS
            // unchanged.
            if (key.equals("cmbPolicies")) {
                String value = param[0];
                ArrayList psNameList = CreateDiskGroupWizardHandler
                        .getPSListNames(sessionData);
                for (int i = 0; i < psNameList.size(); i++) {
                    if (value.equals(psNameList.get(i))) {
                        sessionData.put("VM_CreateDiskGroup_ORGVAL", new Integer(i));
                        sessionData.put("VM_CreateDiskGroup_ORGDIS", psNameList.get(i)
                                .toString());
                        break;
                    }
                }
            }
        }
    }

    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "In toString of ADWOrganizationPage");
        out.write("<SCRIPT language=\"JavaScript\">");
        ArrayList pSetList = CreateDiskGroupWizardHandler
                .getPS(sessionData);
        out.write("\tfunction setDescription() {");
        out.write("\t\tswitch (document.forms[0].cmbPolicies.selectedIndex) {");
        // Emits one switch case per pool set entry, and case i must describe option i of the
        // dropdown, so pSetList and psNameList must hold entries in the same order.
        for (int i = 0; i < pSetList.size(); i++) {
            out.write("\t\t\tcase " + i + ':');
            // Entry 0 is written with its own toString, while every later entry is cast to
            // StoragePoolSetObject and shows its description.
            if (i == 0)
                out.write("\t\t\t\tdocument.forms[0].txaDescription.value='"
                        + pSetList.get(i).toString() + "';");
            else {
                String polDesc = ((StoragePoolSetObject) pSetList.get(i))
                        .getDescription();
                // A null or empty description is replaced by the localized no-description text, so
                // the text area is never blank for those entries.
                if (polDesc == null || (polDesc.equals("")))
                    polDesc = VxVmSchemaHandler.resource.getText(
                            "NO_DESCRIPTION_AVAILABLE", environment
                                    .getCurrentLocaleID());
                out
                        .write("\t\t\t\tdocument.forms[0].txaDescription.value='"
                                + escapeScriptString(polDesc) + "';");
            }
            out.write("\t\t\t\tbreak;");
        }
        out.write("\t\t}");
        out.write("\t}");

        out.write("</SCRIPT>");

        out.write("<table border='0' width='50%'>\r\n");

        out.write("<tr></tr>\r\n");

        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");

        out
                .write("<td height='22' class='bodyText'>"
                        + VxVmSchemaHandler.resource.getText(
                                "ADWOrganizationPage_POLICIES", environment
                                        .getCurrentLocaleID()));
        out
                .write("<br><select name='cmbPolicies' size='1' onChange='setDescription()'>");

        // The stored organization index both preselects the dropdown option and picks the
        // description shown in the text area on first render.
        int it = CreateDiskGroupWizardHandler.getOrganizationValue(sessionData);

        ArrayList psNameList = CreateDiskGroupWizardHandler
                .getPSListNames(sessionData);
        int size = psNameList.size();
        for (int i = 0; i < size; i++) {
            if (i == it)
                out.write("<option selected>" + psNameList.get(i).toString());
            else
                out.write("<option>" + psNameList.get(i).toString());
        }

        out.write("</select>");

        out.write("</td></tr>");

        out.write("<tr>");
        out.write("<td height='22'>&nbsp;</td>");
        out.write("</tr>");

        out
                .write("<tr><td class=bodyText><textarea name='txaDescription' cols=60 rows=6 readonly>");

        // The initial description is written only when the pool set list is not empty, following
        // the same entry-0 and fallback rules as the script.
        if (pSetList.size() > 0) {
            if (it == 0)
                out.write(pSetList.get(it).toString());
            else {
                String polDesc = ((StoragePoolSetObject) pSetList.get(it))
                        .getDescription();
                if (polDesc == null || (polDesc.equals("")))
                    polDesc = VxVmSchemaHandler.resource.getText(
                            "NO_DESCRIPTION_AVAILABLE", environment
                                    .getCurrentLocaleID());
                out.write(polDesc);
            }
        }

        out.write("</textarea></td></tr>");
        out.write("</table>\r\n");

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
     * Builds a copy of the text in which backslash, single quote, CR, LF and the two Unicode line
     * and paragraph separators become escape sequences, so the result can sit inside a quoted
     * script literal without ending it or breaking the line.
     */
    private static String escapeScriptString(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\')
                sb.append("\\\\");
            else if (c == '\'')
                sb.append("\\'");
            else if (c == '\n')
                sb.append("\\n");
            else if (c == '\r')
                sb.append("\\r");
            else if (c == '\u2028')
                sb.append("\\u2028");
            else if (c == '\u2029')
                sb.append("\\u2029");
            else
                sb.append(c);
        }
        return sb.toString();
    }

}
