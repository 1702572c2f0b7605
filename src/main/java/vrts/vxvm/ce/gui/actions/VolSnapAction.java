/*
 * Holds the volume for a snapshot menu action whose label comes from a resource text.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VolSnapAction extends VmDefaultTaskAction {
    protected VmVolume volume;

    public VolSnapAction(VmVolume volume) {
        super(VxVmCommon.resource.getText("SNAP_MENU_ID"));
        this.volume = volume;
    }

}
