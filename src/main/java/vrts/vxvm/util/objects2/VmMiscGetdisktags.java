/*
 * Operation that takes a single object under "objid" and sets its interface id for every target.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;

public class VmMiscGetdisktags extends VmOperation {
    public void setObjID(VISISObject value) throws XError {
        setParameter("objid", value);
    }
    
    public VmMiscGetdisktags ( VmObject object )
    {
	super( 0, 6025 );
	setObject( object );

	setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
    }
}
