/*
 * Fills the subdisk table's cells for each row. Any row that is not a subdisk is treated as a gap.
 * Subdisk rows get size, column, disk offset, plex offset, plex name and disk. Gap rows get size,
 * offset and disk, with "-" in the columns that only apply to subdisks. Sizes and offsets are
 * sector counts, converted with blockSize to short display strings with two decimals. The columns
 * are then added to the table, with a renderer on the name column and a size comparator on the
 * size, offset and plex offset columns. Offset is the default sort.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.SubdiskCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SubdiskViewCustomizer implements ICustomize
{
    /**
     * Holds the column order used when adding columns to the table. It is rebuilt on every update
     * so no column is listed twice.
     */
    Vector vColumns;
    SubdiskCellRenderer subdiskCellRenderer;
    VmCapacityBarRenderer volumeRenderer;
    VmCompareNumberInString nameComparator;
    VmCompareSize sizeComparator;
    /**
     * The block size passed to every size and offset conversion below.
     */
    int blockSize;
    
    // Column Definition
    ObTableColumn sdNameCol;
    ObTableColumn sdSizeCol;
    ObTableColumn sdColumnCol;
    ObTableColumn sdOffsetCol;
    ObTableColumn sdPlexOffsetCol;
    ObTableColumn sdPlexNameCol;
    ObTableColumn sdDiskCol;
    
    public void update(IData modelFactory,
                       Object obTableViewCustomizer)
    {
        // Read again if modelFactory is swapped for the first row. All sizes and offsets below
        // are converted with it; init sets 512 as the default.
        blockSize = VxVmCommon.getBlockSize(modelFactory);
        ObTableViewCustomizer customizer =
        (ObTableViewCustomizer)obTableViewCustomizer;
        customizer.setViewCustomizerId(this.getClass().getName());
        
        Vector rowData = customizer.getRowHeader();
        if (rowData != null && rowData.size() > 0) {
            IData sampleIData = (IData) rowData.elementAt(0);
            
            // we might be receiving a generic VxVM
            // object rather than a disk group; in this
            // case use the first row object instead
            if (VxVmCommon.isGenericGroup(modelFactory)) {
                modelFactory = sampleIData;
                blockSize = VxVmCommon.getBlockSize(modelFactory);
            }
            
            // The vector is reused across update calls and emptied before the columns are listed
            // again.
            if (vColumns == null)
                vColumns = new Vector();
            else
                vColumns.removeAllElements();
            
            vColumns.addElement(sdNameCol);
            vColumns.addElement(sdSizeCol);
            vColumns.addElement(sdColumnCol);
            vColumns.addElement(sdOffsetCol);
            vColumns.addElement(sdPlexOffsetCol);
            vColumns.addElement(sdPlexNameCol);
            vColumns.addElement(sdDiskCol);
            
            // populate the table rows
            for (int i = 0; i < customizer.getRowCount(); i++) {
                IData rowObject = (IData) rowData.elementAt(i);
                if (rowObject != null) {
                    
                    // Every row that is not a subdisk goes to the gap branch. If createClientGap
                    // rejects it, the row is logged and skipped.
                    if (rowObject.isA(Codes.vrts_vxvm_subdisk)) {
                        VmSubdisk subDisk;
                        try {
                            subDisk = VmObjectFactory.createSubdisk(rowObject);
                        } catch (InvalidTypeException e) {
                            Bug.log(e);
                            // Unlike the storage-pool view, no placeholders are preset here. A
                            // skipped row keeps whatever its cells already held.
                            continue;
                        }
                        
                        // Converts the sector count to display units with two decimal places,
                        // using blockSize; an empty result becomes "-".
                        String tmpStr = checkForEmpty(
                        VNumUtil.sizeToGridDisplayUnits(subDisk.getSize(),
                        VNumUtil.UNIT_SECTORS,
                        VNumUtil.SHORT_DISPLAY,2, blockSize));
                        if (sdSizeCol != null)
                            sdSizeCol.setValue(rowObject, tmpStr);
                        
                        
                        // String concatenation always yields a non-empty string, so checkForEmpty
                        // never substitutes "-" here.
                        tmpStr = checkForEmpty(subDisk.getColumn()+"");
                        if (sdColumnCol != null)
                            sdColumnCol.setValue(rowObject, tmpStr);
                        
                        
                        tmpStr = checkForEmpty(
                        VNumUtil.sizeToGridDisplayUnits(subDisk.getOffset(),
                        VNumUtil.UNIT_SECTORS,
                        VNumUtil.SHORT_DISPLAY,2, blockSize));
                        if (sdOffsetCol != null)
                            sdOffsetCol.setValue(rowObject, tmpStr);
                        
                        
                        // This is the subdisk's offset inside its plex, converted the same way as
                        // the disk offset above.
                        tmpStr = checkForEmpty(
                        VNumUtil.sizeToGridDisplayUnits(subDisk.getPl_offset(),
                        VNumUtil.UNIT_SECTORS,
                        VNumUtil.SHORT_DISPLAY,2, blockSize));
                        if (sdPlexOffsetCol != null)
                            sdPlexOffsetCol.setValue(rowObject, tmpStr);
                        
                        VmPlex plex = subDisk.getPlex();
                        // When the subdisk has no plex, the plex name cell is left unset rather
                        // than filled with "-".
                        if (plex != null) {
                            tmpStr = plex.getName();
                            if (sdPlexNameCol != null)
                                sdPlexNameCol.setValue(rowObject, tmpStr);
                        }
                        
                        VmDisk disk = subDisk.getDisk();
                        if (disk != null) {
                            tmpStr = disk.getName();
                            if (sdDiskCol != null)
                                sdDiskCol.setValue(rowObject, tmpStr);
                        }
                        
                    } else {
                        Gap gap;
                        try {
                            gap = VmObjectFactory.createClientGap(rowObject);
                        } catch (InvalidTypeException e) {
                            Bug.log(e);
                            continue;
                        }
                        
                        String tmpStr = checkForEmpty(
                        VNumUtil.sizeToGridDisplayUnits(gap.getSize(),
                        VNumUtil.UNIT_SECTORS,
                        VNumUtil.SHORT_DISPLAY,2, blockSize));
                        if (sdSizeCol != null)
                            sdSizeCol.setValue(rowObject, tmpStr);
                        
                        // Gaps have no column, plex offset or plex name, so these cells get "-"
                        // directly.
                        tmpStr = "-";
                        if (sdColumnCol != null)
                            sdColumnCol.setValue(rowObject, tmpStr);
                        
                        tmpStr = checkForEmpty(
                        VNumUtil.sizeToGridDisplayUnits(gap.getOffset(),
                        VNumUtil.UNIT_SECTORS,
                        VNumUtil.SHORT_DISPLAY,2, blockSize));
                        if (sdOffsetCol != null)
                            sdOffsetCol.setValue(rowObject, tmpStr);
                        
                        tmpStr = "-";
                        if (sdPlexOffsetCol != null)
                            sdPlexOffsetCol.setValue(rowObject, tmpStr);
                        
                        tmpStr = "-";
                        if (sdPlexNameCol != null)
                            sdPlexNameCol.setValue(rowObject, tmpStr);
                        
                        // As with subdisks, a gap without a disk leaves the disk cell unset.
                        VmDisk disk = gap.getDisk();
                        if (disk != null) {
                            tmpStr = disk.getName();
                            if (sdDiskCol != null)
                                sdDiskCol.setValue(rowObject, tmpStr);
                        }
                    }
                }
            }
            
            // add the new columns
            for (int i = 0; i < vColumns.size(); i++) {
                ObTableColumn col = (ObTableColumn)vColumns.elementAt(i);
                // All seven columns are added in vector order, with no null check.
                customizer.addColumn(col);
            }
            
            if (sdNameCol != null)
                customizer.setColumnRenderer(
                      VxVmCommon.resource.getText("SD_NAME_ID"),
                      subdiskCellRenderer);
            
            // The size, offset and plex offset cells all hold strings from sizeToGridDisplayUnits,
            // so all three share sizeComparator.
            if (sdSizeCol != null)
                customizer.setComparator(
                VxVmCommon.resource.getText("SD_SIZE_ID"),
                      sizeComparator);
            
            if (sdOffsetCol != null){
                customizer.setComparator(
                VxVmCommon.resource.getText("SD_OFFSET_ID"),
                      sizeComparator);
                // make this the default startup sort column
                customizer.setDefaultSortColumn(
                      VxVmCommon.resource.getText("SD_OFFSET_ID"));
            }
            
            if (sdPlexOffsetCol != null){
                customizer.setComparator(
                VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"),
                      sizeComparator);
            }
        }
    }
    
    /**
     * Returns "-" for a zero-length string and the argument unchanged otherwise; for example ""
     * gives "-" and "1.00 GB" stays as is. The argument must not be null.
     */
    private final String checkForEmpty(String tmpStr) {
        if (tmpStr.length() < 1)
            return "-";
        else
            return tmpStr;
    }
    
    
    private final void init()
    {
        vColumns = null;
        subdiskCellRenderer = new SubdiskCellRenderer();
        volumeRenderer = new VmCapacityBarRenderer();
        nameComparator = new VmCompareNumberInString();
        sizeComparator = new VmCompareSize();
        // The default block size of 512 is replaced at the start of every update.
        blockSize = 512;
        
        sdNameCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_NAME_ID"));
        sdSizeCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_SIZE_ID"));
        sdColumnCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_COLUMN_ID"));
        sdOffsetCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_OFFSET_ID"));
        sdPlexOffsetCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"));
        sdPlexNameCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"));
        sdDiskCol =
        new ObTableColumn(VxVmCommon.resource.getText("SD_DISK_ID"));
    }
    
    public SubdiskViewCustomizer()
    {
        // Runs init so the columns and comparators exist before the first update.
        init();
    }
}
