/*
 * Builds the disk group table: update fills per-group values into ObTableColumn objects that init
 * created once, then passes a column list to an ObTableViewCustomizer. It then sets the name
 * column's renderer, comparator and default sort, plus comparators for the size columns. Cluster
 * sharing support is checked once per update, and that result decides both whether the shared
 * column is listed and whether its cells are filled. Empty text values show as "-" through
 * checkForEmpty.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DiskgroupViewCustomizer implements ICustomize {

    /**
     * CVM support and block size are read from the selection before anything else, so the shared
     * column and the size strings follow the current selection. objectToCustomize must be an
     * ObTableViewCustomizer; with no rows only the customizer id is set.
     */
    public void update(IData selectedObject, Object objectToCustomize) {
        boolean isCVM = VxVmCommon.checkCVMSupport(selectedObject);
        blockSize = VxVmCommon.getBlockSize(selectedObject);

        ObTableViewCustomizer obTableViewCustomizer = (ObTableViewCustomizer)objectToCustomize;
        obTableViewCustomizer.setViewCustomizerId(getClass().getName());
        Vector objects = obTableViewCustomizer.getRowHeader();
        if (objects != null && objects.size() > 0) {
            IData firstElement = (IData)objects.elementAt(0);
            IData dg = firstElement;
            if (VxVmCommon.isGenericGroup(selectedObject))
                dg = firstElement;
            // Clearing and reusing the list, instead of appending to it, keeps columns from
            // accumulating across repeated updates.
            if (vColumns == null)
                vColumns = new Vector();
            else
                vColumns.removeAllElements();
            // add all the columns that can be visible
            vColumns.addElement(dgNameCol);
            vColumns.addElement(dgStatusCol);
            vColumns.addElement(dgSizeCol);
            vColumns.addElement(dgFreeSpaceCol);
            vColumns.addElement(dgCDSCol);
            vColumns.addElement(dgDiskNumCol);
            vColumns.addElement(dgVolumeNumCol);
            vColumns.addElement(dgVersionCol);
            vColumns.addElement(dgVersionNumberCol);
            // Under CVM support the shared column is listed after the version number column, so it
            // is the last one handed to addColumn.
            if (isCVM)
                vColumns.addElement(dgSharedCol);

            // set up the table
            String yes = VxVmCommon.resource.getText("YES_ID");
            String no = VxVmCommon.resource.getText("NO_ID");
            // Each index is read from the row-header vector, so getRowCount() must not exceed its
            // size; null entries are skipped and get no values.
            for (int i = 0; i < obTableViewCustomizer.getRowCount(); i++) {
                IData diskgroup = (IData)objects.elementAt(i);
                String hostName;
                String value;
                if (diskgroup != null) {
                    hostName = VxVmCommon.getHostName(diskgroup);
                    if (volHostCol != null) {
                        volHostCol.setValue(diskgroup, hostName);
                    }
                    value = VmDiskGroup.getName(diskgroup);
                    value = checkForEmpty(value);
                    if (dgNameCol != null)
                        dgNameCol.setValue(diskgroup, value);
                    value = VmDiskGroup.getDiskGroupType(diskgroup);
                    value = checkForEmpty(value);
                    if (dgTypeCol != null)
                        dgTypeCol.setValue(diskgroup, value);
                    if (dgCDSCol != null) {
                        if (VmDiskGroup.isCDSDiskGroup(diskgroup))
                            value = VxVmCommon.resource.getText("YES_ID");
                        else
                            value = VxVmCommon.resource.getText("NO_ID");
                        dgCDSCol.setValue(diskgroup, value);
                    }
                    value = VmDiskGroup.getDiskGroupStatus(diskgroup);
                    value = checkForEmpty(value);
                    if (dgStatusCol != null)
                        dgStatusCol.setValue(diskgroup, value);
                    // Size and free space are turned into short, auto-scaled unit strings using
                    // this call's blockSize before the empty check. Both columns later sort with
                    // sizeComparator.
                    value = VNumUtil.sizeToGridDisplayUnits(VmDiskGroup.getSize(diskgroup), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize);
                    value = checkForEmpty(value);
                    if (dgSizeCol != null)
                        dgSizeCol.setValue(diskgroup, value);
                    value = VNumUtil.sizeToGridDisplayUnits(VmDiskGroup.getFreespace(diskgroup), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, blockSize);
                    value = checkForEmpty(value);
                    if (dgFreeSpaceCol != null)
                        dgFreeSpaceCol.setValue(diskgroup, value);
                    value = VmDiskGroup.getDiskNumString(diskgroup);
                    value = checkForEmpty(value);
                    if (dgDiskNumCol != null)
                        dgDiskNumCol.setValue(diskgroup, value);
                    value = VmDiskGroup.getVolumeNumString(diskgroup);
                    value = checkForEmpty(value);
                    if (dgVolumeNumCol != null)
                        dgVolumeNumCol.setValue(diskgroup, value);
                    value = VmDiskGroup.getVersionString(diskgroup);
                    value = checkForEmpty(value);
                    if (dgVersionCol != null)
                        dgVersionCol.setValue(diskgroup, value);
                    value = VmDiskGroup.getVersionNumber(diskgroup);
                    value = checkForEmpty(value);
                    if (dgVersionNumberCol != null)
                        dgVersionNumberCol.setValue(diskgroup, value);
                    // The else belongs to the inner getShared test, so under CVM each row gets yes
                    // or no, and without CVM the shared column gets no values. dgSharedCol is used
                    // without a null check; init always creates it.
                    if (isCVM)
                        if (VmDiskGroup.getShared(diskgroup))
                            dgSharedCol.setValue(diskgroup, yes);
                        else
                            dgSharedCol.setValue(diskgroup, no);
                }
            }

            // addColumn follows vColumns order, so the columns appear in the order they were
            // listed above.
            for (int i = 0; i < vColumns.size(); i++)
                obTableViewCustomizer.addColumn((ObTableColumn)vColumns.elementAt(i));

            // The name column's renderer, number-in-string comparator and default sort are all
            // keyed by the DG_NAME_ID header text that init also used as its title. Its preferred
            // and current width are both 100.
            if (dgNameCol != null) {
                dgNameCol.setPreferredWidth(100);
                dgNameCol.setWidth(100);
                obTableViewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("DG_NAME_ID"), nameCellRenderer);
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DG_NAME_ID"), nameComparator);
                obTableViewCustomizer.setDefaultSortColumn(VxVmCommon.resource.getText("DG_NAME_ID"));
            }
            // Size and free space sorting share the one VmCompareSize instance.
            if (dgSizeCol != null)
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DG_SIZE_ID"), sizeComparator);
            if (dgFreeSpaceCol != null)
                obTableViewCustomizer.setComparator(VxVmCommon.resource.getText("DG_FREE_SPACE_ID"), sizeComparator);
        }
    }

    /**
     * Returns "-" for zero-length input and the input itself otherwise, so "" becomes "-" and
     * "dg1" stays "dg1". Null input throws NullPointerException.
     */
    private final String checkForEmpty(String s) {
        if (s.length() < 1)
            return "-";
        else
            return s;
    }

    /**
     * Creates the renderers, comparators and all columns once per instance, each titled from a
     * localized resource key. blockSize starts at 512 until update overwrites it, and vColumns
     * stays null until the first update that has rows.
     */
    private final void init() {
        vColumns = null;

        nameCellRenderer = new NameCellRenderer();
        capacityRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();
        blockSize = 512;

        dgNameCol = new ObTableColumn(VxVmCommon.resource.getText("DG_NAME_ID"));
        dgTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DG_TYPE_ID"));
        dgCDSCol = new ObTableColumn(VxVmCommon.resource.getText("DG_CDS_ID"));
        dgStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DG_STATUE_ID"));
        dgSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DG_SIZE_ID"));
        dgFreeSpaceCol = new ObTableColumn(VxVmCommon.resource.getText("DG_FREE_SPACE_ID"));
        dgDiskNumCol = new ObTableColumn(VxVmCommon.resource.getText("DG_DISK_NUM_ID"));
        dgVolumeNumCol = new ObTableColumn(VxVmCommon.resource.getText("DG_VOL_NUM_ID"));
        dgVersionCol = new ObTableColumn(VxVmCommon.resource.getText("DG_VERSION_ID"));
        dgVersionNumberCol = new ObTableColumn(VxVmCommon.resource.getText("DG_VERSION_NUMBER_ID"));
        volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID"));
        dgSharedCol = new ObTableColumn(VxVmCommon.resource.getText("DG_SHARED_ID"));
    }

    public DiskgroupViewCustomizer() {
        init();
    }

    NameCellRenderer nameCellRenderer;
    VmCapacityBarRenderer capacityRenderer;
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    ObTableColumn dgNameCol;
    ObTableColumn dgTypeCol;
    ObTableColumn dgCDSCol;
    ObTableColumn dgStatusCol;
    ObTableColumn dgSizeCol;
    ObTableColumn dgFreeSpaceCol;
    ObTableColumn dgDiskNumCol;
    ObTableColumn dgVolumeNumCol;
    ObTableColumn dgVersionCol;
    ObTableColumn dgVersionNumberCol;
    ObTableColumn volHostCol;
    ObTableColumn dgSharedCol;
    /**
     * Columns handed to the table, in order, on each update.
     */
    Vector vColumns;
    int blockSize;
}
