/*
 * Collects the name of the new disk group and the disks to move into it, for the split wizard. The
 * constructor wraps the given IData as a VmDiskGroup and loads its disks before building the UI,
 * because the disk list is built over that Vector. setSource then maps given disks or volumes to
 * list rows and selects them, so it must run after construction. actOnNext checks the name and the
 * selection, stores both on the wizard for the summary page, and returns the next page key; on any
 * failed check it returns this page's own ID instead.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Split wizard page for the target disk group name and the disks to move into it. Objects given
 * through setSource are preselected: disks directly, volumes through the disks they lie on.
 */
public class DiskGroupSplitPage2 extends DefaultWizardPage {

    public static final String PAGE_ID = "DiskGroupSplitPage2";

    private DiskGroupSplitWizard m_parentHandle;
    /**
     * Source disk group as raw data; it is also passed to validateObjectName as the context for
     * checking the new name.
     */
    private IData object;
    private VmDiskGroup diskGroup;
    /**
     * Disks of the source group, in list order; it stays the empty Vector set in the constructor
     * when the object is not a disk group.
     */
    private Vector disks;
    private int indicator;

    private VoTextField txtName;
    private JList diskList;

    private final VContentPanel buildUI() {
        VContentPanel panel = new VContentPanel();

        VLabel lblName = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_NEW_DG_NAME"));
        txtName = new VoTextField(20);
        lblName.setLabelFor(txtName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_NEW_DG_NAME"), lblName);
        panel.add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 5), 0, 0));
        panel.add(txtName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));

        VLabel lblDisks = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DISKS"));
        // The list is built from disks, so disks must already be loaded when buildUI runs, which
        // the constructor ensures.
        diskList = new JList(disks);
        diskList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        lblDisks.setLabelFor(diskList);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DiskGroupSplitWizard_DISKS"), lblDisks);
        VScrollPane sp = new VScrollPane(diskList);
        sp.setPreferredSize(new Dimension(300, 180));
        panel.add(lblDisks, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        panel.add(sp, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        return panel;
    }

    /**
     * Preselects the disks of the given objects (disks or volumes).
     */
    public void setSource(Vector objects, int indicator) {
        this.indicator = indicator;
        // With null objects the indicator is still stored and the current selection is left as it
        // is.
        if (objects == null) {
            return;
        }
        Vector indices = new Vector();
        // A disk row is selected if any given object is that disk (by ID) or is a volume that lies
        // on that disk; for example, with disks d0, d1 and d2 and one volume spanning d0 and d2,
        // the rows are 0 and 2.
        for (int i = 0; i < disks.size(); i++) {
            VmDisk disk = (VmDisk) disks.elementAt(i);
            for (int j = 0; j < objects.size(); j++) {
                Object o = objects.elementAt(j);
                boolean hit = false;
                if (o instanceof VmDisk) {
                    hit = ((VmDisk) o).getId().equals(disk.getId());
                } else if (o instanceof VmVolume) {
                    Vector vols = disk.getVolumesOnDisk();
                    // The volume scan stops at the first match on this disk.
                    for (int k = 0; k < vols.size() && !hit; k++) {
                        hit = ((VmVolume) vols.elementAt(k)).getId().equals(((VmVolume) o).getId());
                    }
                }
                if (hit) {
                    indices.addElement(Integer.valueOf(i));
                    // The break adds each row once, even when several objects point to the same
                    // disk.
                    break;
                }
            }
        }
        // Rows were collected in ascending order, and this array replaces any earlier selection in
        // the list.
        int[] sel = new int[indices.size()];
        for (int i = 0; i < sel.length; i++) {
            sel[i] = ((Integer) indices.elementAt(i)).intValue();
        }
        diskList.setSelectedIndices(sel);
    }

    public String actOnNext() {
        // Trimming means a name of only spaces is rejected as empty.
        String name = txtName.getText().trim();
        if (name.length() == 0) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NONAME_MESSAGE_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return PAGE_ID;
        }
        if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISKGROUP"), name, object)) {
            return PAGE_ID;
        }
        // Selected values are the disk objects themselves, in row order.
        Object[] sel = diskList.getSelectedValues();
        if (sel.length == 0) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NODISK_MESSAGE_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return PAGE_ID;
        }
        // Every disk of the source group would leave nothing behind.
        if (sel.length == disks.size()) {
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return PAGE_ID;
        }
        // The selected disks are copied into a Vector, the form the wizard stores.
        Vector chosen = new Vector();
        for (int i = 0; i < sel.length; i++) {
            chosen.addElement(sel[i]);
        }
        // DiskGroupSplitPage3 reads these two values back through getDGName and getDisks for its
        // summary and the split operation.
        m_parentHandle.setDGName(name);
        m_parentHandle.setDisks(chosen);
        return m_nextPage;
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("DGSplitSelectScreen");
    }

    public DiskGroupSplitPage2(DiskGroupSplitWizard parentHandle, String prevPage, String nextPage,
                               IData object) {
        super(parentHandle, prevPage, nextPage);
        m_parentHandle = parentHandle;
        this.object = object;
        // Set before the try so a failed wrap leaves an empty list rather than null, which buildUI
        // and setSource both iterate.
        disks = new Vector();
        try {
            diskGroup = new VmDiskGroup(object);
            disks = diskGroup.getDisks();
        } catch (InvalidTypeException e) {
            Bug.log(e);
        }
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.SPLIT_DG_BANNER);
        setTitle(VxVmCommon.resource.getText("DiskGroupSplitWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION2"));
        // The UI is built last, after disks has been filled.
        setUIPanel(buildUI());
    }
}
