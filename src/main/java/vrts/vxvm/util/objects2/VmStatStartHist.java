package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

/** Operation class for starting historical statistics collection */
public class VmStatStartHist extends VmOperation {

   /**
    * Sets the object ID's to start collecting on
    * @param ids list of object ID's
    */

   public void setObjects( Vector ids ) throws XError {
      setParameter( "ids", ids );
   }


   /**
    * Sets the flag that indicates that the client wants full statistics
    * @param flag collect full statistics
    */

   public void setCollectAllFlag( boolean flag ) throws XError {
      // The flag is a separate key from the "ids" list; this class sets both independently.
      setParameter( "collect_all_flag", flag );
   }

   /**
    * Construct this operation
    * @param object this operation should be submitted to
    */
   
   public VmStatStartHist( VmObject object )
   {
      // The interface is set unconditionally, with no isPal check.
      super( 0, 10011 );
      setObject( object );
      setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
   }
}
