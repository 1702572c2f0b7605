/*
 * Builds a dialog that adds volumes to a volume set within one disk group. A combo box lists the
 * group's volume sets that are neither snapshots nor snapshot parents. A two-list panel holds
 * eligible volumes on the left and the volumes chosen for adding on the right. Changing the
 * selected set re-evaluates whether the add-to-file-system check box applies. OK and Apply both
 * run doTask, which requires at least one chosen volume and then calls the action's doOperation,
 * and the caller reads the choices back through getAddVolumeOp, getVolumes, getAddToFS and
 * getVolumeSet.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;

/**
 * Class representing the dialog box for adding volume(s) to a Volume Set.
 */

public class VmAddVolumeDialog extends VmTaskDialog implements ActionListener {

    /**
     * Volume set given to the second constructor and preselected in the combo box; it stays null
     * when the dialog is opened from a list of volumes.
     */
    private VmVolumeSet vset;

    /**
     * The first element of vv supplies both the dialog's target object and the disk group, so vv
     * must hold at least one VmVolume.
     */
    public VmAddVolumeDialog(VBaseFrame parent, Vector vv, VmIAction action) {
        super(parent, false, "VmAddVolumeDialog_TITLE",
                (VmVolume) vv.elementAt(0));
        this.parent = parent;
        this.volumes = vv; // vols to be added to vset, not complete list
        this.action = action;
        // diskgroup must be set before buildUI, because getVolumeSets and getValidVolumes both
        // read it.
        diskgroup = ((VmVolume) vv.elementAt(0)).getDiskGroup();
        buildUI();
        center();
    }

    public VmAddVolumeDialog(VBaseFrame parent, VmVolumeSet vset, VmIAction action) {
        super(parent, false, "VmAddVolumeDialog_TITLE", vset);
        this.parent = parent;
        this.vset = vset;
        this.action = action;
        diskgroup = vset.getDiskGroup();
        buildUI();
        center();
    }

    /**
     * Get all the volume set(s) of the disk group
     * which aren't snapshots or snapshot parents
     */

    private final Vector getVolumeSets() {
        // Matches are collected into a separate vector and removed after the loop, so removal
        // never shifts indexes while the loop is still walking the vector.
        Vector vsets = diskgroup.getVolumeSets();
        Vector removevsets = new Vector();
        int i;
        VmSnapDatabase snapDatabase = VxVmLibCommon.getSnapDatabase(diskgroup.getIData());

        for (i = 0; i < vsets.size(); i++) {
            VmVolumeSet vset = (VmVolumeSet) (vsets.elementAt(i));
            if (snapDatabase.isFMR3Snap(vset) || snapDatabase.isFMR3Parent(vset))
                removevsets.add(vset);
        }
        vsets.removeAll(removevsets);

        return vsets;
    }

    /** 
     * Get all the volume(s) available for volume Set 
     * i.e., the volumes which aren't snapshots, exported or cache volumes
     * and whose file system isn't mounted, in fstab or a snapshot
     */

    private final Vector getValidVolumes() {
        Vector vols = diskgroup.getVolumes();
        Vector removevolsfromlist = new Vector();
        int i;
        VmSnapDatabase snapDatabase = VxVmLibCommon.getSnapDatabase(diskgroup.getIData());

        for (i = 0; i < vols.size(); i++) {
            VmVolume vol = (VmVolume) (vols.elementAt(i));

            // One volume can be queued for removal several times when more than one test matches;
            // removeAll drops every matching element, so the duplicates do no harm.
            if (snapDatabase.isFMR3Snap(vol) || snapDatabase.isFMR3Parent(vol))
                removevolsfromlist.add(vol);

            if (vol.getExported())
                removevolsfromlist.add(vol);

            if (vol.isCacheVolume())
                removevolsfromlist.add(vol);

            if (vol.hasFileSystem()) {
                VxFileSystem vxfsvol = VxFileSystemObjectFactory.getFileSystem(vol.getVolumeAcPt());

                // If no file system object is found at the volume's access point, the volume stays
                // eligible.
                if (vxfsvol != null)
                    if (vxfsvol.isMounted() || vxfsvol.inFstab() || vxfsvol.isSnapshot()) {
                        removevolsfromlist.add(vol);
                    }
            }
        }
        vols.removeAll(removevolsfromlist);

        return vols;
    }

    /**
     * Build the user interface 
     */

    private final void buildUI() {
        VLabel vsets_label = new VLabel(VxVmCommon.resource.getText("VmAddVolumeDialog_VSET"));

        chkAddToFS = new VoCheckBox(VxVmCommon.resource.getText("VmAddVolumeDialog_ADD_TO_FS"));

        // The same filtered vector backs the combo box, and its size later decides whether any set
        // is selected.
        Vector vsets = getVolumeSets();
        cmbVSets = new VoComboBox(vsets, 10);
        cmbVSets.addActionListener(this);
        if (vset != null)
            cmbVSets.setSelectedItem(vset);
        vsets_label.setLabelFor(cmbVSets);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddVolumeDialog_VSET"), vsets_label);
        
        vsets_label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddVolumeDialog_VSET"));

        Vector validvolumes = getValidVolumes();

        //
        // Put up a panel for selecting the available and the selected
        // volumes (the volumes to be added to the vsets)
        //
        pnlVolumes = new List2ListPanel();
        int height = 200;
        int width = 400;
        pnlVolumes.setPreferredSize(new Dimension(width, height));
        pnlVolumes.setList1Title(VxVmCommon.resource.getText("VmAddVolumeDialog_AVAILABLE_VOLUMES"));
        pnlVolumes.setList2Title(VxVmCommon.resource.getText("VmAddVolumeDialog_SELECTED_VOLUMES"));
        
        pnlVolumes.setLeftPaneName(VxVmCommon.resource.getText("VmAddVolumeDialog_AVAILABLE_VOLUMES"));
        pnlVolumes.setLeftPaneDescription(VxVmCommon.resource.getText("VmAddVolumeDialog_AVAILABLE_VOLUMES"));

        pnlVolumes.setRightPaneName(VxVmCommon.resource.getText("VmAddVolumeDialog_SELECTED_VOLUMES"));
        pnlVolumes.setRightPaneDescription( VxVmCommon.resource.getText("VmAddVolumeDialog_SELECTED_VOLUMES"));
        
        // Both lists are cleared first; the volumes passed to the first constructor are then moved
        // to the right list and taken off the left, so no volume shows in both.
        pnlVolumes.removeList1Objects();
        pnlVolumes.removeList2Objects();
        pnlVolumes.addList1Objects(validvolumes);

        if (volumes != null) {
            pnlVolumes.addList2Objects(volumes);
            pnlVolumes.removeList1Objects(volumes);
        }

        //
        // Enable the add to FS option only if the selected volume set
        // has a mounted file system
        //
        VxFileSystem fs = null;

        // With no eligible sets there is no selection, so fs and dg stay null; the else branch
        // below handles it, and dg is never dereferenced because the fs test short-circuits first.
        if (vsets.size() > 0) {
            VmVolumeSet volset = (VmVolumeSet) (cmbVSets.getSelectedItem());

            fs = VxFileSystemObjectFactory.getFileSystem(volset.getVolumeSetAcPt());
        }

        VmDiskGroup dg = vsets.size() > 0 ? ((VmVolumeSet) (cmbVSets.getSelectedItem())).getDiskGroup() : null;

        // The box is enabled and pre-checked only for a mounted file system on a non-SAN VM disk
        // group; for example, an existing but unmounted file system gives setSelected(false) and
        // setEnabled(false).
        if (fs != null && !dg.isSANVMDiskGroup()) {
            chkAddToFS.setSelected(fs.isMounted());
            chkAddToFS.setEnabled(fs.isMounted());
        } else {
            chkAddToFS.setSelected(false);
            chkAddToFS.setEnabled(false);
        }

        //
        // Create the primary content panel
        //
        VContentPanel pnlPrimary = new VContentPanel();

        pnlPrimary.add(vsets_label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
        pnlPrimary.add(cmbVSets, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0));

        pnlPrimary.add(pnlVolumes, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 8, 0), 0, 0));
        // Row 2 is left empty; GridBagLayout gives empty rows no height, so the check box sits
        // directly under the volume lists.
        pnlPrimary.add(chkAddToFS, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

        setVContentPanel(pnlPrimary);
    }

    public void actionPerformed(ActionEvent e) {
        // Applies the same rule as buildUI to the newly chosen set, so the check box always
        // reflects the current selection.
        if (e.getSource().equals(cmbVSets)) {
            // check whether volset is mounted or not
            VmVolumeSet vset = (VmVolumeSet) (cmbVSets.getSelectedItem());
            VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vset.getVolumeSetAcPt());
            VmDiskGroup dg = vset.getDiskGroup();

            if (fs != null && !dg.isSANVMDiskGroup()) {
                chkAddToFS.setSelected(fs.isMounted());
                chkAddToFS.setEnabled(fs.isMounted());
            } else {
                chkAddToFS.setSelected(false);
                chkAddToFS.setEnabled(false);
            }
        }
    }

    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        // The dialog closes through super.okAction only when doTask succeeds, so a failed check
        // leaves it open with the user's choices intact.
        if (doTask())
            super.okAction(e);
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e) {
        setWaitCursor(true);
        // Apply keeps the dialog open, so on success the lists are refreshed to match the volume
        // set's new contents.
        if (doTask()) {
            // reload the available volumes and drop the ones
            // in list2, which are now in the vset since doTask has completed,
            // then clear list2.
            pnlVolumes.removeList1Objects();
            pnlVolumes.addList1Objects(getValidVolumes());
            // The right-list volumes are removed after the reload, so they cannot reappear on the
            // left even if getValidVolumes still returns them.
            pnlVolumes.removeList1Objects(pnlVolumes.getAllList2Objects());
            pnlVolumes.removeList2Objects();
        }

        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("VmAddVolumeDialog");
    }

    private final boolean checkInputs() {
        Vector selectedvols = pnlVolumes.getAllList2Objects();

        // An empty or null selection shows a warning and stops doTask before doOperation runs.
        if (selectedvols == null || selectedvols.size() == 0) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage("VmAddVolumeDialog_NO_VOLUMES_SELECTED_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    public boolean doTask() {
        try {
            if (checkInputs() == false)
                return false;

            action.doOperation();
            return true;
        } catch (XError e) {
            Bug.log(e);
            return false;
        }
    }

    /**
     * Creates the add-volume operation for the selected set using all volumes in the right list;
     * an XError is logged and null is returned, so callers must check for null.
     */
    public VmVolumeSetAddvolume getAddVolumeOp() {
        try {
            VmVolumeSet vset = (VmVolumeSet) (cmbVSets.getSelectedItem());
            VmVolumeSetAddvolume adddvol = new VmVolumeSetAddvolume(vset);

            adddvol.setVolume(pnlVolumes.getAllList2Objects());

            return adddvol;
        } catch (XError e) {
            Bug.log(e);
            return null;
        }
    }

    public Vector getVolumes() {
        return pnlVolumes.getAllList2Objects();
    }

    public boolean getAddToFS() {
        // This guard covers a call made before buildUI has created the check box.
        if (chkAddToFS != null)
            return chkAddToFS.isSelected();
        else
            return false;
    }

    public VmVolumeSet getVolumeSet() {
        return (VmVolumeSet) cmbVSets.getSelectedItem();
    }

    private VBaseFrame parent;
    /**
     * Set only by the first constructor, and null otherwise; buildUI checks for null before moving
     * these volumes into the right list.
     */
    private Vector volumes;
    private VmDiskGroup diskgroup;
    private VmIAction action;

    // Data members for UI
    private List2ListPanel pnlVolumes;
    private VoComboBox cmbVSets;
    private VoCheckBox chkAddToFS;
}
