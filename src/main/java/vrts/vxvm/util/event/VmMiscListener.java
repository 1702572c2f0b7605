/*
 * Declares callbacks that report disk groups, volumes, caches and volume sets being added or
 * removed, along with the listen and snapChanged hooks. Additions pass the object itself, while
 * removals pass its id.
 */
package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public interface VmMiscListener extends VmObjectListener  {

    public void addDiskGroup(VmDiskGroup dg);

    public void removeDiskGroup(VxObjID diskGroupId);

    public void addVolume(VmVolume volume);

    public void removeVolume(VxObjID volumeId);

    /**
     * This overload also receives a VmMisc container alongside the volume id.
     */
    public void removeVolume(VxObjID volumeId, VmMisc container);
    
    public void removeCache(VxObjID volumeId);

    public void addVolumeSet(VmVolumeSet volumeSet);

    public void removeVolumeSet(VxObjID volumeSetId);

    public void removeVolumeSet(VxObjID volumeSetId, VmMisc container);

    public void listen();

    public void snapChanged(VmMisc container);

}
