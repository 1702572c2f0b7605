package vrts.vxvm.ce.util.treetable;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.util.VNumUtil;
import vrts.salloc.common.ui.treetable.VoTreeTableModel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Lists subdisks in a flat tree table: name, the disk they lie on and their size. With isSlice
 * the disk column shows the disk's device (access) name instead of its media name. The tree and
 * table renderers are the disk filter's.
 */
public class VxVmSubDiskTreeTableFilter extends VxVmDiskTreeTableFilter {

    private VISISObjectTreeTableModel sdModel;
    private boolean bSlice;

    public VxVmSubDiskTreeTableFilter() {
        this(false);
    }

    public VxVmSubDiskTreeTableFilter(boolean isSlice) {
        super(false, false);
        bSlice = isSlice;
        String [] columnNames = {
            VxVmCommon.resource.getText("SD_NAME_ID"),
            VxVmCommon.resource.getText("SD_DISK_ID"),
            VxVmCommon.resource.getText("SD_SIZE_ID") };
        Class [] columnClasses = {VoTreeTableModel.class, String.class, String.class};
        Vector colMaxWidthText = new Vector();
        colMaxWidthText.addElement("");
        colMaxWidthText.addElement("");
        colMaxWidthText.addElement("");
        sdModel = new VISISObjectTreeTableModel(columnNames, columnClasses, colMaxWidthText);
    }

    /**
     * Adds the subdisks of the given object.
     */
    public void addChildren(IData root) {
        addChildren(VmObjectFactory.getSubdisks(root));
    }

    /**
     * Adds one row for each subdisk (VmSubdisk) of the vector.
     */
    public void addChildren(Vector subdisks) {
        if (subdisks == null)
            return;
        for (int i = 0; i < subdisks.size(); i++) {
            VmSubdisk sd = (VmSubdisk)subdisks.elementAt(i);
            VmDisk disk = sd.getDisk();
            String diskName = "";
            if (disk != null)
                diskName = bSlice ? disk.getDaname() : disk.getDmname();
            String size = VNumUtil.sizeToGridDisplayUnits(sd.getSize(), VNumUtil.UNIT_AUTO,
                VNumUtil.SHORT_DISPLAY, 3, VxVmCommon.getBlockSize(sd.getIData()));
            Vector row = new Vector();
            row.addElement(sd);
            row.addElement(diskName);
            row.addElement(size);
            sdModel.appendChild(row, sdModel.getRoot());
        }
    }

    public String toString() {
        return new String("SubDiskTreeTableFilter");
    }

    public VoTreeTableModel getTreeTableModel() {
        return sdModel;
    }
}
