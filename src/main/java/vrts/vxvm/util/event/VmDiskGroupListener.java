package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Callbacks for disks and volumes added to or removed from a disk group, and for plexes
 * dissociated in it.
 */
public interface VmDiskGroupListener extends VmObjectListener  {

    public void addDisk(VmDiskGroup dg, VmDisk disk);

    public void removeDisk(VmDiskGroup dg, VxObjID diskId);

    public void addVolume(VmDiskGroup dg, VmVolume volume);

    public void removeVolume(VmDiskGroup dg, VxObjID volumeId);

    public void dissociatePlex(VmPlex plex);

}
