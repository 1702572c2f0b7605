package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * The parameters shared by the volume and cache resize operations, so that one dialog can fill
 * either.
 */
public interface IVmVolumeResize {

    public void setNewsize(String newsize) throws XError;

    public void setDisks(Vector disks) throws XError;

    public void setVerify(boolean flag) throws XError;

    public void setOverride(boolean flag) throws XError;

    public boolean isOverrideSet() throws XError;

    public void setAssignedStorage(Vector includes, Vector excludes) throws XError;

    public void setStripeAcross(int number) throws XError;

    public void setMirrorAcross(int which) throws XError;
}
