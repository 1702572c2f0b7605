/*
 * Reads the wizard's shared data map twice. The first read happens when the page is shown and
 * fills a read-only text area. The second happens on Finish and builds the define operation from
 * the same three entries. Both reads expect an earlier page to have stored a VxFileSystem under
 * vrts_fs_vxfs, because its mount point is read without a null check. The superclass finish runs
 * only after doOperation returns without an XError.
 */
package vrts.vxfs.ce.gui.wizards;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.JTextArea;

import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISOperation;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCodes;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Last page of DefineAllocpWizard: shows the policy and, on Finish, sends the define operation
 * (VXFS_AP_DEFINE: mount_point, allocp_name, allocp_volumes in order). A failure is shown and the
 * wizard stays open.
 */
public class DefineAllocpSummaryPage extends DefaultWizardPage {

    private DefineAllocpWizard wizard;
    private JTextArea summary = new JTextArea(8, 40);

    public DefineAllocpSummaryPage(DefineAllocpWizard wizard, String previousPage) {
        super(wizard, previousPage, null);
        this.wizard = wizard;
        setTitle(FSCommon.resource.getText("DEFINE_ALLOCP_WIZARD_TITLE"));
        setDescription(FSCommon.resource.getText("DefineAllocpSummaryPage_DESCR"));
        summary.setEditable(false);
        setUIPanel(summary);
        // Next is disabled because this is the last page; the constructor passes null as its next
        // page.
        setNextButtonFlags(DISABLED);
    }

    public boolean showing() {
        HashMap data = wizard.getWizardData();
        VxFileSystem fs = (VxFileSystem) data.get("vrts_fs_vxfs");
        // The volumes entry is joined by its own toString, so a Vector shows as a bracketed,
        // comma-separated list of its elements.
        summary.setText(FSCommon.resource.getText("FSAction_FILESYSTEM") + ": " + fs.getMount_point() + "\n"
                + FSCommon.resource.getText("AllocpAction_POLICY") + ": " + data.get("allocp_name") + "\n"
                + FSCommon.resource.getText("DefineAllocpSummaryPage_VOLUMES") + ": " + data.get("allocp_volumes"));
        return super.showing();
    }

    public void actOnFinish() {
        HashMap data = wizard.getWizardData();
        VxFileSystem fs = (VxFileSystem) data.get("vrts_fs_vxfs");
        try {
            VISISOperation op = new VISISOperation(FSCodes.FS_CONTROL_MAJOR, FSCodes.VXFS_AP_DEFINE);
            op.setInterface(FSCodes.vrts_fs_vxfs_ckpt_guid);
            op.setObject(fs);
            op.setParameter("mount_point", fs.getMount_point());
            op.setParameter("allocp_name", (String) data.get("allocp_name"));
            // These casts throw ClassCastException if an earlier page stored another type, and the
            // XError handler below does not catch that.
            op.setParameter("allocp_volumes", (Vector) data.get("allocp_volumes"));
            op.doOperation();
        } catch (XError err) {
            Bug.warn(err);
            VOptionPane.showErrorDialog(this, FSCommon.resource.getText("DEFINE_ALLOCP_WIZARD_TITLE"),
                    VISISCommon.getOutput(err));
            // Skipping super.actOnFinish here is what keeps the wizard open after the error dialog
            // closes.
            return;
        }
        super.actOnFinish();
    }

    public String getPageID() {
        return "DefineAllocpSummaryPage";
    }
}
