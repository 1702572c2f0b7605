/*
 * Builds an operation for a volume set that carries one newname string, with a fixed interface
 * identifier set only for isPal objects.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeSetRename extends VmOperation {

    public void setNewname(String s)
        throws XError
    {
        setParameter("newname", s);
    }

    public VmVolumeSetRename(VmObject object) {
        super(0, 11002);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{d9dcb612-1dd1-11b2-a37f-e87f557699f1}");
    }

}
