package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** Operation class for configuring the stats collection daemon */
public class VmStatConfigServer extends VmOperation {

   /**
    * Sets the timer collection rate
    * @param rate the collection daemon timer rate
    */

   public void setCollectionRate( int rate ) throws XError {
      // Sent as an unsigned 32-bit value, so a negative rate is not meaningful here.
      setUint32Parameter( "collection_rate", rate );
   }

   /**
    * Sets the maximum file size
    * @param size the maximum size of a historical data file
    */

   public void setFileSize( int size ) throws XError {
      setUint32Parameter( "file_size", size );
   }

   public VmStatConfigServer( VmObject obj )
   {
      super( 0, 10010 );
      setObject( obj );
      // Always uses the same interface; unlike the operations below, there is no isPal check.
      setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
   }
}
