package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A region of a disk: a subdisk or a gap. Offset and size are in sectors on the disk.
 */
public interface VmRegion {

    public String getName();

    public VxObjID getId();

    public IData getIData();

    public long getOffset();

    public long getSize();

    public VmDisk getDisk();
}
