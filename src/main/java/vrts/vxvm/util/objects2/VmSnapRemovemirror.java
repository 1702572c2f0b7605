/*
 * Builds a remove-mirror snapshot request for a target object, carrying plex ids, mirror volumes,
 * ids and disk groups as list parameters. Objects accepted by isPal get an alternate interface id.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for removemirror snapshot */
public class VmSnapRemovemirror extends VmOperation {

    public void setPlexids(Vector s) throws XError {
	setParameter ("plexids", s);
    }

    /**
     * Key names differ from method names here: mirror volumes go under "mirvols", and disk groups
     * under "mirdgs".
     */
    public void setMirrorVolumes(Vector s) throws XError {
	setParameter ("mirvols", s);
    }

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setDiskGroup(Vector s) throws XError {
	setParameter ("mirdgs", s);
    }

    public VmSnapRemovemirror(VmObject o) {

	super(0,12014);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
