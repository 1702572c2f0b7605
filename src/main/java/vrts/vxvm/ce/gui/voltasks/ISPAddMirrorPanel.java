package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VxVmVolumeTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  A panel that reads the volumes in a disk group and builds a list
 *  shown to the user for selection.
 *
 */
public class ISPAddMirrorPanel extends VContentPanel {


    //instance data
    private VmVolume volume;
    /**
     * Computed once in the constructor and not refreshed afterwards.
     */
    private Vector  availableVols;
    private VxVmVolumeTreeTable2ListPanel list2list;

    /**
     * return the list of Selected Volumes
     *
     * @return Vector
     */
    public Vector getSelectedVolumes() {
        return list2list.getAllListObjects();
    }

    /**
     * return the list of available Volumes
     *
     * @return Vector
     */
    public Vector getAvailableVolmes() {
        return availableVols;
    }

    private final void buildUI() {

        // An allocator volume is offered only other allocator volumes, and any other volume only
        // non-allocator ones; the two kinds are never listed together.
        if (volume.isAllocatorVolume())
            availableVols = getISPVolumes(volume);
        else
            availableVols = getVolumes(volume);

        list2list = new VxVmVolumeTreeTable2ListPanel(availableVols, false, false, false , true);
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_BORDER_TITLE"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_BORDER_TITLE"));

        // volume name row above the volume selection lists

        VContentPanel topPanel;
        VLabel volNameLabel, volLabel;
        volNameLabel = new VLabel(VxVmCommon.resource.getText("SnapAddMirrorDialog_VOL_NAME"));
        volLabel = new VLabel(volume.getName());
        topPanel = new VContentPanel();

        topPanel.add(volNameLabel);
        topPanel.add(volLabel);

        VContentPanel p = new VContentPanel();
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the name row spans the full width.
        // The lists below get all weight and fill both ways, so they take any extra space.
        p.add(topPanel, new GridBagConstraints(0, 0,
                                               0, 1,
                                               0, 0,
                                               GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                               VGuiGlobals.emptyInsets, 0, 0));
        p.add(list2list, new GridBagConstraints(0, 1,
                                                   4, 1,
                                                   4, 1,
                                                   GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                                   VGuiGlobals.emptyInsets, 0, 0));


        this.add(p);

    }//buildUI

    /**
     * Keeps allocator volumes other than exclusionVol that have neither a snapshot nor links. The
     * exclusion is by reference, so a different object for the same volume would stay in. The
     * result may be empty.
     */
    private final Vector getISPVolumes(VmVolume exclusionVol) {
        //for now , we are getting back everything
        Vector allVolumes = VmObjectFactory.getVolumes(exclusionVol.getIData());

        Vector ispVolumes = new Vector();
        VmVolume vmv = null;

        for (int index=0; index < allVolumes.size(); index++) {
            vmv = (VmVolume) allVolumes.get(index);
            //condition 1: not the volume passed in
            //condition 2: ISP volumes
            //condition 3: no snapshot
            //condition 4: no links
            if ((vmv != exclusionVol) &&
                vmv.isAllocatorVolume() &&
                (!vmv.hasSnapshot()) &&
                (!vmv.hasLinks())
               ) {
                ispVolumes.add(vmv);
            } //if

        } //for

        return ispVolumes;
    } //getISPVolumes


    /**
     * Same filter as getISPVolumes, with the allocator condition inverted.
     */
    private final Vector getVolumes(VmVolume exclusionVol) {
        //for now , we are getting back everything
        Vector allVolumes = VmObjectFactory.getVolumes(exclusionVol.getIData());

        Vector volumes = new Vector();
        VmVolume vmv = null;

        for (int index=0; index < allVolumes.size(); index++) {
            vmv = (VmVolume) allVolumes.get(index);
            //condition 1: not the volume passed in
            //condition 2: not ISP volumes
            //condition 3: no snapshot
            //condition 4: no links
            if ((vmv != exclusionVol) &&
                !vmv.isAllocatorVolume() &&
                (!vmv.hasSnapshot()) &&
                (!vmv.hasLinks())
               ) {
                volumes.add(vmv);
            }
        } //for

        return volumes;
    } //getVolumes

    /**
     * Builds the panel listing the volumes available for selection.
     *
     * The given volume is excluded from the available list.
     *
     */
    public ISPAddMirrorPanel(VmVolume vmv) {

        volume = vmv;

        buildUI();
    } //Constructor

}
