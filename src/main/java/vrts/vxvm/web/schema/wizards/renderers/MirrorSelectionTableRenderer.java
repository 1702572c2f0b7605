/*
 * Shows each mirror plex by its name, followed by the names of its disks in parentheses, separated
 * by commas. A null row shows the fixed text "EMPTY", and the column title is localized.
 */
package vrts.vxvm.web.schema.wizards.renderers;

import java.util.Locale;
import java.util.Vector;

import vrts.util.objects.VISISObject;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.ISelectionTableRenderer;

public class MirrorSelectionTableRenderer
    implements ISelectionTableRenderer {

    public Locale locale;

    public MirrorSelectionTableRenderer(Locale locale) {
        this.locale = locale;
    }

    public String getDisplay(VISISObject vis_object) {
        if (vis_object == null)
            return "EMPTY";
        VmPlex plex = (VmPlex) vis_object;
        String display = plex.getName();
        // Each element is cast to VmDisk; an empty vector gives "name ()".
        Vector disks = plex.getDisks();
        String diskNames = " (";
        for (int i = 0; i < disks.size(); i++) {
            VmDisk disk = (VmDisk) disks.elementAt(i);
            diskNames += disk.getName();
            // A separator goes after every disk except the last, so disks d1 and d2 on plex p1
            // give "p1 (d1, d2)".
            if (i != disks.size() - 1)
                diskNames += ", ";
        }
        diskNames += ')';
        display += diskNames;
        return display;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("MirrorSelectionTableRenderer_TITLE", locale);
    }
}
