package vrts.vxvm.util.event;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Callbacks for subdisks added to or removed from a plex, and for the plex being attached to a
 * volume or dissociated.
 */
public interface VmPlexListener extends VmObjectListener  {

    public void addSubdisk(VmPlex plex, VmSubdisk subdisk);

    public void removeSubdisk(VmPlex plex, VxObjID subdiskId);

    public void attachPlex(VmVolume volume, VmPlex plex);

    public void dissociatePlex(VmPlex plex);

}
