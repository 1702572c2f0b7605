/*
 * Builds an operation for the given object that carries an access mode string and a force flag.
 * Unlike its neighbours, it never calls setInterface.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

public class VmVolumeSetCompVolAccessMode extends VmOperation {

    public void setAccessMode(String s)
        throws XError
    {
        setParameter("compvol_access", s);
    }

    public void setForce(boolean flag)
        throws XError
    {
        setParameter("force", flag);
    }

    public VmVolumeSetCompVolAccessMode(VmObject object) {
        super(0, 11010);
        setObject(object);
    }

}
