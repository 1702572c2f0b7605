package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/** Operation class for stopping historical statistics collection */
public class VmStatStopHist extends VmOperation {

   /**
    * Sets the flag that indicates all histories should be stopped
    * @param flag stop all historical collection
    */

   public void setStopAllFlag( boolean flag ) throws XError {
      // The flag is a separate key from the "ids" list; this class sets both independently.
      setParameter( "stop_all_flag", flag );
   }

   /**
    * Sets the object ID's to stop collecting on
    * @param ids list of object ID's
    */

   public void setObjects( Vector ids ) throws XError {
      setParameter( "ids", ids );
   }

   /**
    * Construct this operation
    * @param object this operation should be submitted to
    */
   
   public VmStatStopHist( VmObject object )
   {
      // The interface is set unconditionally, with no isPal check.
      super( 0, 10012 );
      setObject( object );
      setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
   }
}
