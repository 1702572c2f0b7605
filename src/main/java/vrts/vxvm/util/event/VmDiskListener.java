package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmRegion;

/**
 * Callbacks for regions (subdisks and gaps) appearing on or leaving a disk.
 */
public interface VmDiskListener extends VmObjectListener  {

    public void addRegion(VmDisk disk, VmRegion region);

    public void removeRegion(VmDisk disk, VxObjID regionId);

}
