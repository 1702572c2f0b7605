package vrts.vxvm.util.objects2;

/**
 * Reads the I/O statistics of one DMP path (reply "Iostats"); action 6 on the path interface.
 */
public class VmGetIOStatForPath extends VmOperation
{
   public VmGetIOStatForPath(VmObject object)
   {
      super(0, 6);
      setObject(object);
      setInterface("{5145E0A2-E1C8-44D6-5DFD-8ED16A473AE5}");
   }
}
