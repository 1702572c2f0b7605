package vrts.vxvm.ce.gui.dex;

import vrts.ob.ci.compat30.dom.DBNode;

/**
 * Subvolume of a layered volume (the volume under a layered subdisk).
 */
public class DexLayeredVolume extends DexVolume {

    public DexLayeredVolume(DBNode dbnode) {
	super(dbnode);
	objectType = LVOL;
    }
}
