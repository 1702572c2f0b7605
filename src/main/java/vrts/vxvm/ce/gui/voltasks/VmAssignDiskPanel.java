/*
 * Builds a panel for choosing a volume's disks either automatically or by hand, where radio
 * buttons disable or enable a tree-to-list disk panel. The disks come from the disk group,
 * optionally narrowed by the volume's excluded-disk rule, and only disks with free regions are
 * displayed. getSelectedDisks returns an empty vector in automatic mode, and new VmDisk wrappers
 * for the right-hand list in manual mode. setSelDisks and doAutoSelect drive the radio buttons
 * through doClick, so they go through the same actionPerformed path as a user click. The
 * constructors call initFields before buildPanel, because buildPanel uses the widgets and vectors
 * it creates.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.salloc.common.ui.event.Tree2ListListener;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Class representing a Wizard panel which allows the 
 * user to select the type of disk selection (auto or manual)
 */

public class VmAssignDiskPanel extends VContentPanel implements ActionListener {

    /**
     * No volume and no excluded-disk filtering; the auto/manual choice is shown.
     */
    public VmAssignDiskPanel(VmDiskGroup dg, boolean bMirror) {
        this(dg, null, bMirror, false);
    }

    public VmAssignDiskPanel(VmDiskGroup dg, VmVolume volume, boolean bMirror, boolean ShowExcluded) {
        this(dg, volume, bMirror, ShowExcluded, true);
    }

    public VmAssignDiskPanel(VmDiskGroup dg, VmVolume volume, boolean bMirror, boolean ShowExcluded,
            boolean showAutoManual) {
        initFields();
        this.bMirror = bMirror;
        // dg is dereferenced here, so it must be non-null even though buildPanel tests it.
        object = dg.getIData();
        this.dg = dg;
        showExcluded = ShowExcluded;
        this.volume = volume;
        this.showAutoManual = showAutoManual;
        buildPanel();
    }

    /**
     * Stores the flag only; the panel is not rebuilt.
     */
    public void resetMirrorOption(boolean bMirror) {
        this.bMirror = bMirror;
    }

    /**
     * Replaces the object that changeTree turns into a disk group; call changeTree afterwards to
     * refresh the displayed disks.
     */
    public void resetSelectionObject(IData object) {
        this.object = object;
    }

    VContentPanel buildPanel() {

        /* Get the Disk list and create a tree out of it. 
         */
        Vector vdisks = new Vector();
        if (dg != null) {
            vdisks = dg.getDisks();

            // With showExcluded set and a volume given, the disk list is narrowed through
            // getExcludedDisksLists, using the volume's disks excluding logs.
            if (showExcluded && volume != null) {
                Vector excluded = volume.getDisksForVolumeExcludeLog();
                vdisks = VxVmCommon.getExcludedDisksLists(vdisks, excluded);
            }
        }

        // Have to remove disks which do not have 'free' space in them;
        for (int x = 0; x < vdisks.size(); x++) {
            VmDisk disk = (VmDisk) vdisks.elementAt(x);
            Vector freeRegions = disk.getGaps();
            // A disk whose gap list is null or empty has no free space and is left out of the
            // display.
            if (freeRegions != null && freeRegions.size() > 0) {
                disksForDisplay.addElement(disk);
            }
        }

        tree2list = new VxVmDiskTreeTable2ListPanel(disksForDisplay, true, false);

        VContentPanel autoDiskPanel = new VContentPanel();
        bgDiskSelection.add(rbAutoDisk);
        rbAutoDisk.setSelected(true);
        rbAutoDisk.addActionListener(this);
        // Each add uses the constraints set just before it, so each setConstraints call must stay
        // directly ahead of its add.
        autoDiskPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        rbAutoDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVolumeWizard_AUTO_DISK_SELECTION_DESCR"));
        autoDiskPanel.add(rbAutoDisk);

        bgDiskSelection.add(rbManualDisk);
        rbManualDisk.addActionListener(this);
        autoDiskPanel.setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
            tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
            tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        rbManualDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION_DESCR"));
        autoDiskPanel.add(rbManualDisk);
        // index numbers this panel's grid rows: 0 holds the auto/manual panel, 1 the disk lists
        // and 2 a filler panel.
        int index = 0;
        setConstraints(0, index++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets, 0, 0);
        if (showAutoManual) {
            add(autoDiskPanel);
        }
        setConstraints(0, index++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                VGuiGlobals.emptyInsets, 0, 0);
        add(tree2list);

        setConstraints(0, index++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                VGuiGlobals.emptyInsets, 0, 0);
        add(new VContentPanel());

        if (VxVmCommon.isEMCRunning(object)) {
            // Here index is 3, so index++ + index++ evaluates to 3 + 4 = 7 and leaves index at 5;
            // the override box lands in row 7, just below the filler, because empty rows take no
            // space.
            setConstraints(0, index++ + index++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(5, 0, 5, 5), 0, 0);
            override.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("OVERRIDE_OPTION_DESCR"));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OVERRIDE_OPTION"),
                    override);
            add(override);
        }

        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("CreateVolumeWizard_AUTO_DISK_SELECTION"),
            rbAutoDisk);
            MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("CreateVolumeWizard_MANUAL_DISK_SELECTION"),
            rbManualDisk);

        //bAutoSelect = true is set in initFields()
        bAutoSelect = showAutoManual; // if autoManual is false, we show all disks
        tree2list.enableAll(!bAutoSelect);

        return this;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        // Automatic mode clears the right pane's selection and disables both lists; updateUI
        // repaints tablePane.
        if (source.equals(rbAutoDisk)) {
            bAutoSelect = true;
            tree2list.rightPaneClearSelection();
            tree2list.enableAll(false);
            tablePane.updateUI();
        } else if (source.equals(rbManualDisk)) {
            bAutoSelect = false;
            tree2list.enableAll(true);
            
            // Disks stored by setSelDisks are matched by name against the tree and placed in the
            // selected list; an empty selDisks leaves the lists as they are.
            if (selDisks != null && selDisks.size() > 0) {

                Vector ndisks = new Vector();

                for (int x = 0; x < selDisks.size(); x++) {
                    ndisks.addElement(((VmDisk) selDisks.elementAt(x)).getName());
                }
                Vector selDisksObjects = tree2list.getSelDisksObjects(ndisks);
                tree2list.setListObjects(selDisksObjects);
            }
            
            tablePane.updateUI();
        }
    }

    public boolean getOverride() {
        // The override box always exists because initFields creates it, so this works even when
        // the box was not added to the panel.
        if (override.isSelected())
            return true;
        else
            return false;
    }

    public boolean getAutoSelect() {
        return bAutoSelect;
    }

    public void doAutoSelect(boolean autoSelect) {
        if (autoSelect) {
            // doClick fires actionPerformed, so a programmatic switch makes the same state change
            // as a user click.
            rbAutoDisk.doClick();
        } else {
            rbManualDisk.doClick();
        }
    }

    /** 
     * If the user has selected Auto disks, the return Vector will be empty.
     * If Manual has been selected, the vector will contain the selected 
     * disks.
     */
    public Vector getSelectedDisks() {
        Vector disks = new Vector();

        if (!bAutoSelect) {
            Vector nullVector = new Vector();
            Vector newdisksToBeSelected = nullVector;
            newdisksToBeSelected = tree2list.getAllListObjects();
            for (int x = 0; x < newdisksToBeSelected.size(); x++) {
                try {
                    // Each entry is wrapped in a new VmDisk built from its IData; an
                    // InvalidTypeException is logged and that entry skipped, so the result can be
                    // shorter than the list.
                    disks.addElement(new VmDisk(((VISISObject) newdisksToBeSelected.elementAt(x)).getIData()));
                } catch (InvalidTypeException e) {
                    Bug.warn(e);
                }
            }
        }

        return disks;
    }

    public void setSelDisks(Vector v) {
        selDisks = v;
        // The click runs the manual branch of actionPerformed, which moves these disks into the
        // selected list.
        rbManualDisk.doClick();
    }

    /**
     * Rebuilds the tree from a disk group made from object, applying the same excluded-disk rule
     * as buildPanel but no free-space filter.
     */
    public void changeTree() {
        Vector vdisks = new Vector();
        VmDiskGroup dg;

        try {
            dg = VmObjectFactory.createDiskGroup(object);

            if (dg != null) {
                vdisks = dg.getDisks();

                if (showExcluded && volume != null) {
                    Vector excluded = volume.getDisksForVolumeExcludeLog();
                    vdisks = VxVmCommon.getExcludedDisksLists(vdisks, excluded);
                }
            }
        } catch (InvalidTypeException e) {
            // If the disk group cannot be created, the tree is rebuilt from the still-empty
            // vdisks.
            Bug.warn( e ) ;
        }
        tree2list.changeTreeTable(vdisks, true, false);
        // Reapplies the current mode, because the rebuilt tree would otherwise ignore automatic
        // mode's disabled state.
        tree2list.enableAll(!bAutoSelect);
    }

    public void addTree2ListListener(Tree2ListListener listener) {
        tree2list.addTree2ListListener(listener);
    }

    public boolean isAutoSelect() {
        return bAutoSelect;
    }

    public Vector getDisplayedDisks() {
        // Returns the free-space-filtered list built by buildPanel; changeTree does not update it.
        return disksForDisplay;
    }

    private final void initFields() {
        rbAutoDisk = new VoRadioButton(VxVmCommon.resource.getText("CreateVolumeWizard_AUTO_DISK_SELECTION"));
        rbManualDisk = new VoRadioButton(VxVmCommon.resource.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION"));
        bgDiskSelection = new ButtonGroup();
        // Default mode; buildPanel overwrites it from showAutoManual.
        bAutoSelect = true;
        ctrldRB = new VoRadioButton(VxVmCommon.resource.getText("CONFINE_MIRROR_CTRL_OPTION"));
        targetRB = new VoRadioButton(VxVmCommon.resource.getText("CONFINE_MIRROR_TARGET_OPTION"));
        groupBG = new ButtonGroup();
        override = new VoCheckBox(VxVmCommon.resource.getText("OVERRIDE_OPTION"));
        tablePane = new VContentPanel();
        bMirror = false;
        showExcluded = false;
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        selDisks = new Vector();
        disksForDisplay = new Vector();
    }

    private VoRadioButton rbAutoDisk;
    private VoRadioButton rbManualDisk;
    private ButtonGroup bgDiskSelection;
    private boolean bAutoSelect;
    private VoRadioButton ctrldRB;
    private VoRadioButton targetRB;
    private ButtonGroup groupBG;
    private VoCheckBox override;

    private VxVmDiskTreeTable2ListPanel tree2list;
    private VContentPanel tablePane;
    boolean bMirror;
    boolean showExcluded;
    GridBagLayout gbl;
    GridBagConstraints gbc;
    IData object; // IData of the object chosen. disks shown in list are from this DG
    VmVolume volume;
    VmDiskGroup dg;
    Vector selDisks; // inited to empty vector
    private boolean showAutoManual;
    Vector disksForDisplay;
}
