/*
 * Builds an operation for the given object that carries one newname string, with an interface
 * identifier set only for isPal objects.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeRename extends VmOperation {

    public void setNewname(String s)
        throws XError
    {
        setParameter("newname", s);
    }

    public VmVolumeRename(VmObject object) {
        super(0, 3004);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{4429dcac-1dd2-11b2-93b3-0003ba81b9e9}");
    }

}
