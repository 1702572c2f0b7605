package vrts.vxvm.web.schema.wizards.renderers;

import java.util.Locale;

import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;

public class BaseVolumeSelectionTableRenderer
    implements ISelectionTableRenderer {
    public Locale locale;
    private boolean showDG;

    public BaseVolumeSelectionTableRenderer(Locale locale) {
        // Delegates to initFields, so the one-argument form never shows the disk group.
        initFields();
        this.locale = locale;
    }

    public BaseVolumeSelectionTableRenderer(Locale locale, boolean flag) {
        initFields();
        this.locale = locale;
        showDG = flag;
    }

    public String getDisplay(VISISObject vis_object) {
        if (vis_object == null)
            return "EMPTY";
        // Any non-null entry must be a VmObject, or the cast throws.
        VmObject vmobject = (VmObject) vis_object;
        String s = vmobject.getName();
        // The disk group is appended only for volumes when showDG is set. For example, volume
        // "vol1" in group "dg1" shows as "vol1 (dg1)".
        if (showDG && (vmobject instanceof VmVolume))
            s += " (" + ((VmVolume) vmobject).getDiskGroup().getName() + ')';
        return s;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("BaseVolumeSelectionTableRenderer_TITLE", locale);
    }

    private final void initFields() {
        showDG = false;
    }
}
