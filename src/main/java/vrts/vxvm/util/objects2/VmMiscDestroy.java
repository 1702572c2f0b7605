/*
 * Operation on the misc object that carries a Vector of object ids under "ids"; the interface id
 * is set only for objects passing isPal.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmMiscDestroy extends VmOperation {
	public void setObjects ( Vector ids )
		throws XError {
		setParameter("ids", ids);
	}
	
	public VmMiscDestroy ( VmObject object )
	{
		super( 0, 6005 );
		setObject( object );
		if ( VxVmLibCommon.isPal(object) ) {
			setInterface("{805f9d66-1dd2-11b2-b385-8fd5a4073e07}");
		}
	}
}
