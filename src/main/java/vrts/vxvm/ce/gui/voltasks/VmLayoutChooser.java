/*
 * Builds the layout controls of the create-volume panel and keeps their enabled and selected
 * states in line with the chosen layout. The radio buttons and the mirrored check box feed
 * actionPerformed, which reruns updateControls. The three spinners feed stateChanged, which only
 * refreshes the parent's information. updateControls decides which values apply, may force the
 * concatenated layout when a known disk count is too small to stripe, and then calls
 * parent.setDialogInformation. The parent reads the result back through getters such as
 * getVolumeLayout, getNumberMirrors and getLayoutInfo, and pushes disk counts and values in
 * through the setters.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Layout part of the create-volume panel: the layout (concatenated, striped, RAID-5, concatenated
 * mirrored, striped mirrored; VolType codes 3, 2, 1, 5, 4), the number of columns and the stripe
 * unit for striped layouts, the mirror option and number of mirrors, and the options logging,
 * instant (FastResync), initialize to zero and no layered volumes. Each choice is offered only as
 * far as the licences allow.
 */
public class VmLayoutChooser extends VContentPanel implements ActionListener, ChangeListener {

    /**
     * Start value of the stripe-unit spinner, written again by reset.
     */
    private static final int DEFAULT_STRIPE_UNIT = 128;

    private IData currentObject;
    private VmCreateVolumeDialogPanel parent;
    private VmDiskGroup diskGroup;
    private int blockSize;
    /**
     * Disk count from setNumdisks; 0 means not known, and updateControls then lets striped layouts
     * stand.
     */
    private int numdisks;
    /**
     * Upper bound used by the mirror spinner's model and by setNumberMirrors.
     */
    private int maxMirrors;

    private VoRadioButton concatRB, stripeRB, raid5RB, concatMirrorRB, stripeMirrorRB;
    private VoCheckBox mirroredCB, loggingCB, instantCB, initZeroCB, noLayeredCB;
    private JSpinner columnsSpinner, stripeUnitSpinner, mirrorsSpinner;
    private VLabel columnsLabel, stripeUnitLabel, mirrorsLabel;

    public VmLayoutChooser(IData currentObject, VmCreateVolumeDialogPanel parent, int blockSize,
            boolean lic_raid5, boolean layered_allowed, boolean lic_concat, boolean lic_strip,
            boolean lic_mirr, int lic_num_mirr, boolean isSnapshot, boolean lic_fmr) {
        this.currentObject = currentObject;
        this.parent = parent;
        this.blockSize = blockSize;
        this.numdisks = 0;
        // A licensed mirror count above 1 becomes the limit, and anything else, such as 0 or 1,
        // falls back to 32. So a licence of 4 gives a 2..4 spinner, while 1 gives 2..32.
        this.maxMirrors = (lic_num_mirr > 1) ? lic_num_mirr : 32;

        concatRB = new VoRadioButton(VolType.toString(VolType.concat));
        stripeRB = new VoRadioButton(VolType.toString(VolType.striped));
        raid5RB = new VoRadioButton(VolType.toString(VolType.raid5));
        concatMirrorRB = new VoRadioButton(VolType.toString(VolType.concatmirror));
        stripeMirrorRB = new VoRadioButton(VolType.toString(VolType.stripedmirror));
        // One group makes the five layouts mutually exclusive, so getVolumeLayout finds at most
        // one selected.
        ButtonGroup bg = new ButtonGroup();
        bg.add(concatRB);
        bg.add(stripeRB);
        bg.add(raid5RB);
        bg.add(concatMirrorRB);
        bg.add(stripeMirrorRB);

        concatRB.setEnabled(lic_concat);
        stripeRB.setEnabled(lic_strip);
        raid5RB.setEnabled(lic_raid5);
        // The layered mirror layouts need three things: layered volumes allowed, the base layout
        // licensed and mirroring licensed.
        concatMirrorRB.setEnabled(layered_allowed && lic_concat && lic_mirr);
        stripeMirrorRB.setEnabled(layered_allowed && lic_strip && lic_mirr);

        mirroredCB = new VoCheckBox(VxVmCommon.resource.getText("VmLayoutChooser_MIRRORED"));
        mirroredCB.setEnabled(lic_mirr);
        loggingCB = new VoCheckBox(VxVmCommon.resource.getText("ENABLE_LOGGING_ID"));
        instantCB = new VoCheckBox(VxVmCommon.resource.getText("VmLayoutChooser_INSTANT"));
        instantCB.setEnabled(lic_fmr);
        initZeroCB = new VoCheckBox(VxVmCommon.resource.getText("VmLayoutChooser_INIT_ZERO"));
        noLayeredCB = new VoCheckBox(VxVmCommon.resource.getText("VmLayoutChooser_NO_LAYERED"));
        noLayeredCB.setEnabled(layered_allowed);

        columnsLabel = new VLabel(VxVmCommon.resource.getText("COL_NUM_ID"));
        stripeUnitLabel = new VLabel(VxVmCommon.resource.getText("STRIPE_UNIT_ID"));
        mirrorsLabel = new VLabel(VxVmCommon.resource.getText("MIRROR_NUM_ID"));
        // Columns start at 2 within 1..256; setNumdisks caps its value at the same 256.
        columnsSpinner = new JSpinner(new SpinnerNumberModel(2, 1, 256, 1));
        stripeUnitSpinner = new JSpinner(new SpinnerNumberModel(DEFAULT_STRIPE_UNIT, 1, Integer.MAX_VALUE, 1));
        // Mirrors start at 2, the fewest a mirrored volume has; getNumberMirrors reports 1 only
        // when the volume is not mirrored.
        mirrorsSpinner = new JSpinner(new SpinnerNumberModel(2, 2, Math.max(2, maxMirrors), 1));
        columnsLabel.setLabelFor(columnsSpinner);
        stripeUnitLabel.setLabelFor(stripeUnitSpinner);
        mirrorsLabel.setLabelFor(mirrorsSpinner);

        // The controls must exist before they are placed here.
        buildPanel();

        VoRadioButton[] all = { concatRB, stripeRB, raid5RB, concatMirrorRB, stripeMirrorRB };
        for (int i = 0; i < all.length; i++)
            all[i].addActionListener(this);
        mirroredCB.addActionListener(this);
        columnsSpinner.addChangeListener(this);
        stripeUnitSpinner.addChangeListener(this);
        mirrorsSpinner.addChangeListener(this);
        // reset runs last so that its updateControls sees every control. The spinners already hold
        // the values reset writes, so no change events fire here.
        reset();
    }

    /**
     * Lays the panel out as three side-by-side columns: layout buttons, the label/spinner grid
     * with the mirrored box beneath it, and the option boxes. Only the options column has
     * horizontal weight 1.0, so it takes any spare width.
     */
    private final void buildPanel() {
        VContentPanel layouts = new VContentPanel();
        VoRadioButton[] all = { concatRB, stripeRB, raid5RB, concatMirrorRB, stripeMirrorRB };
        for (int i = 0; i < all.length; i++) {
            layouts.setConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    VGuiGlobals.emptyInsets, 0, 0);
            layouts.add(all[i]);
        }

        VContentPanel values = new VContentPanel();
        JSpinner[] spinners = { columnsSpinner, stripeUnitSpinner, mirrorsSpinner };
        VLabel[] labels = { columnsLabel, stripeUnitLabel, mirrorsLabel };
        for (int i = 0; i < spinners.length; i++) {
            values.setConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new java.awt.Insets(0, 0, 5, 5), 0, 0);
            values.add(labels[i]);
            values.setConstraints(1, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    new java.awt.Insets(0, 0, 5, 5), 0, 0);
            values.add(spinners[i]);
        }
        // Row 3 sits below the three label/spinner rows and spans both of their columns.
        values.setConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        values.add(mirroredCB);

        VContentPanel options = new VContentPanel();
        VoCheckBox[] checks = { loggingCB, instantCB, initZeroCB, noLayeredCB };
        for (int i = 0; i < checks.length; i++) {
            options.setConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    VGuiGlobals.emptyInsets, 0, 0);
            options.add(checks[i]);
        }

        setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        add(layouts);
        setConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.insets_0_10_0_0, 0, 0);
        add(values);
        setConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.insets_0_10_0_0, 0, 0);
        add(options);
    }

    /**
     * Enables the values that belong to the chosen layout and tells the parent.
     */
    private final void updateControls() {
        int layout = getVolumeLayout();
        // These layouts stripe (striped, RAID-5 and striped mirrored), so they enable the column
        // and stripe-unit values.
        boolean striped = (layout == VolType.striped || layout == VolType.raid5 || layout == VolType.stripedmirror);
        boolean layeredMirror = (layout == VolType.concatmirror || layout == VolType.stripedmirror);
        // Only plain concatenated and striped layouts let the user switch mirroring on with the
        // check box.
        boolean mirrorCapable = (layout == VolType.concat || layout == VolType.striped);
        // Striping needs 2 or more disks when the disks are known.
        boolean enoughDisks = (numdisks == 0 || numdisks >= 2);
        columnsLabel.setEnabled(striped);
        columnsSpinner.setEnabled(striped);
        stripeUnitLabel.setEnabled(striped);
        stripeUnitSpinner.setEnabled(striped);
        // With exactly one known disk a striped layout can't be kept. Concatenated is forced and
        // the method reruns, which disables the striped values. Because concatenated does not
        // stripe, the rerun goes no further and tells the parent once. For example, numdisks 1
        // with RAID-5 chosen ends on concatenated.
        if (!enoughDisks && striped) {
            concatRB.setSelected(true);
            updateControls();
            return;
        }
        // The box's enabled state is recomputed from the layout on every call, so it replaces the
        // licence-based setting made in the constructor.
        mirroredCB.setEnabled(mirrorCapable && !layeredMirror);
        // For RAID-5 the box is cleared. For the layered mirror layouts it is shown checked, since
        // those layouts always mirror.
        if (!mirrorCapable)
            mirroredCB.setSelected(layeredMirror);
        // isMirrored also counts the layered layouts, so the mirror count is enabled for them even
        // though the box is disabled.
        boolean mirrors = isMirrored();
        mirrorsLabel.setEnabled(mirrors);
        mirrorsSpinner.setEnabled(mirrors);
        if (parent != null)
            parent.setDialogInformation();
    }

    /**
     * Fired by the radio buttons and the mirrored box. The setSelected calls made in this class
     * fire no action event, so they don't loop back here.
     */
    public void actionPerformed(ActionEvent e) {
        updateControls();
    }

    /**
     * A spinner change alters no enabling, so it only refreshes the parent's information.
     */
    public void stateChanged(ChangeEvent e) {
        if (parent != null)
            parent.setDialogInformation();
    }

    public void setDiskGroup(VmDiskGroup dg) {
        this.diskGroup = dg;
    }

    /**
     * A new object discards every choice made so far, through reset.
     */
    public void setCurrentObject(IData obj) {
        this.currentObject = obj;
        reset();
    }

    /**
     * Back to the first licensed layout with the default values.
     */
    public void reset() {
        // Selects the first enabled button, in the order concatenated, striped, RAID-5,
        // concatenated mirrored, striped mirrored. If none is enabled, the previous selection
        // stays, and with none at all getVolumeLayout reports concatenated.
        VoRadioButton[] all = { concatRB, stripeRB, raid5RB, concatMirrorRB, stripeMirrorRB };
        for (int i = 0; i < all.length; i++) {
            if (all[i].isEnabled()) {
                all[i].setSelected(true);
                break;
            }
        }
        // These writes fire stateChanged only where a value actually changes.
        columnsSpinner.setValue(Integer.valueOf(2));
        stripeUnitSpinner.setValue(Integer.valueOf(DEFAULT_STRIPE_UNIT));
        mirrorsSpinner.setValue(Integer.valueOf(2));
        mirroredCB.setSelected(false);
        loggingCB.setSelected(false);
        instantCB.setSelected(false);
        initZeroCB.setSelected(false);
        noLayeredCB.setSelected(false);
        // Runs after the check boxes are cleared, so isMirrored sees an unchecked mirrored box.
        updateControls();
    }

    /**
     * The number of disks chosen; the column count follows it for striped layouts.
     */
    public void setNumdisks(int num) {
        numdisks = num;
        // A count of 2 or more sets the columns, capped at 256: 6 disks give 6 columns, 300 give
        // 256. A count of 1 leaves the columns alone, and updateControls then moves any striped
        // layout to concatenated.
        if (num >= 2)
            columnsSpinner.setValue(Integer.valueOf(Math.min(num, 256)));
        updateControls();
    }

    public int getVolumeLayout() {
        if (stripeRB.isSelected())
            return VolType.striped;
        if (raid5RB.isSelected())
            return VolType.raid5;
        if (concatMirrorRB.isSelected())
            return VolType.concatmirror;
        if (stripeMirrorRB.isSelected())
            return VolType.stripedmirror;
        // Concatenated is also the answer when no button is selected.
        return VolType.concat;
    }

    public boolean isMirrored() {
        int layout = getVolumeLayout();
        return mirroredCB.isSelected() || layout == VolType.concatmirror || layout == VolType.stripedmirror;
    }

    public boolean isLogged() {
        return loggingCB.isSelected();
    }

    public boolean isInstant() {
        // A box disabled for lack of the FastResync licence never counts.
        return instantCB.isEnabled() && instantCB.isSelected();
    }

    public boolean isInitZero() {
        return initZeroCB.isSelected();
    }

    public boolean isNoLayered() {
        return noLayeredCB.isSelected();
    }

    public int getNumberColumns() {
        return ((Integer)columnsSpinner.getValue()).intValue();
    }

    public void setNumberColumns(int num) {
        // A non-positive count is ignored and the current value stays.
        if (num > 0)
            columnsSpinner.setValue(Integer.valueOf(num));
    }

    /**
     * The stripe unit in sectors.
     */
    public int getStripedSize() {
        return ((Integer)stripeUnitSpinner.getValue()).intValue();
    }

    public void setStripedSize(int size) {
        // A non-positive size is ignored and the current value stays.
        if (size > 0)
            stripeUnitSpinner.setValue(Integer.valueOf(size));
    }

    public int getNumberMirrors() {
        // A volume that is not mirrored reports 1 copy, whatever the spinner shows.
        return isMirrored() ? ((Integer)mirrorsSpinner.getValue()).intValue() : 1;
    }

    public void setNumberMirrors(int num) {
        // Counts outside 2..maxMirrors are ignored; with maxMirrors 32, both 1 and 33 leave the
        // spinner as it is.
        if (num >= 2 && num <= maxMirrors)
            mirrorsSpinner.setValue(Integer.valueOf(num));
    }

    /**
     * A one-line description of the chosen layout, for the information area.
     */
    public String getLayoutInfo() {
        StringBuffer sb = new StringBuffer(VolType.toString(getVolumeLayout()));
        int layout = getVolumeLayout();
        // Striped values are added only for layouts that stripe, and the mirror count only when
        // mirrored. A striped mirrored volume with 4 columns, unit 128 and 2 mirrors reads as its
        // layout name, then the column, stripe-unit and mirror texts followed by 4, 128 and 2.
        if (layout == VolType.striped || layout == VolType.raid5 || layout == VolType.stripedmirror) {
            sb.append(", ").append(VxVmCommon.resource.getText("COL_NUM_ID")).append(' ').append(getNumberColumns());
            sb.append(", ").append(VxVmCommon.resource.getText("STRIPE_UNIT_ID")).append(' ').append(getStripedSize());
        }
        if (isMirrored())
            sb.append(", ").append(VxVmCommon.resource.getText("MIRROR_NUM_ID")).append(' ').append(getNumberMirrors());
        return sb.toString();
    }
}
