/*
 * Shows each disk in a selection table by its device access name from getDaname. A null row shows
 * the fixed text "EMPTY", which is not localized. The title is localized, and subclasses override
 * getDisplay to show more detail.
 */
package vrts.vxvm.web.schema.wizards.renderers;

import java.util.Locale;

import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;

public class BaseDiskSelectionTableRenderer
    implements ISelectionTableRenderer {
    public Locale locale;

    public BaseDiskSelectionTableRenderer(Locale locale) {
        this.locale = locale;
    }

    public String getDisplay(VISISObject vis_object) {
        if (vis_object == null)
            return "EMPTY";
        else
            return ((VmDisk) vis_object).getDaname();
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("BaseDiskSelectionTableRenderer_TITLE", locale);
    }
}
