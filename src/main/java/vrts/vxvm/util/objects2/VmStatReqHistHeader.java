package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** Operation class for getting history header information */
public class VmStatReqHistHeader extends VmOperation {

   /**
    * Sets the requested header ID
    * @param id requested header object ID
    */

   public void setObjectID( VmObject id ) throws XError {
      // Takes a VmObject, not a raw id, and stores it under "objectID".
      setParameter( "objectID", id );
   }

   /**
    * Sets the requested header type
    * @param type type of the requested object
    */

   public void setType( int type ) throws XError {
      // Sent as an unsigned 32-bit value under "data_type".
      setUint32Parameter( "data_type", type );
   }

   /**
    * Construct this operation
    * @param object "submit" this operation on this object
    */
   
   public VmStatReqHistHeader( VmObject object )
   {
      // The interface is set unconditionally, with no isPal check.
      super( 0, 10014 );
      setObject( object );
      setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
   }
}
