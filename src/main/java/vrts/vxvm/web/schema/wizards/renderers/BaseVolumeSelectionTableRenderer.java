/*
 * Shows each volume-table row by the object's name. When showDG is set, a VmVolume row also shows
 * its disk group in parentheses. A null row shows the fixed text "EMPTY", and the column title is
 * localized.
 */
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
    /**
     * false by default, set only through the two-argument constructor.
     */
    private boolean showDG;

    public BaseVolumeSelectionTableRenderer(Locale locale) {
        initFields();
        this.locale = locale;
    }

    public BaseVolumeSelectionTableRenderer(Locale locale, boolean showDiskGroup) {
        initFields();
        this.locale = locale;
        showDG = showDiskGroup;
    }

    public String getDisplay(VISISObject vis_object) {
        if (vis_object == null)
            return "EMPTY";
        // Any VmObject is accepted; objects that are not volumes always show just their name.
        VmObject object = (VmObject) vis_object;
        String display = object.getName();
        // For example, volume vol01 in disk group dg1 shows as "vol01 (dg1)".
        if (showDG && (object instanceof VmVolume))
            display += " (" + ((VmVolume) object).getDiskGroup().getName() + ')';
        return display;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("BaseVolumeSelectionTableRenderer_TITLE", locale);
    }

    private final void initFields() {
        showDG = false;
    }
}
