/*
 * Second wizard page, where the user names the policy and picks its volumes. When the page is
 * built, it reads the file system stored in the wizard data under "vrts_fs_vxfs", so that entry
 * must be in the map before the constructor runs. Its sub file systems are listed by their
 * toString text. actOnNext checks the input. On success it stores the name and the selected volume
 * names, and the order page later loads and reorders those names.
 */
package vrts.vxfs.ce.gui.wizards;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Second page of DefineAllocpWizard: the policy name and the volumes of the multi-volume file
 * system it allocates on. Next stores them in the wizard data as "allocp_name" and
 * "allocp_volumes" (volume names).
 */
public class DefineAllocpSpecifyVolumesPage extends DefaultWizardPage {

    private DefineAllocpWizard wizard;
    private JTextField txtName = new JTextField("", 20);
    private JList lstVolumes;

    public DefineAllocpSpecifyVolumesPage(DefineAllocpWizard wizard, String previousPage, String nextPage) {
        super(wizard, previousPage, nextPage);
        this.wizard = wizard;
        setTitle(FSCommon.resource.getText("DEFINE_ALLOCP_WIZARD_TITLE"));
        setDescription(FSCommon.resource.getText("DefineAllocpSpecifyVolumesPage_DESCR"));
        VxFileSystem fs = (VxFileSystem) wizard.getWizardData().get("vrts_fs_vxfs");
        Vector names = new Vector();
        // Only the text of each sub file system is kept, so the list and the wizard data carry
        // names rather than objects.
        Vector subs = fs.getSubFileSystems();
        for (int i = 0; i < subs.size(); i++)
            names.add(subs.elementAt(i).toString());
        lstVolumes = new JList(names);
        // Multiple interval selection allows several volumes, and they need not be adjacent.
        lstVolumes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        JPanel top = new JPanel(new BorderLayout(6, 6));
        top.add(new JLabel(FSCommon.resource.getText("AllocpAction_POLICY")), BorderLayout.WEST);
        top.add(txtName, BorderLayout.CENTER);
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.add(top, BorderLayout.NORTH);
        panel.add(new JScrollPane(lstVolumes), BorderLayout.CENTER);
        setUIPanel(panel);
        // Finish stays off, so the wizard can only move on through Next.
        setFinishButtonFlags(DISABLED);
    }

    /**
     * Stays on this page until a name and at least one volume are given.
     */
    public String actOnNext() {
        String name = txtName.getText().trim();
        Object[] vols = lstVolumes.getSelectedValues();
        if (name.length() == 0 || vols.length == 0) {
            VOptionPane.showWarningDialog(this, FSCommon.resource.getText("DEFINE_ALLOCP_WIZARD_TITLE"),
                    FSCommon.resource.getText("DefineAllocpSpecifyVolumesPage_MISSING"), true);
            // Returning null instead of a page ID is what keeps the wizard here after the warning.
            return null;
        }
        Vector volumes = new Vector();
        for (int i = 0; i < vols.length; i++)
            volumes.add(vols[i]);
        HashMap data = wizard.getWizardData();
        data.put("allocp_name", name);
        // JList returns the selection in list index order, so this is the order the next page
        // starts from. Passing this page again overwrites both entries, which drops any order set
        // earlier on the order page.
        data.put("allocp_volumes", volumes);
        return super.actOnNext();
    }

    public String getPageID() {
        return "DefineAllocpSpecifyVolumesPage";
    }
}
