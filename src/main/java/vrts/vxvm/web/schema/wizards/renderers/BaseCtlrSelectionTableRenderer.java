/*
 * Shows each controller in a selection table by its name. A null row shows the localized "EMPTY"
 * text, and the column title also comes from the locale's resources.
 */
package vrts.vxvm.web.schema.wizards.renderers;

import java.util.Locale;

import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;

public class BaseCtlrSelectionTableRenderer
    implements ISelectionTableRenderer {
    public Locale locale;

    public BaseCtlrSelectionTableRenderer(Locale locale) {
        this.locale = locale;
    }

    /**
     * Casts to Controller, so a row holding any other object type throws ClassCastException.
     */
    public String getDisplay(VISISObject vis_object) {
        if (vis_object == null)
            return VxVmSchemaHandler.resource.getText("EMPTY", locale);
        else
            return ((Controller) vis_object).getName();
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("BaseCtlrSelectionTableRenderer_TITLE", locale);
    }
}
