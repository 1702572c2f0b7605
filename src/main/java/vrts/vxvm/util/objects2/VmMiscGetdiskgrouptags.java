/*
 * Operation that takes a Vector of disk-group ids under "dgids". Its interface id is set for every
 * target, not just isPal ones.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/**
 * Gets the tags of disk groups.
 */
public class VmMiscGetdiskgrouptags extends VmOperation {
    public void setObjIDs(Vector dgids) throws XError {
        setParameter("dgids", dgids);
    }
    
    public VmMiscGetdiskgrouptags ( VmObject object )
    {
	super( 0, 6027 );
	setObject( object );
	
	setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }
}
