/*
 * Shows each imported disk as its name, its device access name in parentheses, and its free space
 * followed by a localized label. For example, disk disk01 on device c0t1d0 shows as "disk01
 * (c0t1d0): " followed by the formatted size and the label.
 */
package vrts.vxvm.web.schema.wizards.renderers;

import java.util.Locale;

import vrts.onegui.vm.util.VNumUtil;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class ImportedDiskSelectionTableRenderer
    extends BaseDiskSelectionTableRenderer {
    public ImportedDiskSelectionTableRenderer(Locale locale) {
        super(locale);
    }

    public String getDisplay(VISISObject vis_object) {
        if (vis_object == null)
            return "EMPTY";
        VmDisk disk = (VmDisk) vis_object;
        // The block size is read from the disk's own IData so that the unallocated count is sized
        // correctly.
        int blockSize = VxVmLibCommon.getBlockSize(disk.getIData());
        String name = disk.getName();
        String daname = disk.getDaname();
        // Converts the disk's unallocated amount to display units, using the disk's block size and
        // the fixed format arguments shown.
        String freeSize = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
        StringBuffer buffer = new StringBuffer();
        buffer.append(name).append(" (").append(daname).append("): ").append(freeSize).append(' ').append(VxVmSchemaHandler.resource.getText("ImportedDiskSelectionTableRenderer_FREE"));
        return buffer.toString();
    }
}
