/*
 * Builds a refresh-snapshot request for a target object, switching the interface for isPal
 * objects, with ids, sources and a sync flag as its parameters.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for refresh snapshot */
public class VmSnapRefresh extends VmOperation {

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setSources(Vector s) throws XError {
        setParameter ("sources", s);
    }

    /**
     * Stored under the key "syncing", the same key VmSnapMake uses for its sync flag.
     */
    public void setSync( boolean on ) throws XError {
	setParameter ("syncing", on);
    }


    public VmSnapRefresh(VmObject o) {

	super(0,12005);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
