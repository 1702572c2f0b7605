package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.isis.ISISTableModel;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * The dataObject field holds the object last rendered or passed to getValue, and toString reports
 * on that object. Every call recomputes the value from it.
 */
public class VmCapacityBarRenderer extends VmCapacitySlider implements TableCellRenderer {
    private IData dataObject;

    /**
     * Returns the capacity bar as the rendering component for a table cell.
     *
     * @param       table       The table being rendered
     * @param       value       The cell value (not used)
     * @param       isSelected  Whether the row being rendered is selected
     * @param       hasFocus    Whether the row being rendered has focus
     * @param       row         Row of the table the value is to be rendered into
     * @param       column      Column of the table the value is to be rendered into
     *
     * @return      The capacity bar showing the usage of the row's object.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        // The rendered object is looked up through the row header of the
        // table model rather than taken from the cell value.
        ISISTableModel model = (ISISTableModel) table.getModel();

        dataObject = (IData) (model.getRowHeader().elementAt(row));       
        // High and critical marks are reset for each cell because one renderer instance draws
        // every row.
        setHigh(0);
        setCritical(0);

        // The not-applicable marker -999 is passed to the slider unchanged.
        setValue(getComputedValue());
   
        // The bar is enabled only on the selected row.
        setEnabled(isSelected);

        return this;
    }

	/**
     * Get the value to display the usage % of any of the IData objects received
     */
    public String getValue(IData vmobject) {
        Debug.write(this, " In getValue() ");
        /**
         * The specified IData objects may be of following types type is
         * vrts_vxvm_cache_volume type is vrts_vxvm_disk type is
         * vrts_vxvm_volume type is vrts_vxvm_volume_set type is
         * vrts_fs_basic type is vrts_vxvm_vset_volume
         */

        dataObject = vmobject;
        Debug.write(this, " dataObject = " + dataObject.getType());
        // -999 is reported as "-1". Both calls recompute the value.
        if (getComputedValue() == -999) {
            return "-1";
        }
        return Integer.toString(getComputedValue());
    }

    /**
     *  Get the computed value of space utilization for the 
     *   specified type of IData object
     */
    private final int getComputedValue() {
        boolean percent_flag = false;

        long publen = 0, unallocated = 0;
        int val = 0;

        // Cache usage is the in-use blocks as a share of the total blocks. Integer division
        // follows, so 30 in use of 120 total gives 25. With nothing in use, or no "inuse" property,
        // the result is 0.
        if (dataObject.isA(Codes.vrts_vxvm_cache_volume)) {
            try {
                VmVolume volume = new VmVolume(dataObject);
                long actualVal = 0;
                long totalVal = 0;
                //get the cache usage in blocks
                Property inuseProperty = volume.getIData().getProperty("inuse");
   
                if(inuseProperty != null) {
                    Uint64 inuse = (Uint64) inuseProperty.getValue();
                    actualVal = inuse.longValue();
                }

                //get the total size in blocks
                Property totalProperty = volume.getIData().getProperty("total");
       
                if(totalProperty != null) {
                    Uint64 total = (Uint64) totalProperty.getValue();
                    totalVal = total.longValue();
                }
                if(actualVal > 0 ) {
                    actualVal = (actualVal * 100) / totalVal;
                }
                return (int) actualVal;

            } catch (InvalidTypeException e) {
                // An invalid type falls through to the bottom, where it yields -999.
                Bug.log(e);
            }
        } else if (dataObject.isA(Codes.vrts_vxvm_disk)) {
            try {
                VmDisk disk = new VmDisk(dataObject);                
                // 4 is the enabled disk state
                if (disk.getVxvmstate() != 4) {
                	
                    percent_flag = false;                	                    
                } else {
                    percent_flag = true;
                    publen = disk.getPublen();
                    unallocated = disk.getUnallocated();
                }
            } catch (InvalidTypeException e) {
                Bug.log(e);
            }
        }
        else if (dataObject.isA(Codes.vrts_vxvm_volume)) {
            try {
                VmVolume volume = new VmVolume(dataObject);
                VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(volume.getVolumeAcPt());
                // The usage percent comes from the file system only when it is mounted. Otherwise
                // control falls through and the result is -999.
                if (vxfs != null && vxfs.isMounted()) {
                    return vxfs.getUsage_percent();
                }

            } catch (InvalidTypeException e) {
                Bug.log(e);
            }
        } else if (dataObject.isA(Codes.vrts_vxvm_volume_set)) {
            try {
                VmVolumeSet volumeSet = new VmVolumeSet(dataObject);
                VxFileSystem filesystem = VxFileSystemObjectFactory.getFileSystem(volumeSet.getVolumeSetAcPt());
                if ((filesystem != null) && (filesystem.isMounted())) {
                    return (filesystem.getUsage_percent());
                }

            } catch (InvalidTypeException e) {
                Bug.log(e);
            }
        } else if (dataObject.isA("vrts_fs_basic")) {
            try {
                VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem(dataObject);
                if (vxfs != null && vxfs.isMounted()) {
                    return vxfs.getUsage_percent();
                }

            } catch (InvalidTypeException e) {
                Bug.log(e);
            }
        } else if (dataObject.isA(Codes.vrts_vxvm_vset_volume)) {
            try {
                VmVolume volume = new VmVolume(dataObject);
                VmVolumeSetAcPt vsap = volume.getVolumeSet().getVolumeSetAcPt();

                if (vsap != null) {
                    VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(vsap);
                    if (vxfs != null && vxfs.isMounted()) {
                        return vxfs.getUsage_percent();
                    }
                }

            } catch (InvalidTypeException e) {
                Bug.log(e);
            } catch (Exception e) {
            } //ignore
        }

        val = 0;

    //percent_flag indicates that the usage can be computed
    //from publen and unallocated
        if (percent_flag) {
            // The publen > 0 guard prevents division by zero. A zero publen or negative
            // unallocated gives 0, and unallocated above publen is capped at 100. Example: publen
            // 1000, unallocated 250 gives 75; unallocated 333 truncates to 66.
            if ((publen > 0) && (unallocated >= 0)) {
                if (unallocated > publen) {
                    val = 100;
                } else {
                    val = (int)(((double)(publen - unallocated) / (double)publen) * 100);
                }

            }
        } else {
            // -999 marks "not applicable" for every type that did not return earlier.
            val = -999;
        }
        return val;
    }

    /**
     * Returns the value to be inserted into the View Column.
     */
    public String toString() {
        // Shows the not-applicable text for -999, otherwise the number followed by the percent
        // suffix.
        if (getComputedValue() == -999) {
            return VxVmCommon.resource.getText("NOT_APPLICABLE");
        }
        return Integer.toString(getComputedValue()) + VxVmCommon.resource.getText("VmCapacityBarRenderer_PERCENT");
    }
}
