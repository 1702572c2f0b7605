/*
 * Builds a disk evacuate operation: the constructor binds the disk, and setTargets passes the
 * target list as the "targets" parameter.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

public class VmDiskEvacuate extends VmOperation {


  public void setTargets(Vector t) throws XError  {
    setParameter("targets", t);
  }

  public VmDiskEvacuate(VmObject disk) {
    super(0, 1004);
    setObject(disk);

	if(VxVmLibCommon.isPal(disk))
      setInterface("{8d23430e-1dd2-11b2-9cab-861c194e9c0b}");
  }


}
