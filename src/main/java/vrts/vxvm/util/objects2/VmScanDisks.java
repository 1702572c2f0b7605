package vrts.vxvm.util.objects2;

/**
 * Full device discovery (action 0 on the discovery interface); VmPartialDiscovery is the
 * constrained form.
 */
public class VmScanDisks extends VmOperation
{
   public VmScanDisks(VmObject object)
   {
      super(0, 0);
      setObject(object);
      setInterface("{48224317-A9E5-45A6-86E5-54DDBD9643E5}");
   }
}
