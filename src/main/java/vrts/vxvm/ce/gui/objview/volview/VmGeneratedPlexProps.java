/*
 * Plex object built over a VmGeneratedPlexIData whose columns, volume, name and type getters read
 * this class's own fields.
 */
package vrts.vxvm.ce.gui.objview.volview;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

public class VmGeneratedPlexProps extends VmPlex {
  int numcolumns;
  VmVolume volume;
  String name;
  VxObjID id;
  int type;

  public int getColumns() {
    return numcolumns;
  }
  public VmVolume getVolume() {
    return volume;
  }

  public String getName() {
    return name;
  }

  public int getType() {
    return type;
  }

  /**
   * Passes the wrapper to VmPlex only; the fields stay 0 or null until same-package code assigns
   * them.
   */
  public VmGeneratedPlexProps(VmGeneratedPlexIData vgpic) throws InvalidTypeException {
    super(vgpic);
  }
}
