package vrts.vxvm.util.objects2;

/**
 * Lists the excluded disk arrays (reply "AslList"), action 5 on the ASL admin interface.
 */
public class VmListExcludedArrays extends VmOperation{

  public VmListExcludedArrays(VmObject a_obj) {
      super(0, 5);
      setObject(a_obj);
      setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
    }
}
