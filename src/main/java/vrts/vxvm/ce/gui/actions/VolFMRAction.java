/*
 * Holds a volume under the FastResync menu label; no behaviour of its own is defined here.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VolFMRAction extends VmDefaultTaskAction
{

    public VolFMRAction(VmVolume vol)
    {
        super(VxVmCommon.resource.getText("FastResync_MENU_ID"));
        volume = vol;
    }

    protected VmVolume volume;
}
