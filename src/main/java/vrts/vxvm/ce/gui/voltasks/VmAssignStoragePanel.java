package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Storage picker for the volume tasks: automatic or manual disk selection (the disk panel), and
 * the layout constraints mirror across, stripe across and ordered. With include/exclude shown,
 * the disks chosen manually can be given either as storage to use or as storage to keep out.
 * Mirror across is 200 for none, 201 controller, 202 tray, 203 target, 204 enclosure; stripe
 * across is 100 for none and 101 to 104 likewise. The constraints count with manual selection
 * only.
 */
public class VmAssignStoragePanel extends VContentPanel {

    public static final int MIRROR_ACROSS_NONE = 200;
    public static final int STRIPE_ACROSS_NONE = 100;

    private static final String[] ACROSS_KEYS = {
        "CreateVolumeWizard_CONTROLLER", "CreateVolumeWizard_TRAY",
        "CreateVolumeWizard_TARGET", "CreateVolumeWizard_ENCLOSURE" };

    private VmAssignDiskPanel diskPanel;
    private VoComboBox mirrorCombo;
    private VoComboBox stripeCombo;
    private VoCheckBox orderedCheck;
    private VoRadioButton includeRB;
    private VoRadioButton excludeRB;

    private boolean showMirrorAcross;
    private boolean showStripeAcross;
    private boolean showOrdered;
    private boolean showIncludeExclude;

    /**
     * The disk group's storage with mirror across and stripe across shown as given, ordered shown,
     * and automatic/manual selection offered.
     */
    public VmAssignStoragePanel(VmDiskGroup dg, boolean showMirrorAcross, boolean showStripeAcross) {
        this(dg, null, showMirrorAcross, showStripeAcross, true, false, false, true);
    }

    public VmAssignStoragePanel(VmDiskGroup dg, VmVolume volume) {
        this(dg, volume, true, true, true, false, false, true);
    }

    public VmAssignStoragePanel(VmDiskGroup dg, VmVolume volume, boolean showExcluded) {
        this(dg, volume, true, true, true, false, showExcluded, true);
    }

    /**
     * @param dg the disk group whose disks are offered
     * @param volume the volume whose disks are left out when showExcluded is set, or null
     * @param showMirrorAcross offer the mirror across constraint
     * @param showStripeAcross offer the stripe across constraint
     * @param showOrdered offer the ordered allocation option
     * @param showIncludeExclude let the chosen disks be excluded instead of included
     * @param showExcluded leave the volume's own disks out of the list
     * @param showAutoManual offer automatic selection; without it the disks are chosen by hand
     */
    public VmAssignStoragePanel(VmDiskGroup dg, VmVolume volume, boolean showMirrorAcross,
            boolean showStripeAcross, boolean showOrdered, boolean showIncludeExclude,
            boolean showExcluded, boolean showAutoManual) {
        this.showMirrorAcross = showMirrorAcross;
        this.showStripeAcross = showStripeAcross;
        this.showOrdered = showOrdered;
        this.showIncludeExclude = showIncludeExclude;
        diskPanel = new VmAssignDiskPanel(dg, volume, false, showExcluded, showAutoManual);
        buildPanel();
    }

    private final VoComboBox acrossCombo() {
        Vector items = new Vector();
        items.add("-");
        for (int i = 0; i < ACROSS_KEYS.length; i++)
            items.add(VxVmCommon.resource.getText(ACROSS_KEYS[i]));
        VoComboBox combo = new VoComboBox(items, 12);
        combo.setSelectedIndex(0);
        return combo;
    }

    private final void buildPanel() {
        int row = 0;
        setConstraints(0, row++, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                VGuiGlobals.emptyInsets, 0, 0);
        add(diskPanel);

        VContentPanel options = new VContentPanel();
        int orow = 0;
        if (showIncludeExclude) {
            includeRB = new VoRadioButton(VxVmCommon.resource.getText("VmAssignStoragePanel_INCLUDE"));
            excludeRB = new VoRadioButton(VxVmCommon.resource.getText("VmAssignStoragePanel_EXCLUDE"));
            ButtonGroup bg = new ButtonGroup();
            bg.add(includeRB);
            bg.add(excludeRB);
            includeRB.setSelected(true);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAssignStoragePanel_INCLUDE"), includeRB);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAssignStoragePanel_EXCLUDE"), excludeRB);
            options.setConstraints(0, orow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    VGuiGlobals.insets_5_0_0_0, 0, 0);
            options.add(includeRB);
            options.setConstraints(1, orow++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    VGuiGlobals.insets_5_0_0_0, 0, 0);
            options.add(excludeRB);
        }
        if (showMirrorAcross) {
            mirrorCombo = acrossCombo();
            orow = addOption(options, orow, "CreateVolumeWizard_MIRROR_ACROSS_ID", mirrorCombo);
        }
        if (showStripeAcross) {
            stripeCombo = acrossCombo();
            orow = addOption(options, orow, "CreateVolumeWizard_STRIPE_ACROSS_ID", stripeCombo);
        }
        if (showOrdered) {
            orderedCheck = new VoCheckBox(VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID"));
            options.setConstraints(0, orow++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    VGuiGlobals.insets_5_0_0_0, 0, 0);
            options.add(orderedCheck);
        }
        setConstraints(0, row++, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        add(options);

    }

    private final int addOption(VContentPanel options, int orow, String key, VoComboBox combo) {
        VLabel label = new VLabel(VxVmCommon.resource.getText(key));
        label.setLabelFor(combo);
        options.setConstraints(0, orow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.insets_5_0_0_0, 0, 0);
        options.add(label);
        options.setConstraints(1, orow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.insets_5_0_0_0, 0, 0);
        options.add(combo);
        return orow + 1;
    }

    public boolean isAutoSelect() {
        return diskPanel.isAutoSelect();
    }

    public void doAutoSelect(boolean autoSelect) {
        diskPanel.doAutoSelect(autoSelect);
    }

    /**
     * Switches to manual selection with the given disks (VmDisk) chosen.
     */
    public void setSelDisks(Vector disks) {
        diskPanel.setSelDisks(disks);
    }

    /**
     * The disks chosen by hand; empty with automatic selection.
     */
    public Vector getSelectedDisks() {
        return diskPanel.getSelectedDisks();
    }

    private final boolean isExclude() {
        return excludeRB != null && excludeRB.isSelected();
    }

    /**
     * The chosen disks when they are to be used, else empty.
     */
    public Vector getIncludedStorage() {
        return isExclude() ? new Vector() : getSelectedDisks();
    }

    public void setIncludedStorage(Vector disks) {
        if (includeRB != null)
            includeRB.setSelected(true);
        if (disks != null && disks.size() > 0)
            setSelDisks(disks);
    }

    /**
     * The chosen disks when they are to be kept out, else empty.
     */
    public Vector getExcludedStorage() {
        return isExclude() ? getSelectedDisks() : new Vector();
    }

    public void setExcludedStorage(Vector disks) {
        if (disks == null || disks.size() == 0)
            return;
        if (excludeRB != null)
            excludeRB.setSelected(true);
        setSelDisks(disks);
    }

    public int getMirrorAcross() {
        if (mirrorCombo == null || isAutoSelect())
            return MIRROR_ACROSS_NONE;
        return MIRROR_ACROSS_NONE + mirrorCombo.getSelectedIndex();
    }

    public void setMirrorAcross(int value) {
        if (mirrorCombo != null && value >= MIRROR_ACROSS_NONE && value <= MIRROR_ACROSS_NONE + ACROSS_KEYS.length)
            mirrorCombo.setSelectedIndex(value - MIRROR_ACROSS_NONE);
    }

    public int getStripeAcross() {
        if (stripeCombo == null || isAutoSelect())
            return STRIPE_ACROSS_NONE;
        return STRIPE_ACROSS_NONE + stripeCombo.getSelectedIndex();
    }

    public void setStripeAcross(int value) {
        if (stripeCombo != null && value >= STRIPE_ACROSS_NONE && value <= STRIPE_ACROSS_NONE + ACROSS_KEYS.length)
            stripeCombo.setSelectedIndex(value - STRIPE_ACROSS_NONE);
    }

    public boolean getOrdered() {
        return orderedCheck != null && !isAutoSelect() && orderedCheck.isSelected();
    }

    public void setOrdered(boolean value) {
        if (orderedCheck != null)
            orderedCheck.setSelected(value);
    }
}
