/*
 * Holds the general part of the change-layout form and turns it, with the detail panel's choices,
 * into a running relayout. The constructor stores the frame, dialog, volume, disk group and shared
 * CVLInfo, then build lays out the widgets and fills them from the volume. Radio buttons enable or
 * disable the striping fields and enable the dialog's action. startRelayout runs the fixed
 * sequence of validating, building the operation, running the dialog's task and opening a monitor.
 * This panel writes the volume into CVLInfo and calls its reset and notifyShared, and reads the
 * disk lists, target plex and keep-size flag from it.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeChangelayout;

/**
 * Content panel of the change-layout dialog: the volume, the destination layout (one of the
 * VolType codes), and columns and stripe unit for the striped layouts. The detail panel's
 * choices (disks, temporary space, target plex, keep size) arrive through the shared CVLInfo.
 * startRelayout() checks the input, starts the relayout through the dialog and opens the
 * relayout monitor.
 */
class ChangeVolLayCP extends VContentPanel implements ActionListener {
    /**
     * LAYOUTS and LAYOUT_KEYS are parallel: the button at index i shows key i and stands for
     * layout i, so a new layout needs an entry in both arrays at the same position.
     */
    private static final int[] LAYOUTS = { VolType.concat, VolType.striped, VolType.raid5,
                                           VolType.concatmirror, VolType.stripedmirror };
    private static final String[] LAYOUT_KEYS = { "ChangeVolLayoutDialog_CONCAT",
                                                  "ChangeVolLayoutDialog_STRIPED",
                                                  "ChangeVolLayoutDialog_RAID5",
                                                  "ChangeVolLayoutDialog_CONCAT_MIRROR",
                                                  "ChangeVolLayoutDialog_STRIPED_MIRROR" };

    private VBaseFrame frame;
    private ChangeVolLayoutDialog dialog;
    private VmVolume volume;
    private VmDiskGroup dg;
    private CVLInfo sharedInfo;

    private VoTextField volName;
    private VoRadioButton[] layoutBtns;
    private VLabel columns_l;
    private VoTextField columns;
    private VLabel stripeUnit_l;
    private VoTextField stripeUnit;

    /**
     * Each successful start replaces the monitor window.
     */
    private RelayoutMonitorDialog monitorDialog;

    public void build() {
        VLabel volName_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_VOLUME_NAME"));
        volName = new VoTextField(20);
        volName_l.setLabelFor(volName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_VOLUME_NAME"), volName_l);
        sharedInfo.place(this, volName_l, 0, 0, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        sharedInfo.place(this, volName, 1, 0, 2, GridBagConstraints.WEST, GridBagConstraints.NONE);

        VLabel layout_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_LAYOUT"));
        sharedInfo.place(this, layout_l, 0, 1, 1, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE);

        VContentPanel layoutPanel = new VContentPanel();
        VButtonGroup group = new VButtonGroup();
        layoutBtns = new VoRadioButton[LAYOUTS.length];
        for (int i = 0; i < LAYOUTS.length; i++) {
            layoutBtns[i] = new VoRadioButton(VxVmCommon.resource.getText(LAYOUT_KEYS[i]));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(LAYOUT_KEYS[i]), layoutBtns[i]);
            group.add(layoutBtns[i]);
            layoutBtns[i].addActionListener(this);
            layoutPanel.placeComponent(layoutBtns[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0));
        }
        sharedInfo.place(this, layoutPanel, 1, 1, 2, GridBagConstraints.WEST, GridBagConstraints.NONE);

        columns_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_COLUMNS"));
        columns = new VoTextField(6);
        columns_l.setLabelFor(columns);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_COLUMNS"), columns_l);
        sharedInfo.place(this, columns_l, 0, 2, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        sharedInfo.place(this, columns, 1, 2, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

        stripeUnit_l = new VLabel(VxVmCommon.resource.getText("ChangeVolLayoutDialog_STRIPE_UNIT"));
        stripeUnit = new VoTextField(6);
        stripeUnit_l.setLabelFor(stripeUnit);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ChangeVolLayoutDialog_STRIPE_UNIT"), stripeUnit_l);
        sharedInfo.place(this, stripeUnit_l, 0, 3, 1, GridBagConstraints.EAST, GridBagConstraints.NONE);
        sharedInfo.place(this, stripeUnit, 1, 3, 1, GridBagConstraints.WEST, GridBagConstraints.NONE);

        // Fields are filled only after every widget exists, because updateForNewVolume sets the
        // buttons and text fields.
        resetVolumeNameField(volume.getName());
        updateForNewVolume(volume);
    }

    /**
     * Fills the layout choice, columns and stripe unit from the volume's present layout, and tells
     * the detail panel about the volume.
     */
    public void updateForNewVolume(VmVolume vmv) {
        volume = vmv;
        int type = vmv.getType();
        // A volume type not found in LAYOUTS leaves index 0 selected, the concat button.
        int select = 0;
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == type) {
                select = i;
            }
        }
        layoutBtns[select].setSelected(true);

        int ncol = 0;
        int stwidth = 0;
        Vector plexes = vmv.getPlexes();
        // Columns and stripe unit come from the first plex with columns; for example, a plex with
        // 4 columns and stripe 64 gives "4" and "64", while no such plex gives the defaults "2"
        // and "128".
        for (int i = 0; i < plexes.size(); i++) {
            VmPlex plex = (VmPlex) plexes.elementAt(i);
            if (plex.getNcol() > 0) {
                ncol = plex.getNcol();
                stwidth = plex.getStripe_size();
                break;
            }
        }
        columns.setText(ncol > 0 ? Integer.toString(ncol) : "2");
        stripeUnit.setText(stwidth > 0 ? Integer.toString(stwidth) : "128");
        enableStripeFields();

        // The volume is stored before reset and notifyShared, so both see the new volume.
        sharedInfo.volume = vmv;
        sharedInfo.reset();
        sharedInfo.notifyShared();
    }

    public void resetVolumeNameField(String name) {
        volName.setText(name);
    }

    private final int getSelectedLayout() {
        for (int i = 0; i < layoutBtns.length; i++) {
            if (layoutBtns[i].isSelected()) {
                return LAYOUTS[i];
            }
        }
        // Reached only when no button is selected.
        return VolType.concat;
    }

    private final boolean isStripedLayout(int layout) {
        // Concat and concat-mirror have no stripes, so their column and stripe fields stay
        // disabled.
        return layout == VolType.striped || layout == VolType.raid5 || layout == VolType.stripedmirror;
    }

    private final void enableStripeFields() {
        boolean b = isStripedLayout(getSelectedLayout());
        columns_l.setEnabled(b);
        columns.setEnabled(b);
        stripeUnit_l.setEnabled(b);
        stripeUnit.setEnabled(b);
    }

    public void actionPerformed(ActionEvent ae) {
        enableStripeFields();
        // Any change of layout makes the dialog's action available.
        dialog.enableDoAction(true);
    }

    private final int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException nfe) {
            // Returning -1 for text that is not a number makes it fail the minimum checks in
            // validateInput.
            return -1;
        }
    }

    private final void showError(String key) {
        VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage(key, VLocalizedResource.WARNING),
                                      VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
    }

    private final Vector parseDisks(String names) {
        Vector v = new Vector();
        if (names != null && names.trim().length() > 0) {
            // Commas are turned into spaces before the text is split, so "d1,d2 d3" is read like
            // "d1 d2 d3"; empty or null text gives an empty vector.
            v = VoStringUtil.parseString(names.replace(',', ' '));
        }
        return v;
    }

    /**
     * Checks the volume name, the layout numbers and the disk names. A different name in the
     * volume field switches the dialog to that volume first.
     */
    private final boolean validateInput() {
        String name = volName.getText().trim();
        // The name must belong to an existing volume of this disk group.
        if (name.length() == 0 || !VxVmCommon.volumeExists(dg.getIData(), name)) {
            showError("ChangeVolLayoutDialog_INVALID_VOLUME");
            return false;
        }
        // A changed name switches the dialog and shared info to that volume, but the layout fields
        // keep what the user entered.
        if (!name.equals(dialog.getVolume().getName())) {
            Vector vols = dg.getVolumes();
            for (int i = 0; i < vols.size(); i++) {
                VmVolume v = (VmVolume) vols.elementAt(i);
                if (name.equals(v.getName())) {
                    dialog.setVolume(v);
                    sharedInfo.volume = v;
                    sharedInfo.notifyShared();
                    break;
                }
            }
        }
        int layout = getSelectedLayout();
        if (isStripedLayout(layout)) {
            int ncol = parseInt(columns.getText());
            // RAID-5 needs at least 3 columns, other striped layouts 2: "2" is refused for RAID-5,
            // and "abc" parses to -1 and is refused for all.
            int min = (layout == VolType.raid5) ? 3 : 2;
            if (ncol < min) {
                showError("ChangeVolLayoutDialog_INVALID_COLUMNS");
                return false;
            }
            if (parseInt(stripeUnit.getText()) < 1) {
                showError("ChangeVolLayoutDialog_INVALID_STRIPE_UNIT");
                return false;
            }
        }
        // Both allocation and temporary disks are checked, and the first unknown name is appended
        // to the message.
        Vector all = parseDisks(sharedInfo.alloc_disks);
        all.addAll(parseDisks(sharedInfo.tmpalloc_disks));
        for (int i = 0; i < all.size(); i++) {
            String d = (String) all.elementAt(i);
            if (!VxVmCommon.diskExists(dg.getIData(), d)) {
                VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getText("ChangeVolLayoutDialog_INVALID_DISK") + d,
                        VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the change-layout operation from both panels for the dialog's current volume.
     * Returns null when a parameter cannot be set.
     */
    public VmVolumeChangelayout getChangeLayoutOp() {
        // Uses the dialog's volume, which validateInput may just have switched.
        VmVolumeChangelayout op = dialog.getVolume().changelayoutOp();
        try {
            int layout = getSelectedLayout();
            op.setDest_layout(layout);
            if (isStripedLayout(layout)) {
                // Both numbers already passed validateInput, so -1 cannot reach the operation.
                op.setDest_ncol(parseInt(columns.getText()));
                op.setDest_stwidth(parseInt(stripeUnit.getText()));
            }
            op.setKeepsize(sharedInfo.keepSize);
            op.setDisks(parseDisks(sharedInfo.alloc_disks));
            op.setTmpdisks(parseDisks(sharedInfo.tmpalloc_disks));
            String plex = sharedInfo.targetPlex;
            if (plex != null && plex.trim().length() > 0) {
                op.setPlexname(plex.trim());
            }
            String tmpSize = dialog.getDetailPanel().getTempSize();
            // A temporary size is set only when the detail panel gives non-empty text.
            if (tmpSize.length() > 0) {
                op.setTmpsize(tmpSize);
            }
        } catch (XError xe) {
            // An XError from any setter is logged, and null tells the caller the operation could
            // not be built.
            Bug.log(xe);
            return null;
        }
        return op;
    }

    /**
     * Starts the relayout; on success the monitor window opens on the started task.
     */
    public boolean startRelayout() {
        if (!validateInput()) {
            return false;
        }
        // The operation built here is not kept; a null result only stops the start before
        // dialog.doTask runs.
        if (getChangeLayoutOp() == null) {
            return false;
        }
        if (!dialog.doTask()) {
            return false;
        }
        // The earlier monitor is disposed first, so at most one window opened by this panel stays
        // open.
        if (monitorDialog != null) {
            monitorDialog.dispose();
        }
        monitorDialog = new RelayoutMonitorDialog(frame, dialog, dialog.getVolume(), dialog.getProgressTask());
        return true;
    }

    public RelayoutMonitorDialog getMonitorDialog() {
        return monitorDialog;
    }

    /**
     * Restores every field from the dialog's volume and drops unsaved edits.
     */
    public void reset() {
        resetVolumeNameField(dialog.getVolume().getName());
        updateForNewVolume(dialog.getVolume());
    }

    public void cleanup() {
        frame = null;
        volume = null;
        dg = null;
        monitorDialog = null;
    }

    public ChangeVolLayCP(VBaseFrame vbf, ChangeVolLayoutDialog d, VmVolume vmv, VmDiskGroup vmdg,
                          CVLInfo shared) {
        frame = vbf;
        dialog = d;
        volume = vmv;
        dg = vmdg;
        sharedInfo = shared;
        // Runs last because build reads the volume and shared info stored above.
        build();
    }
}
