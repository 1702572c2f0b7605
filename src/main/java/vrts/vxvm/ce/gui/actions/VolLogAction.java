/*
 * Log menu action that records the given volume in a protected field, with nothing else defined
 * here.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VolLogAction extends VmDefaultTaskAction
{


    public VolLogAction(VmVolume vol)
    {
        super(VxVmCommon.resource.getText("LOG_MENU_ID"));
        volume = vol;
    }

    protected VmVolume volume;
}
