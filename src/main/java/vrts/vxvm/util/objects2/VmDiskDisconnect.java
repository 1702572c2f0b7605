package vrts.vxvm.util.objects2;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Implementation of the disconnect operation on a VmDisk object.
 */
public class VmDiskDisconnect extends VmOperation {


  /**
   * Set the Override parameter
   * 
   * @param override Whether to override the disconnect
   */
  public void setOverride(boolean override) throws XError  {
    setParameter("override", override);
  }

  /**
   * Set the Verify parameter
   * 
   * @param verify true if you don't want to commit the change
   */
  public void setVerify(boolean verify) throws XError  {
    setParameter("verify", verify);
    // Errors are shown only for a committing run. A verify-only run suppresses them.
    setShowErrors(!verify);
  }

  public VmDiskDisconnect(VmObject disk) {
    super(0, 1007);
    setObject(disk);

	// The interface id is set only for disks where isPal is true.
	if(VxVmLibCommon.isPal(disk))
      setInterface("{805f9d66-1dd2-11b2-b385-8fd5a4073e07}");
  }


}
