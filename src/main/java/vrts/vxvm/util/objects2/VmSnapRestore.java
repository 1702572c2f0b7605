/*
 * Builds a restore-snapshot request for a target object, with destroy and sync flags, a mirror
 * count, ids and sources as parameters. Objects accepted by isPal get an alternate interface id.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/* The operation class for restore snapshot */
public class VmSnapRestore extends VmOperation {

    public void setDestroy(boolean on) throws XError {
        setParameter ("destroy", on);
    }

    /**
     * The count is passed as a String and is not parsed or range-checked here.
     */
    public void setNmirrors(String i) throws XError {
        setParameter ("nmirrors", i);
    }

    public void setIds(Vector s) throws XError {
	setParameter ("ids", s);
    }

    public void setSources(Vector s) throws XError {
        setParameter ("sources", s);
    }

    /**
     * Written under the key "syncing", not "sync".
     */
    public void setSync(boolean on) throws XError {
	setParameter ("syncing", on);
    }

    public VmSnapRestore(VmObject o) {
	super(0,12006);
	setObject(o);
	if (VxVmLibCommon.isPal (o))
	    setInterface("{cee182e2-1dd1-11b2-b5ab-2e63b7552775}");
    }
}
