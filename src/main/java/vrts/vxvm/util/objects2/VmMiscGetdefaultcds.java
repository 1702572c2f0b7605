/*
 * Operation whose result is the default CDS setting, read as a string from the "cds" parameter
 * after it runs; the interface id is set only for isPal targets.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Gets the default CDS setting.
 */
public class VmMiscGetdefaultcds extends VmOperation {
    public String getDefaultCDS() throws XError{
        return getParameterString("cds");
    }
    
    public VmMiscGetdefaultcds ( VmObject object )
    {
	super( 0, 6022 );
	setObject( object );
	
	if ( VxVmLibCommon.isPal(object) ) {
	    setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
	}
    }
}
