/*
 * Runs the disk-selection step of the volume-resize wizard. It lists the disks in the volume's
 * disk group that still have unallocated space and shows them in a selection table, with any disks
 * already stored in session data preselected. It then stores the user's choice back under
 * "VM_ResizeVolume_DISKS". The volume comes from the config data in init and is replaced by any
 * volume found in session data. showing and toString rebuild the table, and setParameters and the
 * onNext script methods use that table.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.wizards.renderers.ImportedDiskSelectionTableRenderer;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class RZVWDiskSelectionPage extends HTMLWizardPage {
    public static String PAGE_ID = "RZVWDiskSelectionPage";
    /**
     * Rebuilt on each showing and toString call, so setParameters, getFunctionSignatureForOnNext
     * and getScriptForOnNext need one of those calls to have run first.
     */
    private SelectionTable table;
    private VmVolume val_volume;
    private CommonEnvironment environment;
    private HashMap sessionData;

    public void init(List list, List list2, HashMap configData, CommonEnvironment environment) {
        Debug.write(this, "In init of RZVWDiskSelectionPage");
        val_volume = ResizeVolumeWizardHandler.getVolume(configData);
        this.environment = environment;
    }

    public int commit(String action) {
        return 0;
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        // Only a volume present in session data replaces the one kept from init, so a missing
        // session entry leaves the earlier volume in place.
        VmVolume val_volume = ResizeVolumeWizardHandler.getVolume(this.sessionData);
        if (val_volume != null)
            this.val_volume = val_volume;

        Vector allItems = getAvailableDisks();
        Vector disks = ResizeVolumeWizardHandler.getDisks(this.sessionData);
        ImportedDiskSelectionTableRenderer renderer = new ImportedDiskSelectionTableRenderer(environment.getCurrentLocaleID());
        // Rows are the disks with free space; the disks vector from session data marks which rows
        // start out selected.
        table = new SelectionTable(allItems, disks, renderer);
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("RZVWDiskSelectionPage_TITLE", environment.getCurrentLocaleID());
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("RZVWDiskSelectionPage_DESCR", environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String btnName) {
        if (btnName.equals("FinishButton")) {
            return 4;
        } else {
            return 1L;
        }
    }

    public void setParameters(Map params) {
        Debug.write(this, "In setParameters of RZVWDiskSelectionPage");
        Debug.write(this, new StringBuffer().append("Parameter Map:").append(params).toString());

        // The table parses the submitted parameters first, so the objects stored under the disks
        // key reflect this request's selection.
        table.setParameters(params);

        sessionData.put("VM_ResizeVolume_DISKS",
                        table.getSelectedObjects());
    }

    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "In toString of RZVWDiskSelectionPage");

        VmVolume val_volume = ResizeVolumeWizardHandler.getVolume(sessionData);
        if (val_volume != null)
            this.val_volume = val_volume;

        Vector allItems = getAvailableDisks();
        Vector disks = ResizeVolumeWizardHandler.getDisks(sessionData);
        out.write("<table border='0' align='left' height='200' width='100%'>");

        ImportedDiskSelectionTableRenderer renderer = new ImportedDiskSelectionTableRenderer(environment.getCurrentLocaleID());
        // Rebuilt here as in showing, so the rendered table matches the current session volume and
        // disk choices rather than those of an earlier call.
        table = new SelectionTable(allItems, disks, renderer);

        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(table.toString());
        out.write("</td></tr>");

        out.write("\n</table>");
        out.write("\n</div></tr>");
        Debug.write(this, "Done with building html page");
    }

    public String getFunctionSignatureForOnNext() {
        return table.getSelectionSignature();
    }

    public String getScriptForOnNext() {
        // The message keyed for the no-disks case is passed to the table's client-side selection
        // check, which runs on Next.
        String msg = VxVmSchemaHandler.resource.getUMIMessage("disks_NO_DISKS_MSG", 1, true);
        return table.getSelectionCheckScript(msg);
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");

        return PAGE_ID;
    }

    /**
     * With no volume known this yields an empty vector. Otherwise it collects the disks whose
     * unallocated size is 0 and removes them. For example, with disks A (0 unallocated) and B (500
     * unallocated), only B is returned.
     */
    public Vector getAvailableDisks() {
        Debug.write(this, "In getAvailableDisks");

        if (val_volume == null)
            return new Vector();

        Vector disks = val_volume.getDiskGroup().getDisks();
        Vector allocDisks = new Vector();
        for (int i = 0; i < disks.size(); i++) {
            VmDisk disk = (VmDisk) disks.elementAt(i);
            if (disk.getUnallocated() == 0) {
                allocDisks.add(disk);
            }
        }
        // Removal is applied to the vector obtained from the disk group, and that same vector is
        // returned.
        disks.removeAll(allocDisks);
        return disks;
    }

    public String onHelp() {
        return "RZVWDiskSelectionPage";
    }
}
