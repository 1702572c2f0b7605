package vrts.vxvm.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.util.treetable.VxVmAllObjectTreeTableFilter;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class is used to show disk groups, disks and volumes in left and
 * right pane.
 */

public class VxVmAllObjectTreeTable2ListsPanel extends TreeTable2ListPanel {

    IData object;

    /**
     * A new filter is built from object on every call, so object must be set before the first
     * call.
     */
    public void update() {
        VxVmAllObjectTreeTableFilter ft = new VxVmAllObjectTreeTableFilter(object);

        // add the disks
        Vector ivec = VxVmCommon.getObjects(object, "vrts_vxvm_disk");
        Vector disks = VmObjectFactory.createDisks(ivec);

        // add the volumes
        ivec = VxVmCommon.getObjects(object, "vrts_vxvm_volume");
        Vector volumes = VmObjectFactory.createVolumes(ivec);

        // add the diskgroups
        ivec = VxVmCommon.getObjects(object, "vrts_vxvm_diskgroup");
        Vector dgs = VmObjectFactory.createDiskGroups(ivec);

        // Disk groups, disks and volumes are all passed in one call, in this order.
        ft.addChildren(dgs, disks, volumes);

        // finally create the TreeTable
        create(ft,
                VxVmCommon.resource.getText("ADD_BUTTON"),
                VxVmCommon.resource.getText("ADD_ALL_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_BUTTON"),
                VxVmCommon.resource.getText("REMOVE_ALL_BUTTON"));

    } //update


    /**
     * The object is stored before update() runs, because update() reads it.
     */
    public VxVmAllObjectTreeTable2ListsPanel(IData obj) {
        object = obj;
        update();
    }
}
