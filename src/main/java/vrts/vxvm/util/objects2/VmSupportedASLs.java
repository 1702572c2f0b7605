package vrts.vxvm.util.objects2;

/**
 * Lists the supported array support libraries (reply "AslList"), action 2 on the ASL admin
 * interface.
 */
public class VmSupportedASLs extends VmOperation{

  public VmSupportedASLs(VmObject a_obj) {
      super(0, 2);
      setObject(a_obj);
      setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
    }
}
