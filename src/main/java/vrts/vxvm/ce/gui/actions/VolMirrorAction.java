/*
 * Mirror menu action that records the given volume in a protected field, with nothing else defined
 * here.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VolMirrorAction extends VmDefaultTaskAction
{


    public VolMirrorAction(VmVolume vol)
    {
        super(VxVmCommon.resource.getText("MIRROR_MENU_ID"));
        volume = vol;
    }

    protected VmVolume volume;
}
