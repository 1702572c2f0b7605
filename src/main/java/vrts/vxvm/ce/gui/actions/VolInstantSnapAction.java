/*
 * Instant-snapshot menu action built for either a volume or a volume set. Each constructor fills
 * only its own field, so the other field stays null.
 */
package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolInstantSnapAction extends VmDefaultTaskAction
{


    public VolInstantSnapAction(VmVolume vol)
    {
        super(VxVmCommon.resource.getText("INSTANT_SNAP_MENU_ID"));
        volume = vol;
    }

    public VolInstantSnapAction(VmVolumeSet volumeSet)
    {
        super(VxVmCommon.resource.getText("INSTANT_SNAP_MENU_ID"));
        vset = volumeSet;
    }

    protected VmVolume volume;
    /**
     * This is set only by the volume-set constructor.
     */
    private VmVolumeSet vset;
}
