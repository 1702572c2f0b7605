/*
 * Builds a disk group snapshot LUN import request. Each setter stores one named parameter on the
 * operation. The constructor binds the target object and sets a specific interface only when the
 * object passes the isPal check.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * Java wrapper for the disk group snapshot LUN import operation
 * <p>
 * Parameters of the command-object interface:
 * <pre>
 *      clearclone
 *      useclonedev
 *      updateid
 *      newname
 *      tagname
 *      tagvalue
 *      startvols
 *      daids
 * </pre>
 */

public class VmDGSnapshotLunImport extends VmOperation {

  public void setClearclone(boolean clearclone) throws XError {
    setParameter("clearclone", clearclone);
  }

  public void setUseclonedev(boolean useclonedev) throws XError {
    setParameter("useclonedev", useclonedev);
  }

  public void setUpdateid(boolean updateid) throws XError {
    setParameter("updateid", updateid);
  }

  public void setNewname(String newname) throws XError {
    setParameter("newname", newname);
  }

  public void setTagname(String tagname) throws XError {
    setParameter("tagname", tagname);
  }

  public void setTagvalue(String tagvalue) throws XError {
    setParameter("tagvalue", tagvalue);
  }

  public void setStartvols(boolean startvols) throws XError {
    setParameter("startvols", startvols);
  }

  public void setDaids(Vector daids) throws XError {
    setParameter("daids", daids);
  }

  /**
   * The target object is set before the interface; objects that fail the isPal check keep whatever
   * interface the superclass constructor chose.
   */
  public VmDGSnapshotLunImport (VmObject object) {
    super(0, 2038);
    setObject(object);
    if (VxVmLibCommon.isPal(object))
      setInterface("{a8bdac3a-1dd1-11b2-b7d2-f5b7514ed7c2}");
  }
}
