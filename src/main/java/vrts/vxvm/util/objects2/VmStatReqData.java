package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/** Operation class for getting real time statistics */
public class VmStatReqData extends VmOperation {

   /**
    * Sets the objects to ask for statistics on
    * @param ids list of object ID's
    */

   public void setObjects( Vector ids ) throws XError {
      // The list goes under the key "ids".
      setParameter( "ids", ids );
   }

    /**
     * Construct this operation
     * @param object operate on statistics on this object
     */
   
    public VmStatReqData( VmObject object )
    {
        // Both branches set an interface: isPal targets get one and all other targets the other,
        // so none keeps the base default.
        super( 0, 10013 );
 	setObject( object );
 	if( VxVmLibCommon.isPal( object ) )
        {
            setInterface("{f1ba8dd6-1dd1-11b2-800b-e1de5b40555f}");
        }
        else
        {
            setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
        }        
    }
}
