package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Disk picker of the allocator pages: the disks of a storage pool, chosen automatically (the
 * allocator picks from the pool) or by hand. Disks chosen by hand are the included storage; no
 * storage is excluded.
 */
public class SpAssignDiskPanel extends VContentPanel implements ActionListener {
    private VmStoragePool storagePool;
    private VmVolume volume;
    private Vector disks;
    private VxVmDiskTreeTable2ListPanel tree2list;
    private VoRadioButton rbAutoDisk;
    private VoRadioButton rbManualDisk;
    private boolean bAutoSelect;
    private boolean showAutoManual;

    /**
     * @param sp the storage pool the disks belong to
     * @param disks the disks (VmDisk) offered
     * @param volume the volume the storage is for, or null
     * @param dispSelectAll, dispDetails, dispInventory, dispFullDetails, dispSizes display
     *        options of the allocator pages, all off in the pages that use this panel
     * @param showAutoManual offer automatic selection; without it the disks are chosen by hand
     */
    public SpAssignDiskPanel(VmStoragePool sp, Vector disks, VmVolume volume,
            boolean dispSelectAll, boolean dispDetails, boolean dispInventory,
            boolean dispFullDetails, boolean dispSizes, boolean showAutoManual) {
        this.storagePool = sp;
        this.volume = volume;
        this.disks = (disks != null) ? disks : new Vector();
        this.showAutoManual = showAutoManual;
        buildPanel();
    }

    private final void buildPanel() {
        tree2list = new VxVmDiskTreeTable2ListPanel(disks, true, false);
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));

        rbAutoDisk = new VoRadioButton(VxVmCommon.resource.getText("CreateVolumeWizard_AUTO_DISK_SELECTION"));
        rbManualDisk = new VoRadioButton(VxVmCommon.resource.getText("CreateVolumeWizard_MANUAL_DISK_SELECTION"));
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbAutoDisk);
        bg.add(rbManualDisk);
        rbAutoDisk.setSelected(true);
        rbAutoDisk.addActionListener(this);
        rbManualDisk.addActionListener(this);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateVolumeWizard_AUTO_DISK_SELECTION"), rbAutoDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateVolumeWizard_MANUAL_DISK_SELECTION"), rbManualDisk);

        int index = 0;
        if (showAutoManual) {
            setConstraints(0, index++, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                    VGuiGlobals.emptyInsets, 0, 0);
            add(rbAutoDisk);
            setConstraints(0, index++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                    VGuiGlobals.emptyInsets, 0, 0);
            add(rbManualDisk);
        }
        setConstraints(0, index++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                VGuiGlobals.emptyInsets, 0, 0);
        add(tree2list);

        bAutoSelect = showAutoManual;
        tree2list.enableAll(!bAutoSelect);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(rbAutoDisk)) {
            bAutoSelect = true;
            tree2list.rightPaneClearSelection();
            tree2list.enableAll(false);
        } else if (e.getSource().equals(rbManualDisk)) {
            bAutoSelect = false;
            tree2list.enableAll(true);
        }
    }

    /**
     * Switches to manual selection with the given disks (VmDisk) chosen.
     */
    public void setSelDisks(Vector selDisks) {
        if (showAutoManual)
            rbManualDisk.doClick();
        if (selDisks == null || selDisks.size() == 0)
            return;
        Vector names = new Vector();
        for (int i = 0; i < selDisks.size(); i++)
            names.addElement(((VmDisk)selDisks.elementAt(i)).getName());
        tree2list.setListObjects(tree2list.getSelDisksObjects(names));
    }

    /**
     * The disks chosen by hand; empty with automatic selection.
     */
    public Vector getIncludedStorage() {
        Vector result = new Vector();
        if (bAutoSelect)
            return result;
        Vector objects = tree2list.getAllListObjects();
        for (int i = 0; i < objects.size(); i++) {
            try {
                result.addElement(new VmDisk(((VISISObject)objects.elementAt(i)).getIData()));
            } catch (InvalidTypeException e) {
                Bug.warn(e);
            }
        }
        return result;
    }

    public Vector getExcludedStorage() {
        return new Vector();
    }
}
