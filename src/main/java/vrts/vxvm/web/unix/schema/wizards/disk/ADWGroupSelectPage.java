/*
 * Renders and processes the add-disk wizard step where the user either creates a new disk group or
 * picks one of the disk groups already imported. init caches disks, a disk group and a container
 * from the session, and showing stores the session map and writes the container and disks back
 * under the create-disk-group keys. toString builds the radio buttons and a sorted dropdown of
 * imported groups. setParameters turns the posted choice into create, name and CDS flags in the
 * session, and commit picks the next step from the create flag.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.Collections;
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
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class ADWGroupSelectPage extends HTMLWizardPage {
    public static String PAGE_ID = "ADWGroupSelectPage";

    private Vector val_disks;

    private VmDiskGroup val_diskgroup;

    private VmMisc val_misc;

    private IContainer container;

    private CommonEnvironment environment;

    /**
     * Assigned only in showing, not in init, yet commit, setParameters, toString and isCDSDG all
     * read it, so showing must run before any of them.
     */
    private HashMap sessionData;

    public void init(List pageTransferLinkList, List messagePanelLinkList,
            HashMap sessionData, CommonEnvironment environment) {
        Debug.write(this, "In init of ADWGroupSelectPage");

        // The map passed here is read but not kept; the page's own sessionData field stays unset
        // until showing runs.
        val_disks = CreateDiskGroupWizardHandler.getDisks(sessionData);

        val_diskgroup = CreateDiskGroupWizardHandler
                .getDiskGroup(sessionData);

        container = CreateDiskGroupWizardHandler.getContainer(sessionData);

        this.environment = environment;

    }

    /**
     * Returns 7 when the session's create flag is set and 1 otherwise, so the next step depends on
     * the radio choice stored by setParameters.
     */
    public int commit(String currentPageId) {
        if (AddDiskWizardHandler.getCreate(sessionData)) {
            return 7;
        } else {
            return 1;
        }
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        // Puts the container and disks cached in init back into the session under the
        // create-disk-group keys, where toString and isCDSDG look the container up again.
        this.sessionData.put("VM_CreateDiskGroup_CONTAINER", container);
        this.sessionData.put("VM_CreateDiskGroup_DISKS", val_disks);
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("ADWGroupSelectPage_TITLE",
                environment.getCurrentLocaleID());
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("ADWGroupSelectPage_DESCR",
                environment.getCurrentLocaleID());
    }

    /**
     * Finish and Previous get status 4 and every other button gets 1.
     */
    public long getButtonStatus(String id) {
        if (id.equals("FinishButton")) {
            return 4;
        }
        if (id.equals("PreviousButton")) {
            return 4;
        }

        return 1L;
    }

    public void setParameters(Map params) {

        Debug.write(this, "In setParameters of ADWGroupSelectPage");
        // Only the last values of rdnDiskGroup and cmbName are used; any other posted keys are
        // ignored.
        Set keys = params.keySet();
        String value = "";
        String dgName = "";
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();

            String[] param = (String[]) params.get(key);
            if (key.equals("rdnDiskGroup")) {
                value = param[0];
            }
            if (key.equals("cmbName")) {
                dgName = param[0];
            }

        }

        // Marks the session as an add-disk flow whatever the user chose below.
        sessionData.put("VM_AddDisk_ADD", Boolean.TRUE);
        // Any value other than "create", including no posted radio value at all, takes the
        // existing-group branch with whatever name cmbName supplied.
        if (value.equals("create")) {
            sessionData.put("VM_CreateDiskGroup_CREATE", Boolean.TRUE);
            sessionData.put("VM_CreateDiskGroup_DGNAME", "");
            sessionData.put("VM_CreateDiskGroup_CDS", Boolean.FALSE);
        } else {
            sessionData.put("VM_CreateDiskGroup_CREATE", Boolean.FALSE);
            sessionData.put("VM_CreateDiskGroup_DGNAME", dgName);
            // The CDS flag is looked up live from the imported groups, so a name matching no
            // imported group stores FALSE.
            boolean isCDSDG = isCDSDG(dgName);
            sessionData
                    .put("VM_CreateDiskGroup_CDS", new Boolean(isCDSDG));
        }

    }

    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "In toString of ADWGroupSelectPage");

        out.write("<table border='0' width='100%'>\r\n");

        out.write("<tr></tr>\r\n");

        out.write("<tr><td height='22'>&nbsp;</td></tr>");
        out
                .write("<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnDiskGroup' ");

        // The create radio is pre-checked from the session flag, so returning to this page
        // restores the earlier choice.
        boolean create = AddDiskWizardHandler.getCreate(sessionData);
        if (create)
            out.write(" checked");
        out.write(" value='create'>");
        out.write(VxVmSchemaHandler.resource.getText("ADWGroupSelectPage_NEW",
                environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        out.write("<tr><td height='22'>&nbsp;</td></tr>");

        Vector dgList = new Vector();
        // Without a container the list stays empty and only the create option is rendered.
        container = CreateDiskGroupWizardHandler.getContainer(sessionData);
        if (container != null) {
            val_misc = VxVmWebCommon.getVmMiscObject(container);
            dgList = VmObjectFactory.getImportedDiskGroups(val_misc.getIData());
        }

        // The existing-group radio and dropdown appear only when at least one imported group
        // exists.
        if (dgList.size() > 0) {
            out
                    .write("<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnDiskGroup'");
            if (!create)
                out.write(" checked");
            out.write(" value='existing'>");
            out.write(VxVmSchemaHandler.resource.getText(
                    "ADWGroupSelectPage_EXISTING", environment
                            .getCurrentLocaleID()));
            // Index 1 is the existing-group radio because the create radio is always written
            // first, so clicking the dropdown selects it.
            out
                    .write("<select name='cmbName' size='1' onClick='document.forms[0].rdnDiskGroup[1].checked = \"true\";'>");

            Collections.sort(dgList);

            // Preselects the group name stored in the session, falling back to the name of the
            // disk group cached in init when that is null or empty.
            String dg = CreateDiskGroupWizardHandler.getDGName(sessionData);
            if ((dg == null || dg.length() == 0) && val_diskgroup != null)
                dg = val_diskgroup.getName();

            for (int i = 0; i < dgList.size(); i++) {
                String dgName = ((VmDiskGroup) dgList.elementAt(i)).getName();
                if (dgName.equals(dg))
                    out.write("<option selected>" + dgName);
                else
                    out.write("<option>" + dgName);
            }

            out.write("</select>");

            out.write("<tr><td height='22'>&nbsp;</td></tr>");

        }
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
     * Scans all imported disk groups and returns the CDS flag of the last one whose name equals
     * the argument, or false when none matches or no container is set.
     */
    public boolean isCDSDG(String value) {
        boolean yes = false;

        Vector dgList = new Vector();
        container = CreateDiskGroupWizardHandler.getContainer(sessionData);
        if (container != null) {
            val_misc = VxVmWebCommon.getVmMiscObject(container);
            dgList = VmObjectFactory.getImportedDiskGroups(val_misc.getIData());
        }

        for (int i = 0; i < dgList.size(); i++) {
            VmDiskGroup diskgroup = (VmDiskGroup) dgList.elementAt(i);
            if (diskgroup.getName().equals(value))
                yes = diskgroup.isCDSDiskGroup();

        }

        return yes;
    }
}
