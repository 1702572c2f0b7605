/*
 * Shows one table row of volume details per row-header object, then adds the columns, the name
 * renderer and the comparators to the view. update reads the OS type and block size from the
 * context and rebuilds the column list. It fills every cell with "-", then overwrites the cells
 * from a volume object built from that row. The column objects, renderer and comparators are
 * created once in the constructor and reused on every update call. The name and size columns are
 * looked up again by their localized header text when the renderer and comparators are attached.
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
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class CacheVolumeViewCustomizer implements ICustomize {
    private Vector vColumns;
    /**
     * Starts at 1 from init and is replaced by the context's OS type on each update.
     */
    int osType;
    private NameCellRenderer nameCellRenderer;
    private VmCompareNumberInString nameComparator;
    private VmCompareMultiNumbersInString volumeNameComparator;
    private VmCompareSize sizeComparator;
    /**
     * Bytes per block passed to the size formatter; 512 until update reads the real value from the
     * context.
     */
    int blockSize;
    public boolean bFromVxVm;
    private ObTableColumn volNameCol;
    private ObTableColumn volVMNameCol;
    private ObTableColumn volSizeCol;
    private ObTableColumn volLayoutCol;
    private ObTableColumn volStatusCol;
    private ObTableColumn volMirrorCol;
    private ObTableColumn volLogCol;
    private ObTableColumn volDgCol;
    private ObTableColumn volSharedCol;
    private ObTableColumn volHostCol;

    @Override // vrts.ob.gui.extension.ICustomize
    public void update(IData context, Object customizerTarget) {
        this.osType = VxVmCommon.getOSType(context);
        this.blockSize = VxVmCommon.getBlockSize(context);
        // The target must be an ObTableViewCustomizer, or the cast throws ClassCastException.
        ObTableViewCustomizer customizer = (ObTableViewCustomizer) customizerTarget;
        customizer.setViewCustomizerId(getClass().getName());
        Vector vRowHeader = customizer.getRowHeader();
        // With a null or empty row header the method does nothing at all, so no columns, renderer
        // or sort order are set on the view.
        if (vRowHeader != null && vRowHeader.size() > 0) {
            IData cargo = (IData) vRowHeader.elementAt(0);
            // For a generic group the first row object replaces the context for the object lookup
            // below.
            if (VxVmCommon.isGenericGroup(context)) {
                context = cargo;
            }
            // The vector is reused across calls and emptied first, so a repeated update does not
            // add each column twice.
            if (this.vColumns == null) {
                this.vColumns = new Vector();
            } else {
                this.vColumns.removeAllElements();
            }
            // This order becomes the table's column order: name, disk group, status, size, copies,
            // log.
            this.vColumns.addElement(this.volNameCol);
            this.vColumns.addElement(this.volDgCol);
            this.vColumns.addElement(this.volStatusCol);
            this.vColumns.addElement(this.volSizeCol);
            this.vColumns.addElement(this.volMirrorCol);
            this.vColumns.addElement(this.volLogCol);
            VmObjectFactory.getObjects(context, "vrts_fs_basic");
            // The loop runs to the customizer's row count but indexes the row-header vector, so
            // that count must not exceed the vector's size or elementAt throws.
            for (int iLoop = 0; iLoop < customizer.getRowCount(); iLoop++) {
                IData currentRow = (IData) vRowHeader.elementAt(iLoop);
                if (currentRow != null) {
                    // Every column except host gets "-" first. If the row cannot become a volume,
                    // it still shows dashes instead of values left from an earlier update.
                    String sAdd = "-";
                    if (this.volVMNameCol != null) {
                        this.volVMNameCol.setValue(currentRow, sAdd);
                    }
                    if (this.volLayoutCol != null) {
                        this.volLayoutCol.setValue(currentRow, sAdd);
                    }
                    if (this.volSizeCol != null) {
                        this.volSizeCol.setValue(currentRow, sAdd);
                    }
                    if (this.volStatusCol != null) {
                        this.volStatusCol.setValue(currentRow, sAdd);
                    }
                    if (this.volMirrorCol != null) {
                        this.volMirrorCol.setValue(currentRow, sAdd);
                    }
                    if (this.volLogCol != null) {
                        this.volLogCol.setValue(currentRow, sAdd);
                    }
                    if (this.volSharedCol != null) {
                        this.volSharedCol.setValue(currentRow, sAdd);
                    }
                    if (this.volDgCol != null) {
                        this.volDgCol.setValue(currentRow, sAdd);
                    }
                    if (this.volNameCol != null) {
                        this.volNameCol.setValue(currentRow, sAdd);
                    }
                    try {
                        // createVolume throws InvalidTypeException for a row that is not a volume.
                        // The empty catch below keeps the dashes, plus any cells already written
                        // before the failure.
                        VmVolume volume = VmObjectFactory.createVolume(currentRow);
                        String msHost = VxVmCommon.getHostName(currentRow);
                        if (this.volHostCol != null) {
                            this.volHostCol.setValue(currentRow, msHost);
                        }
                        String msName = checkForEmpty(volume.getName());
                        if (this.volNameCol != null) {
                            this.volNameCol.setValue(currentRow, msName);
                        }
                        String msVmName = checkForEmpty(volume.getVMName());
                        if (this.volVMNameCol != null) {
                            this.volVMNameCol.setValue(currentRow, msVmName);
                        }
                        String msType = checkForEmpty(volume.getVolumeType());
                        if (this.volLayoutCol != null) {
                            this.volLayoutCol.setValue(currentRow, msType);
                        }
                        // The raw size is scaled to a unit picked automatically in short form,
                        // using the block size read from the context. An empty result becomes "-".
                        String msSize = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(volume.getSize(), VNumUtil.UNIT_AUTO, VNumUtil.SHORT_DISPLAY, 3, this.blockSize));
                        if (this.volSizeCol != null) {
                            this.volSizeCol.setValue(currentRow, msSize);
                        }
                        String msStatus = checkForEmpty(volume.getVolumeStatus());
                        if (this.volStatusCol != null) {
                            this.volStatusCol.setValue(currentRow, msStatus);
                        }
                        // The mirror count is turned into text by appending it to an empty string,
                        // so a count of 2 becomes "2".
                        String nummirrors = new StringBuffer().append("").append(volume.getNummirrors()).toString();
                        String msNummirrors = checkForEmpty(nummirrors);
                        if (this.volMirrorCol != null) {
                            this.volMirrorCol.setValue(currentRow, msNummirrors);
                        }
                        String msLogType = checkForEmpty(volume.getLogType());
                        if (this.volLogCol != null) {
                            this.volLogCol.setValue(currentRow, msLogType);
                        }
                        // With no disk group, the group and shared cells keep the "-" set above.
                        VmDiskGroup dg = volume.getDiskGroup();
                        if (dg != null) {
                            String msDgName = checkForEmpty(dg.getName());
                            if (this.volDgCol != null) {
                                this.volDgCol.setValue(currentRow, msDgName);
                            }
                            String msShared = "";
                            // The shared flag is shown as the localized yes or no text, not as a
                            // boolean.
                            if (dg.getShared()) {
                                msShared = VxVmCommon.resource.getText("YES_ID");
                            } else {
                                msShared = VxVmCommon.resource.getText("NO_ID");
                            }
                            if (this.volSharedCol != null) {
                                this.volSharedCol.setValue(currentRow, msShared);
                            }
                        }
                    } catch (InvalidTypeException e) {
                    }
                }
            }
            // Only non-null entries of the column list are added to the view.
            for (int iLoop2 = 0; iLoop2 < this.vColumns.size(); iLoop2++) {
                ObTableColumn tempCol = (ObTableColumn) this.vColumns.elementAt(iLoop2);
                if (tempCol != null) {
                    customizer.addColumn(tempCol);
                }
            }
            // The name column gets a fixed width of 120. It is also made the default sort column.
            // The renderer and comparator are attached by the same resource text that init used as
            // the column's title, so the two must stay in step.
            if (this.volNameCol != null) {
                this.volNameCol.setPreferredWidth(120);
                this.volNameCol.setWidth(120);
                customizer.setColumnRenderer(VxVmCommon.resource.getText("VOL_NAME_ID"), this.nameCellRenderer);
                customizer.setComparator(VxVmCommon.resource.getText("VOL_NAME_ID"), this.volumeNameComparator);
                customizer.setDefaultSortColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
            }
            if (this.volSizeCol != null) {
                customizer.setComparator(VxVmCommon.resource.getText("VOL_SIZE_ID"), this.sizeComparator);
            }
        }
    }

    /**
     * Replaces an empty string with "-" so blank cells show a dash: "" gives "-" and "vol01" gives
     * "vol01". A null value throws NullPointerException.
     */
    private final String checkForEmpty(String msValue) {
        if (msValue.length() < 1) {
            return "-";
        }
        return msValue;
    }

    /**
     * Sets up state shared across all update calls. Every column's title comes from the resource
     * bundle, and update reuses that text as the key for the name and size columns.
     */
    private final void init() {
        this.vColumns = null;
        this.osType = 1;
        this.nameCellRenderer = new NameCellRenderer();
        this.nameComparator = new VmCompareNumberInString();
        this.volumeNameComparator = new VmCompareMultiNumbersInString();
        this.sizeComparator = new VmCompareSize();
        this.blockSize = 512;
        this.bFromVxVm = false;
        this.volNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
        this.volVMNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
        this.volSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SIZE_ID"));
        this.volLayoutCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
        this.volStatusCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_STATUS_ID"));
        this.volMirrorCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
        this.volLogCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
        this.volDgCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
        this.volSharedCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SHARED_ID"));
        this.volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID"));
    }

    public CacheVolumeViewCustomizer() {
        init();
    }
}
