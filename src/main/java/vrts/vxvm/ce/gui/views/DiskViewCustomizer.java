/*
 * Builds the disk table: update fills per-disk cell values into ObTableColumn objects that init
 * created once, hands a fixed list of those columns to an ObTableViewCustomizer, then attaches
 * renderers, comparators and a default sort. The same column, renderer and comparator instances
 * are reused on every update, and only the vColumns list is cleared and refilled. Text cells pass
 * through checkForEmpty so an empty value shows as "-", and yes/no cells use the localized YES_ID
 * and NO_ID strings. Renderers and comparators reach a column through its localized header text,
 * which init and update read from the same resource keys.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskViewCustomizer implements ICustomize {

    /**
     * objectToCustomize must be an ObTableViewCustomizer or the cast throws ClassCastException. OS
     * type and block size are read from the selection first, so the sizes formatted below use the
     * current selection's block size. When the row header is null or empty, only the customizer id
     * is set and no column, renderer or comparator is touched.
     */
    public void update(IData selectedObject, Object objectToCustomize) {
        int i;
        OSType = VxVmCommon.getOSType(selectedObject);
        blockSize = VxVmCommon.getBlockSize(selectedObject);
        ObTableViewCustomizer obTableViewCustomizer = (ObTableViewCustomizer)objectToCustomize;
        obTableViewCustomizer.setViewCustomizerId(getClass().getName());
        Vector objects = obTableViewCustomizer.getRowHeader();
        if (objects != null && objects.size() > 0) {
            IData firstData = (IData)objects.elementAt(0);
            IData clientData = firstData;
            if (VxVmCommon.isGenericGroup(selectedObject))
                clientData = firstData;
            // The list is kept between calls and cleared rather than replaced, so a repeated
            // update starts empty and lists each column once instead of piling up duplicates.
            if (vColumns == null)
                vColumns = new Vector();
            else
                vColumns.removeAllElements();
            // add all the columns that can be visible
            vColumns.addElement(diskDeviceCol);
            vColumns.addElement(diskDmNameCol);
            vColumns.addElement(diskDgCol);
            vColumns.addElement(diskSPCol);
            vColumns.addElement(diskStatusCol);
            vColumns.addElement(diskSizeCol);
            vColumns.addElement(diskCDSCol);
            vColumns.addElement(diskUsageCol);
            vColumns.addElement(diskSpareCol);
            vColumns.addElement(diskReserveCol);
            vColumns.addElement(diskNoHotUseCol);
            vColumns.addElement(diskEFICol);

            // set up the table
            for (i = 0; i < obTableViewCustomizer.getRowCount(); i++) {
                IData disk = (IData)objects.elementAt(i);
                String umString;
                String hostName;
                if (disk != null) {
                    hostName = VxVmCommon.getHostName(disk);
                    if (volHostCol != null) {
                        volHostCol.setValue(disk, hostName);
                    }
                    // Every text value goes through checkForEmpty, which calls length() on it, so
                    // these getters must return non-null strings.
                    umString = VmDisk.getDaname(disk);
                    umString = checkForEmpty(umString);
                    if (diskDeviceCol != null) {
                        diskDeviceCol.setValue(disk, umString);
                    }
                    umString = VmDisk.getDmname(disk);
                    umString = checkForEmpty(umString);
                    if (diskDmNameCol != null) {
                        diskDmNameCol.setValue(disk, umString);
                    }
                    // The size is turned into a short, automatically scaled unit string using the
                    // blockSize read at the start of this call. The column stores only the string,
                    // and sorting on it relies on sizeComparator, which is registered near the
                    // end.
                    umString = VNumUtil.sizeToGridDisplayUnits(VmDisk.getPublen(disk), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize);
                    umString = checkForEmpty(umString);
                    if (diskSizeCol != null) {
                        diskSizeCol.setValue(disk, umString);
                    }
                    umString = VNumUtil.sizeToGridDisplayUnits(VmDisk.getUnallocated(disk), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize);
                    umString = checkForEmpty(umString);
                    if (diskUnallocCol != null) {
                        diskUnallocCol.setValue(disk, umString);
                    }
                    umString = VmDisk.getDgname(disk);
                    umString = checkForEmpty(umString);
                    if (diskDgCol != null)
                        diskDgCol.setValue(disk, umString);
                    umString = VmDisk.getPoolName(disk);
                    umString = checkForEmpty(umString);
                    if (diskSPCol != null)
                        diskSPCol.setValue(disk, umString);
                    umString = VmDisk.getDiskType(disk);
                    umString = checkForEmpty(umString);
                    if (diskTypeCol != null)
                        diskTypeCol.setValue(disk, umString);
                    // The CDS yes/no text is looked up only when the column exists. The spare,
                    // reserved and no-hot-use cells below instead pick their text before their
                    // null check.
                    if (diskCDSCol != null) {
                        if (VmDisk.isCDSDisk(disk))
                            umString = VxVmCommon.resource.getText("YES_ID");
                        else
                            umString = VxVmCommon.resource.getText("NO_ID");
                        diskCDSCol.setValue(disk, umString);
                    }
                    umString = VmDisk.getVxvmstateString(disk);
                    umString = checkForEmpty(umString);
                    if (diskStatusCol != null)
                        diskStatusCol.setValue(disk, umString);
                    if (VmDisk.getSpare(disk))
                        umString = VxVmCommon.resource.getText("YES_ID");
                    else
                        umString = VxVmCommon.resource.getText("NO_ID");
                    if (diskSpareCol != null)
                        diskSpareCol.setValue(disk, umString);
                    if (VmDisk.getReserved(disk))
                        umString = VxVmCommon.resource.getText("YES_ID");
                    else
                        umString = VxVmCommon.resource.getText("NO_ID");
                    if (diskReserveCol != null)
                        diskReserveCol.setValue(disk, umString);
                    if (VmDisk.getNoHotUse(disk))
                        umString = VxVmCommon.resource.getText("YES_ID");
                    else
                        umString = VxVmCommon.resource.getText("NO_ID");
                    if (diskNoHotUseCol != null)
                        diskNoHotUseCol.setValue(disk, umString);
                    // The capacity cell holds whatever capacityRenderer.getValue returns rather
                    // than text. The same renderer instance is later registered as this column's
                    // renderer.
                    if (diskUsageCol != null)
                        diskUsageCol.setValue(disk, capacityRenderer.getValue(disk));
                    if (diskEFICol != null) {
                        if (VmDisk.isEFIDisk(disk))
                            umString = VxVmCommon.resource.getText("YES_ID");
                        else
                            umString = VxVmCommon.resource.getText("NO_ID");
                        diskEFICol.setValue(disk, umString);
                    }
                }
            }
            // addColumn runs only after every row value is set, and in the order the columns were
            // added to vColumns above.
            for (i = 0; i < vColumns.size(); i++)
                obTableViewCustomizer.addColumn((ObTableColumn)vColumns.elementAt(i));

            // The key here is the same one init used to title the capacity column, so the renderer
            // and comparator lookup resolves to that column's header text.
            if (diskUsageCol != null) {
                obTableViewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("DISK_CAPACITY_ID"), capacityRenderer);
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DISK_CAPACITY_ID"), sizeComparator);
            }
            // The device column gets both a preferred and a current width of 100, the name
            // renderer and the multi-number comparator. It also becomes the default sort column.
            if (diskDeviceCol != null) {
                diskDeviceCol.setPreferredWidth(100);
                diskDeviceCol.setWidth(100);
                obTableViewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameCellRenderer);
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameComparator);
                obTableViewCustomizer.setDefaultSortColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
            }
            // Size and unallocated sorting share the one VmCompareSize instance that the capacity
            // column also uses.
            if (diskSizeCol != null)
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DISK_SIZE_ID"), sizeComparator);
            if (diskUnallocCol != null)
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"), sizeComparator);
        }
    }

    /**
     * Returns "-" for a zero-length string and the string itself otherwise, so "" gives "-" and
     * "abc" gives "abc". A null argument throws NullPointerException from length().
     */
    final private String checkForEmpty(String s) {
        if (s.length() < 1)
            return "-";
        else
            return s;
    }

    /**
     * Creates the shared renderers and comparators and every column once per instance, each titled
     * with a localized resource string. blockSize starts at 512 and OSType at 1 until update
     * replaces them with values read from the selection. vColumns stays null until the first
     * update that has rows.
     */
    private final void init() {
        vColumns = null;
        OSType = 1;

        nameCellRenderer = new NameCellRenderer();
        capacityRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareMultiNumbersInString();
        sizeComparator = new VmCompareSize();
        blockSize = 512;

        diskDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
        diskDmNameCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_VMNAME_ID"));
        diskDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
        diskSPCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_POOL_NAME_ID"));
        diskSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
        diskTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
        diskCDSCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_CDS_ID"));
        diskStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));
        diskUnallocCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));
        diskSpareCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SPARE_ID"));
        diskReserveCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_RESERVED_ID"));
        diskNoHotUseCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));
        diskLUNCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_LUN_ID"));
        diskStyleCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STYLE_ID"));
        diskBusTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID"));
        diskPortCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_PORT_ID"));
        diskTargetCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TARGET_ID"));
        diskChannelCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
        diskVendorCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_VENDOR_ID"));
        diskUsageCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_CAPACITY_ID"));
        volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID"));
        diskEFICol = new ObTableColumn(VxVmCommon.resource.getText("DISK_EFI_ID"));
    }

    public DiskViewCustomizer() {
        init();
    }

    NameCellRenderer nameCellRenderer;
    VmCapacityBarRenderer capacityRenderer;
    VmCompareMultiNumbersInString nameComparator;
    VmCompareSize sizeComparator;
    ObTableColumn diskDeviceCol;
    ObTableColumn diskDmNameCol;
    ObTableColumn diskDgCol;
    ObTableColumn diskSPCol;
    ObTableColumn diskSizeCol;
    ObTableColumn diskTypeCol;
    ObTableColumn diskCDSCol;
    ObTableColumn diskStatusCol;
    ObTableColumn diskUnallocCol;
    ObTableColumn diskSpareCol;
    ObTableColumn diskReserveCol;
    ObTableColumn diskNoHotUseCol;
    ObTableColumn diskLUNCol;
    ObTableColumn diskStyleCol;
    ObTableColumn diskBusTypeCol;
    ObTableColumn diskPortCol;
    ObTableColumn diskTargetCol;
    ObTableColumn diskChannelCol;
    ObTableColumn diskVendorCol;
    ObTableColumn diskUsageCol;
    ObTableColumn volHostCol;
    ObTableColumn diskEFICol;
    /**
     * Columns passed to addColumn on each update, in order; null until the first update that finds
     * at least one row.
     */
    Vector vColumns;
    int OSType;
    /**
     * Block size used when formatting sizes; init sets it to 512, and each update overwrites it
     * before any row is formatted.
     */
    int blockSize;
}
