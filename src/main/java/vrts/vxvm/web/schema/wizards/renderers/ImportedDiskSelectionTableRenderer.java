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
        VmDisk vmdisk = (VmDisk) vis_object;
        int blockSize = VxVmLibCommon.getBlockSize(vmdisk.getIData());
        String s = vmdisk.getName();
        String s1 = vmdisk.getDaname();
        // The unallocated size is converted using this disk's block size.
        String s2 = VNumUtil.sizeToGridDisplayUnits(vmdisk.getUnallocated(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
        StringBuffer stringbuffer = new StringBuffer();
        // Produces "name (daname): size free-text". The free-text label is fetched without the
        // renderer's locale.
        stringbuffer.append(s).append(" (").append(s1).append("): ").append(s2).append(' ').append(VxVmSchemaHandler.resource.getText("ImportedDiskSelectionTableRenderer_FREE"));
        return stringbuffer.toString();
    }
}
