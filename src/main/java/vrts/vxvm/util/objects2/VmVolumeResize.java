/*
 * Builds an operation for the given object and gathers size, disk, flag and allocation parameters
 * through setters. Stripe and mirror choices arrive as integers and are turned into command
 * strings by VxVmLibCommon before they are stored. The constructor sets a fixed interface
 * identifier for isPal objects.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmVolumeResize extends VmOperation
    implements IVmVolumeResize
{

    public void setDisks(Vector disks)
        throws XError
    {
        setParameter("disks", disks);
    }

    public void setNewsize(String s)
        throws XError
    {
        setParameter("newsize", s);
    }

    public boolean isOverrideSet()
        throws XError
    {
        // Reads the override property straight from the inherited property set ps and casts its
        // value to Bool.
        return ((Bool)ps.getProperty("override").getValue()).booleanValue();
    }

    public void setOverride(boolean flag)
        throws XError
    {
        setParameter("override", flag);
    }

    public void setForce(boolean flag)
        throws XError
    {
        setParameter("force", flag);
    }

    public void setVerify(boolean flag)
        throws XError
    {
        setParameter("verify", flag);
        // When verify is set, error display is switched off, so the two always hold opposite
        // values.
        setShowErrors(!flag);
    }

    public void setAssignedStorage(Vector includes, Vector excludes)
        throws XError
    {
        setSimpleStringParameter("alloc_priority", VxVmLibCommon.createAllocString(includes, excludes));
    }

    public void setStripeAcross(int i)
        throws XError
    {
        // The integer is mapped to a string by VxVmLibCommon.getStripeCommand, and that string is
        // stored as stripe_priority.
        String s = VxVmLibCommon.getStripeCommand(i);
        setSimpleStringParameter("stripe_priority", s);
    }

    public void setMirrorAcross(int i)
        throws XError
    {
        // The mapping works the same way as setStripeAcross, but uses getMirrorCommand and stores
        // the result under mirror_priority.
        String s = VxVmLibCommon.getMirrorCommand(i);
        setSimpleStringParameter("mirror_priority", s);
    }

    public VmVolumeResize(VmObject object) {
        super(0, 3011);
        setObject(object);
        if(VxVmLibCommon.isPal(object))
            setInterface("{e3857438-1dd1-11b2-9b0a-205f4602d530}");
    }

}
