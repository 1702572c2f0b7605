package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;

public class VmExcludeArray extends VmOperation{
  public void setArrays(Vector v) throws XError{
	  setParameter("Libname",v);
  }

  public VmExcludeArray(VmObject a_obj) {
      super(0, 3);
	/*-Do not edit automatically below this line [Constructor] -*/
      setObject(a_obj);
	  /*+Do not edit automatically above this line [Constructor] +*/

	  setInterface("{93E34C89-5C8B-407B-764E-6B4C72D8097C}");
    }
}
