package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;

/**
 * Sets the I/O policy of the arrays of one type, action 4 (Codes.SET_IOPOLICY) on the discovery
 * interface of the DDL service.
 */
public class VmSetIOPolicy extends VmOperation{
  public void setArrayType(String type) throws XError{
	  setParameter("ArrayType",type);
  }

  public void setPolicy(String policy) throws XError{
	  setParameter("IOPolicy",policy);
  }

  public VmSetIOPolicy(VmObject a_obj) {
      super(0, 4);
      setObject(a_obj);
      setInterface("{48224317-A9E5-45A6-86E5-54DDBD9643E5}");
  }
}
