package vrts.vxvm.ce.util.treetable;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.DisabledVISISObjectTreeTableNode;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.util.VNumUtil;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The storage of a disk group as a tree table: a Disks node with each disk (name, device, free
 * space), followed by nodes for the controllers and enclosures the disks are reached through.
 * The renderers are the disk filter's.
 */
public class VxVmStorageTreeTableFilter extends VxVmDiskTreeTableFilter {

    private VISISObjectTreeTableModel storageModel;
    private VmDiskGroup diskGroup;

    public VxVmStorageTreeTableFilter(VmDiskGroup dg) {
        super(false, false);
        diskGroup = dg;
        String [] columnNames = {
            VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),
            VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Device"),
            VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Free_Space") };
        Class [] columnClasses = {VoTreeTableModel.class, String.class, String.class};
        Vector colMaxWidthText = new Vector();
        colMaxWidthText.addElement("");
        storageModel = new VISISObjectTreeTableModel(columnNames, columnClasses, colMaxWidthText);
    }

    /**
     * Adds the disks of the given object under the Disks node.
     */
    public void addChildren(IData root) {
        addChildren(diskGroup != null ? diskGroup.getDisks() : new Vector(), null, null);
    }

    private final DisabledVISISObjectTreeTableNode addGroup(String title) {
        Vector row = new Vector();
        row.addElement(title);
        DisabledVISISObjectTreeTableNode node = new DisabledVISISObjectTreeTableNode(row);
        storageModel.appendNodeInto(node, (DisabledVISISObjectTreeTableNode)storageModel.getRoot());
        return node;
    }

    /**
     * Adds the disks (VmDisk), and the controllers and enclosures when given, each group under a
     * node of its own.
     */
    public void addChildren(Vector disks, Vector controllers, Vector enclosures) {
        DisabledVISISObjectTreeTableNode disksNode =
            addGroup(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Disks"));
        for (int i = 0; disks != null && i < disks.size(); i++) {
            VmDisk disk = (VmDisk)disks.elementAt(i);
            String free = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(), VNumUtil.UNIT_AUTO,
                VNumUtil.SHORT_DISPLAY, 3, VxVmCommon.getBlockSize(disk.getIData()));
            Vector row = new Vector();
            row.addElement(disk);
            row.addElement(disk.getDaname());
            row.addElement(free);
            storageModel.appendChild(row, disksNode);
        }
        addObjects(controllers, VxVmCommon.resource.getText("CONTROLLERS_ID"));
        addObjects(enclosures, VxVmCommon.resource.getText("ENCLOSURES_ID"));
    }

    private final void addObjects(Vector objects, String title) {
        if (objects == null || objects.size() == 0)
            return;
        DisabledVISISObjectTreeTableNode node = addGroup(title);
        for (int i = 0; i < objects.size(); i++) {
            Vector row = new Vector();
            row.addElement(objects.elementAt(i));
            row.addElement("");
            row.addElement("");
            storageModel.appendChild(row, node);
        }
    }

    public String toString() {
        return new String("StorageTreeTableFilter");
    }

    public VoTreeTableModel getTreeTableModel() {
        return storageModel;
    }
}
