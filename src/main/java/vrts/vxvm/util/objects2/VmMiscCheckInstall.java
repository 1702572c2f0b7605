/*
 * Operation that asks whether the install database exists; once it has run, getInstall_db_exists
 * reads the boolean result parameter. The interface id is set only when the target passes isPal.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Checks whether the install database exists.
 */
public class VmMiscCheckInstall extends VmOperation {
    public boolean getInstall_db_exists() throws XError {
        return getParameterboolean("install_db_exists");
    }
    
    /**
     * Creates a VmMiscCheckInstall.
     */
    public VmMiscCheckInstall ( VmObject object )
    {
        super( 0, 6019 );
        setObject( object );
        
        if ( VxVmLibCommon.isPal(object) ) {
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
        }
    }
}
