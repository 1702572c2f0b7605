package vrts.vxvm.ce.gui.actions;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * VolVolumeSetAction is the class that is the
 * super class for every action that can be done on a volume set
 */

public class VolVolumeSetAction extends VmDefaultTaskAction {

    /**
     * Set once by the constructor and left for subclasses to act on.
     */
    protected VmVolume volume;

/**
 * Constructor, takes VmVolume object as argument
 */

    public VolVolumeSetAction(VmVolume volumeObj) {
	super(VxVmCommon.resource.getText("VOLUME_SET_MENU_ID"));
	volume = volumeObj;
    }
}
