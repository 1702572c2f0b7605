/*
 * Sets where a full-sized instant snapshot goes and whether it is synchronized. The constructor
 * reads the source volume and volume set from the wizard before buildUI, which builds one of two
 * layouts. With a source volume there are create-or-use radios and a combo of compatible snapshot
 * volumes. Otherwise there is a combo of compatible volume sets, filled by updateVSets. actOnNext
 * stores the sync choice and the chosen existing target on the wizard and calls updateCommonPage.
 * It then returns the next page key, or this page's ID if no target is available.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Instant snapshot wizard page for a full-sized snapshot: for a volume, create a new snapshot
 * volume or use an existing compatible one; for a volume set, pick a compatible volume set.
 * Also whether the snapshot is synchronized.
 */
public class ISWSelectFullSnapOptionsPage2 extends DefaultWizardPage implements ActionListener {

    public static final String PAGE_ID = "ISWSelectFullSnapOptionsPage2";

    private InstantSnapshotWizard m_parentHandle;
    /**
     * When volume is non-null the page works in volume mode; otherwise it works from vset.
     */
    private VmVolume volume;
    private VmVolumeSet vset;

    private VoRadioButton rbCreateVolume;
    private VoRadioButton rbUseVolume;
    private VLabel lblVolumes;
    private VoComboBox cmbVolumes;
    private VoCheckBox chkSync;

    private final VContentPanel buildUI() {
        VContentPanel panel = new VContentPanel();
        // Row counter, increased after each row: in volume mode the radios take rows 0 and 1, the
        // label and combo row 2, and sync row 3; in volume set mode the label and combo take row 0
        // and sync row 1.
        int y = 0;
        if (volume != null) {
            rbCreateVolume = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_CREATE_VOLUME_RADIO"), true);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "ISWSelectFullSnapOptionsPage2_CREATE_VOLUME_RADIO"), rbCreateVolume);
            rbCreateVolume.addActionListener(this);
            rbUseVolume = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_USE_VOLUME_RADIO"));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                    "ISWSelectFullSnapOptionsPage2_USE_VOLUME_RADIO"), rbUseVolume);
            rbUseVolume.addActionListener(this);
            ButtonGroup group = new ButtonGroup();
            group.add(rbCreateVolume);
            group.add(rbUseVolume);

            Vector compat = volume.getCompatSnapVols();
            cmbVolumes = new VoComboBox(compat, 1);
            // Use-existing can only be chosen when there is at least one compatible volume, and
            // the combo and its label stay disabled until that radio is selected.
            rbUseVolume.setEnabled(compat.size() > 0);
            lblVolumes = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUMES"));
            lblVolumes.setEnabled(false);
            cmbVolumes.setEnabled(false);

            panel.add(rbCreateVolume, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
            panel.add(rbUseVolume, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        } else {
            cmbVolumes = new VoComboBox(10);
            lblVolumes = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_VOLUME_SETS"));
            // cmbVolumes is already assigned here, so updateVSets gets past its guard and fills
            // the combo now.
            updateVSets();
        }
        lblVolumes.setLabelFor(cmbVolumes);
        // One key supplies the label's mnemonic and accessible description, matching the text
        // chosen for each mode.
        String key = (volume != null) ? "ISWSelectFullSnapOptionsPage2_VOLUMES" : "ISWSelectFullSnapOptionsPage2_VOLUME_SETS";
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(key), lblVolumes);
        lblVolumes.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(key));
        // The 28-pixel left inset places the label farther right than the radios above it.
        panel.add(lblVolumes, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 28, 8, 0), 0, 0));
        panel.add(cmbVolumes, new GridBagConstraints(1, y++, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

        // Synchronization is on by default.
        chkSync = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"), true);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_SYNC"), chkSync);
        panel.add(chkSync, new GridBagConstraints(0, y++, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 10, 0, 0), 0, 0));
        return panel;
    }

    /**
     * Refills the volume-set list with the sets compatible with the source set at the wizard's
     * region size. Does nothing for a volume.
     */
    public void updateVSets() {
        // Does nothing in volume mode or before the combo exists.
        if (vset == null || cmbVolumes == null) {
            return;
        }
        Vector sets = vset.getCompatSnapVsets(m_parentHandle.getRegionsize());
        // The list is emptied first, so repeated calls replace the entries instead of adding
        // duplicates.
        cmbVolumes.removeAllItems();
        for (int i = 0; i < sets.size(); i++) {
            cmbVolumes.addItem(sets.elementAt(i));
        }
    }

    /**
     * Only the two radios have this listener, and they exist only in volume mode, so rbUseVolume
     * is not null here.
     */
    public void actionPerformed(ActionEvent ae) {
        boolean use = rbUseVolume.isSelected();
        lblVolumes.setEnabled(use);
        cmbVolumes.setEnabled(use);
    }

    public String actOnNext() {
        // The sync choice is stored first, even when the check below keeps the user on this page.
        m_parentHandle.setSyncing(chkSync.isSelected());
        String next;
        if (volume != null) {
            if (rbUseVolume.isSelected()) {
                VmVolume target = (VmVolume) cmbVolumes.getSelectedItem();
                // A null item means the combo has nothing to pick; the user stays on this page.
                if (target == null) {
                    VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_VOLUMES_AVAILABLE", 1),
                            VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                    return PAGE_ID;
                }
                m_parentHandle.setUseVolume(target);
                // An existing volume skips disk selection and goes straight to the common options
                // page, whose key has a trailing space.
                next = "ISWSelectCommonOptionsPage ";
            } else {
                // Cleared so that a target picked on an earlier pass does not carry over once the
                // user switches to creating a new volume.
                m_parentHandle.setUseVolume(null);
                next = "ISWSelectDiskSelectionPolicyPage";
            }
        } else {
            // In volume set mode an existing compatible set is required; there is no create
            // option.
            VmVolumeSet target = (VmVolumeSet) cmbVolumes.getSelectedItem();
            if (target == null) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_OTHER_VSETS", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return PAGE_ID;
            }
            m_parentHandle.setUseVolumeSet(target);
            next = "ISWSelectCommonOptionsPage ";
        }
        // Called on every successful path, after the target has been stored on the wizard.
        m_parentHandle.updateCommonPage();
        return next;
    }

    public void actOnHelp() {
        VxVmCommon.showDocument(PAGE_ID);
    }

    public ISWSelectFullSnapOptionsPage2(InstantSnapshotWizard parent, String prevPage, String nextPage) {
        super(parent, prevPage, nextPage);
        m_parentHandle = parent;
        // Both must be read before buildUI, which picks its layout from them.
        volume = m_parentHandle.getVolume();
        vset = m_parentHandle.getVolumeSet();
        setTitle(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_TITLE"));
        setDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage2_DESCRIPTION"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
        setUIPanel(buildUI());
    }
}
