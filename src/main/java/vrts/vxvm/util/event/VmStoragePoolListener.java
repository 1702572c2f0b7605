package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmStoragePool;

/**
 * Callbacks for disks added to or removed from a storage pool.
 */
public interface VmStoragePoolListener extends VmObjectListener  {

    public void addDisk(VmStoragePool pool, VmDisk disk);

    public void removeDisk(VmStoragePool pool, VxObjID diskId);

}
