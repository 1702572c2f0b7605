/*
 * Builds a layout chooser for the disk group held by the dialog model, and enables layouts
 * according to the licence flags of the host object that the disk group's data yields.
 * setValuesInTheModel copies the user's choice back into any VolumeDialogModel, and
 * setValuesFromVolume loads an existing volume for editing. The constructor must store the model
 * before buildUI runs, because buildUI reads the disk group from it.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;

import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmLayoutChooser;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Layout part of the new-volumes dialog for a disk group without the storage allocator: layout,
 * columns, stripe unit, mirrors, logging, zero initialisation and layered volumes. The layouts
 * offered follow the licence flags of the disk group's host.
 */
public class VmParamPanel extends VContentPanel {

    private VolumeDialogModel model;
    private VmLayoutChooser layoutChooser;

    private final void buildUI() {
        VmDiskGroup dg = model.getDiskGroup();
        VmMisc misc = VmObjectFactory.getMiscObject(dg.getIData());
        // With no host object, every licence flag below is false and the mirror limit is 0, so the
        // chooser is built with those layouts unlicensed.
        boolean lic_raid5 = misc != null && misc.getLic_raid5();
        boolean lic_concat = misc != null && misc.getLic_concat();
        boolean lic_stripe = misc != null && misc.getLic_stripe();
        boolean lic_mirror = misc != null && misc.getLic_mirror();
        int lic_num_mirrors = (misc != null) ? misc.getLic_num_mirrors() : 0;
        boolean lic_fmr = misc != null && misc.getLic_fmr();

        layoutChooser = new VmLayoutChooser(dg.getIData(), null, VxVmCommon.getBlockSize(dg.getIData()),
                                            lic_raid5, true, lic_concat, lic_stripe, lic_mirror,
                                            lic_num_mirrors, false, lic_fmr);
        layoutChooser.setDiskGroup(dg);
        // The chooser is told how many disks the group holds.
        layoutChooser.setNumdisks(dg.getDisks().size());

        setLayout(new BorderLayout());
        add(layoutChooser, BorderLayout.CENTER);
    }

    /**
     * Copies the layout choice into the model.
     */
    public void setValuesInTheModel(VolumeDialogModel m) {
        m.setLayout(layoutChooser.getVolumeLayout());
        m.setColumns(layoutChooser.getNumberColumns());
        m.setMirrored(layoutChooser.isMirrored());
        m.setNoOfMirrors(layoutChooser.getNumberMirrors());
        m.setEnableLogging(layoutChooser.isLogged());
        m.setInitializeToZero(layoutChooser.isInitZero());
        m.setNoLayeredVolume(layoutChooser.isNoLayered());
        // The stripe unit is copied only into a DefaultVolumeDialogModel. Any other model keeps
        // its own stripe unit.
        if (m instanceof DefaultVolumeDialogModel) {
            ((DefaultVolumeDialogModel) m).setStipeUnit(layoutChooser.getStripedSize());
        }
    }

    /**
     * Shows the layout of a volume being edited.
     */
    public void setValuesFromVolume(Volume volume) {
        // Reset runs first. Only columns, stripe size and mirrors are then loaded from the volume,
        // so every other option stays as reset leaves it.
        layoutChooser.reset();
        layoutChooser.setNumberColumns(volume.getColumns());
        layoutChooser.setStripedSize(volume.getStripeSize());
        layoutChooser.setNumberMirrors(volume.getMirrors());
    }

    public void reset() {
        layoutChooser.reset();
    }

    public VmParamPanel(VolumeDialogModel model) {
        this.model = model;
        buildUI();
    }
}
