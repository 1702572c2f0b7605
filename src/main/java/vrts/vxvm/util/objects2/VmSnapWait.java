/*
 * Builds a wait-snapshot request for a target object, with one mirror volume parameter.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/* The operation class for wait snapshot */
public class VmSnapWait extends VmOperation {

    public void setMirrorVolume(VmObject volume) throws XError {
	setParameter("mirvol", volume);
    }

    public VmSnapWait(VmObject o)
    {
	// There is no isPal check here, so the interface stays as VmOperation sets it.
	super( 0, 12016 );
	setObject(o);
    }
}
