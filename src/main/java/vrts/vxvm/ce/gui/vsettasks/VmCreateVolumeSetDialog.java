/*
 * Shows a dialog for building a volume set from volumes of one disk group and runs the caller's
 * action when the user confirms. The constructor fixes the starting disk group, then buildUI fills
 * a disk group combo, a name field and a two-list panel whose left list holds the eligible volumes
 * from getVolumes and whose right list holds the chosen ones. Changing the combo reloads the lists
 * through actionPerformed. OK and Apply both go through doTask, which runs checkInputs and then
 * the stored VmIAction. getCreateVolumeSetOp turns the current combo, name and right-hand list
 * into a VmVolumeSetMake.
 */
package vrts.vxvm.ce.gui.vsettasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetMake;

public class VmCreateVolumeSetDialog extends VmTaskDialog implements ActionListener {

    private VBaseFrame parent;
    private VmIAction action;
    /**
     * Volumes to preselect in the right-hand list; null when the dialog is opened from a disk
     * group.
     */
    private java.util.Vector volumes;
    /**
     * Disk group whose volumes fill the left list; it must be set before buildUI runs, and
     * actionPerformed replaces it when the combo changes.
     */
    private VmDiskGroup diskgroup;
    private List2ListPanel pnlVolumes;
    private VoComboBox cmbDiskGroups;
    private VoTextField txtName;

    /**
     * Helper method to build the dialog content
     */
    private final void buildUI() {
        VLabel lblDiskGroup =
            new VLabel(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DISK_GROUP"));
        java.util.Vector diskgroups = VmObjectFactory.getDiskGroups(diskgroup.getIData());
        cmbDiskGroups = new VoComboBox(diskgroups, 10);
        cmbDiskGroups.addActionListener(this);
        lblDiskGroup.setLabelFor(cmbDiskGroups);
        vrts.onegui.util.MnemonicUtil
            .setMnemonicToControl(VxVmCommon.resource
            .getMnemonic("VmCreateVolumeSetDialog_DISK_GROUP"), lblDiskGroup);
        lblDiskGroup
            .getAccessibleContext()
            .setAccessibleDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DISK_GROUP"));

        VLabel lblSetName = new VLabel(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SET_NAME"));
        txtName = new VoTextField(18);
        lblSetName.setLabelFor(txtName);
        vrts.onegui.util.MnemonicUtil
            .setMnemonicToControl(VxVmCommon.resource
            .getMnemonic("VmCreateVolumeSetDialog_SET_NAME"), lblSetName);
        lblSetName
            .getAccessibleContext()
            .setAccessibleDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SET_NAME"));

        // The eligible volumes are read before any preselection, so the left list starts with
        // every volume that passes the getVolumes filter.
        java.util.Vector vols = getVolumes();

        // construct the volume selection panel
        pnlVolumes = new List2ListPanel();
        pnlVolumes.setPreferredSize(new Dimension(400, 200));
        pnlVolumes
            .setList1Title(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
        pnlVolumes.setList2Title(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));
        pnlVolumes
            .setLeftPaneName(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
        pnlVolumes.setLeftPaneDescription(VxVmCommon.resource
            .getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
        pnlVolumes.setRightPaneName(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));
        pnlVolumes.setRightPaneDescription(VxVmCommon.resource
            .getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));

        pnlVolumes.removeList1Objects();
        pnlVolumes.removeList2Objects();

        // preselect the volumes and the disk group
        if (volumes != null) {
            // The first preselected volume decides the disk group, so the preselected volumes are
            // expected to share one disk group.
            VmVolume vol = (VmVolume) volumes.elementAt(0);
            diskgroup = vol.getDiskGroup();
        }
        if (diskgroup != null) {
            cmbDiskGroups.setSelectedItem(diskgroup);
        }
        // Preselected volumes move from the left list to the right one; for example, eligible
        // vol1, vol2, vol3 with volumes holding vol2 leaves vol1 and vol3 on the left and vol2 on
        // the right.
        pnlVolumes.removeList1Objects();
        pnlVolumes.addList1Objects(vols);
        if (volumes != null) {
            pnlVolumes.addList2Objects(volumes);
            pnlVolumes.removeList1Objects(volumes);
        }

        // Labels sit in column 0 and their controls in column 1; the volume panel spans both
        // columns on row 2 and fills both directions.
        VContentPanel vcp = new VContentPanel();
        vcp.add(lblDiskGroup, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        vcp.add(cmbDiskGroups, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
        vcp.add(lblSetName, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        vcp.add(txtName, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));
        vcp.add(pnlVolumes, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
        setVContentPanel(vcp);
    }

    /**
     * get list of all volumes in the disk group, excluding exported volumes,
     * Fmr3 snapshots and parents...
     */
    private final java.util.Vector getVolumes() {
        // Works on the vector returned by the disk group and removes excluded entries from it in
        // place.
        java.util.Vector vols = diskgroup.getVolumes();
        java.util.Vector excludedVols = new java.util.Vector();
        VmSnapDatabase snapdB = VxVmLibCommon.getSnapDatabase(diskgroup.getIData());
        for (int i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) vols.elementAt(i);
            // A volume that is both an FMR3 snapshot or parent and exported is added to
            // excludedVols twice, which removeAll handles because it removes every matching
            // element.
            if (snapdB.isFMR3Snap(vol) || snapdB.isFMR3Parent(vol)) {
                excludedVols.add(vol);
            }
            if (vol.getExported()) {
                excludedVols.add(vol);
            }
        }

        vols.removeAll(excludedVols);
        return vols;
    }

    /**
     * implementation of the ActionListener interface
     */
    public void actionPerformed(ActionEvent evt) {
        // A disk group change clears both lists and refills only the left one, so any earlier
        // selection, including the constructor's preselection, is dropped.
        if (evt.getSource().equals(cmbDiskGroups)) {
            diskgroup = (VmDiskGroup) cmbDiskGroups.getSelectedItem();
            pnlVolumes.removeList1Objects();
            pnlVolumes.removeList2Objects();
            pnlVolumes.addList1Objects(getVolumes());
        }
    }

    /**
     * validate inputs before performing the action; checks the name of the
     * new object and that volumes are selected.
     * returns false if invalid input and true on sucess
     */
    private final boolean checkInputs() {
        int length = 0;
        // The trimmed name is checked, so a name of only spaces counts as empty.
        String clonename = txtName.getText().trim();
        VmDiskGroup selDg = (VmDiskGroup) cmbDiskGroups.getSelectedItem();

        length = clonename.length();
        if (length < 1) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(
                "VmCreateVolumeSetDialog_NOVOLNAME_MESSAGE_ERROR",
                VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }

        // The name is checked against the disk group chosen in the combo, not the one the dialog
        // opened with; on failure this method only returns false.
        if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME_SET"),
            clonename, selDg.getIData())) {
            return false;
        }

        // Checked after the name, so with both errors present only the name warning appears.
        java.util.Vector vols = pnlVolumes.getAllList2Objects();
        if ((vols == null) || (vols.size() == 0)) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(
                "VmCreateVolumeSetDialog_NO_VOLUMES_SELECTED_ERROR",
                VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

     /**
      * The dialog closes only when doTask succeeds; otherwise it stays open with the user's
      * entries intact for correction.
      */
     protected void okAction(ActionEvent evt) {

        setWaitCursor(true);
        if (doTask()) {
            super.okAction(evt);
        }
        setWaitCursor(false);

    }

    protected void applyAction(ActionEvent evt) {

        setWaitCursor(true);

        // After a successful apply the left list is reread from the current disk group, the
        // volumes just used are taken out of it and the right list is emptied, so the next set
        // starts with no selection; the name field keeps its text.
        if (doTask()) {
            pnlVolumes.removeList1Objects();
            pnlVolumes.addList1Objects(getVolumes());
            pnlVolumes.removeList1Objects(pnlVolumes.getAllList2Objects());
            pnlVolumes.removeList2Objects();
        }

        setWaitCursor(false);

    }

    /**
     * Help support
     */
    public void helpAction(ActionEvent evt) {
        showHelpDocument("VmCreateVolumeSetDialog");
    }

    /**
     * main method .. perform the queried operation once user has filled all
     * the necessary info
     *
     */
    public boolean doTask() {
        try {
            if (!checkInputs())
                return false;

            action.doOperation();
        } catch (XError e) {
            Bug.log(e);
            return false;
        }

        return true;
    }

    /**
     * Builds the operation from the dialog as it stands: combo disk group, trimmed name and every
     * volume in the right-hand list. Returns null if building it throws XError.
     */
    public VmVolumeSetMake getCreateVolumeSetOp() {
        VmVolumeSetMake mkvolset = null;
        try {
            VmDiskGroup selDg = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
            mkvolset = new VmVolumeSetMake(selDg);
            mkvolset.setName(txtName.getText().trim());
            java.util.Vector vols = pnlVolumes.getAllList2Objects();
            mkvolset.setVolume(vols);
        } catch (XError e) {
            Bug.log(e);
            return null;
        }
        return mkvolset;
    }

    public VmCreateVolumeSetDialog(VBaseFrame parent,
                                   java.util.Vector volumes,
                                   VmIAction action) {
        // The first element of volumes is used both as the dialog's object and for the disk group,
        // so the vector must hold at least one VmVolume.
        super(parent, false, "VmCreateVolumeSetDialog_TITLE", (VmVolume) volumes.elementAt(0));
        this.parent = parent;
        this.volumes = volumes;
        this.action = action;
        this.diskgroup = ((VmVolume) volumes.elementAt(0)).getDiskGroup();
        buildUI();
        center();
    }

    /**
     * Opened from a disk group, volumes stays null, so nothing is preselected and the left list
     * shows every eligible volume of that group.
     */
    public VmCreateVolumeSetDialog(VBaseFrame parent, VmDiskGroup diskgroup, VmIAction action) {
        super(parent, false, "VmCreateVolumeSetDialog_TITLE", diskgroup);
        this.parent = parent;
        this.action = action;
        this.diskgroup = diskgroup;
        buildUI();
        center();
    }

}
