package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/** Operation class for getting historical statistics data */
public class VmStatReqHistData extends VmOperation {

   /**
    * Sets the header ID's to ask for history on
    * @param id header ID
    */

   public void setObjectID( VmObject id ) throws XError {
      // Despite the name, this takes a VmObject, and it is stored under "objectID".
      setParameter( "objectID", id );
   }

   /**
    * Sets the starting record index
    * @param index starting record index
    */

   public void setIndex( int index ) throws XError {
      // Index, count and type are all sent as unsigned 32-bit values, so negative ints carry no
      // meaning.
      setUint32Parameter( "start_index", index );
   }

   /**
    * Sets the number of contiguous records to ask for
    * @param count number of contiguous records
    */

   public void setCount( int count ) throws XError {
      setUint32Parameter( "count", count );
   }

   /**
    * Sets the type of data to ask for
    * @param type type of data to be returned
    */

   public void setType( int type ) throws XError {
      setUint32Parameter( "data_type", type );
   }

   /**
    * Construct this operation
    * @param object the object to operate on
    */
   
   public VmStatReqHistData( VmObject object )
   {
      // The interface is set unconditionally, with no isPal check.
      super( 0, 10015 );
      setObject( object );
      setInterface("{6b14f543-38e3-461a-aa93-723fc03652a4}");
   }
}
